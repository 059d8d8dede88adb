/*
 * Checked exception thrown by NativeDisk.getVolume when the native status is 2; a separate type
 * lets callers catch a missing volume apart from NativeException.
 */
package com.dalralin.nat;

public class VolumeNotFoundException extends Exception {
	  public VolumeNotFoundException() {
	    super();
	  }

	  /**
	   * @param msg
	   */
	  public VolumeNotFoundException(String msg) {
	    super(msg);
	  }

	  /**
	   * @param nested
	   */
	  public VolumeNotFoundException(Throwable nested) {
	    super(nested);
	  }

	  /**
	   * @param msg
	   * @param nested
	   */
	  public VolumeNotFoundException(String msg, Throwable nested) {
	    super(msg, nested);
	  }

}
