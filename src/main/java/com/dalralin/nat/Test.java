package com.dalralin.nat;

/**
 * Checks that the JNI library is loaded: the native side prints a greeting.
 */
public class Test {
	
	/**
	 * Prints a greeting from the native library.
	 */
	public native void displayMessage();
}
