/*
 * Exercises the main frame's import paths: the file-system and CD menu items, the incoming folder,
 * the DICOMDIR importer and the scanner job. Each test clicks the menu item through later, answers
 * the file chooser with waehle, reads and closes the report with bericht, and then looks into the
 * month folders under the data folder. The ordered tests share that folder, so some counts depend
 * on earlier imports, such as the two images in the DICOMDIR month that later tests check are
 * unchanged. bild and tags make the test images; bilder lists a month folder's images and asserts
 * a preview for each, and vorschauen counts previews while an import may still be writing.
 */
package rootframe;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.*;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.swing.*;
import javax.swing.tree.DefaultMutableTreeNode;
import org.junit.jupiter.api.*;

/** Jobs 3-7: import from the file system, from CD, from the incoming folder, from a DICOMDIR; scanner job. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ImportTest {

  static RootFrame rf;
  static File quellen;

  @BeforeAll
  static void starten() throws Exception {
    rf = TestProgram.start();
    // A temporary folder for the source files of every test.
    quellen = Files.createTempDirectory("import").toFile();
  }

  @Test @Order(1)
  void importFromTheFileSystemFillsTheDataTreeAndReportsEachFile() throws Exception {
    File ordner = new File(quellen, "platte");
    // Two images of P1 with numbers 1 and 2 and one of P2, spread over nested subfolders, so the
    // import must walk into them.
    bild(new File(ordner, "a1.dcm"), "P1", "Doe^John", "20240115", "1");
    bild(new File(ordner, "sub/a2.dcm"), "P1", "Doe^John", "20240115", "2");
    bild(new File(ordner, "sub/tief/b1.dcm"), "P2", "Roe^Jane", "20240220", "1");
    // A non-DICOM file, which must appear in the report as unsuccessful instead of being skipped.
    Files.writeString(new File(ordner, "sub/notiz.txt").toPath(), "no DICOM");

    // later returns at once, so this thread can answer the file chooser the menu item opens.
    TestProgram.later(rf.MenuItemAusFilesystem::doClick);
    waehle(ordner);
    String bericht = bericht();

    assertTrue(bericht.contains("a1.dcm Successful integrated"), bericht);
    assertTrue(bericht.contains("a2.dcm Successful integrated"), bericht);
    assertTrue(bericht.contains("b1.dcm Successful integrated"), bericht);
    assertTrue(bericht.contains("notiz.txt *******Unsuccessful integrated"), bericht);
    // Regex for P1's folders: the patient folder holds name, ID, sex and the birth date written as
    // ddMMyyyy; the study folder holds its ID and study date in the same order; the series folder
    // holds number, modality and an ID matched loosely by [^/]+.
    String p1 = "\\$PATIENT_Doe\\^John\\$UID_P1\\$SEX_M\\$BDAT_01011970/\\$STUDIE_1\\$DATA_15012024/\\$SER_1\\$MOD_CT\\$ID_[^/]+/";
    // bilder sorts the relative paths, so index 0 is image 1 and index 1 is image 2.
    List<String> jan = bilder("$D202401");
    assertEquals(2, jan.size(), jan.toString());
    assertTrue(jan.get(0).matches(p1 + "\\$REL_NR\\$UID_1\\$\\.DCM"), jan.get(0));
    assertTrue(jan.get(1).matches(p1 + "\\$REL_NR\\$UID_2\\$\\.DCM"), jan.get(1));
    assertEquals(1, bilder("$D202402").size());
    assertTrue(bilder("$D202402").get(0).startsWith("$PATIENT_Roe^Jane$UID_P2$SEX_M"));
    // Importing from the file system copies the files and leaves the source in place.
    assertTrue(new File(ordner, "sub/tief/b1.dcm").exists(), "the source stays");
  }

  @Test @Order(2)
  void importFromCdKeepsTheCdAndFillsTheDataTree() throws Exception {
    File cd = new File(quellen, "cdrom");
    // A file without an extension under DICOM/, as such files are laid out on a CD.
    bild(new File(cd, "DICOM/S1/I1"), "P3", "Poe^Edgar", "20240305", "1");

    TestProgram.later(rf.MenuItemVonCD::doClick);
    waehle(cd);
    String bericht = bericht();

    assertTrue(bericht.contains("I1 Successful integrated"), bericht);
    List<String> maerz = bilder("$D202403");
    assertEquals(1, maerz.size(), maerz.toString());
    assertTrue(maerz.get(0).startsWith("$PATIENT_Poe^Edgar$UID_P3$"), maerz.get(0));
    assertTrue(new File(cd, "DICOM/S1/I1").exists());
  }

  @Test @Order(3)
  void importFromTheIncomingFolderRemovesWhatItIntegrated() throws Exception {
    // The incoming folder the modality menu item reads from directly, without a file chooser.
    File quelle = rf.LOKAL_QUELLE_FOLDER;
    bild(new File(quelle, "m1.dcm"), "P4", "Moe^Anna", "20240410", "1");
    bild(new File(quelle, "serie/m2.dcm"), "P4", "Moe^Anna", "20240410", "2");
    // a JPEG-compressed image: geva cannot decode it without a plug-in key
    TestProgram.dicom(new File(quelle, "jpeg.dcm"), tags("P4", "Moe^Anna", "20240410", "3"));
    // A file that must be neither imported nor reported nor removed.
    Files.writeString(new File(quelle, "serv.exe").toPath(), "the receiver");

    TestProgram.later(rf.MenuItemVonModalitaet::doClick);
    String bericht = bericht();

    assertTrue(bericht.contains("m1.dcm Successful integrated"), bericht);
    assertTrue(bericht.contains("m2.dcm Successful integrated"), bericht);
    assertTrue(bericht.contains("jpeg.dcm *******Unsuccessful integrated"), bericht);
    assertFalse(bericht.contains("serv.exe"), bericht);
    assertEquals(2, bilder("$D202404").size());
    // Integrated files, including the one in a subfolder, are removed from the incoming folder.
    assertFalse(new File(quelle, "m1.dcm").exists());
    assertFalse(new File(quelle, "serie/m2.dcm").exists());
    assertTrue(new File(quelle, "jpeg.dcm").exists(), "a file not integrated is kept");
    assertTrue(new File(quelle, "serv.exe").exists());
  }

  @Test @Order(4)
  void dicomDirShowsItsTreeAndImportsTheSelectedSubtree() throws Exception {
    File cd = new File(quellen, "dicomdir");
    bild(new File(cd, "DICOM/IMG1"), "P5", "Doe^Max", "20240512", "1");
    bild(new File(cd, "DICOM/IMG2"), "P5", "Doe^Max", "20240512", "2");
    bild(new File(cd, "DICOM/IMG3"), "P6", "Roe^Eva", "20240512", "1");
    // Builds a DICOMDIR over the three images with DCMTK's dcmmkdir.
    TestProgram.run("dcmmkdir", "+I", "+id", cd.getPath(), "+D", new File(cd, "DICOMDIR").getPath(), "+r", "DICOM");

    TestProgram.later(rf.DicomDirImportMenuItem::doClick);
    waehle(new File(cd, "DICOMDIR"));
    // The importer dialog is found by its fixed title.
    JDialog dialog = (JDialog) TestProgram.waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && "DICOMDIR Importer".equals(((JDialog) w).getTitle())) return w;
      return null;
    });
    rootframe.dicomdir.Panel_DICOMDIR panel = TestProgram.find(dialog, rootframe.dicomdir.Panel_DICOMDIR.class);
    DefaultMutableTreeNode wurzel = (DefaultMutableTreeNode) panel.getTree().getModel().getRoot();
    // The tree's root stands for the medium and has one child per patient.
    assertEquals("CD/DVD", wurzel.toString());
    assertEquals(2, wurzel.getChildCount());
    DefaultMutableTreeNode max = kind(wurzel, "Patient: Doe^Max");
    DefaultMutableTreeNode eva = kind(wurzel, "Patient: Roe^Eva");
    // The nodes read "Study: <ID>", then "Serie: <number>(<modality>)", then the image number.
    assertEquals("Study: 1", max.getChildAt(0).toString());
    DefaultMutableTreeNode serie = (DefaultMutableTreeNode) max.getChildAt(0).getChildAt(0);
    assertEquals("Serie: 1(CT)", serie.toString());
    assertEquals("1", serie.getChildAt(0).toString());
    assertEquals("2", serie.getChildAt(1).toString());
    assertEquals(1, eva.getLeafCount());

    // the first patient is selected, on its path from the root
    assertEquals(new javax.swing.tree.TreePath(((DefaultMutableTreeNode) wurzel.getChildAt(0)).getPath()),
        panel.getTree().getSelectionPath());

    // the series of Doe^Max: its two images, not Roe^Eva's
    SwingUtilities.invokeAndWait(() -> panel.getTree().setSelectionPath(new javax.swing.tree.TreePath(serie.getPath())));
    // The import button, found by its localized text.
    AbstractButton importieren = TestProgram.button(dialog, RootFrame.getString("Importieren"));
    SwingUtilities.invokeAndWait(importieren::doClick);
    // Waiting for both previews and for the button to be enabled again means the import has
    // finished, so bilder's preview check does not run while files are still being written.
    TestProgram.waitFor(() -> vorschauen("$D202405") == 2 && importieren.isEnabled() ? true : null);
    assertTrue(bilder("$D202405").stream().allMatch(n -> n.startsWith("$PATIENT_Doe^Max$UID_P5$")));
    // The single label of the dialog reports readiness.
    assertEquals(RootFrame.getString("ready"), TestProgram.find(dialog, JLabel.class).getText());

    TestProgram.click(dialog, RootFrame.getString("close"));
    // Waits until the dialog has actually closed before the next test looks for an importer.
    TestProgram.waitFor(() -> dialog.isShowing() ? null : true);
  }

  @Test @Order(5)
  void dicomDirThatCannotBeReadShowsTheError() throws Exception {
    File kaputt = new File(quellen, "kaputt/DICOMDIR");
    kaputt.getParentFile().mkdirs();
    // A plain text file named DICOMDIR, which cannot be read as one.
    Files.writeString(kaputt.toPath(), "no DICOMDIR");
    // Calls the importer directly, skipping the file chooser.
    TestProgram.later(() -> rf.dicomDirImportieren(kaputt));
    JDialog dialog = (JDialog) TestProgram.waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && "DICOMDIR Importer".equals(((JDialog) w).getTitle())) return w;
      return null;
    });
    rootframe.dicomdir.Panel_DICOMDIR panel = TestProgram.find(dialog, rootframe.dicomdir.Panel_DICOMDIR.class);
    // When reading fails there is no tree, only a label carrying the error text.
    assertNull(panel.getTree());
    JLabel fehler = TestProgram.find(panel, JLabel.class);
    assertEquals(RootFrame.getString("FileOpenError"), fehler.getText());
    // Import does not take the node selected in the importer before
    SwingUtilities.invokeAndWait(() -> TestProgram.button(dialog, RootFrame.getString("Importieren")).doClick());
    // Nothing signals the end of a no-op import, so a fixed wait is used.
    Thread.sleep(1000);
    // The DICOMDIR month folder still holds only the two images of Doe^Max from the earlier test,
    // so nothing was imported.
    assertEquals(2, bilder("$D202405").size());
    TestProgram.click(dialog, RootFrame.getString("close"));
    TestProgram.waitFor(() -> dialog.isShowing() ? null : true);
  }

  @Test @Order(6)
  void dicomDirImportsTheSelectedFirstPatientWithAllItsImages() throws Exception {
    File cd = new File(quellen, "gleicheNummer");
    bild(new File(cd, "DICOM/IMG1"), "P7", "Dup^Dan", "20240601", "1");
    // Two different files with the same patient, series and image number 1.
    bild(new File(cd, "DICOM/IMG2"), "P7", "Dup^Dan", "20240601", "1");
    TestProgram.run("dcmmkdir", "+I", "+id", cd.getPath(), "+D", new File(cd, "DICOMDIR").getPath(), "+r", "DICOM");
    TestProgram.later(() -> rf.dicomDirImportieren(new File(cd, "DICOMDIR")));
    JDialog dialog = importer();
    rootframe.dicomdir.Panel_DICOMDIR panel = TestProgram.find(dialog, rootframe.dicomdir.Panel_DICOMDIR.class);
    DefaultMutableTreeNode wurzel = (DefaultMutableTreeNode) panel.getTree().getModel().getRoot();
    // The first patient's first study's first series shows both images; duplicate numbers are not
    // merged.
    assertEquals(2, wurzel.getChildAt(0).getChildAt(0).getChildAt(0).getChildCount(), "two images numbered 1");

    // Import at once takes the selected patient
    AbstractButton importieren = TestProgram.button(dialog, RootFrame.getString("Importieren"));
    // No selection is made here, so the import relies on the first patient being preselected.
    SwingUtilities.invokeAndWait(importieren::doClick);
    TestProgram.waitFor(() -> vorschauen("$D202406") == 2 && importieren.isEnabled() ? true : null);
    // Both images are stored, so neither overwrote the other.
    assertEquals(2, bilder("$D202406").size());
    TestProgram.click(dialog, RootFrame.getString("close"));
    TestProgram.waitFor(() -> dialog.isShowing() ? null : true);
  }

  @Test @Order(7)
  void dicomDirWithoutPatientsShowsAnEmptyTree() throws Exception {
    File leer = new File(quellen, "leer");
    leer.mkdirs();
    File dump = new File(leer, "DICOMDIR.txt");
    // A text dump of a DICOMDIR whose directory record sequence is empty, turned into a file by
    // dump2dcm.
    Files.writeString(dump.toPath(), "(0002,0002) UI [1.2.840.10008.1.3.10]\n(0004,1130) CS [LEER]\n(0004,1200) up 0\n"
        + "(0004,1202) up 0\n(0004,1212) US 0\n(0004,1220) SQ (Sequence with explicit length #=0)\n(fffe,e0dd) na\n");
    TestProgram.run("dump2dcm", "+te", dump.getPath(), new File(leer, "DICOMDIR").getPath());
    TestProgram.later(() -> rf.dicomDirImportieren(new File(leer, "DICOMDIR")));
    JDialog dialog = importer();
    rootframe.dicomdir.Panel_DICOMDIR panel = TestProgram.find(dialog, rootframe.dicomdir.Panel_DICOMDIR.class);
    // The tree exists but its root has no patients, and nothing is selected.
    assertEquals(0, ((DefaultMutableTreeNode) panel.getTree().getModel().getRoot()).getChildCount());
    assertNull(panel.getTree().getSelectionPath());

    // nothing selected: Import does nothing
    SwingUtilities.invokeAndWait(() -> TestProgram.button(dialog, RootFrame.getString("Importieren")).doClick());
    // A fixed wait, since an import that does nothing gives no sign of finishing.
    Thread.sleep(500);
    // That month still holds the two images from the previous test.
    assertEquals(2, bilder("$D202406").size());
    assertEquals(RootFrame.getString("ready"), TestProgram.find(dialog, JLabel.class).getText());
    TestProgram.click(dialog, RootFrame.getString("close"));
    TestProgram.waitFor(() -> dialog.isShowing() ? null : true);
  }

  @Test @Order(8)
  void scannerJobIsWrittenAndTheDatResultsAreReported() throws Exception {
    File scanner = RootFrame.SCANNER_FOLDER;
    // A scan result in two sections; only the keys PatientID and Width should appear in the
    // report.
    Files.writeString(new File(scanner, "scan1.dat").toPath(),
        "[imageinfo]\nPatientID=P1\nx=1\n[RawImageParamset]\nWidth=640\n");

    TestProgram.later(rf.MenuItemScanner::doClick);
    // The scanner item asks for a patient ID.
    TestProgram.answerInput("P1");
    // Job files are numbered with three digits, starting at 001.
    File job = new File(scanner, "VSJob001.ini");
    TestProgram.waitFor(() -> job.length() > 0 ? job : null);
    // Exact file content, lines joined by \n with no trailing newline; IdentifierString is the ID,
    // an underscore and the job number.
    assertEquals("[Parameter]\nIdentifierString=P1_001\nJobName=P1\nScanmode=0\nAutoclose=1",
        Files.readString(job.toPath()));
    // Polls the frame's first text field until the .dat report appears in it.
    String info = TestProgram.waitFor(() -> {
      String t = TestProgram.find(rf.getContentPane(), JTextField.class).getText();
      return t.contains("scan1.dat") ? t : null;
    });
    assertTrue(info.contains(job.getAbsolutePath()), info);
    assertTrue(info.contains("PatientID=P1") && info.contains("Width=640"), info);
    assertFalse(info.contains("x=1"), "a key needs two characters: " + info);

    // cancelled, then blank: no job; the next one gets the next number
    TestProgram.later(rf.MenuItemScanner::doClick);
    // Cancelling the ID dialog writes no job.
    TestProgram.answer(JOptionPane.CANCEL_OPTION);
    TestProgram.later(rf.MenuItemScanner::doClick);
    // An ID of only spaces counts as blank and writes no job.
    TestProgram.answerInput("   ");
    TestProgram.later(rf.MenuItemScanner::doClick);
    TestProgram.answerInput("P2");
    // The third request is numbered 002, so the cancelled and blank requests used up no number.
    File job2 = new File(scanner, "VSJob002.ini");
    TestProgram.waitFor(() -> job2.length() > 0 ? job2 : null);
    assertTrue(Files.readString(job2.toPath()).contains("IdentifierString=P2_002"));
    // Exactly two job files in the scanner folder.
    assertEquals(2, scanner.list((d, n) -> n.endsWith(".ini")).length);
  }

  @Test @Order(9)
  void scannerJobThatCannotBeWrittenShowsTheError() throws Exception {
    File scanner = RootFrame.SCANNER_FOLDER;
    File weg = new File(scanner.getPath() + ".weg");
    // Moving the scanner folder away means the job file cannot be written.
    assertTrue(scanner.renameTo(weg));
    try {
      // Starts the job with an ID directly, skipping the input dialog.
      TestProgram.later(() -> rf.scannerAuftrag("P9"));
      // The error dialog's message equals the localized "Fehler" text.
      assertEquals(RootFrame.getString("Fehler"), TestProgram.answer(JOptionPane.OK_OPTION));
      assertFalse(new File(scanner, "VSJob001.ini").exists());
    } finally {
      // Puts the scanner folder back even when an assertion fails.
      weg.renameTo(scanner);
    }
  }

  @Test @Order(10)
  void importKeepsEveryImageInsideTheDataFolder() throws Exception {
    File ordner = new File(quellen, "gleich");
    // a study date written with slashes goes into the folder names as plain characters
    bild(new File(ordner, "datum.dcm"), "P7", "Doe^Date", "01/05/20", "1");
    // 25 images of one series with the same image number: none overwrites another
    File eins = bild(new File(quellen, "eins.dcm"), "P8", "Doe^Same", "20240710", "1");
    // eins lies outside ordner, so only its 25 copies are imported: same patient, series and image
    // number 1.
    for (int i = 0; i < 25; i++) Files.copy(eins.toPath(), new File(ordner, "s" + i + ".dcm").toPath());

    TestProgram.later(rf.MenuItemAusFilesystem::doClick);
    waehle(ordner);
    String bericht = bericht();

    assertFalse(bericht.contains("Unsuccessful"), bericht);
    // All 25 copies are kept as separate images.
    assertEquals(25, bilder("$D202407").size());
    // The slashed date gives the month folder $D01_05_, and no folder $D01 is created.
    assertEquals(1, bilder("$D01_05_").size());
    assertFalse(new File(RootFrame.LOKAL_DATA_FOLDER, "$D01").exists());
  }

  @Test @Order(11)
  void folderImportsReportTheirSuccess() throws Exception {
    File ordner = new File(quellen, "erfolg");
    // One image one folder level down, imported by each of the three routines below.
    bild(new File(ordner, "sub/e1.dcm"), "P9", "Doe^Ok", "20240812", "1");
    File daten = RootFrame.LOKAL_DATA_FOLDER;
    // the menu's import (month layout), the same with the day layout, and one folder level only
    assertTrue(mitBericht(() -> LokalFileSystem.importDicomFilesFromFolderAndUnterFolder_YYYYMM(rf, ordner, daten, false, true)));
    assertTrue(mitBericht(() -> LokalFileSystem.importDicomFilesFromFolderAndUnterFolder(rf, ordner, daten, false, true)));
    // importDicomFilesFromFolder is given the sub folder itself, since it reads one folder level
    // only.
    assertTrue(mitBericht(() -> LokalFileSystem.importDicomFilesFromFolder((JFrame) rf, new File(ordner, "sub"), daten, false, true)));
  }

  /** Runs the import on its own thread, closes its report and returns its result. */
  private static boolean mitBericht(java.util.concurrent.Callable<Boolean> c) throws Exception {
    // The import runs on a thread of its own while this thread closes the report with bericht.
    java.util.concurrent.FutureTask<Boolean> t = new java.util.concurrent.FutureTask<>(c);
    new Thread(t).start();
    bericht();
    // Waits up to 20 seconds for the import's result; a timeout or a failed import throws here.
    return t.get(20, java.util.concurrent.TimeUnit.SECONDS);
  }

  /** The showing DICOMDIR importer. */
  private static JDialog importer() throws Exception {
    // The showing dialog with the fixed importer title, polled until it appears.
    return (JDialog) TestProgram.waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && "DICOMDIR Importer".equals(((JDialog) w).getTitle())) return w;
      return null;
    });
  }

  /**
   * Finds the child whose toString equals text exactly; a missing node fails the test.
   */
  private static DefaultMutableTreeNode kind(DefaultMutableTreeNode knoten, String text) {
    for (int i = 0; i < knoten.getChildCount(); i++)
      if (text.equals(knoten.getChildAt(i).toString())) return (DefaultMutableTreeNode) knoten.getChildAt(i);
    throw new AssertionError("no node " + text + " under " + knoten);
  }

  /** An uncompressed DICOM image (img2dcm, then dcmdjpeg) that geva can read. */
  private static File bild(File ziel, String id, String name, String datum, String nr) throws Exception {
    // Returns the written file so it can be copied, as in the test that imports 25 copies.
    return TestProgram.unkomprimiert(ziel, tags(id, name, datum, nr));
  }

  private static String[] tags(String id, String name, String datum, String nr) {
    // The study and series UIDs are a fixed prefix plus the patient ID, so all images of one ID
    // share a study and a series.
    return new String[] {"PatientName=" + name, "PatientID=" + id, "PatientSex=M", "PatientBirthDate=19700101",
        "StudyDate=" + datum, "StudyTime=101010", "StudyID=1", "SeriesNumber=1", "Modality=CT", "InstanceNumber=" + nr,
        "StudyInstanceUID=1.2.826.0.1.3680043.9.7.1." + id, "SeriesInstanceUID=1.2.826.0.1.3680043.9.7.2." + id};
  }

  /** Picks the file in the open file chooser and approves it. */
  private static void waehle(File f) throws Exception {
    // Polls every showing dialog for the JFileChooser inside it.
    JFileChooser fc = TestProgram.waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing()) {
          JFileChooser c = TestProgram.find((JDialog) w, JFileChooser.class);
          if (c != null) return c;
        }
      return null;
    });
    // Selecting and approving run on the event thread, which completes the chooser as if confirmed
    // by hand.
    SwingUtilities.invokeAndWait(() -> { fc.setSelectedFile(f); fc.approveSelection(); });
  }

  /** The text of the import report dialog (createLogDialog), which is then closed with OK. */
  private static String bericht() throws Exception {
    // The report is the next option pane shown; its text area holds the per-file lines.
    JOptionPane p = TestProgram.waitOptionPane();
    String text = TestProgram.find(p, JTextArea.class).getText();
    // Closing with OK lets the import that opened the report go on.
    TestProgram.answer(JOptionPane.OK_OPTION);
    return text;
  }

  /** The previews (.V.JPG) in that month folder, counted while an import may still be writing. */
  private static long vorschauen(String monat) throws Exception {
    Path d = RootFrame.LOKAL_DATA_FOLDER.toPath().resolve(monat);
    try (Stream<Path> s = Files.walk(d)) {
      // Previews of images only, matched by their ".DCM.V.JPG" ending.
      return s.filter(p -> p.toString().endsWith(".DCM.V.JPG")).count();
    } catch (java.io.UncheckedIOException e) { // a missing folder (IOException) is "not yet" for waitFor
      return 0;
    }
  }

  /** The images (.DCM) in that month folder of the data tree, relative paths; each must have its preview. */
  private static List<String> bilder(String monat) throws Exception {
    Path d = RootFrame.LOKAL_DATA_FOLDER.toPath().resolve(monat);
    // A missing month folder means no images, not an error.
    if (!Files.isDirectory(d)) return List.of();
    try (Stream<Path> s = Files.walk(d)) {
      // Relative paths to the month folder, sorted so tests can check images by index.
      List<String> l = s.filter(p -> p.toString().endsWith(".DCM")).map(p -> d.relativize(p).toString())
          .sorted().collect(Collectors.toList());
      // Every listed image must have its .V.JPG preview beside it.
      for (String n : l) assertTrue(Files.exists(d.resolve(n + ".V.JPG")), "preview of " + n);
      return l;
    }
  }
}
