package com.dalralin.nat;

import com.dalralin.util.NativeUtil;

import java.io.File;

/**
 * A NativeDisk represents the mounted volume of a hard drive, floppy disk, etc.
 * Instances are obtained through getVolume(String) and cannot be constructed directly.
 */
public class NativeDisk {
	
	/**
	 * The volume device unkown..
	 */
	public final static int DRIVE_UNKNOWN = 0;
	
	/**
	 * The volume path is invalid or not found
	 */
	public final static int DRIVE_NO_ROOT_DIR = 1;
	
	/**
	 * The volume disk is removable (i.e. floppy, cd, usb)...
	 */
	public final static int DRIVE_REMOVABLE = 2;
	
	/**
	 * The volume disk is fixed, hard disk.
	 */
	public final static int DRIVE_FIXED = 3;
	
	/**
	 * The volume path/device is remote
	 */
	public final static int DRIVE_REMOTE = 4;
	
	/**
	 * The volume is a cd/dvd.
	 */
	public final static int DRIVE_CDROM = 5;
	
	/**
	 * The volume is a ram disk.
	 */
	public final static int DRIVE_RAMDISK = 6;
	
	/**
	 * Volume capacity in bytes (-1 when not found)
	 */
	public long capacityBytes = -1; 
	
	/**
	 * Volume free space in bytes (-1 when not found)
	 */
	public long freeBytes = -1;
	
	/**
	 * Path of the volume (i.e. C:\)
	 */
	public String path;
	
	
	/**
	 * Device of the volume (e.g. \\?\Volume{133ac003-c699-11d8-9a5e-00001c37abe3}\).
	 */
	public String device;
	
	/**
	 * Type of the volume (e.g. REMOVABLE or FIXED).
	 */
	public int type;
	
	/**
	 * True when the volume was not found.
	 */
	private boolean notFound = false;
	
	/**
	 * For internal use only...
	 */
	public native int ngetVolume();
	
	/**
	 * Returns NativeDisk object found at path
	 * @param path
	 * @return NativeDisk 
	 */
	public static NativeDisk getVolume(String path) throws NativeException, VolumeNotFoundException{
		// Native return codes: 0 returns the disk, 2 throws VolumeNotFoundException, and any other
		// value throws NativeException.
		int result = 0;
		NativeDisk vol = new NativeDisk(path);
		
		result = vol.ngetVolume();
		// native result 2 means the path was not found
		if(result == 2){
			vol.notFound = true;
			throw new VolumeNotFoundException("Path ("+path+") invalid or not found.");
		}else{
			if(result != 0){
				throw new NativeException("Error in native function (ngetVolume) returned ("+result+")");
			}	
		}
		return vol;
	}
	
	/**
	 * For internal use only...
	 */
	private NativeDisk(){}
	
	/**
	 * Creates a NativeDisk object instantiated with path_ 
	 * @param path_
	 */
	private NativeDisk(String path_){
		// Only the path is set here. Sizes stay -1, device stays null and type stays 0
		// (DRIVE_UNKNOWN) unless ngetVolume sets them.
		this.path = path_;
	}
	
	/**
	 * Returns volume capacity in bytes.
	 * @return long
	 */
	public long getCapacityBytes(){
		return this.capacityBytes;
	}
	
	/**
	 * Returns volume capacity in bytes used.
	 * @return long used bytes, -1 when capacity or free bytes not found (not set yet).
	 */
	public long getUsageBytes(){
		// Example: capacity 1000 and free 250 give 750. If either is -1 the result is -1, not a
		// difference.
		if((this.capacityBytes == -1) || (this.freeBytes == -1)){
			return -1;
		}else{
			return (this.capacityBytes - this.freeBytes);
		}
	}
	
	/**
	 * Returns the path/mount point at which the volume was found.
	 * @return String
	 */
	public String getPath(){
		return this.path;
	}
	
	/**
	 * Returns the number of free bytes on the volume.
	 * @return long
	 */
	public long getFreeBytes(){
		return this.freeBytes;
	}
	
	/**
	 * Returns the device GUID path (\\?\Volume{7bdbc001-c726-11d8-9dd4-00001c37abe3}\ == C:\).
	 * @return String
	 */
	public String getDevice(){
		return this.device;
	}
	
	/**
	 * Returns the type of the volume (e.g. REMOVABLE or NETWORK DRIVE).
	 * @return int (i.e. NativeDisk.DRIVE_REMOVABLE...)
	 */
	public int getType(){
		return this.type;
	}
	
	/**
	 * Checks for a valid type 
	 * @return boolean true valid
	 */
	public boolean isValidType(){
		// Only fixed (3) and remote (4) volumes count as valid. Unknown, removable, CD-ROM and RAM
		// disk types do not.
		if((this.type == DRIVE_FIXED) || (this.type == DRIVE_REMOTE)){ 
			return true;
		}
		return false;
	}
	
	/**
	 * Checks for !notFound and (type == FIXED or type == REMOTE)
	 * @return boolean true valid
	 */
	public boolean isValid(){
		if(isValidType() && !notFound){ 
			return true;
		}
		return false;
	}
	
	protected static String[] getJavaRoots(){
		// One absolute path per filesystem root, in the order File.listRoots returns them.
		File[] roots = File.listRoots();
		String[] paths = new String[roots.length];
		int i=0;
		for(i=0; i<roots.length ; i++){
			paths[i] = roots[i].getAbsolutePath();
		}
		return paths;
	}
	
	/**
	 * Returns null on platforms other than Windows and Linux. On Linux the list is sorted and
	 * comes from native code.
	 */
	public static String[] listRoots(){
		if(NativeUtil.isWindows()){
			return getJavaRoots();
		}else{
			if(NativeUtil.isLinux()){
				return LinuxVolumeUtil.listRoots();
			}else{
				return null;
			}
		}
	}

}
