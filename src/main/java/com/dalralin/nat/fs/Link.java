/*
 * Declares a native static check on a path string that returns an int.
 */
package com.dalralin.nat.fs;

public class Link {

  /**
   * Nothing here loads a native library, so a call throws UnsatisfiedLinkError unless one is
   * linked first.
   */
  public native static int isLink(String path);
  
}
