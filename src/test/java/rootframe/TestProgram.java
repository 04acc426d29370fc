package rootframe;

import java.awt.*;
import java.io.File;
import java.nio.file.*;
import java.util.concurrent.Callable;
import javax.swing.*;

/**
 * Test helper: starts the program through its own main on a fresh base folder, answers its modal
 * dialogs and makes DICOM input with dcmtk's img2dcm.
 */
public class TestProgram {

  public static File base;

  /** Starts RootFrame.main on a new base folder, accepts the agreement and returns the main window. */
  public static RootFrame start() throws Exception {
    base = Files.createTempDirectory("rootframe").toFile();
    return start(base);
  }

  public static RootFrame start(File baseFolder) throws Exception {
    base = baseFolder;
    System.setProperty("rootframe.base", base.getAbsolutePath());
    System.setProperty("stubprinter.dir", new File(base, "printer").getAbsolutePath());
    File send = new File(base, "PLUGINS/DCMTK/send");
    send.getParentFile().mkdirs();
    Files.copy(Paths.get(System.getProperty("basedir", ".."), "stubs/DCMTK/send"), send.toPath(),
               StandardCopyOption.REPLACE_EXISTING);
    send.setExecutable(true);
    Thread main = new Thread(() -> RootFrame.main(new String[0]), "rootframe-main");
    main.setDaemon(true);
    main.start();
    click(waitWindow(WarnungDialog.class), RootFrame.getString("lizenz_ok"));
    main.join(20000);
    return (RootFrame) waitFor(() -> {
      for (Frame f : Frame.getFrames())
        if (f instanceof RootFrame && f.isShowing()) return f;
      return null;
    });
  }

  /** Polls until the call gives a non-null value (20 s at most); a file still being written (IOException) is not yet. */
  public static <T> T waitFor(Callable<T> c) throws Exception {
    for (int i = 0; i < 400; i++) {
      T t;
      try { t = c.call(); } catch (java.io.IOException e) { t = null; }
      if (t != null) return t;
      Thread.sleep(50);
    }
    throw new AssertionError("timed out waiting");
  }

  /** A showing window of that class. */
  public static Window waitWindow(Class<?> cls) throws Exception {
    return waitFor(() -> {
      for (Window w : Window.getWindows())
        if (cls.isInstance(w) && w.isShowing()) return w;
      return null;
    });
  }

  /** A showing dialog that holds a JOptionPane. */
  public static JOptionPane waitOptionPane() throws Exception {
    JOptionPane pane = waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing()) {
          JOptionPane p = find((JDialog) w, JOptionPane.class);
          if (p != null) return p;
        }
      return null;
    });
    // The X server reports the dialog shown later, and the pane then resets its value: answer after that.
    new Robot().waitForIdle();
    return pane;
  }

  /** Answers the next option pane with the option (JOptionPane.YES_OPTION, OK_OPTION, ...). */
  public static String answer(int option) throws Exception {
    JOptionPane p = waitOptionPane();
    String text = String.valueOf(p.getMessage());
    SwingUtilities.invokeAndWait(() -> p.setValue(p.getOptions() == null ? Integer.valueOf(option) : p.getOptions()[option]));
    return text;
  }

  /** Answers the next input pane with the value. */
  public static void answerInput(Object value) throws Exception {
    JOptionPane p = waitOptionPane();
    SwingUtilities.invokeAndWait(() -> { p.setInputValue(value); p.setValue(Integer.valueOf(JOptionPane.OK_OPTION)); });
  }

  /** Runs the action on the EDT without waiting (for actions that open modal dialogs). */
  public static void later(Runnable r) {
    SwingUtilities.invokeLater(r);
  }

  public static <T extends Component> T find(Container c, Class<T> cls) {
    for (Component k : c.getComponents()) {
      if (cls.isInstance(k)) return cls.cast(k);
      if (k instanceof Container) {
        T t = find((Container) k, cls);
        if (t != null) return t;
      }
    }
    return null;
  }

  public static AbstractButton button(Container c, String text) {
    for (Component k : c.getComponents()) {
      if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
      if (k instanceof JMenu) {
        AbstractButton b = button(((JMenu) k).getPopupMenu(), text);
        if (b != null) return b;
      }
      if (k instanceof Container) {
        AbstractButton b = button((Container) k, text);
        if (b != null) return b;
      }
    }
    return null;
  }

  /** Clicks the button with that text inside the container (on the EDT, without waiting). */
  public static void click(Container c, String text) {
    AbstractButton b = button(c, text);
    if (b == null) throw new AssertionError("no button " + text);
    later(b::doClick);
  }

  /** Makes a DICOM file with img2dcm from a small generated JPEG; tags as "Key=Value". */
  public static File dicom(File target, String... tags) throws Exception {
    target.getParentFile().mkdirs();
    File jpg = File.createTempFile("img", ".jpg");
    java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
    for (int y = 0; y < 48; y++) for (int x = 0; x < 64; x++) im.getRaster().setSample(x, y, 0, (x * 4 + y) & 255);
    javax.imageio.ImageIO.write(im, "jpg", jpg);
    java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of("img2dcm", "--no-checks"));
    for (String t : tags) { cmd.add("-k"); cmd.add(t); }
    cmd.add(jpg.getAbsolutePath());
    cmd.add(target.getAbsolutePath());
    run(cmd.toArray(new String[0]));
    jpg.delete();
    return target;
  }

  /** As dicom, then decompressed with dcmdjpeg, so that ImageJ (geva) can read it. */
  public static File unkomprimiert(File target, String... tags) throws Exception {
    File jpeg = dicom(File.createTempFile("jpeg", ".dcm"), tags);
    target.getParentFile().mkdirs();
    run("dcmdjpeg", jpeg.getAbsolutePath(), target.getAbsolutePath());
    jpeg.delete();
    return target;
  }

  /** Runs a command, fails on a non-zero exit, returns its output. */
  public static String run(String... cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    if (p.waitFor() != 0) throw new AssertionError(String.join(" ", cmd) + ": " + out);
    return out;
  }

  public static volatile Integer exitStatus;

  /** Runs a test class's main in a new JVM (at most 120 s) and returns what it printed. */
  public static String javaMain(Class<?> main, String... args) throws Exception {
    java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of(System.getProperty("java.home") + "/bin/java",
        "-Dbasedir=" + System.getProperty("basedir"), "-cp", System.getProperty("java.class.path"), main.getName()));
    cmd.addAll(java.util.List.of(args));
    File log = File.createTempFile("child", ".log");
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
    if (!p.waitFor(120, java.util.concurrent.TimeUnit.SECONDS)) p.destroyForcibly();
    return Files.readString(log.toPath()) + "\nEXIT=" + p.waitFor();
  }

  /** Makes System.exit throw, so that a test can see the exit status. */
  @SuppressWarnings("removal")
  public static void trapExit() {
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(java.security.Permission p) { }
      public void checkExit(int status) {
        if (Thread.currentThread().getName().equals("main")) return;  // the test runner's own exit
        exitStatus = status;
        throw new ExitException(status);
      }
    });
  }

  public static class ExitException extends SecurityException {
    public final int status;
    ExitException(int status) { super("exit " + status); this.status = status; }
  }
}
