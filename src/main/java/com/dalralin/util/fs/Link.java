/*
 * Declares the same native int-returning path check, but in a different package.
 */
package com.dalralin.util.fs;

public class Link {

  /**
   * JNI binds by package-qualified name, so this needs its own native symbol, separate from the
   * nat.fs class.
   */
  public native static int isLink(String path);
  
}
