/*
 * Drives the local explorer through its right-click popup on a data folder that start fills once,
 * and checks both the files on disk and the data and patient trees. The ordered tests share that
 * folder and build on each other: image 1 is renamed, image 2 goes to the trash and back, Gamma
 * goes to the trash, the trash is emptied, and then the time cluster is changed twice. Every read
 * or change of a Swing tree goes through edt, and waitFor polls until a value is non-null, so its
 * conditions return true or null. popupItem presses the right button on a node, finds the showing
 * popup, hides it and returns the item matching a message key's text; klick then clicks it while
 * the test thread stays free to answer the dialogs that follow.
 */
package rootframe;

import static org.junit.jupiter.api.Assertions.*;
import static rootframe.TestProgram.*;

import java.awt.*;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.*;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.*;

/**
 * The explorer's jobs (jobs.md 18-25, 32) through the popup the explorer shows on a right click, on a
 * data folder of three patients: Alpha (3 images) and Gamma in this month, Beta and Alpha (1 image) in the
 * month before.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ExplorerTest {

  static RootFrame rf;
  static LokalExplorer le;
  static File data;
  /**
   * Current year and month with the dash removed, yyyy-MM becoming yyyyMM; month folders in the
   * data tree are named "$D" plus this value.
   */
  static final String MONAT = YearMonth.now().toString().replace("-", "");
  static final String VORMONAT = YearMonth.now().minusMonths(1).toString().replace("-", "");

  /**
   * Runs once for all tests, which is why every test sees the state the earlier ones left behind.
   */
  @BeforeAll
  static void start() throws Exception {
    rf = TestProgram.start();
    le = rf.getLokalExplorer();
    data = RootFrame.LOKAL_DATA_FOLDER;
    // Alpha's three images share one study UID and differ only by InstanceNumber, so they end up
    // in one series as $REL_NR$UID_1$ to _3$, as the first test checks.
    for (int i = 1; i <= 3; i++) importiere("Alpha^Anna", "P1", MONAT + "15", "1.2.826.0.1.3680043.9.7777.1", i);
    // Alpha again, but last month and under another study UID, so Alpha has a study in each month
    // folder.
    importiere("Alpha^Anna", "P1", VORMONAT + "20", "1.2.826.0.1.3680043.9.7777.4", 1);
    importiere("Beta^Bert", "P2", VORMONAT + "15", "1.2.826.0.1.3680043.9.7777.2", 1);
    importiere("Gamma^Gina", "P3", MONAT + "16", "1.2.826.0.1.3680043.9.7777.3", 1);
    // The imports only write files, so the explorers are refreshed here to rebuild their trees
    // from the data folder.
    le.AktualisiereLokalExplorers();
  }

  /** Makes an uncompressed DICOM image and imports it the way the import does (month layout). */
  static void importiere(String name, String id, String datum, String uid, int nr) throws Exception {
    // A fresh temporary directory per call keeps the fixed source name i.dcm from clashing between
    // imports.
    File tmp = Files.createTempDirectory("src").toFile();
    File f = unkomprimiert(new File(tmp, "i.dcm"), "PatientName=" + name, "PatientID=" + id, "PatientSex=F",
        "PatientBirthDate=19700101", "StudyDate=" + datum, "StudyID=1", "SeriesNumber=1", "Modality=CT",
        "InstanceNumber=" + nr, "StudyInstanceUID=" + uid, "SeriesInstanceUID=" + uid + ".1");
    // The import has to report success; the failure message names the patient and the image
    // number.
    assertTrue(LokalFileSystem.importDicomFile_new_YYYYMM(rf, f, data, true, true, RootFrame.currentLocale,
        RootFrame.messages), "import " + name + " " + nr);
    tmp.delete();
  }

  @Test
  @Order(1)
  void browseDataTreeAndPatientTree() throws Exception {
    // Top level of the data tree: the month folders and the trash, compared by file name.
    List<String> oben = edt(() -> namen((DefaultMutableTreeNode) le.m_model.getRoot()));
    assertTrue(oben.containsAll(List.of("$D" + MONAT, "$D" + VORMONAT, "$TRASH$")), oben.toString());
    // pfad matches name parts case-insensitively, so "alpha" finds the patient folder and
    // "$STUDIE_" and "$SER_" find the first study and series.
    DefaultMutableTreeNode serie = pfad(le.m_tree, "$D" + MONAT, "alpha", "$STUDIE_", "$SER_");
    assertEquals(List.of("$REL_NR$UID_1$.DCM", "$REL_NR$UID_2$.DCM", "$REL_NR$UID_3$.DCM"),
        edt(() -> namen(serie)));
    // the time cluster (last month) shows this month's patients only
    assertEquals(List.of("ALPHA", "GAMMA"), patienten());
  }

  @Test
  @Order(2)
  void openInFullViewFromThePopup() throws Exception {
    JTabbedPane karten = rf.getVollansichtFrame().getTabbedPane_fuer_Vollansicht_karten();
    // The tab count before the click, so the new viewer is expected at index vorher.
    int vorher = edt(karten::getTabCount);
    klick(popupItem(le.m_tree, bild(3), "toVollansicht"));
    // Polls until exactly one more tab exists, because the click runs asynchronously.
    waitFor(() -> edt(() -> karten.getTabCount() == vorher + 1 ? true : null));
    assertTrue(edt(() -> karten.getComponentAt(vorher) instanceof VollAnsichtViewer));
  }

  @Test
  @Order(3)
  void setRelevanceRenamesTheImageWithItsCompanions() throws Exception {
    DefaultMutableTreeNode node = bild(1);
    File dcm = datei(node);
    // Adds two companion files beside the image, so the rename must also carry them along with the
    // .V.JPG preview the import wrote.
    for (String s : new String[] {".I.TXT", ".M"}) Files.writeString(new File(dcm + s).toPath(), "x");
    klick(popupItem(le.m_tree, node, "rel"));
    // The relevance item asks for a value; the localized "DR" text is typed in.
    answerInput(RootFrame.getString("DR"));
    // the node is swapped once the files are renamed
    DefaultMutableTreeNode n = waitFor(() -> edt(() -> kind(serie(), "$REL_DR$UID_1$.DCM")));
    // The replacement node shows the diagnosis icon for the new relevance.
    assertSame(IconeInterface.ICON_FILE_DICOM_DIAGNOSE, edt(() -> ((IconData) n.getUserObject()).getIcon()));
    File neu = new File(dcm.getParentFile(), "$REL_DR$UID_1$.DCM");
    // The empty suffix stands for the image itself: each of the four files must exist under the
    // new name and be gone under the old one.
    for (String s : new String[] {"", ".V.JPG", ".I.TXT", ".M"}) {
      assertTrue(new File(neu + s).exists(), s);
      assertFalse(new File(dcm + s).exists(), s);
    }
  }

  @Test
  @Order(4)
  void moveAnImageToTheTrash() throws Exception {
    DefaultMutableTreeNode node = bild(2);
    File dcm = datei(node);
    klick(popupItem(le.m_tree, node, "In_den_Papierkorb"));
    // answer returns the confirmation's message text, which has to contain the trash question.
    assertTrue(answer(JOptionPane.YES_OPTION).contains(RootFrame.getString("Frage_in_den_Papierkorb1")));
    waitFor(() -> !dcm.exists() && !new File(dcm + ".V.JPG").exists() ? true : null);
    // The image lands directly in $TRASH$ under its own file name, without its folder path; the
    // preview is not checked there.
    assertTrue(new File(data, "$TRASH$/$REL_NR$UID_2$.DCM").isFile());
    waitFor(() -> edt(() -> kind(serie(), "$REL_NR$UID_2$.DCM") == null ? true : null));
  }

  @Test
  @Order(5)
  void restoreTheImageFromTheTrashIntoItsMonthFolder() throws Exception {
    // In the trash the image is found directly under $TRASH$, matching where it was put in the
    // previous test.
    DefaultMutableTreeNode node = pfad(le.m_tree, "$TRASH$", "$REL_NR$UID_2$.DCM");
    klick(popupItem(le.m_tree, node, "delete_undo"));
    waitFor(() -> !new File(data, "$TRASH$/$REL_NR$UID_2$.DCM").exists() ? true : null);
    // back in its series of the month folder, in both trees, and no day folder $DATA_ddmmyyyy
    waitFor(() -> edt(() -> kind(serie(), "$REL_NR$UID_2$.DCM")));
    // The same restored image must also be reachable in the patient tree, under Alpha's first
    // study and series.
    waitFor(() -> edt(() -> kind(pfad(le.m_patientTree, patient("ALPHA"), "$STUDIE_", "$SER_"), "$REL_NR$UID_2$.DCM")));
    // Only the top level of the data folder is listed, by the $DATA_ prefix.
    assertEquals(0, data.list((d, n) -> n.startsWith("$DATA_")).length);
  }

  @Test
  @Order(6)
  void moveAPatientToTheTrash() throws Exception {
    // patient reads the model without switching threads itself, so it is wrapped in edt here.
    DefaultMutableTreeNode gamma = edt(() -> patient("GAMMA"));
    // A patient node's user object is an IconData wrapping a TypePatient, whose file is the
    // patient folder on disk.
    File ordner = ((TypePatient) ((IconData) gamma.getUserObject()).getObject()).getFile();
    klick(popupItem(le.m_patientTree, gamma, "In_den_Papierkorb"));
    answer(JOptionPane.YES_OPTION);
    waitFor(() -> !ordner.exists() ? true : null);
    File imKorb = new File(data, "$TRASH$/" + ordner.getName());
    // The whole patient folder is moved into the trash under its own name and holds one entry.
    assertEquals(1, imKorb.listFiles().length);
    // Only Alpha is left, because Beta is outside the current time cluster and Gamma is gone.
    waitFor(() -> patienten().equals(List.of("ALPHA")) ? true : null);
    waitFor(() -> edt(() -> kind(pfad(le.m_tree, "$D" + MONAT), "gamma") == null ? true : null));
  }

  @Test
  @Order(7)
  void aFailedMoveReportsTheError() throws Exception {
    File korb = new File(data, "$TRASH$"), weg = new File(data, "korb.weg");
    // The real trash folder is moved aside so that an ordinary file can take its name.
    assertTrue(korb.renameTo(weg));
    assertTrue(korb.createNewFile()); // a file where the trash folder should be: the copy fails
    try {
      DefaultMutableTreeNode node = bild(3);
      klick(popupItem(le.m_tree, node, "In_den_Papierkorb"));
      answer(JOptionPane.YES_OPTION);
      // After the confirmation a second dialog shows the trash error, answered with OK; its
      // message must be exactly that text.
      assertEquals(RootFrame.getString("fehler_beimInKorb"), answer(JOptionPane.OK_OPTION));
      // The failed move leaves the image where it was.
      assertTrue(datei(node).exists());
    }
    finally {
      // Restores the real trash even when an assertion fails, since the next two tests expect
      // Gamma's folder inside it.
      korb.delete();
      weg.renameTo(korb);
    }
  }

  @Test
  @Order(8)
  void deleteOneItemFromTheTrash() throws Exception {
    // The trashed patient folder keeps its study and series layout, so Gamma's single image sits
    // four levels below it.
    DefaultMutableTreeNode node = pfad(le.m_tree, "$TRASH$", "gamma", "$STUDIE_", "$SER_", "$REL_NR$UID_1$.DCM");
    // The series node is taken now because the image node is removed from it later.
    DefaultMutableTreeNode serie = edt(() -> (DefaultMutableTreeNode) node.getParent());
    File f = datei(node);
    // the tree changes on the event thread only
    List<String> fremd = new java.util.concurrent.CopyOnWriteArrayList<>();
    // Records the name of every thread that fires a model event outside the event thread.
    javax.swing.event.TreeModelListener l = new javax.swing.event.TreeModelListener() {
      void pruefe() { if (!SwingUtilities.isEventDispatchThread()) fremd.add(Thread.currentThread().getName()); }
      public void treeNodesChanged(javax.swing.event.TreeModelEvent e) { pruefe(); }
      public void treeNodesInserted(javax.swing.event.TreeModelEvent e) { pruefe(); }
      public void treeNodesRemoved(javax.swing.event.TreeModelEvent e) { pruefe(); }
      public void treeStructureChanged(javax.swing.event.TreeModelEvent e) { pruefe(); }
    };
    // The listener exists only for this deletion and is removed in finally so it cannot outlive
    // the test.
    le.m_model.addTreeModelListener(l);
    try {
      klick(popupItem(le.m_tree, node, "Loeschen"));
      answer(JOptionPane.YES_OPTION);
      waitFor(() -> !f.exists() ? true : null);
      waitFor(() -> edt(() -> kind(serie, "$REL_NR$UID_1$.DCM") == null ? true : null));
    }
    finally {
      le.m_model.removeTreeModelListener(l);
    }
    // Any event fired off the event thread fails the test, listing the threads' names.
    assertEquals(List.of(), fremd);
    // Only the selected .DCM is deleted; its preview stays in the trash.
    assertTrue(new File(f + ".V.JPG").exists());
  }

  @Test
  @Order(9)
  void emptyTheTrash() throws Exception {
    File korb = new File(data, "$TRASH$");
    // The trash is not empty at this point: Gamma's remaining folder and the preview left by the
    // previous test are still in it.
    assertTrue(korb.list().length > 0);
    klick(popupItem(le.m_tree, pfad(le.m_tree, "$TRASH$"), "trasch_leeren"));
    answer(JOptionPane.YES_OPTION);
    // Done only once the folder exists again and is empty.
    waitFor(() -> {
      String[] l = korb.list(); // null while the trash is deleted and not yet made again
      return l != null && l.length == 0 ? true : null;
    });
    // The trash node in the tree must also have no child with a file.
    waitFor(() -> edt(() -> namen(pfad(le.m_tree, "$TRASH$")).isEmpty() ? true : null));

    // emptying the empty trash keeps the trash folder
    klick(popupItem(le.m_tree, pfad(le.m_tree, "$TRASH$"), "trasch_leeren"));
    answer(JOptionPane.YES_OPTION);
    // Waits until no EmptyTrashThread is alive, so the check below sees the finished state rather
    // than the moment of deletion.
    waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof EmptyTrashThread) ? true : null);
    assertTrue(korb.isDirectory());
  }

  @Test
  @Order(10)
  void editTheTimeClusterAndThePatientTreeFollows() throws Exception {
    DefaultMutableTreeNode wurzel = edt(() -> (DefaultMutableTreeNode) le.m_patientModel.getRoot());
    // The configuration item on the patient root opens the time cluster dialog.
    klick(popupItem(le.m_patientTree, wurzel, "w_prop_conf"));
    // The dialog is recognized by its localized title among all showing windows.
    JDialog d = waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && RootFrame.getString("sel_pat_cluster").equals(((JDialog) w).getTitle()))
          return (JDialog) w;
      return null;
    });
    edt(() -> { find(d, JComboBox.class).setSelectedIndex(1); return null; }); // the last two months
    // The save button is found and clicked by its localized text.
    click(d, RootFrame.getString("save"));
    // Alpha, in both months, is one patient with both studies
    waitFor(() -> patienten().equals(List.of("ALPHA", "BETA")) ? true : null);
    // Alpha has two children, one study from each month, because the cluster now spans both month
    // folders.
    assertEquals(2, edt(() -> patient("ALPHA").getChildCount()));
    // The choice is stored in the data folder and read back from there.
    assertEquals(TimeCluster.LAST_2_MONTH, LokalExplorer.readTimeCluster(data).getType());
  }

  @Test
  @Order(11)
  void aUserDefinedClusterShowsTheChosenMonthOnlyAndIsSaved() throws Exception {
    klick(popupItem(le.m_patientTree, edt(() -> (DefaultMutableTreeNode) le.m_patientModel.getRoot()), "w_prop_conf"));
    // This time the dialog is recognized by holding a TimeClusterToggleButton, not by its title.
    JDialog d = (JDialog) waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof JDialog && find((JDialog) w, TimeClusterToggleButton.class) != null) return w;
      return null;
    });
    edt(() -> {
      // The assertions below expect this choice to be saved as USER_DEFINED_SET.
      find(d, JComboBox.class).setSelectedIndex(4);
      // Walks every toggle button beside the first one found and selects only last month's folder,
      // deselecting the rest.
      for (Component c : find(d, TimeClusterToggleButton.class).getParent().getComponents())
        if (c instanceof TimeClusterToggleButton)
          ((TimeClusterToggleButton) c).setSelected(((TimeClusterToggleButton) c).getFolderName().equals("$D" + VORMONAT));
      return null;
    });
    click(d, RootFrame.getString("save"));
    // Last month only: Beta appears again and Alpha keeps just its last-month study.
    waitFor(() -> edt(() -> patienten().equals(List.of("ALPHA", "BETA")) && patient("ALPHA").getChildCount() == 1 ? true : null));
    TimeCluster gelesen = LokalExplorer.readTimeCluster(data);
    assertEquals(TimeCluster.USER_DEFINED_SET, gelesen.getType());
    // Copied into a list so that equals compares the elements whatever collection getTimeClusters
    // returns.
    assertEquals(List.of("$D" + VORMONAT), new ArrayList<Object>(gelesen.getTimeClusters()));
  }

  @Test
  @Order(12)
  void thePopupOffersEachItemOnlyWhereItBelongs() throws Exception {
    DefaultMutableTreeNode datenWurzel = edt(() -> (DefaultMutableTreeNode) le.m_model.getRoot());
    DefaultMutableTreeNode patWurzel = edt(() -> (DefaultMutableTreeNode) le.m_patientModel.getRoot());
    // An image offers trash, full view and relevance, but not the trash-only or cluster items.
    pruefe(le.m_tree, bild(3), "In_den_Papierkorb toVollansicht rel", "delete_undo trasch_leeren w_prop_conf");
    // A month folder offers only moving to the trash.
    pruefe(le.m_tree, pfad(le.m_tree, "$D" + MONAT), "In_den_Papierkorb", "toVollansicht rel delete_undo trasch_leeren");
    // The data root offers none of these items; an empty ja asks for nothing.
    pruefe(le.m_tree, datenWurzel, "", "In_den_Papierkorb trasch_leeren delete_undo rel");
    // The trash folder can be emptied, but not moved to the trash or restored.
    pruefe(le.m_tree, pfad(le.m_tree, "$TRASH$"), "trasch_leeren", "In_den_Papierkorb delete_undo");
    pruefe(le.m_patientTree, patWurzel, "w_prop_conf", "In_den_Papierkorb");
    // A patient in the patient tree can go to the trash but offers neither configuration nor image
    // items.
    pruefe(le.m_patientTree, edt(() -> patient("BETA")), "In_den_Papierkorb", "w_prop_conf rel toVollansicht");
  }

  /** The popup the right click builds for node holds the items of ja and none of nein (message keys). */
  static void pruefe(JTree tree, DefaultMutableTreeNode node, String ja, String nein) throws Exception {
    // Builds the popup directly with createPopupMenu, without showing it, and collects the texts
    // of its menu items.
    List<String> texte = edt(() -> {
      List<String> l = new ArrayList<>();
      for (Component c : le.createPopupMenu(tree, node).getComponents())
        if (c instanceof JMenuItem) l.add(((JMenuItem) c).getText());
      return l;
    });
    // "".split(" ") gives one empty key, which is skipped here; nein has no such check and is
    // never empty in the calls above.
    for (String k : ja.split(" ")) if (!k.isEmpty()) assertTrue(texte.contains(RootFrame.getString(k)), node + ": " + k + " " + texte);
    for (String k : nein.split(" ")) assertFalse(texte.contains(RootFrame.getString(k)), node + ": " + k + " " + texte);
  }

  //----------------------------------------------------------------- helpers

  /** Right click on the node: the popup the explorer shows; returns its item with that key's text. */
  static JMenuItem popupItem(JTree tree, DefaultMutableTreeNode node, String key) throws Exception {
    edt(() -> {
      // Selects the tab holding that tree, 0 for the data tree and 1 for the patient tree, so the
      // click hits a visible tree.
      le.explorerTabbedPane.setSelectedIndex(tree == le.m_tree ? 0 : 1);
      TreePath p = new TreePath(node.getPath());
      // Scrolling first keeps the path's bounds on screen; the path is already expanded by pfad.
      tree.scrollPathToVisible(p);
      Rectangle r = tree.getPathBounds(p);
      // A right-button press 5 pixels into the row and at its vertical middle, flagged as a popup
      // trigger.
      tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
          InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + r.height / 2, 1, true, MouseEvent.BUTTON3));
      return null;
    });
    // The popup may sit inside a frame's component hierarchy rather than in a window of its own,
    // so every showing window is searched recursively.
    JPopupMenu popup = waitFor(() -> edt(() -> {
      for (Window w : Window.getWindows()) {
        JPopupMenu m = w.isShowing() ? popupIn(w) : null;
        if (m != null) return m;
      }
      return null;
    }));
    return edt(() -> {
      // The popup is hidden before the item is returned; doClick still works on the hidden item.
      popup.setVisible(false);
      for (Component c : popup.getComponents())
        if (c instanceof JMenuItem && RootFrame.getString(key).equals(((JMenuItem) c).getText())) return (JMenuItem) c;
      throw new AssertionError("no item " + key);
    });
  }

  /**
   * Depth-first search for the first showing JPopupMenu inside the container.
   */
  static JPopupMenu popupIn(Container c) {
    for (Component k : c.getComponents()) {
      if (k instanceof JPopupMenu && k.isShowing()) return (JPopupMenu) k;
      if (k instanceof Container) {
        JPopupMenu m = popupIn((Container) k);
        if (m != null) return m;
      }
    }
    return null;
  }

  static void klick(JMenuItem item) {
    // The click goes through later rather than straight to doClick, and the callers answer the
    // resulting dialogs on the test thread afterwards.
    later(item::doClick);
  }

  static <T> T edt(Callable<T> c) throws Exception {
    // On the event thread the callable runs directly, because invokeAndWait throws an Error when
    // called from that thread.
    if (SwingUtilities.isEventDispatchThread()) return c.call();
    AtomicReference<T> r = new AtomicReference<>();
    AtomicReference<Exception> ex = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        r.set(c.call());
      }
      catch (Exception e) {
        // A checked exception is kept and rethrown on the calling thread below; an AssertionError
        // is an Error, so invokeAndWait reports it wrapped in an InvocationTargetException.
        ex.set(e);
      }
    });
    if (ex.get() != null) throw ex.get();
    return r.get();
  }

  /** Follows the names (a part of the file name, any case) from the root, expanding each node on the way. */
  static DefaultMutableTreeNode pfad(JTree tree, String... teile) throws Exception {
    return pfad(tree, (DefaultMutableTreeNode) tree.getModel().getRoot(), teile);
  }

  /**
   * Each node is expanded before its children are searched, and the last one as well, so the path
   * can be shown and clicked.
   */
  static DefaultMutableTreeNode pfad(JTree tree, DefaultMutableTreeNode start, String... teile) throws Exception {
    return edt(() -> {
      DefaultMutableTreeNode n = start;
      for (String t : teile) {
        tree.expandPath(new TreePath(n.getPath()));
        DefaultMutableTreeNode k = kind(n, t);
        // A missing part fails the test, listing the names that were there.
        if (k == null) throw new AssertionError("no " + t + " in " + namen(n));
        n = k;
      }
      tree.expandPath(new TreePath(n.getPath()));
      return n;
    });
  }

  static DefaultMutableTreeNode serie() throws Exception {
    return pfad(le.m_tree, "$D" + MONAT, "alpha", "$STUDIE_", "$SER_");
  }

  static DefaultMutableTreeNode bild(int nr) throws Exception {
    // Matching on "$UID_nr$.DCM" finds the image whatever its relevance prefix.
    return pfad(le.m_tree, "$D" + MONAT, "alpha", "$STUDIE_", "$SER_", "$UID_" + nr + "$.DCM");
  }

  /**
   * Returns the first child whose file name contains teil, ignoring case; children without a file
   * node are skipped, and the result is null if none matches.
   */
  static DefaultMutableTreeNode kind(DefaultMutableTreeNode n, String teil) {
    for (int i = 0; i < n.getChildCount(); i++) {
      DefaultMutableTreeNode k = (DefaultMutableTreeNode) n.getChildAt(i);
      File f = LokalExplorer.getFileNode(k) == null ? null : LokalExplorer.getFileNode(k).getFile();
      if (f != null && f.getName().toLowerCase().contains(teil.toLowerCase())) return k;
    }
    return null;
  }

  /**
   * Children without a file node are left out of the list.
   */
  static List<String> namen(DefaultMutableTreeNode n) {
    List<String> l = new ArrayList<>();
    for (int i = 0; i < n.getChildCount(); i++) {
      FileNode fn = LokalExplorer.getFileNode((DefaultMutableTreeNode) n.getChildAt(i));
      if (fn != null) l.add(fn.getFile().getName());
    }
    return l;
  }

  static File datei(DefaultMutableTreeNode n) {
    return LokalExplorer.getFileNode(n).getFile();
  }

  /** Names of the patients in the patient tree, in its order. */
  static List<String> patienten() throws Exception {
    // Must run on the event thread, hence edt around the whole walk over the patient root.
    return edt(() -> {
      List<String> l = new ArrayList<>();
      DefaultMutableTreeNode w = (DefaultMutableTreeNode) le.m_patientModel.getRoot();
      for (int i = 0; i < w.getChildCount(); i++) {
        TypePatient tp = (TypePatient) ((IconData) ((DefaultMutableTreeNode) w.getChildAt(i)).getUserObject()).getObject();
        // Upper-cased, and cut at the first character that is not a letter: a name "Alpha^Anna"
        // becomes "ALPHA".
        l.add(tp.getName().toUpperCase().replaceAll("[^A-Z].*", ""));
      }
      return l;
    });
  }

  /**
   * Reads the model directly, so it is called only from inside edt; it matches the first patient
   * whose upper-cased name starts with name.
   */
  static DefaultMutableTreeNode patient(String name) throws Exception {
    DefaultMutableTreeNode w = (DefaultMutableTreeNode) le.m_patientModel.getRoot();
    for (int i = 0; i < w.getChildCount(); i++) {
      DefaultMutableTreeNode k = (DefaultMutableTreeNode) w.getChildAt(i);
      if (((TypePatient) ((IconData) k.getUserObject()).getObject()).getName().toUpperCase().startsWith(name)) return k;
    }
    throw new AssertionError("no patient " + name);
  }
}
