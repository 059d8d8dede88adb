package com.dalralin.util;

public class NativeUtil {

  /**
   * @return true when os.name names Windows
   */
  public static boolean isWindows() {
    return System.getProperty("os.name").startsWith("Windows");
  }

  /**
   * @return true when os.name names Linux
   */
  public static boolean isLinux() {
    return System.getProperty("os.name").startsWith("Linux");
  }
  
}
