/*
 * Checked exception for failed native calls, such as nnetMount returning -1 or 66; each
 * constructor hands its arguments to Exception.
 */
package com.dalralin.nat;

public class NativeException extends Exception {
	  public NativeException() {
	    super();
	  }

	  /**
	   * @param msg
	   */
	  public NativeException(String msg) {
	    super(msg);
	  }

	  /**
	   * @param nested
	   */
	  public NativeException(Throwable nested) {
	    super(nested);
	  }

	  /**
	   * @param msg
	   * @param nested
	   */
	  public NativeException(String msg, Throwable nested) {
	    super(msg, nested);
	  }
}
