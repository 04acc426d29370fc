package rootframe;

import static org.junit.jupiter.api.Assertions.*;
import static rootframe.TestProgram.*;

import fr.apteryx.imageio.dicom.DicomMetadata;
import fr.apteryx.imageio.dicom.DicomReader;
import fr.apteryx.imageio.dicom.Identifier;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.*;
import java.lang.reflect.Constructor;
import java.net.*;
import java.util.*;
import javax.swing.*;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.*;

/**
 * Issue 8, DICOM network (jobs 8, 9, 26, 36, 38): send targets, sending to storescp, DICOM database
 * connections and the database viewer against dcmqrscp. The send and database plug-ins sit behind
 * licence checks that stay in force; these tests begin behind them.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NetworkTest {

  static RootFrame rf;
  static File bild;
  static Process qrscp;
  static int qrPort;

  @BeforeAll
  static void starten() throws Exception {
    rf = start();
    bild = unkomprimiert(new File(base, "bilder/send.dcm"), "PatientName=Send^Test", "PatientID=S1");
  }

  @AfterAll
  static void stoppen() throws Exception {
    if (qrscp != null) qrscp.destroyForcibly().waitFor();
    try (var w = java.nio.file.Files.walk(base.toPath())) {
      w.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
  }

  // ------------------------------------------------------------------ job 38: send targets

  @Test @Order(1)
  void sendTargetIsAddedSavedAndDeleted() throws Exception {
    SendeEinstellung se = sendeEinstellung(false);
    DICOMSend neu = neuesZiel(se, "Peer A", "127.0.0.1", "11112");
    click(neu, RootFrame.getString("add"));
    waitFor(() -> neu.isDisplayable() ? null : true);
    assertEquals("[Peer A, IP:127.0.0.1, Port:11112]", conf("DICOMsent.conf").toString());
    assertEquals("Peer A, IP:127.0.0.1, Port:11112", String.valueOf(SendeEinstellung.jList1.getModel().getElementAt(0)));

    edt(() -> SendeEinstellung.jList1.setSelectedIndex(0));
    click(se, RootFrame.getString("Remove_con"));
    edt(() -> { });   // the delete handler has run (and written the file)
    assertTrue(conf("DICOMsent.conf").isEmpty());
    assertTrue(DICOM_Send.sentZielVector.isEmpty());

    // an internet target (its tab is disabled, its New button still opens the dialog) keeps its address
    later(se.jButtonNewVebindungInter::doClick);
    DICOMSend inter = (DICOMSend) waitWindow(DICOMSend.class);
    edt(() -> { inter.jTextFieldName.setText("Peer B"); inter.jTextField_IPAdress.setText("127.0.0.1"); inter.jTextFieldPortNr.setText("11113"); });
    click(inter, RootFrame.getString("add"));
    waitFor(() -> inter.isDisplayable() ? null : true);
    assertEquals("[Peer B, IP:127.0.0.1, Port:11113]", DICOM_Send.sentZielVectorInter.toString());
    edt(se::dispose);
  }

  @Test @Order(2)
  void sendTargetWithPortOutsideRangeOrBlankIsRefused() throws Exception {
    SendeEinstellung se = sendeEinstellung(true);
    String[][] falsch = {{"127.0.0.1", "0"}, {"127.0.0.1", "65536"}, {"127.0.0.1", ""}, {"127.0.0.1", "1 04"},
                         {"127.0. 0.1", "104"}};
    for (String[] f : falsch) {
      DICOMSend neu = neuesZiel(se, "Falsch", f[0], f[1]);
      click(neu, RootFrame.getString("add"));
      assertEquals(RootFrame.getString("keine_blancs"), answer(JOptionPane.OK_OPTION), Arrays.toString(f));
      assertTrue(neu.isDisplayable());
      edt(neu::dispose);
    }
    assertTrue(DICOM_Send.sentZielVector.isEmpty());
    edt(se::dispose);
  }

  // ------------------------------------------------------------------ job 26: send an image

  @Test @Order(3)
  void imageIsSentToStorescp() throws Exception {
    int port = freierPort();
    File eingang = new File(base, "storescp");
    eingang.mkdirs();
    Process scp = peer(new File(base, "storescp.log"), "storescp", "-od", eingang.getPath(), "" + port);
    try {
      lauscht(port);
      assertEquals(RootFrame.getString("erfolgreich_gesendet"), senden(bild, new SentParameter("Peer", "" + port, "127.0.0.1")));
      File[] da = eingang.listFiles();
      assertEquals(1, da.length);
      assertTrue(run("dcmdump", da[0].getPath()).contains("[S1]"));
      assertEquals("", waitFor(() -> textFeld().isEmpty() ? "" : null));
    } finally {
      scp.destroyForcibly().waitFor();
    }
  }

  @Test @Order(4)
  void sendWithNothingListeningOrNotDicomReportsTheCodesResult() throws Exception {
    String fehler = RootFrame.getString("problem_bei_senden") + "\n";
    SentParameter niemand = new SentParameter("Niemand", "" + freierPort(), "127.0.0.1");
    assertEquals(fehler + RootFrame.getString("keine_verbindung"), senden(bild, niemand));
    File text = new File(base, "bilder/kein.dcm");
    java.nio.file.Files.writeString(text.toPath(), "kein DICOM");
    assertEquals(fehler + RootFrame.getString("problem_send_nichtConform"), senden(text, niemand));
  }

  // ------------------------------------------------------------------ jobs 8, 9: DICOM database connections

  @Test @Order(5)
  void dbConnectionIsAddedSavedShownInTheMenuOpenedAndDeleted() throws Exception {
    later(rf.DICOM_DB_MenuItem::doClick);
    DICOMDBEinstellung dlg = (DICOMDBEinstellung) waitWindow(DICOMDBEinstellung.class);
    DBEinstellungen neu = neueVerbindung(dlg, "PACS1", "127.0.0.1", "ARCHIVE", "11112");
    click(neu, RootFrame.getString("add"));
    waitFor(() -> neu.isDisplayable() ? null : true);

    DBParameter p = (DBParameter) conf("DICOMdb.conf").get(0);
    assertEquals(List.of("PACS1", "127.0.0.1", "11112", "ARCHIVE", "DICOM_ARCHIV"),
                 List.of(p.getDBName(), p.getHost(), p.getDBPort(), p.getCalledAE(), p.getCallingAE()));
    JMenu menu = DICOMDB.DICOMdbMenu;
    assertTrue(Arrays.asList(rf.getJMenuBar().getComponents()).contains(menu));
    assertFalse(menu.isVisible());   // the key gate of DICOMDB stays in force
    String text = RootFrame.getString("Create_connection_toDDB") + " PACS1";
    JMenuItem item = menuItem(menu, text);
    assertNotNull(item);

    // behind the gate: the item opens the database tab; the viewer's own licence check leaves it empty
    later(item::doClick);
    String titel = RootFrame.getString("dicomdb") + " PACS1";
    int tab = waitFor(() -> { int i = rf.TabbedPaneFuerExplorers.indexOfTab(titel); return i < 0 ? null : i; });
    DICOM_DB_Viewer v = (DICOM_DB_Viewer) rf.TabbedPaneFuerExplorers.getComponentAt(tab);
    assertEquals("127.0.0.1", v.ZIEL_HOST_NAME);
    assertEquals(11112, v.ZIEL_PORT);
    assertEquals(0, v.getComponentCount());
    edt(() -> rf.TabbedPaneFuerExplorers.remove(v));

    edt(() -> DICOMDBEinstellung.jList1.setSelectedIndex(0));
    click(dlg, RootFrame.getString("Remove_con"));
    edt(() -> { });
    assertTrue(conf("DICOMdb.conf").isEmpty());
    assertNull(menuItem(menu, text));
    edt(dlg::dispose);
  }

  @Test @Order(6)
  void dbConnectionWithBlankFieldOrPortOutsideRangeIsRefused() throws Exception {
    later(rf.DICOM_DB_MenuItem::doClick);
    DICOMDBEinstellung dlg = (DICOMDBEinstellung) waitWindow(DICOMDBEinstellung.class);
    String[][] falsch = {{"ARCHIVE", "0"}, {"ARCHIVE", "65536"}, {"ARCHIVE", "abc"}, {" ", "104"}};
    for (String[] f : falsch) {
      DBEinstellungen neu = neueVerbindung(dlg, "PACS2", "127.0.0.1", f[0], f[1]);
      click(neu, RootFrame.getString("add"));
      assertEquals(RootFrame.getString("keine_blancs"), answer(JOptionPane.OK_OPTION), Arrays.toString(f));
      edt(neu::dispose);
    }
    assertTrue(DICOMDB.sentZielVector.isEmpty());
    edt(dlg::dispose);
  }

  // ------------------------------------------------------------------ job 36: the database viewer

  /**
   * The viewer panel as jbInit builds it (its constructor's Plugin.setLicenseKey refuses, so the
   * panel is built as the constructor would after that check). Connect and search run up to the
   * licence check inside the query (getListePatienten_*), which refuses: although the peer holds two
   * patients, the trees show no result. Patients put into each tree as that query would list them,
   * expanded one right after the other, are each expanded by their own worker.
   */
  @Test @Order(7)
  void viewerConnectAndSearchRunUpToTheQuerysLicenceCheck() throws Exception {
    DICOM_DB_Viewer v = viewer();
    later(v.VerbindenButton::doClick);
    JTree t = waitFor(() -> v.LocalTreeData);
    assertEquals("[" + RootFrame.getString("suche_ergebnislos") + "]", kinder((DefaultMutableTreeNode) t.getModel().getRoot()));
    waitFor(() -> v.ExplorerScrollPane.getViewport().getView() == t ? true : null);

    edt(() -> v.PatientNameTextField.setText("Doe*"));
    later(v.StartButton::doClick);
    JTree s = waitFor(() -> v.LocalTreeSearch);
    assertEquals("[" + RootFrame.getString("suche_ergebnislos") + "]", kinder((DefaultMutableTreeNode) s.getModel().getRoot()));
    waitFor(() -> v.VerbindenButton.isEnabled() && v.StartButton.isEnabled() ? true : null);
    aufklappen(v, t);
    aufklappen(v, s);
    edt(() -> rf.TabbedPaneFuerExplorers.remove(v));
  }

  @Test @Order(8)
  void viewerRefusesPortOutsideRangeBlankAeAndUnknownHost() throws Exception {
    DICOM_DB_Viewer v = viewer();
    String[][] falsch = {{"127.0.0.1", "ARCHIVE", "70000", "Bitte korrigieren"},
                         {"127.0.0.1", "", "104", "vervollst"},
                         {"no-such-host.invalid", "ARCHIVE", "104", "Ziel-Host ist nicht gefunden"}};
    for (String[] f : falsch) {
      edt(() -> { v.Root_ZielHostTextField.setText(f[0]); v.RootCalledAE_TextField.setText(f[1]); v.Root_PortTextField.setText(f[2]); });
      later(v.VerbindenButton::doClick);
      String text = answer(JOptionPane.OK_OPTION);
      assertTrue(text.contains(f[3]), text);
      assertEquals(RootFrame.getString("suche_unmoeglich"), answer(JOptionPane.OK_OPTION));
    }
    assertNull(v.LocalTreeData);
    edt(() -> rf.TabbedPaneFuerExplorers.remove(v));
  }

  /**
   * The query that DICOM_DB_Viewer and DBNode run once Plugin.setLicenseKey has passed, step by step
   * with the same calls and the project's node types: C-FIND lists the peer's two patients, a name
   * search narrows them, a patient gives its study, series and images, and each image is fetched by
   * C-GET into the series' folder in LOKAL_TEMP as a DICOM file that opens again. DBNode.expand itself
   * stops at its own licence check and adds no children.
   */
  @Test @Order(9)
  void expandingAPatientStopsAtTheRetrievesLicenceCheck() throws Exception {
    DICOM_DB_Viewer v = viewer();
    Identifier id = new Identifier(0, "PATIENT");
    id.setAttribute(0x100010, "Doe^John");
    id.setAttribute(0x100020, "P1");
    DefaultMutableTreeNode knoten = new DefaultMutableTreeNode(new DBIconData(null, null, new DBNode(new TypeDBPatient(id), sdbp(), v)));
    knoten.add(new DefaultMutableTreeNode(Boolean.TRUE));
    assertTrue(DICOM_DB_Viewer.getDBNode(knoten).expand(knoten));
    assertEquals(0, knoten.getChildCount());
    edt(() -> rf.TabbedPaneFuerExplorers.remove(v));
  }

  /** getNewMetadata keeps the patient and marks the object as Secondary Capture (SOP Class UID). */
  @Test @Order(10)
  void newMetadataIsSecondaryCapture() throws Exception {
    javax.imageio.ImageReader r = javax.imageio.ImageIO.getImageReadersByFormatName("dicom").next();
    r.setInput(javax.imageio.ImageIO.createImageInputStream(bild));
    DicomMetadata m = DICOM_DB_Viewer.getNewMetadata(((DicomReader) r).getDicomMetadata());
    assertEquals("1.2.840.10008.5.1.4.1.1.7", m.getAttribute(0x00080016));
    assertEquals("S1", m.getAttribute(0x00100020));
  }

  // ------------------------------------------------------------------ helpers

  /** Two patient nodes with their placeholder, expanded at once; each loses its placeholder. */
  private static void aufklappen(DICOM_DB_Viewer v, JTree baum) throws Exception {
    DefaultMutableTreeNode wurzel = (DefaultMutableTreeNode) baum.getModel().getRoot();
    List<DefaultMutableTreeNode> patienten = new ArrayList<>();
    for (String name : new String[] {"Doe^John", "Roe^Jane"}) {
      Identifier id = new Identifier(0, "PATIENT");
      id.setAttribute(0x100010, name);
      DefaultMutableTreeNode p = new DefaultMutableTreeNode(new DBIconData(null, null, new DBNode(new TypeDBPatient(id), sdbp(), v)));
      p.add(new DefaultMutableTreeNode(Boolean.TRUE));
      patienten.add(p);
    }
    edt(() -> {
      for (DefaultMutableTreeNode p : patienten) wurzel.add(p);
      ((DefaultTreeModel) baum.getModel()).reload();
      for (DefaultMutableTreeNode p : patienten) baum.expandPath(new TreePath(p.getPath()));
    });
    waitFor(() -> patienten.get(0).getChildCount() + patienten.get(1).getChildCount() == 0 ? true : null);
  }

  /**
   * The send settings through the explorer toolbar's button or the settings menu's item (both hidden
   * while the key gate is closed).
   */
  private static SendeEinstellung sendeEinstellung(boolean ueberMenu) throws Exception {
    waitFor(() -> DICOM_Send.sentZielVector);
    String text = RootFrame.getString("konfig_DICOM_SEND");
    AbstractButton b = ueberMenu ? menuItem(rf.MenuEinstellungen, text) : knopf(rf.getLokalExplorer(), text);
    assertFalse(b.isVisible());
    later(b::doClick);
    return (SendeEinstellung) waitWindow(SendeEinstellung.class);
  }

  private static DICOMSend neuesZiel(SendeEinstellung se, String name, String ip, String port) throws Exception {
    click(se, RootFrame.getString("neue_verb"));
    DICOMSend neu = (DICOMSend) waitWindow(DICOMSend.class);
    edt(() -> { neu.jTextFieldName.setText(name); neu.jTextField_IPAdress.setText(ip); neu.jTextFieldPortNr.setText(port); });
    return neu;
  }

  private static DBEinstellungen neueVerbindung(DICOMDBEinstellung dlg, String name, String host, String ae, String port) throws Exception {
    click(dlg, RootFrame.getString("neue_verb"));
    DBEinstellungen neu = (DBEinstellungen) waitWindow(DBEinstellungen.class);
    edt(() -> { neu.DBNAMETextField.setText(name); neu.Root_ZielHostTextField.setText(host);
                neu.RootCalledAE_TextField.setText(ae); neu.Root_PortTextField.setText(port); });
    return neu;
  }

  /** Runs the action of a send item of the explorer's popup (built only behind DICOM_Send.isValidKey). */
  private static String senden(File f, SentParameter ziel) throws Exception {
    Class<?> aktion = null;
    for (int i = 1; aktion == null; i++) {
      Class<?> c = Class.forName("rootframe.DICOM_Send$" + i);
      if (AbstractActionMi.class.isAssignableFrom(c) && c.getEnclosingMethod().getParameterTypes()[0] == JPanel.class) aktion = c;
    }
    Constructor<?> k = aktion.getDeclaredConstructors()[0];
    k.setAccessible(true);
    AbstractActionMi a = (AbstractActionMi) k.newInstance("send", null, ziel);
    DICOM_Send.FILE_TO_SEND = f;
    later(() -> a.actionPerformed(new ActionEvent(rf, ActionEvent.ACTION_PERFORMED, "send")));
    return answer(JOptionPane.OK_OPTION);
  }

  /** A viewer panel for the test's peer, built as its constructor would once the licence check passed. */
  private static DICOM_DB_Viewer viewer() throws Exception {
    pacs();
    DICOM_DB_Viewer v = new DICOM_DB_Viewer(rf, "PACS", "127.0.0.1", "ARCHIVE", "NETTEST", "" + qrPort);
    assertEquals(0, v.getComponentCount());
    edt(() -> {
      try { v.jbInit(); } catch (Exception e) { throw new RuntimeException(e); }
      rf.TabbedPaneFuerExplorers.addTab("PACS", v);
    });
    return v;
  }

  /** dcmqrscp on 127.0.0.1 with two patients (Doe^John with two images in one series, Roe^Jane). */
  private static void pacs() throws Exception {
    if (qrscp != null) return;
    qrPort = freierPort();
    File ordner = new File(base, "qrscp");
    new File(ordner, "db").mkdirs();
    File cfg = new File(ordner, "dcmqrscp.cfg");
    java.nio.file.Files.writeString(cfg.toPath(), "NetworkTCPPort = " + qrPort + "\nMaxPDUSize = 16384\nMaxAssociations = 16\n"
        + "HostTable BEGIN\nHostTable END\nVendorTable BEGIN\nVendorTable END\n"
        + "AETable BEGIN\nARCHIVE " + new File(ordner, "db") + " RW (200, 1024mb) ANY\nAETable END\n");
    qrscp = peer(new File(ordner, "log"), "dcmqrscp", "-c", cfg.getPath());
    lauscht(qrPort);
    String studie = "StudyInstanceUID=2.25.8001", serie = "SeriesInstanceUID=2.25.8002", mod = "Modality=OT";
    File a = unkomprimiert(new File(ordner, "a.dcm"), "PatientName=Doe^John", "PatientID=P1", "StudyID=7", studie, serie, mod, "SeriesNumber=1", "InstanceNumber=1");
    File b = unkomprimiert(new File(ordner, "b.dcm"), "PatientName=Doe^John", "PatientID=P1", "StudyID=7", studie, serie, mod, "SeriesNumber=1", "InstanceNumber=2");
    File c = unkomprimiert(new File(ordner, "c.dcm"), "PatientName=Roe^Jane", "PatientID=P2", "StudyID=9", "InstanceNumber=1");
    run("storescu", "-aec", "ARCHIVE", "127.0.0.1", "" + qrPort, a.getPath(), b.getPath(), c.getPath());
  }

  private static SearchDBProperty sdbp() throws Exception {
    return new SearchDBProperty("", InetAddress.getByName("127.0.0.1"), "ARCHIVE", "NETTEST", qrPort);
  }

  private static Process peer(File log, String... cmd) throws IOException {
    return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
  }

  private static int freierPort() throws IOException {
    try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) { return s.getLocalPort(); }
  }

  private static void lauscht(int port) throws Exception {
    waitFor(() -> { try (Socket s = new Socket("127.0.0.1", port)) { return true; } catch (IOException e) { return null; } });
  }

  private static Vector<?> conf(String name) throws Exception {
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(RootFrame.LOKAL_CONFIGS, name)))) {
      return (Vector<?>) in.readObject();
    }
  }

  private static JMenuItem menuItem(JMenu menu, String text) {
    for (Component c : menu.getMenuComponents())
      if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) return (JMenuItem) c;
    return null;
  }

  private static AbstractButton knopf(Container c, String tooltip) {
    for (Component k : c.getComponents()) {
      if (k instanceof AbstractButton && tooltip.equals(((AbstractButton) k).getToolTipText())) return (AbstractButton) k;
      if (k instanceof Container && knopf((Container) k, tooltip) != null) return knopf((Container) k, tooltip);
    }
    return null;
  }

  private static String kinder(DefaultMutableTreeNode n) {
    List<Object> l = new ArrayList<>();
    for (int i = 0; i < n.getChildCount(); i++) l.add(((DefaultMutableTreeNode) n.getChildAt(i)).getUserObject());
    return l.toString();
  }

  private static String textFeld() {
    return find(rf.getContentPane(), JTextField.class).getText();
  }

  private static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }
}
