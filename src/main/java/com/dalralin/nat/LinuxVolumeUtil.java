package com.dalralin.nat;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Lists mount points through native code, so the native library must be loaded before listRoots is
 * called.
 */
public class LinuxVolumeUtil{
	
	/**
	 * Fills foundRoots with the mount points reported by the native library.
	 */
	public native int nlistRoots(List foundRoots);
	
	/**
	 * @return the sorted mount points
	 */
	public static String[] listRoots(){
		List foundRoots = new Vector();
		int i=0;
		Iterator it = null;
		String[] roots = null;
		
		LinuxVolumeUtil volumeUtil = new LinuxVolumeUtil();
		volumeUtil.nlistRoots(foundRoots);
		
		// Every element the native call adds must be a String, because sort compares them and the
		// loop below casts each one.
		Collections.sort(foundRoots);
		roots = new String[foundRoots.size()];
		
		it = foundRoots.iterator();
		while(it.hasNext()){
			roots[i] = (String )it.next();
			i++;
		}
		
		return roots;
	}
}
