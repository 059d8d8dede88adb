/*
 * Tests NativeDriver's command-line operations by running it in a child JVM with the same class
 * path and library path. Each run captures the combined output and stores the exit status in the
 * shared field exit, and the tests then check the printed text or values parsed from "Name: value"
 * lines. The mount test first deletes the files in the directory named by the WIN32_DRIVES
 * environment variable, so that all 26 letters are listed as available. The link test loads the
 * library in this JVM and checks both Link classes against a symlink, a regular file and a missing
 * path.
 */
package com.dalralin.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each operation of NativeDriver as the native launcher does, in a child JVM, since main
 * exits.
 */
public class NativeDriverTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Set by run after waitFor. Each test reads it right after its own run call, since the next run
   * overwrites it.
   */
  private int exit;

  /**
   * @return what the child printed, standard error included; its status is left in exit
   */
  private String run(String... args) throws Exception
  {
    // Takes the java binary from java.home so the child runs on the same JVM. Passing
    // java.library.path on lets the child find the native library the same way.
    List<String> cmd = new ArrayList<>(Arrays.asList(
        System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
        "-cp", System.getProperty("java.class.path"),
        "-Djava.library.path=" + System.getProperty("java.library.path"),
        NativeDriver.class.getName()));
    cmd.addAll(Arrays.asList(args));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // Reads all output before waitFor. Because standard error is merged into this stream, the
    // child cannot stall on a full pipe while the parent is waiting.
    String out = new String(p.getInputStream().readAllBytes());
    exit = p.waitFor();
    return out;
  }

  /**
   * Returns the number after the first line that starts with "name: ", so the line "Free: 1024"
   * with name "Free" gives 1024. Throws AssertionError if no line matches.
   */
  private long value(String out, String name)
  {
    for (String line : out.split("\n"))
    {
      if (line.startsWith(name + ": "))
      {
        return Long.parseLong(line.substring(name.length() + 2).trim());
      }
    }
    throw new AssertionError(name + " missing in: " + out);
  }

  @Test
  public void helloLoadsTheLibrary() throws Exception
  {
    String out = run("-e");
    assertEquals(out, 0, exit);
    assertTrue(out, out.contains("Hello from the native library!"));
  }

  @Test
  public void drivlistListsRoot() throws Exception
  {
    String out = run("-d");
    assertEquals(out, 0, exit);
    assertTrue(out, out.startsWith("Found ("));
    assertTrue(out, Arrays.asList(out.split("\n")).contains("/"));
  }

  @Test
  public void getvolOfRoot() throws Exception
  {
    String out = run("-v", "/");
    assertEquals(out, 0, exit);
    long capacity = value(out, "Capacity");
    assertTrue(out, capacity > 0);
    // Usage must equal Capacity minus Free; for example, 100 and 40 must give 60.
    assertEquals(out, capacity - value(out, "Free"), value(out, "Usage"));
    assertEquals(out, NativeDisk.DRIVE_FIXED, value(out, "Type"));
  }

  @Test
  public void helpListsEveryOption() throws Exception
  {
    String out = run("-h");
    assertEquals(out, 0, exit);
    for (String opt : new String[] { "--hello", "--drivlist", "--drivavail", "--getvol", "--mount",
                                     "--username", "--password", "--help" })
    {
      assertTrue(out, out.contains(opt));
    }
  }

  @Test
  public void badCommandLinesExit1() throws Exception
  {
    String out = run("-v", "/no/such/path");
    assertEquals(out, 1, exit);
    assertTrue(out, out.contains("Path (/no/such/path) invalid or not found."));
    out = run("-v");
    assertEquals(out, 1, exit);
    assertTrue(out, out.contains("volume required"));
    out = run("-m", "\\\\srv\\share");
    assertEquals(out, 1, exit);
    assertTrue(out, out.contains("remoteName and localName required"));
    // An unknown option, for which only the exit status is checked.
    run("-x");
    assertEquals(1, exit);
  }

  @Test
  public void mountTakesAnAvailableDrive() throws Exception
  {
    String all = "";
    // A null listing, as for a missing directory, skips the deletions.
    File[] table = new File(System.getenv("WIN32_DRIVES")).listFiles();
    for (int i = 0; table != null && i < table.length; i++)
    {
      table[i].delete();
    }
    for (char letter = 'A'; letter <= 'Z'; letter++)
    {
      all += letter + ":\n";
    }

    assertEquals(all, run("-a"));
    String out = run("-m", "\\\\srv\\share", "Z:", "-u", "bob");
    assertTrue(out, out.contains("Net mount result: 0 (Request was successful)"));
    // After Z: is mounted, the available list must lose only Z:.
    assertEquals(all.replace("Z:\n", ""), run("-a"));
    out = run("-m", "\\\\srv\\share", "Z:");
    // Mounting the same letter a second time must report result 85.
    assertTrue(out, out.contains("Net mount result: 85 (Drive letter (local name) already assigned)"));
  }

  @Test
  public void isLinkOfBothLinkClasses() throws Exception
  {
    // The Link methods run in this JVM, so the library has to be loaded here. They return 1 for a
    // link, 0 for a plain file and -1 for a missing path.
    NativeLibManager.load();
    Path file = tmp.newFile("file").toPath();
    String link = Files.createSymbolicLink(tmp.getRoot().toPath().resolve("link"), file).toString();
    String missing = tmp.getRoot() + "/missing";

    assertEquals(1, com.dalralin.nat.fs.Link.isLink(link));
    assertEquals(0, com.dalralin.nat.fs.Link.isLink(file.toString()));
    assertEquals(-1, com.dalralin.nat.fs.Link.isLink(missing));
    assertEquals(1, com.dalralin.util.fs.Link.isLink(link));
    assertEquals(0, com.dalralin.util.fs.Link.isLink(file.toString()));
    assertEquals(-1, com.dalralin.util.fs.Link.isLink(missing));
  }
}
