package com.dalralin.nat;

import java.util.List;
import java.util.Vector;

/**
 * Lists the drive letters free for a mount through native code, so the native library must be
 * loaded before getAvailableDrives is called.
 */
public class WinVolumeUtil{
	
	/**
	 * Fills drives with the free drive letters (e.g. "Z:") reported by the native library.
	 */
	public native int ngetAvailableDrives(List drives);
	
	/**
	 * @return the free drive letters, A: to Z:
	 */
	public static List getAvailableDrives(){
		List drives = new Vector();
		
		WinVolumeUtil volumeUtil = new WinVolumeUtil();
		volumeUtil.ngetAvailableDrives(drives);
		
		return drives;
	}
}
