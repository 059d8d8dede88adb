package com.dalralin.nat;

/**
 * Loads the JNI library (libnative) that the native methods of this package need.
 */
public class NativeLibManager {
	
	/**
	 * Loads the library from java.library.path.
	 */
	public static void load(){
		System.loadLibrary("native");
	}
}
