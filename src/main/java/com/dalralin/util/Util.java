package com.dalralin.util;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;

public class Util {

  /**
   * Sets a system property for each given option: "true" for a bool option, its value for an arg
   * option. On help, prints the usage of all options and exits 0.
   */
  public static void processOptions(CommandLine line, Options options, String[] boolOptions,
                                    String[] argOptions, String progName) {
    int i = 0;

    if (line.hasOption("help")) {
      new HelpFormatter().printHelp(progName, options);
      System.exit(0);
    }
    for (i = 0; i < boolOptions.length; i++) {
      if (line.hasOption(boolOptions[i])) {
        System.setProperty(boolOptions[i], "true");
      }
    }
    for (i = 0; i < argOptions.length; i++) {
      if (line.hasOption(argOptions[i])) {
        System.setProperty(argOptions[i], line.getOptionValue(argOptions[i]));
      }
    }
  }
  
}
