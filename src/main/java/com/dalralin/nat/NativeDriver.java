/*
 * Command-line entry point that sets up logging, parses commons-cli options, loads the native
 * library, and then runs one native operation. main picks the operation by looking up each long
 * option name as a system property. The lookups are tested in a fixed order: hello, drivlist,
 * drivavail, getvol, mount. Only the first one that is set runs. Any exception from an operation
 * is logged as fatal and ends the process with status 1. Otherwise main always ends with
 * System.exit(0).
 */
package com.dalralin.nat;

import com.dalralin.util.Util;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class NativeDriver {

  private final static String PROG_NAME = "native";

  static Logger logger = Logger.getLogger(NativeDriver.class.getName());

  private Options options;

  /**
   * Long option names split by whether they take a value; both arrays go to Util.processOptions,
   * so each entry must match a long name registered in setupOptions.
   */
  private String boolOptionsList[];
  private String argOptionsList[];

  private Properties prop;

  /**
   * Builds the apache-commons command line options for this tool.
   */
  private void setupOptions()
  {
    boolOptionsList = new String[] { "hello", "drivlist", "getvol", "mount", "drivavail", "help" };
    argOptionsList = new String[] { "username", "password" };

    /* Bools */
    Option hello = new Option("e", "hello", false, "Print test of JNI Lib Loading");

    // getvol is a flag without its own value; the volume path is read later from the leftover
    // positional arguments.
    Option getvol = new Option("v", "getvol", false, "Get Volume Attributes (-v VOL)");

    // The two names for a mount are also leftover positional arguments, while credentials come
    // from the separate -u and -p options.
    Option mount = new Option("m",
                              "mount",
                              false,
                              "Mount a network drive (-m REMOTE_NAME LOCAL_NAME [-u username -p password])");

    Option drivlist = new Option("d", "drivlist", false, "Print list of mounted drives");

    Option drivavail = new Option("a", "drivavail", false, "Print list of available mount points");

    Option help = new Option("h", "help", false, "Show this help message");

    /* Args */
    // username
    OptionBuilder.withArgName("username");
    // OptionBuilder keeps its settings in static state, so each chain from withArgName to create
    // must finish before the next option's chain starts.
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("Net Mount username");
    OptionBuilder.withLongOpt("username");
    Option username = OptionBuilder.create("u");

    // pass
    OptionBuilder.withArgName("password");
    OptionBuilder.hasArg();
    OptionBuilder.withDescription("Net Mount password");
    OptionBuilder.withLongOpt("password");
    Option password = OptionBuilder.create("p");

    options = new Options();

    options.addOption(hello);
    options.addOption(getvol);
    options.addOption(mount);
    options.addOption(username);
    options.addOption(password);
    options.addOption(drivlist);
    options.addOption(drivavail);
    options.addOption(help);
  }

  /**
   * Parses the command line; exits with status 1 on any failure.
   * 
   * @see setupOptions
   * @param args
   * @return the parsed command line
   */
  private CommandLine doOptions(String[] args)
  {
    CommandLine line = null;

    // setupOptions must run first because parse and processOptions read the options and name
    // arrays it fills.
    setupOptions();
    try
    {
      // create the parser
      CommandLineParser parser = new PosixParser();

      try
      {
        // parse the command line arguments
        line = parser.parse(options, args);
      }
      catch (ParseException pe)
      {
        System.err.println("Command line parsing failed.  Reason: " + pe.getMessage());
        // Rethrown after printing so the outer catch ends the process; that catch also exits on
        // any failure inside processOptions, without printing a message.
        throw pe;
      }

      // propogate options to properties
      Util.processOptions(line, options, boolOptionsList, argOptionsList, PROG_NAME);
    }
    catch (Exception e)
    {
      // Because every failure exits here, the returned line is never null when main receives it.
      System.exit(1);
    }

    return line;
  }

  private void load() throws Exception
  {
    NativeLibManager.load();
  }

  private void hello() throws Exception
  {
    // you must initialize native library explicitly
    load();

    Test hello = new Test();
    System.out.println(System.getProperty("java.library.path"));
    hello.displayMessage();
  }

  private void drivlist() throws Exception
  {
    String[] roots = null;
    int i = 0;

    // Roots come from File.listRoots on Windows and from a sorted native list on Linux; this
    // method does not call load itself and depends on main having loaded the library.
    roots = NativeDisk.listRoots();

    System.out.println("Found (" + roots.length + ") mounted drives:");
    for (i = 0; i < roots.length; i++)
    {
      System.out.println(roots[i]);
    }
  }

  private void drivavail() throws Exception
  {
    List drives = null;
    Iterator it = null;
    String drive = null;

    // you must initialize native library explicitly
    load();

    drives = WinVolumeUtil.getAvailableDrives();

    it = drives.iterator();
    while (it.hasNext())
    {
      drive = (String) it.next();
      System.out.println(drive);
    }
  }

  private void getvol(String path) throws Exception
  {
    NativeDisk vol = null;

    // you must initialize native library explicitly
    load();

    // getVolume throws VolumeNotFoundException when the native status is 2 and NativeException for
    // any other nonzero status; main catches both and exits with 1.
    vol = NativeDisk.getVolume(path);

    System.out.println("Volume (" + vol.getPath() + ")");
    System.out.println("Device: (" + vol.getDevice() + ")");
    System.out.println("Free: " + vol.getFreeBytes());
    System.out.println("Capacity: " + vol.getCapacityBytes());
    // Usage is capacity minus free, or -1 if either value is still -1; for example, a capacity of
    // 1000 with 400 free prints 600.
    System.out.println("Usage: " + vol.getUsageBytes());
    System.out.println("Type: " + vol.getType());
  }

  private void mount(String remoteName, String localName) throws Exception
  {
    int result = 0;
    // you must initialize native library explicitly
    load();

    // Username and password are read from system properties; when -u or -p was not given,
    // System.getProperty returns null, and null is passed through.
    result = WinNetMount.netMount(remoteName,
                                  localName,
                                  System.getProperty("username"),
                                  System.getProperty("password"));
    // netMount throws for status -1 and status 66; every other code is returned and printed with
    // its text, and codes missing from the table print ERROR_MSG_NOT_FOUND.
    System.out.println("Net mount result: " + result + " ("
                       + WinNetMount.errorString(result) + ")");
  }

  public static void main(String[] args)
  {
    // Logging is configured before parsing so that fatal messages from later steps reach the
    // console.
    startLogging();

    CommandLine line = null;
    String[] params = null;
    NativeDriver nativeDriver = new NativeDriver();

    line = nativeDriver.doOptions(args);

    try
    {
      // The library is loaded once before dispatch; a load failure is fatal, and even drivlist
      // then exits with status 1.
      nativeDriver.load();
    }
    catch (Exception e)
    {
      logger.fatal(e.getMessage(), e);
      System.exit(1);
    }

    // Reading properties happens after doOptions so that the values set while processing options
    // are visible.
    nativeDriver.prop = System.getProperties();

    if (nativeDriver.prop.getProperty("hello") != null)
    {
      try
      {
        nativeDriver.hello();
      }
      catch (Exception e)
      {
        logger.fatal(e.getMessage(), e);
        System.exit(1);
      }
    }
    else if (nativeDriver.prop.getProperty("drivlist") != null)
    {
      try
      {
        nativeDriver.drivlist();
      }
      catch (Exception e)
      {
        logger.fatal(e.getMessage(), e);
        System.exit(1);
      }
    }
    else if (nativeDriver.prop.getProperty("drivavail") != null)
    {
      try
      {
        nativeDriver.drivavail();
      }
      catch (Exception e)
      {
        logger.fatal(e.getMessage(), e);
        System.exit(1);
      }
    }
    else if (nativeDriver.prop.getProperty("getvol") != null)
    {
      // The volume is the first leftover argument, so at least one is required.
      params = line.getArgs();
      if (params.length < 1)
      {
        System.err.println("volume required");
        System.exit(1);
      }

      try
      {
        nativeDriver.getvol(params[0]);
      }
      catch (Exception e)
      {
        logger.fatal(e.getMessage(), e);
        System.exit(1);
      }
    }
    else if (nativeDriver.prop.getProperty("mount") != null)
    {
      // The remote and local names are the first and second leftover arguments, so at least two
      // are required.
      params = line.getArgs();
      if (params.length < 2)
      {
        System.err.println("remoteName and localName required");
        System.exit(1);
      }

      try
      {
        nativeDriver.mount(params[0], params[1]);
      }
      catch (Exception e)
      {
        logger.fatal(e.getMessage(), e);
        System.exit(1);
      }
    }
    else
    {
      System.err.println("No operation given");
    }

    // Reached after any successful operation and also after "No operation given", so a missing
    // operation still exits with status 0.
    System.exit(0);
  }// END main

  private static void startLogging()
  {
    Properties prodLogProp = new Properties();

    // Root level WARN keeps info and debug output off the console while fatal errors from main
    // still print with time, level, thread, file and line.
    prodLogProp.setProperty("log4j.rootLogger", "WARN, CONSOLE");

    prodLogProp.setProperty("log4j.appender.CONSOLE", "org.apache.log4j.ConsoleAppender");
    prodLogProp.setProperty("log4j.appender.CONSOLE.layout", "org.apache.log4j.PatternLayout");
    prodLogProp.setProperty("log4j.appender.CONSOLE.layout.ConversionPattern",
                            "%d %5p [%t] (%F:%L) - %m%n");
    PropertyConfigurator.configure(prodLogProp);
  }

}// END class NativeDriver
