/*
 * The whole class shares one started program and one imported series. @BeforeAll creates three
 * uncompressed DICOM files with TestProgram.unkomprimiert, imports them through the file-system
 * menu, answers the chooser and the report, and waits until the explorer tree shows the new data.
 * The helpers find explorer nodes by file-name prefixes and read Swing state on the event thread
 * with invokeAndWait. They poll with waitFor, which fails after 20 s. Tests run in no fixed order,
 * so each one selects the series again and counts the full-view cards before acting. Two cases run
 * in a child JVM.
 */
package rootframe;

import static org.junit.jupiter.api.Assertions.*;

import geva.gui.ConverterFrame;
import geva.gui.ImageWindow;
import geva.gui.StackWindow;
import ij.ImagePlus;
import ij.gui.ImageCanvas;
import ij.util.DicomTools;
import java.awt.*;
import java.awt.event.AdjustmentEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;
import javax.imageio.ImageIO;
import javax.swing.*;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Viewing (jobs 18, 27, 34, 35; save as): a series of three DICOM images is imported through the
 * program, then shown in the preview panel, the full-view frame and as a CT stack, printed to the
 * stand-in printer and saved as a copy and converted.
 */
class ViewingTest {

  /**
   * Set once in start and used by every test; the tests change the windows' state, so each one
   * restores or re-establishes what it relies on.
   */
  static RootFrame rf;
  static LokalExplorer le;
  static VollansichtFrame vf;

  @BeforeAll
  static void start() throws Exception {
    rf = TestProgram.start();
    le = rf.getLokalExplorer();
    vf = rf.getVollansichtFrame();
    // three images of one series, decompressed so that ImageJ can read them, imported from the file system
    new File(TestProgram.base, "quelle").mkdirs();
    // All three files share the study and series UIDs, so they land in one series folder; only
    // InstanceNumber differs, taking the values 1, 2 and 3.
    for (int i = 1; i <= 3; i++) {
      TestProgram.unkomprimiert(new File(TestProgram.base, "quelle/" + i + ".dcm"), "PatientName=Doe^John",
          "PatientID=P1", "PatientSex=M", "PatientBirthDate=19700101", "StudyDate=20240115", "StudyID=1",
          "SeriesNumber=1", "Modality=CT", "InstanceNumber=" + i, "StudyInstanceUID=1.2.3.4",
          "SeriesInstanceUID=1.2.3.4.1");
    }
    // Queued with later because the menu action opens a modal file chooser, which waehle answers
    // from this thread.
    TestProgram.later(() -> rf.MenuItemAusFilesystem_actionPerformed(null));
    waehle(new File(TestProgram.base, "quelle"));
    TestProgram.answer(JOptionPane.OK_OPTION); // the import report
    // Each imported image is expected to leave exactly one file that passes this filter in the
    // series folder.
    assertEquals(3, serie().listFiles(new FilenameFilterNUR_V_JPG()).length);
    // the import ends by rebuilding the explorer's trees: the new data tree shows the month folder
    TestProgram.waitFor(() -> kind((DefaultMutableTreeNode) le.m_tree.getModel().getRoot(), "$D"));
  }

  /** The imported series folder $D…/$PATIENT…/$STUDIE…/$SER…. */
  static File serie() {
    File f = rf.LOKAL_DATA_FOLDER;
    // Descends one level per prefix, taking the first subdirectory whose name starts with it. Once
    // a level is missing, f becomes null and stays null, so the method returns null instead of
    // throwing.
    for (String p : new String[] {"$D", "$PATIENT", "$STUDIE", "$SER"}) {
      File[] k = f == null ? null : f.listFiles((d, n) -> n.startsWith(p) && new File(d, n).isDirectory());
      f = k == null || k.length == 0 ? null : k[0];
    }
    return f;
  }

  /** Opens the tree nodes down the name prefixes and returns the last one. */
  static DefaultMutableTreeNode knoten(String... prefixe) throws Exception {
    JTree tree = le.m_tree;
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getRoot();
    for (String p : prefixe) {
      // An effectively final copy of node, needed by both lambdas below.
      DefaultMutableTreeNode n = node;
      SwingUtilities.invokeAndWait(() -> tree.expandPath(new TreePath(n.getPath())));
      // The child may appear only after the expansion has been processed, so this polls. It throws
      // AssertionError after 20 s if no child has the prefix.
      node = TestProgram.waitFor(() -> kind(n, p));
    }
    return node;
  }

  /** The child of n whose file name starts with the prefix (read on the event thread), or null. */
  static DefaultMutableTreeNode kind(DefaultMutableTreeNode n, String prefix) throws Exception {
    // A one-element array carries the result out of the event-thread lambda.
    DefaultMutableTreeNode[] k = new DefaultMutableTreeNode[1];
    SwingUtilities.invokeAndWait(() -> {
      // The loop does not break, so when several children match, the last one wins.
      for (int i = 0; i < n.getChildCount(); i++) {
        Object o = ((DefaultMutableTreeNode) n.getChildAt(i)).getUserObject();
        // Only children whose user object is IconData wrapping a FileNode are considered; other
        // nodes are skipped.
        if (o instanceof IconData && ((IconData) o).getObject() instanceof FileNode
            && ((FileNode) ((IconData) o).getObject()).getFile().getName().startsWith(prefix))
          k[0] = (DefaultMutableTreeNode) n.getChildAt(i);
      }
    });
    return k[0];
  }

  static DefaultMutableTreeNode bildKnoten() throws Exception {
    // Descends one level below the series folder, to the child whose name starts with the given
    // prefix.
    return knoten("$D", "$PATIENT", "$STUDIE", "$SER", "$REL_NR$UID_2$");
  }

  /** Selects the series in the explorer; the preview panel it opens, once its thumbnails are in. */
  static VorschauPanel vorschau() throws Exception {
    DefaultMutableTreeNode ser = knoten("$D", "$PATIENT", "$STUDIE", "$SER");
    SwingUtilities.invokeAndWait(() -> {
      // Clearing first makes the selection change again even if an earlier test left the series
      // selected; setting the same path again would fire no selection event.
      le.m_tree.clearSelection();
      le.m_tree.setSelectionPath(new TreePath(ser.getPath()));
    });
    // The panel is in tab 0 as soon as it is created, but its thumbnails arrive later, so this
    // waits for all three.
    return TestProgram.waitFor(() -> {
      Component c = rf.getTabbedPaneFuerVorschauKarten().getComponentAt(0);
      return c instanceof VorschauPanel && ((VorschauPanel) c).BilderPanel.getComponentCount() == 3
          ? (VorschauPanel) c : null;
    });
  }

  /** Clicks the popup item with that text for the node, as the explorer builds the popup. */
  static void popupItem(DefaultMutableTreeNode node, String text) throws Exception {
    JPopupMenu[] popup = new JPopupMenu[1];
    SwingUtilities.invokeAndWait(() -> popup[0] = le.createPopupMenu(le.m_tree, node));
    // TestProgram.button also searches the popups of JMenu items, so nested menu entries are found
    // too.
    TestProgram.click(popup[0], text);
  }

  static int karten() throws Exception {
    int[] n = new int[1];
    SwingUtilities.invokeAndWait(() -> n[0] = vf.getTabbedPane_fuer_Vollansicht_karten().getTabCount());
    return n[0];
  }

  static VollAnsichtViewer neueKarte(int vorher) throws Exception {
    // The new card is expected at index vorher, that is, appended to the first full-view pane.
    return TestProgram.waitFor(() -> karten() > vorher
        ? (VollAnsichtViewer) vf.getTabbedPane_fuer_Vollansicht_karten().getComponentAt(vorher) : null);
  }

  static ImagePlus bild(Component viewer) {
    return TestProgram.find((Container) viewer, ImageCanvas.class).getImage();
  }

  /**
   * Buttons are matched by icon identity (==), so the icon passed in must be the same instance the
   * button was given, such as an IconeInterface constant.
   */
  static AbstractButton knopf(Container c, Icon icon) {
    for (Component k : c.getComponents()) {
      if (k instanceof AbstractButton && ((AbstractButton) k).getIcon() == icon) return (AbstractButton) k;
      if (k instanceof Container && knopf((Container) k, icon) != null) return knopf((Container) k, icon);
    }
    return null;
  }

  /** Answers the next file chooser with that file. */
  static void waehle(File ziel) throws Exception {
    // Scans all windows for a showing dialog that contains a JFileChooser.
    JFileChooser fc = TestProgram.waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && TestProgram.find((JDialog) w, JFileChooser.class) != null)
          return TestProgram.find((JDialog) w, JFileChooser.class);
      return null;
    });
    // Approving the selection closes the chooser as if the user had picked the file and confirmed.
    SwingUtilities.invokeAndWait(() -> { fc.setSelectedFile(ziel); fc.approveSelection(); });
  }

  @Test
  void seriesOpensInThePreviewPanelAsThumbnailsOfBothSizes() throws Exception {
    VorschauPanel vp = vorschau();
    assertEquals(new File(serie().getPath()).getAbsolutePath(), rf.getTabbedPaneFuerVorschauKarten().getToolTipTextAt(0));
    Component[] b = vp.BilderPanel.getComponents();
    // The thumbnails are expected in instance-number order, each labelled with its number.
    assertEquals("1 2 3", ((ImageButton) b[0]).getText() + " " + ((ImageButton) b[1]).getText() + " "
        + ((ImageButton) b[2]).getText());
    ImageButton ib = (ImageButton) b[0];
    // In the 100 size, the longer side of the 64 x 48 image becomes 100.
    assertEquals(100, Math.max(ib.getIcon().getIconWidth(), ib.getIcon().getIconHeight()));

    SwingUtilities.invokeAndWait(vp.Button256::doClick);
    assertEquals(256, ib.getIcon().getIconHeight()); // 64 x 48: the shorter side becomes 256
    // 64 * 256 / 48 = 341.33, truncated to 341.
    assertEquals(341, ib.getIcon().getIconWidth());
    // as many columns as fit: the grid is no wider than the visible part
    assertTrue(vp.BilderPanel.getPreferredSize().width <= vp.jScrollPane1.getViewport().getWidth());
    SwingUtilities.invokeAndWait(vp.Button100::doClick);
    assertEquals(100, Math.max(ib.getIcon().getIconWidth(), ib.getIcon().getIconHeight()));
  }

  @Test
  void thumbnailOpensTheImageInTheFullView() throws Exception {
    VorschauPanel vp = vorschau();
    int vorher = karten();
    // The second thumbnail, which holds instance 2.
    SwingUtilities.invokeAndWait(((ImageButton) vp.BilderPanel.getComponent(1))::doClick);
    VollAnsichtViewer v = neueKarte(vorher);
    assertTrue(v.getViewerPanel() instanceof ImageWindow);
    ImagePlus imp = bild(v.getViewerPanel());
    assertEquals(64, imp.getWidth());
    assertEquals(48, imp.getHeight());
    // The gradient is (x * 4 + y) & 255, so for x = 10 and y = 5 the value is 45; the delta of 8
    // allows for JPEG loss.
    assertEquals((10 * 4 + 5), imp.getProcessor().getPixel(10, 5), 8); // the made gradient, JPEG-rounded
    assertEquals("2", v.getFileInfo().Image_ID_Number.trim());
    TestProgram.waitFor(() -> vf.isShowing() && v.isShowing() ? true : null);
  }

  @Test
  void seriesOpensAsCtStackAndStepsThroughItsSlices() throws Exception {
    VorschauPanel vp = vorschau();
    int vorher = karten();
    SwingUtilities.invokeAndWait(vp.ButtonCTStack::doClick);
    VollAnsichtViewer v = neueKarte(vorher);
    StackWindow sw = TestProgram.find(v, StackWindow.class);
    ImagePlus imp = bild(sw);
    assertEquals(3, imp.getStackSize());
    Scrollbar sb = TestProgram.find(sw, Scrollbar.class);
    for (int s = 1; s <= 3; s++) {
      int slice = s;
      SwingUtilities.invokeAndWait(() -> {
        // A programmatic setValue on an AWT Scrollbar fires no AdjustmentEvent, so the event the
        // stack window listens for is dispatched by hand.
        sb.setValue(slice);
        sb.dispatchEvent(new AdjustmentEvent(sb, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, slice));
      });
      assertEquals(slice, imp.getCurrentSlice());
      // 0020,0013 is the DICOM Instance Number, so slice s holding instance s shows that the stack
      // is ordered by instance number.
      assertEquals(String.valueOf(slice), DicomTools.getTag(imp, "0020,0013").trim()); // sorted by image number
    }
  }

  @Test
  void cardMovesBetweenPanesAndCloses() throws Exception {
    VorschauPanel vp = vorschau();
    int vorher = karten();
    SwingUtilities.invokeAndWait(((ImageButton) vp.BilderPanel.getComponent(0))::doClick);
    VollAnsichtViewer v = neueKarte(vorher);
    try {
      SwingUtilities.invokeAndWait(vf.Mode4Button::doClick);
      assertEquals(VollAnsichtViewer.LIEGT_LINKS_OBEN, v.getPosition());
      // From the top-left pane, the right arrow moves the card into the second pane.
      SwingUtilities.invokeAndWait(knopf(v, IconeInterface.To_Rechts_ICON)::doClick);
      assertSame(vf.getTabbedPane_fuer_Vollansicht_karten_2(), v.getParent());
      assertEquals(VollAnsichtViewer.LIEGT_RECHTS_OBEN, v.getPosition());
      SwingUtilities.invokeAndWait(knopf(v, IconeInterface.To_Unten_ICON)::doClick);
      assertSame(vf.getTabbedPane_fuer_Vollansicht_karten_4(), v.getParent());
      assertEquals(VollAnsichtViewer.LIEGT_RECHTS_UNTEN, v.getPosition());

      // mode 2 has no bottom panes: the card goes back to the first pane, and from there to the right
      SwingUtilities.invokeAndWait(vf.Mode2Button::doClick);
      assertSame(vf.getTabbedPane_fuer_Vollansicht_karten(), v.getParent());
      assertEquals(VollAnsichtViewer.LIEGT_LINKS, v.getPosition());
      SwingUtilities.invokeAndWait(knopf(v, IconeInterface.To_Rechts_ICON)::doClick);
      assertSame(vf.getTabbedPane_fuer_Vollansicht_karten_2(), v.getParent());

      SwingUtilities.invokeAndWait(knopf(v, IconeInterface.KILL_BUTTON_ICON)::doClick);
      assertNull(v.getParent());
      assertEquals(0, vf.getTabbedPane_fuer_Vollansicht_karten_2().getTabCount());
    } finally {
      // Mode 1 is restored even on failure, so other tests find the layout they rely on.
      SwingUtilities.invokeAndWait(vf.Mode1Button::doClick);
    }
  }

  @Test
  void printsAnImageOnTheStandInPrinter() throws Exception {
    // TestProgram.start points this property at the printer folder under the base folder; each
    // print job appears there as a file.
    File drucker = new File(System.getProperty("stubprinter.dir"));
    popupItem(bildKnoten(), RootFrame.getString("print"));
    Window dialog = TestProgram.waitWindow(PrintJPG.class);
    TestProgram.click((Container) dialog, RootFrame.getString("print"));
    // Polls until the dialog hides; it returns null while it is still showing, which keeps waitFor
    // waiting.
    TestProgram.waitFor(() -> dialog.isShowing() ? null : true); // hidden once the job is sent
    File[] jobs = drucker.listFiles();
    // Exactly one job is expected, so no other test may print in this JVM.
    assertEquals(1, jobs.length);
    File gerendert = new File(rf.LOKAL_PLUGINS, "print.jpeg");
    // The job must be byte-for-byte the rendered print.jpeg in the plugins folder.
    assertArrayEquals(Files.readAllBytes(gerendert.toPath()), Files.readAllBytes(jobs[0].toPath()));
    assertEquals(64, ImageIO.read(jobs[0]).getWidth());
  }

  @Test
  void withoutPrintServiceTheCodeSaysNoPrinterWasFound() throws Exception {
    String out = TestProgram.javaMain(OhneDrucker.class);
    // The message text that TestProgram.answer returned and the child printed.
    assertTrue(out.contains("Kein Printer wurde gefunden"), out);
    assertTrue(out.contains("dialog shown: false"), out);
  }

  /** A JVM whose class path offers no print service: PrintJPG as WinPrint opens it after rendering. */
  static class OhneDrucker {
    public static void main(String[] args) throws Exception {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      // The wrapping loader returns no entries for the PrintServiceLookup registration file, so
      // print services registered that way on the class path are not found. All other resources
      // come from the parent loader.
      Thread.currentThread().setContextClassLoader(new ClassLoader(cl) {
        public Enumeration<URL> getResources(String name) throws IOException {
          return name.equals("META-INF/services/javax.print.PrintServiceLookup")
              ? Collections.emptyEnumeration() : super.getResources(name);
        }
      });
      try {
        PrintJPG[] dialog = new PrintJPG[1];
        // The constructor runs on its own thread so that the main thread stays free to answer the
        // option pane it raises.
        Thread t = new Thread(() -> dialog[0] = new PrintJPG(null));
        t.start();
        System.out.println(TestProgram.answer(JOptionPane.OK_OPTION));
        t.join(20000);
        // Shows whether PrintJPG went on to display its dialog after the message was answered.
        System.out.println("dialog shown: " + dialog[0].isShowing());
      } finally {
        // Exits even if something above throws; otherwise Swing threads could keep the child alive
        // until the 120 s limit.
        System.exit(0);
      }
    }
  }

  @Test
  void savesAnImageAsCopyAndConvertedToPng() throws Exception {
    // The image file behind the explorer node, used as the reference for the copy.
    File quelle = ((FileNode) ((IconData) bildKnoten().getUserObject()).getObject()).getFile();
    File kopie = new File(TestProgram.base, "kopie.DCM");
    popupItem(bildKnoten(), RootFrame.getString("saveAs"));
    SaveAsChooserDialog d = (SaveAsChooserDialog) TestProgram.waitWindow(SaveAsChooserDialog.class);
    SwingUtilities.invokeAndWait(d.Einfach_unveraendert_CheckBox::doClick);
    // Next opens a modal file chooser, so the click is queued rather than waited for.
    TestProgram.later(d.next::doClick);
    waehle(kopie);
    // The copy is written asynchronously; the test waits for matching length, then compares the
    // bytes.
    TestProgram.waitFor(() -> kopie.length() == quelle.length() ? true : null);
    assertArrayEquals(Files.readAllBytes(quelle.toPath()), Files.readAllBytes(kopie.toPath()));

    File png = new File(TestProgram.base, "bild.png");
    popupItem(bildKnoten(), RootFrame.getString("saveAs"));
    // The first dialog may still be registered as a window, so the new one must be a different
    // instance.
    SaveAsChooserDialog d2 = (SaveAsChooserDialog) TestProgram.waitFor(() -> {
      for (Window w : Window.getWindows()) if (w instanceof SaveAsChooserDialog && w.isShowing() && w != d) return w;
      return null;
    });
    SwingUtilities.invokeAndWait(d2.In_anderen_format_CheckBox::doClick);
    TestProgram.later(d2.next::doClick);
    Window cf = TestProgram.waitWindow(ConverterFrame.class);
    TestProgram.click((Container) cf, "PNG");
    waehle(png);
    // Waits until the PNG has content and the converter has closed, so the file is complete before
    // it is read.
    TestProgram.waitFor(() -> png.length() > 0 && !cf.isShowing() ? true : null);
    assertEquals(64, ImageIO.read(png).getWidth());
    assertEquals(48, ImageIO.read(png).getHeight());
  }

  @Test
  void aFileThatIsNotDicomOpensNoViewer() throws Exception {
    // A separate folder with the series folder's name, holding a single file that is not DICOM.
    File ser = new File(TestProgram.base, "kaputt/" + serie().getName());
    ser.mkdirs();
    File kein = new File(ser, "$REL_NR$UID_9$.DCM");
    Files.writeString(kein.toPath(), "kein DICOM");
    // A thumbnail from the imported series is copied under the broken file's name with the suffix
    // added, so the preview shows one button for it.
    Files.copy(serie().listFiles(new FilenameFilterNUR_V_JPG())[0].toPath(), new File(ser, kein.getName() + ".V.JPG").toPath());
    // geva.DICOM reads the text file without throwing and reports width 0.
    assertEquals(0, new geva.DICOM(kein.getPath()).getWidth());

    // The new panel puts itself into preview tab 0, which is read below.
    SwingUtilities.invokeAndWait(() -> new VorschauPanel(ser, rf));
    VorschauPanel vp = TestProgram.waitFor(() -> {
      VorschauPanel c = (VorschauPanel) rf.getTabbedPaneFuerVorschauKarten().getComponentAt(0);
      return c.BilderPanel.getComponentCount() == 1 ? c : null;
    });
    int vorher = karten();
    // The click raises a modal error message, so it is queued and answered from this thread.
    TestProgram.later(((ImageButton) vp.BilderPanel.getComponent(0))::doClick);
    // the user is told, and the wait cursor is gone again
    assertTrue(TestProgram.answer(JOptionPane.OK_OPTION).startsWith(RootFrame.getString("FileOpenError")));
    assertEquals(Cursor.DEFAULT_CURSOR, rf.getCursor().getType());
    // No full-view card was added for the broken file.
    assertEquals(vorher, karten());
  }
}
