/*
 * Tests the mail plug-in end to end. One-time setup imports a generated DICOM image into the local
 * data tree, finds the stored file and starts an in-process SMTP server on 127.0.0.1. The tests
 * run in a fixed order and share static state: test 1 leaves the plug-in switched on for the later
 * tests, and test 2's send saves the host and sender that test 3 reads back. Each test opens the
 * mail window through a popup item, fills its fields, clicks send and answers the result dialog.
 * It then parses the message the server received.
 */
package rootframe;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;
import javax.imageio.ImageIO;
import javax.swing.*;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.*;

/** Issue 10: the SimpleMail plug-in (jobs 33, 34's mail item, 39's switch). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MailTest {

  static RootFrame rf;
  static GreenMail smtp;
  static File quelle, dicom;  // the source folder; the imported image in the data tree
  /**
   * Found once by thumbnail() and reused by every later popup lookup.
   */
  static ImageButton thumbnail;

  @BeforeAll
  static void start() throws Exception {
    rf = TestProgram.start();
    quelle = Files.createTempDirectory("mailsrc").toFile();
    TestProgram.unkomprimiert(new File(quelle, "img.dcm"), "PatientName=Mail^Anna", "PatientID=M1",
        "PatientSex=F", "PatientBirthDate=19700101", "StudyDate=20240115", "StudyID=1", "SeriesNumber=1",
        "Modality=CT", "InstanceNumber=1", "StudyInstanceUID=1.2.3.10", "SeriesInstanceUID=1.2.3.10.1");
    // The import runs on the returned thread. Its report dialog is answered first, then the thread
    // is joined, so the stored files exist before the search below.
    Thread t = rf.importiereOrdner(quelle, false);
    TestProgram.answer(JOptionPane.OK_OPTION);   // the import report
    t.join();
    try (var s = Files.walk(RootFrame.LOKAL_DATA_FOLDER.toPath())) {
      // The walk covers the whole local data folder and takes the first name ending in "$.DCM";
      // get() throws if the import stored none.
      dicom = s.map(java.nio.file.Path::toFile).filter(f -> f.getName().endsWith("$.DCM")).findFirst().get();
    }
    // The import also leaves a preview JPEG next to the stored file, named by appending ".V.JPG".
    assertTrue(new File(dicom + ".V.JPG").exists());
    // Port 0 with dynamicPort lets the server pick a free port; tests read the real one through
    // getSmtp().getPort().
    smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
    smtp.start();
  }

  @AfterAll
  static void stop() {
    if (smtp != null) smtp.stop();
    // listFiles lists only the direct entries of the source folder, so the folder is empty before
    // it is deleted.
    for (File f : quelle.listFiles()) f.delete();
    quelle.delete();
  }

  @BeforeEach
  void leer() {
    // Clearing the server's store makes each test's count of 1 or 0 refer only to its own sends.
    smtp.reset();
  }

  @Test
  @Order(1)
  void switchInPlugInDialogTurnsTheMailItemOnAndOff() throws Exception {
    assertNull(mailItemOfThumbnail());   // off at first start
    TestProgram.later(rf.MenuItemPlugIn::doClick);
    DialogPlugIn d = (DialogPlugIn) TestProgram.waitWindow(DialogPlugIn.class);
    assertTrue(d.BibliothekenTextPane.getText().contains("E-Mal Client v.1.0 " + RootFrame.getString("deactivated")));
    JCheckBox box = (JCheckBox) TestProgram.button(d, "E-Mail Client Plugin");
    assertFalse(box.isSelected());
    // invokeAndWait lets the checkbox handler finish, including writing mail.conf, before the
    // assertions run.
    SwingUtilities.invokeAndWait(box::doClick);
    assertTrue(box.isSelected());
    assertTrue(new File(RootFrame.LOKAL_CONFIGS, "mail.conf").exists());
    assertEquals("1.0", SimpleMail.VERSION());                  // read back from mail.conf
    assertNotNull(mailItemOfThumbnail());
    SwingUtilities.invokeAndWait(box::doClick);                 // off again: no item
    // While the plug-in is off, VERSION carries the localized "deactivated" suffix.
    assertEquals("1.0 " + RootFrame.getString("deactivated"), SimpleMail.VERSION());
    assertNull(mailItemOfThumbnail());
    // The third click switches the plug-in back on and leaves it on, because tests 2 to 4 need the
    // mail item.
    SwingUtilities.invokeAndWait(box::doClick);
    SwingUtilities.invokeAndWait(d::dispose);
    assertEquals("1.0", SimpleMail.VERSION());
  }

  @Test
  @Order(2)
  void thumbnailPopupSendsTheImageAsDicom() throws Exception {
    // waitFor retries until the popup yields a non-null mail item.
    JMenuItem item = TestProgram.waitFor(MailTest::mailItemOfThumbnail);
    SimpleMail sm = openMailWindow(item);
    fill(sm, "doc@example.org", String.valueOf(smtp.getSmtp().getPort()), "praxis@example.org", "DICOM");
    SwingUtilities.invokeAndWait(() -> sm.TextFieldBetreff.setText("Bild"));
    // The click runs asynchronously because it ends in a modal message dialog; answer closes that
    // dialog and returns its text.
    TestProgram.later(sm.SendButton::doClick);
    assertEquals(RootFrame.getString("erfolgreich_gesendet"), TestProgram.answer(JOptionPane.OK_OPTION));
    assertTrue(smtp.waitForIncomingEmail(10000, 1));
    assertEquals(1, smtp.getReceivedMessages().length);
    javax.mail.internet.MimeMessage m = received();
    assertEquals("doc@example.org", m.getAllRecipients()[0].toString());
    assertEquals("praxis@example.org", m.getFrom()[0].toString());
    assertEquals("Bild", m.getSubject());
    // The attachment is the second body part, index 1.
    javax.mail.BodyPart anhang = ((javax.mail.Multipart) m.getContent()).getBodyPart(1);
    assertTrue(anhang.getContentType().startsWith("application/dicom"), anhang.getContentType());
    assertEquals(dicom.getName(), anhang.getFileName());
    // The DICOM format sends the stored file byte for byte, under its own file name.
    assertArrayEquals(Files.readAllBytes(dicom.toPath()), anhang.getInputStream().readAllBytes());
  }

  @Test
  @Order(3)
  void explorerPopupSendsTheImageAsJpeg() throws Exception {
    LokalExplorer le = rf.getLokalExplorer();
    JMenuItem item = TestProgram.waitFor(() -> {
      JMenuItem[] i = new JMenuItem[1];
      // The popup is built for the image's own node, and knoten asserts that this node is not a
      // series node.
      SwingUtilities.invokeAndWait(() -> i[0] = mailItem(le.createPopupMenu(le.m_tree, knoten(le.m_tree, dicom, false))));
      return i[0];
    });
    SimpleMail sm = openMailWindow(item);
    // host, port and sender come back from the settings the last send saved
    assertEquals("127.0.0.1", sm.TextFieldHost.getText());
    assertEquals("praxis@example.org", sm.TextFieldAbsender.getText());
    fill(sm, "doc@example.org", String.valueOf(smtp.getSmtp().getPort()), "praxis@example.org", "JPEG");
    // The name keeps everything before the last dot and appends ".jpg". For example, "X$.DCM"
    // becomes "X$.jpg".
    String name = dicom.getName().substring(0, dicom.getName().lastIndexOf('.')) + ".jpg";
    assertEquals(name, sm.TextFieldAnhang.getText());
    TestProgram.later(sm.SendButton::doClick);
    assertEquals(RootFrame.getString("erfolgreich_gesendet"), TestProgram.answer(JOptionPane.OK_OPTION));
    assertTrue(smtp.waitForIncomingEmail(10000, 1));
    assertEquals(1, smtp.getReceivedMessages().length);
    javax.mail.BodyPart anhang = ((javax.mail.Multipart) received().getContent()).getBodyPart(1);
    assertTrue(anhang.getContentType().startsWith("image/jpeg"), anhang.getContentType());
    assertEquals(name, anhang.getFileName());
    var bild = ImageIO.read(anhang.getInputStream());
    // The JPEG attachment must decode to an image of 64 by 48 pixels.
    assertEquals(64, bild.getWidth());
    assertEquals(48, bild.getHeight());
    assertEquals(0, RootFrame.LOKAL_TEMP.listFiles((dir, n) -> n.startsWith("mail")).length); // temp JPEG removed
  }

  @Test
  @Order(4)
  void noRecipientNoHostOrNoServerSendsNothing() throws Exception {
    JMenuItem item = TestProgram.waitFor(MailTest::mailItemOfThumbnail);
    SimpleMail sm = openMailWindow(item);
    // The recipient is left empty first, so the first refusal is the missing-recipient message.
    fill(sm, "", String.valueOf(smtp.getSmtp().getPort()), "praxis@example.org", "DICOM");
    TestProgram.later(sm.SendButton::doClick);
    assertEquals(RootFrame.getString("mail_kein_empfaenger"), TestProgram.answer(JOptionPane.OK_OPTION));
    // A host made only of a space counts as no host.
    SwingUtilities.invokeAndWait(() -> { sm.TextFieldAn.setText("doc@example.org"); sm.TextFieldHost.setText(" "); });
    TestProgram.later(sm.SendButton::doClick);
    assertEquals(RootFrame.getString("mail_kein_host"), TestProgram.answer(JOptionPane.OK_OPTION));
    assertTrue(sm.MailDialog.isShowing());   // the window stays open for a correction
    int frei;
    // The port is taken from a socket that is closed again at once, so nothing listens there and
    // the send fails to connect.
    try (ServerSocket s = new ServerSocket(0)) { frei = s.getLocalPort(); }
    fill(sm, "doc@example.org", String.valueOf(frei), "praxis@example.org", "DICOM");
    TestProgram.later(sm.SendButton::doClick);
    String fehler = TestProgram.answer(JOptionPane.OK_OPTION);
    // The failure text is the localized problem prefix, then a newline, then at least one more
    // character of detail, as the next line checks.
    assertTrue(fehler.startsWith(RootFrame.getString("problem_bei_senden") + "\n"), fehler);
    assertTrue(fehler.length() > RootFrame.getString("problem_bei_senden").length() + 1, fehler);
    assertEquals(0, smtp.getReceivedMessages().length);
  }

  // ------------------------------------------------------------------ helpers

  /** The thumbnail of the image in the preview panel, opened by selecting its series in the explorer. */
  private static ImageButton thumbnail() throws Exception {
    if (thumbnail == null) {
      LokalExplorer le = rf.getLokalExplorer();
      // Selecting the series node fills the preview; the thumbnail is the first ImageButton inside
      // the first preview tab.
      SwingUtilities.invokeAndWait(() -> le.m_tree.setSelectionPath(new TreePath(knoten(le.m_tree, dicom.getParentFile(), true).getPath())));
      thumbnail = TestProgram.waitFor(() -> TestProgram.find((JComponent) rf.getTabbedPaneFuerVorschauKarten().getComponentAt(0), ImageButton.class));
    }
    return thumbnail;
  }

  /** The mail item of the thumbnail's popup after a right click (its release, as X11 gives it: no popup trigger). */
  private static JMenuItem mailItemOfThumbnail() throws Exception {
    ImageButton b = thumbnail();
    JMenuItem[] i = new JMenuItem[1];
    SwingUtilities.invokeAndWait(() -> {
      // A synthetic right-button release at (5,5) with popupTrigger false makes the button build
      // its popup from the release alone.
      b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON3));
      // The menu is hidden again right away; the item is read from its components without showing
      // it.
      b.m_popupIB.setVisible(false);
      i[0] = mailItem(b.m_popupIB);
    });
    return i[0];
  }

  private static JMenuItem mailItem(JPopupMenu p) {
    for (java.awt.Component c : p.getComponents())
      if (c instanceof JMenuItem && RootFrame.getString("mail_send").equals(((JMenuItem) c).getText())) return (JMenuItem) c;
    return null;
  }

  /** Walks down the tree from the data folder to the node of that file, expanding on the way. */
  private static DefaultMutableTreeNode knoten(JTree tree, File ziel, boolean istSerie) {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getRoot();
    // Each step expands the current node and moves to the child whose path, with a trailing slash,
    // is a prefix of the target's path. The slash keeps "/a/b" from matching "/a/bc". If several
    // children match, the last one wins.
    while (!LokalExplorer.getFileNode(node).getFile().equals(ziel)) {
      tree.expandPath(new TreePath(node.getPath()));
      DefaultMutableTreeNode weiter = null;
      for (int i = 0; i < node.getChildCount(); i++) {
        // Children without a FileNode are skipped.
        FileNode f = LokalExplorer.getFileNode((DefaultMutableTreeNode) node.getChildAt(i));
        if (f != null && (ziel.getPath() + "/").startsWith(f.getFile().getPath() + "/")) weiter = (DefaultMutableTreeNode) node.getChildAt(i);
      }
      // Fails with the stuck node if no child leads on.
      assertNotNull(weiter, "no node for " + ziel + " below " + node);
      node = weiter;
    }
    assertEquals(istSerie, LokalExplorer.getFileNode(node).getTypeOfNode() instanceof TypeSerie);
    return node;
  }

  /** Clicks the mail item (it opens the modal mail window) and waits for the window. */
  private static SimpleMail openMailWindow(JMenuItem item) throws Exception {
    // The window is modal, so the click runs through later; otherwise this thread would block
    // until the window closed.
    TestProgram.later(item::doClick);
    SimpleMail sm = SimpleMail.getInstance();
    // The window counts as open once its dialog exists and is showing.
    TestProgram.waitFor(() -> sm.MailDialog != null && sm.MailDialog.isShowing() ? sm : null);
    assertEquals(RootFrame.getString("mail_titel"), sm.MailDialog.getTitle());
    return sm;
  }

  private static void fill(SimpleMail sm, String an, String port, String absender, String format) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      sm.TextFieldAn.setText(an);
      // The host is always the local test server's address.
      sm.TextFieldHost.setText("127.0.0.1");
      sm.TextFieldPort.setText(port);
      sm.TextFieldAbsender.setText(absender);
      // The format is chosen by its item text, "DICOM" or "JPEG".
      sm.ComboBoxFormat.setSelectedItem(format);
    });
  }

  /** The message the server received, read back from its raw bytes with javax.mail. */
  private static javax.mail.internet.MimeMessage received() throws Exception {
    ByteArrayOutputStream raw = new ByteArrayOutputStream();
    // Only the first message is read; the callers first assert that exactly one arrived.
    smtp.getReceivedMessages()[0].writeTo(raw);
    // Parsing the raw bytes with a fresh Session checks what actually went over the wire.
    return new javax.mail.internet.MimeMessage(javax.mail.Session.getInstance(new Properties()),
        new ByteArrayInputStream(raw.toByteArray()));
  }
}
