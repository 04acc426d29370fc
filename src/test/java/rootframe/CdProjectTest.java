/*
 * Runs the program's CD/DVD project features end to end through the GUI. It creates projects
 * through the toolbar's three input dialogs, copies images and patients into them from popup
 * menus, deletes a project, shows its properties and prepares it with a DICOMDIR. All tests share
 * one started program and one imported data set from start(), so each test makes its own project
 * under its own name. A project is a folder under the local data folder whose marker file names
 * give its capacity (.cap) and used volume (.vol) in KB, and the tests read these names back.
 * Clicks that open modal dialogs are posted through later so that the test thread can answer them.
 */
package rootframe;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Jobs 24 and 28-31 (CD/DVD projects), through the explorer's toolbar button and popup items that
 * CD_DVD_Writer gives, on a data folder imported through the program.
 */
@Timeout(value = 90, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class CdProjectTest {

  /**
   * Set once in start() and shared by every test, so projects from earlier tests stay in the same
   * data folder.
   */
  static RootFrame rf;
  static LokalExplorer le;
  static File data;

  /** Two patients of this month: P1 with two images, P2 with one, imported from the file system. */
  @BeforeAll
  static void start() throws Exception {
    // One program instance serves the whole class; every later step goes through its frame and its
    // local explorer.
    rf = TestProgram.start();
    le = rf.getLokalExplorer();
    data = le.LOKAL_DATA_FOLDER;
    // The study date is today, so the images are filed under this month's folder, which bildKnoten
    // looks up with the same date in yyyyMM form.
    String heute = new SimpleDateFormat("yyyyMMdd").format(new Date());
    // Each row holds name, patient ID and instance number: P1 gets instances 1 and 2, P2 gets
    // instance 1. The ID's second character (1 or 2) makes the study and series UIDs differ per
    // patient.
    String[][] bilder = {{"Alpha^Anna", "P1", "1"}, {"Alpha^Anna", "P1", "2"}, {"Beta^Bert", "P2", "1"}};
    for (int i = 0; i < bilder.length; i++) {
      String[] b = bilder[i];
      // One file per row, written as 0.dcm, 1.dcm and 2.dcm under base/import.
      TestProgram.unkomprimiert(new File(TestProgram.base, "import/" + i + ".dcm"), "PatientName=" + b[0], "PatientID=" + b[1],
          "PatientSex=F", "PatientBirthDate=19700101", "StudyDate=" + heute, "StudyID=1", "SeriesNumber=1",
          "Modality=CT", "InstanceNumber=" + b[2], "StudyInstanceUID=1.2.826.0.1." + b[1].charAt(1),
          "SeriesInstanceUID=1.2.826.0.1." + b[1].charAt(1) + ".1");
    }
    // The menu item opens a modal file chooser, so it is clicked through later, and the chooser is
    // found by scanning the dialogs that are showing.
    TestProgram.later(rf.MenuItemAusFilesystem::doClick);
    javax.swing.JFileChooser fc = TestProgram.waitFor(() -> {
      for (java.awt.Window w : java.awt.Window.getWindows())
        if (w instanceof javax.swing.JDialog && w.isShowing()) {
          javax.swing.JFileChooser c = TestProgram.find((javax.swing.JDialog) w, javax.swing.JFileChooser.class);
          if (c != null) return c;
        }
      return null;
    });
    // Selecting and approving run on the event thread; the whole import folder is chosen.
    SwingUtilities.invokeAndWait(() -> { fc.setSelectedFile(new File(TestProgram.base, "import")); fc.approveSelection(); });
    // Answers the next dialog with its first option.
    TestProgram.answer(0);
    // Waits until P2's first image shows in the data tree, and takes that as the sign that the
    // import is done.
    TestProgram.waitFor(() -> bildKnoten("P2") != null ? Boolean.TRUE : null);
  }

  // job 31
  @Test
  void neuesProjektMitKapazitaetUndNamen() throws Exception {
    File p = neuesProjekt("CD/RW(700MB)", "Projekt1");
    assertTrue(new File(p, "DICOM").isDirectory());
    // The capacity marker is named by its KB count, 700 × 1024 = 716800; the volume marker starts
    // at 102400.
    assertTrue(new File(p, "716800.cap").exists());
    assertTrue(new File(p, "102400.vol").exists());
    // The tree node is added asynchronously, so the test waits for it before reading the name.
    DefaultMutableTreeNode k = TestProgram.waitFor(() -> cdKnoten("Projekt1"));
    assertEquals("Projekt1", LokalExplorer.getCD_Name(k));
  }

  // job 28: an image from the data tree, a whole patient from the patient tree; the .vol marker grows
  @Test
  void bildUndPatientInsProjektKopieren() throws Exception {
    File p = neuesProjekt("CD/RW(650MB)", "Kopie");
    File bild = LokalExplorer.getFileNode(bildKnoten("P2")).getFile();
    klicke(le.m_tree, bildKnoten("P2"), RootFrame.getString("sendAn") + " Kopie");
    assertTrue(new File(p, "DICOM/" + bild.getName()).isFile());
    // Expected marker: the start volume plus the image's KB. A 3000-byte image counts 2 KB and
    // gives 102402.vol.
    int vol = 102400 + kb(bild);
    assertTrue(new File(p, vol + ".vol").exists());

    DefaultMutableTreeNode patient = patientKnoten("P1");
    // The patient tree node's user object is an IconData wrapping a TypePatient, whose file is the
    // patient folder.
    File ordner = ((TypePatient) ((IconData) patient.getUserObject()).getObject()).getFile();
    klicke(le.m_patientTree, patient, RootFrame.getString("sendAn") + " Kopie");
    // Both P1 images are copied under a folder with the patient folder's name.
    assertEquals(2, anzahlDcm(new File(p, "DICOM/" + ordner.getName())));
    // The marker grows by the folder's KB, the sum over its files.
    assertTrue(new File(p, (vol + kb(ordner)) + ".vol").exists());
    // The marker is renamed and not added, so exactly one .vol file remains.
    assertEquals(1, p.list((d, n) -> n.endsWith(".vol")).length);

    // P1's first image has the same file name as P2's: it goes beside it, not over it
    File bild1 = LokalExplorer.getFileNode(bildKnoten("P1")).getFile();
    // The collision case needs both first images to share one file name.
    assertEquals(bild.getName(), bild1.getName());
    klicke(le.m_tree, bildKnoten("P1"), RootFrame.getString("sendAn") + " Kopie");
    // P2's copy is unchanged byte for byte, so P1's image did not overwrite it.
    assertArrayEquals(java.nio.file.Files.readAllBytes(bild.toPath()),
        java.nio.file.Files.readAllBytes(new File(p, "DICOM/" + bild.getName()).toPath()));
    // Two $.DCM files: P2's copy, and P1's image stored beside it under another name.
    assertEquals(2, new File(p, "DICOM").list((d, n) -> n.endsWith("$.DCM")).length);
  }

  // job 24: the project goes from the disk and from the tree, and the tree is changed on the event thread
  @Test
  void projektLoeschen() throws Exception {
    File p = neuesProjekt("CD/RW(650MB)", "Weg");
    // Records for each tree model event whether it arrived on the event dispatch thread; a
    // copy-on-write list is used because the events could come from another thread.
    java.util.List<Boolean> imEdt = new java.util.concurrent.CopyOnWriteArrayList<>();
    javax.swing.event.TreeModelListener l = new javax.swing.event.TreeModelListener() {
      public void treeNodesChanged(javax.swing.event.TreeModelEvent e) { imEdt.add(SwingUtilities.isEventDispatchThread()); }
      public void treeNodesInserted(javax.swing.event.TreeModelEvent e) { imEdt.add(SwingUtilities.isEventDispatchThread()); }
      public void treeNodesRemoved(javax.swing.event.TreeModelEvent e) { imEdt.add(SwingUtilities.isEventDispatchThread()); }
      public void treeStructureChanged(javax.swing.event.TreeModelEvent e) { imEdt.add(SwingUtilities.isEventDispatchThread()); }
    };
    le.m_tree.getModel().addTreeModelListener(l);
    try {
      // The item opens a confirmation dialog, so it is clicked through klickeMitDialog and
      // answered yes; the message must quote the project name.
      klickeMitDialog(le.m_tree, cdKnoten("Weg"), RootFrame.getString("Loeschen"));
      assertTrue(TestProgram.answer(javax.swing.JOptionPane.YES_OPTION).contains("\"Weg\""));
      // until the delete thread has ended
      TestProgram.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
          .noneMatch(t -> t instanceof DeleteCdProjectThread) ? true : null);
    }
    finally {
      // Removing the listener in finally keeps it from catching other tests' tree changes, even
      // when this test fails.
      le.m_tree.getModel().removeTreeModelListener(l);
    }
    assertFalse(p.exists());
    assertNull(cdKnoten("Weg"));
    // With no events at all, the next check would pass vacuously, so at least one event is
    // required.
    assertFalse(imEdt.isEmpty());
    assertFalse(imEdt.contains(false), imEdt.toString());
  }

  // job 30
  @Test
  void eigenschaftenZeigenBelegungUndKapazitaet() throws Exception {
    // The DVD's capacity is checked as 4920000 KB in the properties text.
    File p = neuesProjekt("DVD/R/RW(4,7GB)", "Info");
    File bild = LokalExplorer.getFileNode(bildKnoten("P1")).getFile();
    klicke(le.m_tree, bildKnoten("P1"), RootFrame.getString("sendAn") + " Info");
    klickeMitDialog(le.m_tree, cdKnoten("Info"), "CD/DVD " + RootFrame.getString("prop"));
    // Answering the properties dialog returns its text.
    String text = TestProgram.answer(0);
    assertTrue(text.startsWith(RootFrame.getString("CD_Dateinn")), text);
    // The volume line shows the same value as the .vol marker, the start volume plus the image's
    // KB.
    assertTrue(text.contains("Volumen:  " + (102400 + kb(bild)) + "\n"), text);
    assertTrue(text.contains("Capacity: 4920000\n"), text);
  }

  // job 29: the DICOMDIR lists the copied images; without the key the viewer is not copied
  @Test
  void vorbereitenSchreibtDicomdir() throws Exception {
    File p = neuesProjekt("CD/RW(700MB)", "Brenn");
    // The viewer source files exist, so a missing VIEWER folder can only come from the option
    // being off.
    viewerOrdner();
    klicke(le.m_patientTree, patientKnoten("P1"), RootFrame.getString("sendAn") + " Brenn");
    klicke(le.m_tree, bildKnoten("P2"), RootFrame.getString("sendAn") + " Brenn");
    // The burn item prepares the project folder and writes dicomdir.dir from the copied files.
    klicke(le.m_tree, cdKnoten("Brenn"), RootFrame.getString("burn_on") + " Brenn");
    // Three IMAGE records, P1's two and P2's one, and each must resolve to a file.
    assertEquals(3, bilderImDicomdir(new File(p, "dicomdir.dir")));
    assertFalse(new File(p, "VIEWER").exists());
  }

  // job 29 behind the CD/DVD Creator PRO gate: the viewer option as the passed key sets it
  @Test
  void vorbereitenKopiertViewerWennEingeschaltet() throws Exception {
    File p = neuesProjekt("CD/RW(700MB)", "Viewer");
    viewerOrdner();
    klicke(le.m_tree, bildKnoten("P2"), RootFrame.getString("sendAn") + " Viewer");
    // The viewer option is static state of CD_DVD_Writer, and turning it off in finally keeps it
    // out of the other tests.
    CD_DVD_Writer.ViewerEin();
    try {
      klicke(le.m_tree, cdKnoten("Viewer"), RootFrame.getString("burn_on") + " Viewer");
    }
    finally {
      CD_DVD_Writer.ViewerAus();
    }
    // The files that viewerOrdner created appear as copies in the project.
    assertTrue(new File(p, "VIEWER/1.0.VERSION").isFile());
    assertTrue(new File(p, "index.htm").isFile());
    assertEquals(1, bilderImDicomdir(new File(p, "dicomdir.dir")));
  }

  // the item of each project copies into that project, also when there are several
  @Test
  void kopiertInsGewaehlteVonMehrerenProjekten() throws Exception {
    File a = neuesProjekt("CD/RW(700MB)", "Erstes");
    File b = neuesProjekt("CD/RW(700MB)", "Zweites");
    File bild = LokalExplorer.getFileNode(bildKnoten("P2")).getFile();
    // Each pair holds a project name and its folder; each round copies the same image into one
    // project and checks the other.
    for (String[] z : new String[][] {{"Erstes", a.getPath()}, {"Zweites", b.getPath()}}) {
      File p = new File(z[1]);
      File andere = p.equals(a) ? b : a;
      klicke(le.m_tree, bildKnoten("P2"), RootFrame.getString("sendAn") + " " + z[0]);
      assertTrue(new File(p, "DICOM/" + bild.getName()).isFile(), z[0]);
      assertTrue(new File(p, (102400 + kb(bild)) + ".vol").exists(), z[0]);
      // In the first round the second project's DICOM folder is still empty; in the second the
      // first project still holds only its copy from the first round.
      assertEquals(p.equals(a) ? 0 : 1, new File(andere, "DICOM").list().length, z[0]);
    }
  }

  // the code's own error paths: same name again, an empty project, a full project
  @Test
  void fehlerpfade() throws Exception {
    File p = neuesProjekt("CD/RW(650MB)", "Voll");
    // A second project with the same name must be refused with a message that quotes the name.
    projektDialoge("CD/RW(650MB)", "Voll");
    String text = TestProgram.answer(0);
    assertTrue(text.startsWith(RootFrame.getString("existCD1") + " \" Voll \""), text);
    assertTrue(text.contains(RootFrame.getString("existCD2")), text);

    // Preparing the still empty project shows a message with the device string and writes no
    // DICOMDIR.
    klickeMitDialog(le.m_tree, cdKnoten("Voll"), RootFrame.getString("burn_on") + " Voll");
    text = TestProgram.answer(0);
    assertTrue(text.contains(RootFrame.getString("obj_dev") + CD_DVD_Writer.vCDR_DEVICE), text);
    assertFalse(new File(p, "dicomdir.dir").exists());

    // one KB less than the capacity is used: neither an image nor a patient fits
    assertTrue(new File(p, "102400.vol").renameTo(new File(p, "665599.vol")));
    // The image copy is refused with a message that quotes the project name.
    klickeMitDialog(le.m_tree, bildKnoten("P2"), RootFrame.getString("sendAn") + " Voll");
    text = TestProgram.answer(0);
    assertTrue(text.startsWith(RootFrame.getString("cd_icon1") + " \" Voll \""), text);
    klickeMitDialog(le.m_patientTree, patientKnoten("P1"), RootFrame.getString("sendAn") + " Voll");
    assertTrue(TestProgram.answer(0).contains(RootFrame.getString("cd_icon2")));
    // Neither refused copy left a file, and the marker keeps its name.
    assertEquals(0, new File(p, "DICOM").list().length);
    assertTrue(new File(p, "665599.vol").exists());
  }

  //------------------------------------------------------------------ helpers

  /** The toolbar button's three dialogs: kind, capacity, name. */
  private static void projektDialoge(String kapazitaet, String name) throws Exception {
    // Finds the toolbar's new-object button by comparing icon instances.
    AbstractButton neu = null;
    for (java.awt.Component c : le.toolbarPanel.getComponents())
      if (c instanceof JButtonXXL && ((JButtonXXL) c).getIcon() == IconeInterface.NEW_OBJECT_ICON) neu = (JButtonXXL) c;
    // Clicked through later because the first input dialog is modal; the three answers then go in
    // order: kind, capacity, name.
    TestProgram.later(neu::doClick);
    TestProgram.answerInput("CD/DVD");
    TestProgram.answerInput(kapazitaet);
    TestProgram.answerInput(name);
  }

  private static File neuesProjekt(String kapazitaet, String name) throws Exception {
    projektDialoge(kapazitaet, name);
    // The folder name is the fixed prefix, the project name and $DATA_. The folder is ready once
    // exactly one such folder exists and holds its three entries: DICOM, the .cap marker and the
    // .vol marker.
    File p = TestProgram.waitFor(() -> {
      File[] f = data.listFiles((d, n) -> n.startsWith("$Z00CD_DVD00_" + name + "$DATA_"));
      return f.length == 1 && f[0].list().length == 3 ? f[0] : null;
    });
    // Also waits for the tree node, so callers can use its popup at once.
    TestProgram.waitFor(() -> cdKnoten(name));
    return p;
  }

  /** The viewer files the program keeps for CDs. */
  private static void viewerOrdner() throws Exception {
    // Repeated calls from other tests leave the files in place, because mkdirs and createNewFile
    // do nothing when the targets exist.
    new File(RootFrame.LOKAL_PATCD_VIEWER, "VIEWER").mkdirs();
    new File(RootFrame.LOKAL_PATCD_VIEWER, "VIEWER/1.0.VERSION").createNewFile();
    new File(RootFrame.LOKAL_PATCD_VIEWER, "index.htm").createNewFile();
  }

  /** The popup the explorer shows for the node; clicks its item (waits for it). */
  private static void klicke(JTree tree, DefaultMutableTreeNode node, String item) throws Exception {
    AbstractButton b = item(tree, node, item);
    // invokeAndWait returns only after the item's action has run on the event thread, so its
    // effects can be asserted right after.
    SwingUtilities.invokeAndWait(b::doClick);
  }

  /** As klicke, for an item that opens a modal dialog. */
  private static void klickeMitDialog(JTree tree, DefaultMutableTreeNode node, String item) throws Exception {
    // later posts the click without waiting, because a modal dialog would block invokeAndWait
    // until it is answered.
    TestProgram.later(item(tree, node, item)::doClick);
  }

  private static AbstractButton item(JTree tree, DefaultMutableTreeNode node, String item) throws Exception {
    JPopupMenu[] popup = new JPopupMenu[1];
    // The popup is built on the event thread the way the explorer builds it for that node, but it
    // is never shown.
    SwingUtilities.invokeAndWait(() -> popup[0] = le.createPopupMenu(tree, node));
    AbstractButton b = TestProgram.button(popup[0], item);
    assertNotNull(b, "no popup item " + item);
    return b;
  }

  private static DefaultMutableTreeNode cdKnoten(String name) {
    // Project nodes are direct children of the data tree's root. The trailing $ keeps a name from
    // matching a longer one, such as Info and Info2.
    return kind(le.m_tree, (DefaultMutableTreeNode) le.m_tree.getModel().getRoot(), "$Z00CD_DVD00_" + name + "$");
  }

  /** The first image of the patient in the data tree: month / patient / study / series / image. */
  private static DefaultMutableTreeNode bildKnoten(String patientID) throws Exception {
    DefaultMutableTreeNode n = (DefaultMutableTreeNode) le.m_tree.getModel().getRoot();
    // One name prefix per tree level; only the patient level also needs the patient ID in the
    // name.
    String[] wege = {"$D" + new SimpleDateFormat("yyyyMM").format(new Date()), "$PATIENT_", "$STUDIE_", "$SER_", "$REL_"};
    for (String w : wege) {
      // A missing level ends the walk with null, which the import wait in start() reads as not
      // there yet.
      if (n == null) return null;
      DefaultMutableTreeNode k = n;
      // Each level is expanded on the event thread before its children are searched; k is a final
      // copy of n for the lambda.
      SwingUtilities.invokeAndWait(() -> le.m_tree.expandPath(new TreePath(k.getPath())));
      n = w.equals("$PATIENT_") ? kind(le.m_tree, n, w, "$UID_" + patientID + "$") : kind(le.m_tree, n, w);
    }
    return n;
  }

  /**
   * Returns the first child whose file name starts with anfang and, when given, contains
   * enthaelt[0]; only the first extra string is used. Children without a FileNode are skipped, and
   * so are .V.JPG previews, which sit beside the images.
   */
  private static DefaultMutableTreeNode kind(JTree tree, DefaultMutableTreeNode n, String anfang, String... enthaelt) {
    for (int i = 0; i < n.getChildCount(); i++) {
      FileNode fn = LokalExplorer.getFileNode((DefaultMutableTreeNode) n.getChildAt(i));
      if (fn == null) continue;
      String name = fn.getFile().getName();
      if (name.startsWith(anfang) && (enthaelt.length == 0 || name.contains(enthaelt[0]))
          && !name.endsWith(".V.JPG"))
        return (DefaultMutableTreeNode) n.getChildAt(i);
    }
    return null;
  }

  private static DefaultMutableTreeNode patientKnoten(String patientID) throws Exception {
    // Waits until the patient tree has a node whose folder name holds the ID between $UID_ and $.
    return TestProgram.waitFor(() -> {
      DefaultMutableTreeNode root = (DefaultMutableTreeNode) le.m_patientTree.getModel().getRoot();
      for (int i = 0; i < root.getChildCount(); i++) {
        DefaultMutableTreeNode k = (DefaultMutableTreeNode) root.getChildAt(i);
        // The instanceof test skips top-level objects that are not patients.
        Object o = ((IconData) k.getUserObject()).getObject();
        if (o instanceof TypePatient && ((TypePatient) o).getFile().getName().contains("$UID_" + patientID + "$"))
          return k;
      }
      return null;
    });
  }

  /** KB as the project counts them: each file rounded down, at least 1. */
  private static int kb(File f) {
    // Examples: 500 bytes count 1 KB, 2047 bytes count 1 KB and 3072 bytes count 3 KB. A folder
    // sums its files, so an empty folder counts 0.
    if (f.isFile()) return (int) Math.max(1, f.length() / 1024);
    int s = 0;
    for (File k : f.listFiles()) s += kb(k);
    return s;
  }

  private static int anzahlDcm(File f) {
    // Counts files ending in .DCM at any depth.
    if (f.isFile()) return f.getName().endsWith(".DCM") ? 1 : 0;
    int s = 0;
    for (File k : f.listFiles()) s += anzahlDcm(k);
    return s;
  }

  /** Reads the DICOMDIR back (org.dcm4che reader): its IMAGE records, each naming a copied file. */
  private static int bilderImDicomdir(File dicomdir) throws Exception {
    javax.imageio.stream.ImageInputStream in = javax.imageio.ImageIO.createImageInputStream(dicomdir);
    org.dcm4che.media.DirReader r = org.dcm4che.media.DirBuilderFactory.getInstance().newDirReader(in);
    in.close();
    // Counting starts at the first top-level record, and file IDs resolve against the DICOMDIR's
    // own folder.
    return bilder(dicomdir.getParentFile(), r.getFirstRecord(true));
  }

  private static int bilder(File basis, org.dcm4che.media.DirRecord rec) throws Exception {
    int n = 0;
    // Walks the siblings on this level and recurses into each record's children, so IMAGE records
    // under patient, study and series records are all counted.
    for (; rec != null; rec = rec.getNextSibling(true)) {
      if (rec.getType().equals("IMAGE")) {
        // file IDs are written in upper case, as a CD reader sees the names
        File f = basis;
        // Each file ID component must match exactly one entry in the current folder, ignoring
        // case, and the walk then goes down into that entry.
        for (String id : rec.getRefFileIDs()) {
          File[] k = f.listFiles((d, name) -> name.equalsIgnoreCase(id));
          // k is null when f is not a directory; counting that as 0 makes the assertion report the
          // path reached so far.
          assertEquals(1, k == null ? 0 : k.length, f + "/" + id);
          f = k[0];
        }
        assertTrue(f.isFile(), f.getPath());
        n++;
      }
      // The children's count is added whether or not this record is an image.
      n += bilder(basis, rec.getFirstChild(true));
    }
    return n;
  }
}
