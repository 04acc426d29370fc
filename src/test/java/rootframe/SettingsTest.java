/*
 * Drives the program's settings through its own menus and dialogs, with each test relying on the
 * files and static state left by the tests before it. Test 1 sets the data folder, test 3 the
 * calibration, test 5 the appearance and test 6 the users, and tests 7 and 8 check all of them in
 * a fresh JVM. One program instance, rf, is shared by all tests, and the configuration files are
 * read back through conf(). Questions are answered through TestProgram.answer. Exits are trapped,
 * so a save that ends the program only sets TestProgram.exitStatus, which each test resets to null
 * after waiting for it. NaechsterStart runs in a child process on a base folder and prints
 * key=value lines, which the parent searches.
 */
package rootframe;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.swing.*;
import javax.swing.event.HyperlinkEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import org.junit.jupiter.api.*;

/**
 * Settings, displays, appearance, users and login, plug-ins, SQL search settings, help and about,
 * through the program's own menus and dialogs. The login and the saved appearance are checked at
 * the next start, in a JVM of its own on the same base folder (NaechsterStart).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SettingsTest {

  /**
   * Started once in starten and used by every test, so the windows and settings one test leaves
   * behind are what the next test sees.
   */
  static RootFrame rf;
  /** The user file lies in the working directory (surefire: the build folder). */
  static final File KS = new File("info.ks");
  /**
   * Set in test 1 and read again in test 7's DATA line, so test 7 depends on test 1 having run
   * first.
   */
  static File neueDaten;

  @BeforeAll
  static void starten() throws Exception {
    // Removing the user file before the start makes test 6's first readFromFile see an empty table
    // and lets this JVM run without a login.
    KS.delete();
    rf = TestProgram.start();
    // Trapped after the start, so that from here on the exits that saves cause are recorded in
    // TestProgram.exitStatus instead of ending the test JVM.
    TestProgram.trapExit();
  }

  @AfterAll
  @SuppressWarnings("removal")
  static void aufraeumen() {
    // Dropping the security manager releases the exit trap again when the class ends.
    System.setSecurityManager(null);
    // Deleting the user file stops the users created here from reaching a later start in the same
    // working directory.
    KS.delete();
  }

  @Test @Order(1)
  void settingsChooseTheDataFolderAndSaveIt() throws Exception {
    // The subfolder gives the explorer tree a child that can be looked up after the switch, and it
    // is also the node used for the trash popup in tests 7 and 8.
    neueDaten = new File(TestProgram.base, "NEUDATEN");
    new File(neueDaten, "$D202401").mkdirs();
    KonfigFrame k = oeffneEinstellungen();
    // The click goes through later because the file chooser blocks. waehleDatei then finds that
    // chooser among the open windows and approves it.
    TestProgram.later(k.ButtonWegweiser_selection::doClick);
    waehleDatei(neueDaten);
    // waitFor polls until the lambda returns a non-null value, so this waits until the explorer
    // has taken over the chosen folder.
    TestProgram.waitFor(() -> neueDaten.equals(rf.getLokalExplorer().LOKAL_DATA_FOLDER) ? true : null);
    assertEquals(neueDaten.getAbsolutePath(), k.TextFeld_arbeitsBereich.getText());
    assertSame(rf.getLokalExplorer(), rf.TabbedPaneFuerExplorers.getComponentAt(0));
    assertNotNull(ordnerKnoten(rf.getLokalExplorer(), "$D202401"));

    TestProgram.later(k.saveButton::doClick);
    // The question text is two language messages joined by one space. Answering YES ends the
    // program with status 0, which the trap records.
    assertEquals(RootFrame.getString("spracheMeldung3") + " " + RootFrame.getString("spracheMeldung2"),
        TestProgram.answer(JOptionPane.YES_OPTION));
    assertEquals(0, TestProgram.waitFor(() -> TestProgram.exitStatus));
    // Reset so that the next trapped exit is seen as a new one.
    TestProgram.exitStatus = null;
    // dicomdisk.conf starts with the folder's absolute path written as a modified-UTF string.
    assertEquals(neueDaten.getAbsolutePath(), leseUTF(conf("dicomdisk.conf"), 1).get(0));
    schliessen(k);
  }

  @Test @Order(2)
  void cdTabSavesSpeedDeviceAndDicomdirFlag() throws Exception {
    KonfigFrame k = oeffneEinstellungen();
    // Tab 2 of the settings is the CD panel, and its save button is found by its label.
    JPanel cd = (JPanel) k.KarteiKarte.getComponentAt(2);
    assertFalse(CD_DVD_Writer.ViewerSave.isEnabled(), "viewer option needs the CD key");
    SwingUtilities.invokeAndWait(() -> {
      // The speed is entered with spaces around it, but the file holds "8", so the save trims it.
      CD_DVD_Writer.SpeedTextField.setText(" 8 ");
      CD_DVD_Writer.CDRTextField.setText("0,1,0");
      CD_DVD_Writer.DICOMDIRSave.doClick();
      TestProgram.button(cd, RootFrame.getString("save")).doClick();
    });
    // record.conf holds, in order, the speed, the device, a flag expected false, and the DICOMDIR
    // flag. The click left DICOMDIRSave unselected, so it was selected beforehand.
    RandomAccessFile in = new RandomAccessFile(conf("record.conf"), "r");
    assertEquals("8", in.readUTF());
    assertEquals("0,1,0", in.readUTF());
    assertFalse(in.readBoolean());
    assertEquals(CD_DVD_Writer.DICOMDIRSave.isSelected(), in.readBoolean());
    assertFalse(CD_DVD_Writer.DICOMDIRSave.isSelected());
    in.close();
    schliessen(k);
  }

  @Test @Order(3)
  void displaysIdentifyCalibrateAndSaveDisplayConf() throws Exception {
    // a layout for two screens, loaded or given on this one: the one screen's defaults instead
    try (RandomAccessFile out = new RandomAccessFile(conf("display.conf"), "rw")) {
      out.writeUTF("0 1"); out.writeUTF("0 1"); out.writeUTF("0/0;1.0/0.5");
    }
    // The expected values, role 2 and calibration "0/0", are what one screen gets by default.
    DisplayConfiguration zwei = new DisplayConfiguration();
    zwei.load();
    assertArrayEquals(new int[] {2}, zwei.getDisplayBelegungen());
    assertArrayEquals(new String[] {"0/0"}, zwei.getCalibrations());
    // Writing a two-screen layout also keeps only one screen: the file holds the three strings
    // "0", "2" and "0/0".
    assertTrue(new DisplayConfiguration(new int[] {0, 1}, new int[] {0, 1}, new String[] {"0/0", "0/0"}).write());
    assertEquals(List.of("0", "2", "0/0"), leseUTF(conf("display.conf"), 3));
    GraphicsDevice g = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
    // Two devices that are the same screen collapse to the single role 2 as well.
    assertArrayEquals(new int[] {2}, new DisplayConfiguration(new GraphicsDevice[] {g, g}, new int[] {0, 1}, new String[2]).getDisplayBelegungen());
    // Deleting the file lets the wait after the save at 128 detect the new write by the file's
    // existence.
    assertTrue(conf("display.conf").delete());
    // the message dialog made without a screen shows on the default one
    TestProgram.later(() -> new MessageDialog());
    MessageDialog leer = (MessageDialog) TestProgram.waitWindow(MessageDialog.class);
    TestProgram.later(leer.ButtonClose::doClick);
    TestProgram.waitFor(() -> leer.isShowing() ? null : true);

    KonfigFrame k = oeffneEinstellungen();
    // Tab 3 holds the display properties. The first per-display panel found in it belongs to the
    // only screen.
    DisplayProperties dp = (DisplayProperties) k.KarteiKarte.getComponentAt(3);
    Panel_For_One_Display p = TestProgram.find(dp, Panel_For_One_Display.class);

    TestProgram.later(p.IdentificationButton::doClick);
    MessageDialog d = (MessageDialog) TestProgram.waitWindow(MessageDialog.class);
    // The identification dialog shows the "displ" text, a colon and a space, then the panel's
    // display ID.
    assertEquals(RootFrame.getString("displ") + ": " + p.getDisplayID(), d.LabelContent.getText());
    TestProgram.later(d.ButtonClose::doClick);

    TestProgram.later(p.calibrationButton::doClick);
    CalibrationDialog c = (CalibrationDialog) TestProgram.waitWindow(CalibrationDialog.class);
    // With 300 as the width and 600 as the height, the panel's calibration becomes "1.0/0.5",
    // which the wait below checks.
    SwingUtilities.invokeAndWait(() -> { c.TextFieldBreite.setText("300"); c.TextFieldHoeche.setText("600"); });
    TestProgram.later(c.ButtonOk::doClick);
    TestProgram.waitFor(() -> "1.0/0.5".equals(p.getCalibration()) ? true : null);

    // one screen: it plays all roles (2)
    TestProgram.later(dp.SaveButton::doClick);
    // This is the same question that darstellungSpeichern answers with YES. Here it is answered
    // NO, and no exit is awaited; the file is written anyway.
    assertEquals(RootFrame.getString("colorMeldung1"), TestProgram.answer(JOptionPane.NO_OPTION));
    // Polls until the file exists, then reads its first three strings.
    List<String> display = TestProgram.waitFor(() -> conf("display.conf").exists() ? leseUTF(conf("display.conf"), 3) : null);
    assertEquals(List.of("0", "2", "1.0/0.5"), display);
    DisplayConfiguration geladen = new DisplayConfiguration();
    geladen.load();
    assertEquals("1.0/0.5", geladen.getCalibrations()[0]);

    // no screen in use: the code's error, nothing written
    SwingUtilities.invokeAndWait(() -> p.CheckBox_InUse.setSelected(false));
    TestProgram.later(dp.SaveButton::doClick);
    assertEquals(RootFrame.getString("displinc"), TestProgram.answer(JOptionPane.OK_OPTION));
    // The second string is still "2", so the refused save left the earlier file as it was.
    assertEquals("2", leseUTF(conf("display.conf"), 2).get(1));
    // Putting the screen back in use keeps the settings consistent for later saves in this JVM.
    SwingUtilities.invokeAndWait(() -> p.CheckBox_InUse.setSelected(true));
    schliessen(k);
  }

  @Test @Order(4)
  void displayRolesNeedOneManagementScreen() {
    // DisplayPropertyErrorFinder returns true for an invalid layout. From these cases: a lone 0 or
    // 2 passes, 0 with 1 passes, and trailing -1 entries are accepted after a passing set. A lone
    // 1 or -1, 2 with 1, 0 with -1, or any repeated value fails.
    DisplayProperties dp = DisplayProperties.getInstance(RootFrame.displConf);
    for (int[] gut : new int[][] {{2}, {0}, {0, 1}, {2, -1}, {0, 1, -1}})
      assertFalse(dp.DisplayPropertyErrorFinder(gut), Arrays.toString(gut));
    for (int[] schlecht : new int[][] {{-1}, {1}, {2, 1}, {0, -1}, {2, 2}, {0, 0, 1}, {-1, -1}})
      assertTrue(dp.DisplayPropertyErrorFinder(schlecht), Arrays.toString(schlecht));
  }

  @Test @Order(5)
  void appearanceIsSavedForTheNextStart() throws Exception {
    // the text colour alone first; then the rest, and the colour the dialog shows is saved again
    darstellungSpeichern(f -> combo(f, RootFrame.getString("ColorGruen")).setSelectedIndex(1));
    darstellungSpeichern(f -> {
      combo(f, RootFrame.getString("darckBlau")).setSelectedIndex(2);
      // The font-size and icon-size combos are found by an item they list ("14" and "24") and then
      // set. Reselecting "24" keeps the icon size but still saves it.
      combo(f, "14").setSelectedItem("16");
      combo(f, "24").setSelectedItem("24");
      combo(f, "BICUBIC").setSelectedItem("BICUBIC");
    });
    // The appearance is saved as a Properties file. "darckBlue" is spelled as the program writes
    // it, and "green" is the line colour from the first save, which the second save wrote again.
    Properties p = new Properties();
    try (FileInputStream in = new FileInputStream(conf(RootFrame.ROOTFRAME_CONF))) { p.load(in); }
    assertEquals("darckBlue", p.getProperty("hintergrund"));
    assertEquals("green", p.getProperty("linie"));
    assertEquals("16", p.getProperty("fontsize"));
    assertEquals("24", p.getProperty("iconsize"));
    assertEquals("BICUBIC", p.getProperty("interpolation"));
  }

  /** Opens Einstellungen › Darstellung, makes the change, saves it (exit trapped) and closes it. */
  private static void darstellungSpeichern(java.util.function.Consumer<JDialog> aendern) throws Exception {
    TestProgram.later(rf.Look_Feel_MenuItem::doClick);
    // The look-and-feel dialog opens without blocking the caller, so it is found by its title
    // among the open windows.
    JDialog f = dialog(RootFrame.getString("menu_look_feel"));
    SwingUtilities.invokeAndWait(() -> aendern.accept(f));
    TestProgram.click(f, "OK");
    // Answering YES ends the program with status 0. The trap turns this into exitStatus, and the
    // dialog stays open.
    assertEquals(RootFrame.getString("colorMeldung1"), TestProgram.answer(JOptionPane.YES_OPTION));
    assertEquals(0, TestProgram.waitFor(() -> TestProgram.exitStatus));
    TestProgram.exitStatus = null;
    // Because the exit was only trapped, the dialog is still showing and is closed with its own
    // button.
    TestProgram.click(f, RootFrame.getString("close"));
    TestProgram.waitFor(() -> f.isShowing() ? null : true);
  }

  @Test @Order(6)
  void usersAreCreatedEditedDeletedAndSecurityNeedsOne() throws Exception {
    // no user file yet: it reads as an empty table
    assertEquals(Map.of(), new HashMap<>(Rights.readFromFile(KS)));
    TestProgram.later(rf.UserManagementMenuItem::doClick);
    JDialog a = dialog(RootFrame.getString("user_management"));
    // Security cannot be switched on without a user: the insert_user message appears and no
    // info.conf is written.
    TestProgram.click(a, RootFrame.getString("user_management_on"));
    assertEquals(RootFrame.getString("insert_user"), TestProgram.answer(JOptionPane.OK_OPTION));
    assertFalse(conf("info.conf").exists());
    // Closing is refused with the same message, so the dialog stays open for the users that
    // follow.
    TestProgram.click(a, RootFrame.getString("close"));
    assertEquals(RootFrame.getString("insert_user"), TestProgram.answer(JOptionPane.OK_OPTION));
    assertTrue(a.isShowing());

    // The repeated password differs, so passwd_ungleich appears and the dialog stays open. It is
    // then corrected and confirmed again.
    CreateNewUser c = neuerBenutzer(a, "anna", "geheim1", "anders", "DEL_FILE");
    assertEquals(RootFrame.getString("passwd_ungleich"), TestProgram.answer(JOptionPane.OK_OPTION));
    SwingUtilities.invokeAndWait(() -> c.PasswordFieldWiederholen.setText("geheim1"));
    TestProgram.later(c.OKButton::doClick);
    TestProgram.waitFor(() -> c.isShowing() ? null : true);
    // bert gets no disabled functions and matching passwords, so the dialog closes on the first
    // OK.
    CreateNewUser c2 = neuerBenutzer(a, "bert", "pw", "pw");
    TestProgram.waitFor(() -> c2.isShowing() ? null : true);
    JList<?> liste = TestProgram.find(a, JList.class);
    assertEquals(2, liste.getModel().getSize());

    // edit: the dialog shows the user with his disabled functions; a new password, one more right off
    waehleBenutzer(liste, "anna");
    TestProgram.click(a, RootFrame.getString("edit_user"));
    // Editing opens the same CreateNewUser dialog, filled with the chosen user's login and
    // disabled functions.
    CreateNewUser e = (CreateNewUser) TestProgram.waitWindow(CreateNewUser.class);
    assertEquals("anna", e.TextFieldLogin.getText());
    assertTrue(box(e, "DEL_FILE").isSelected());
    assertFalse(box(e, "USER_MG").isSelected());
    SwingUtilities.invokeAndWait(() -> {
      e.PasswordField.setText("geheim2");
      e.PasswordFieldWiederholen.setText("geheim2");
      box(e, "USER_MG").setSelected(true);
    });
    TestProgram.later(e.OKButton::doClick);
    TestProgram.waitFor(() -> e.isShowing() ? null : true);

    waehleBenutzer(liste, "bert");
    TestProgram.click(a, RootFrame.getString("remove_user"));
    TestProgram.waitFor(() -> liste.getModel().getSize() == 1 ? true : null);
    // The key store is cleared before the file is read back.
    Rights.setKeyStore(null);
    Hashtable<?, ?> gespeichert = Rights.readFromFile(KS);
    // Each entry maps login, four dashes and password to the disabled functions joined by spaces.
    // USER_MG comes before DEL_FILE, and bert is gone.
    assertEquals(Map.of("anna----geheim2", "USER_MG DEL_FILE"), new HashMap<>(gespeichert));

    // security on (off first, then on): info.conf holds 2
    TestProgram.click(a, RootFrame.getString("user_management_off"));
    TestProgram.click(a, RootFrame.getString("user_management_on"));
    // Polls until info.conf exists and its first int is 2.
    assertEquals(Integer.valueOf(2), TestProgram.waitFor(() -> {
      if (!conf("info.conf").exists()) return null;
      try (RandomAccessFile in = new RandomAccessFile(conf("info.conf"), "r")) { int m = in.readInt(); return m == 2 ? m : null; }
    }));
    TestProgram.click(a, RootFrame.getString("close"));
    TestProgram.waitFor(() -> a.isShowing() ? null : true);
  }

  @Test @Order(7)
  void nextStartAsksForTheLoginAndAppliesRightsAndAppearance() throws Exception {
    // without a login (this start) the folder's popup offers the trash, the menu the user management
    assertTrue(hatPapierkorbEintrag(rf.getLokalExplorer()));
    assertNotNull(rf.UserManagementMenuItem.getParent());
    // anna logs in with a wrong and then the right password. Her disabled functions hide both the
    // trash item (DEL_FILE) and the admin item (USER_MG). The data folder, calibration and
    // appearance come from tests 1, 3 and 5.
    String out = naechsterStart(TestProgram.base, null, "anna", "falsch", "geheim2");
    assertTrue(out.contains("LOGIN_REFUSED=true"), out);
    assertTrue(out.contains("USER=anna"), out);
    assertTrue(out.contains("FUNCTIONS=USER_MG DEL_FILE"), out);
    assertTrue(out.contains("TRASH_ITEM=false ADMIN_ITEM=false"), out);
    assertTrue(out.contains("DATA=" + neueDaten.getAbsolutePath()), out);
    assertTrue(out.contains("RESOLUTION=1.0/0.5"), out);
    assertTrue(out.contains("BACKGROUND=" + Colors.DARCKBLUE.getRGB() + "/" + Colors.DARCKBLUE.getRGB()), out);
    assertTrue(out.contains("FONTSIZE=16 ICONSIZE=24 INTERPOLATION=BICUBIC ROWHEIGHT=26"), out);
    // The trailing newline makes the whole value match, not just a prefix of it.
    assertTrue(out.contains("INSTALLATION=" + RootFrame.installation + "\n"), out);
  }

  @Test @Order(8)
  void aUserWhoMayManageUsersOpensTheUserManagementAfterTheLogin() throws Exception {
    TestProgram.later(rf.UserManagementMenuItem::doClick);
    JDialog a = dialog(RootFrame.getString("user_management"));
    // carl has only DEL_FILE disabled, so USER_MG stays allowed. The fifth argument, "verwaltung",
    // makes the child report whether the dialog opens.
    CreateNewUser c = neuerBenutzer(a, "carl", "pw", "pw", "DEL_FILE");
    TestProgram.waitFor(() -> c.isShowing() ? null : true);
    TestProgram.click(a, RootFrame.getString("close"));
    TestProgram.waitFor(() -> a.isShowing() ? null : true);
    String out = naechsterStart(TestProgram.base, null, "carl", "falsch", "pw", "verwaltung");
    assertTrue(out.contains("FUNCTIONS=DEL_FILE ADMIN_DIALOG=true"), out);
  }

  @Test @Order(9)
  void pluginsDialogListsVersionsAndRefusesTypedKeys() throws Exception {
    TestProgram.later(rf.MenuItemPlugIn::doClick);
    DialogPlugIn d = (DialogPlugIn) TestProgram.waitWindow(DialogPlugIn.class);
    String versionen = d.BibliothekenTextPane.getText();
    // Each library's version line must appear in the pane.
    for (String s : new String[] {geva.Version.getLibVersion(), "E-Mal Client v." + SimpleMail.VERSION(),
                                  CD_DVD_Writer.getVersionsLabel(rf).trim(), "DICOM Sent v." + DICOM_Send.VERSION()})
      assertTrue(versionen.contains(s), s);

    List<JCheckBox> boxen = new ArrayList<>();
    for (Component c : d.A_Panel.getComponents())
      if (c instanceof JCheckBox && !((JCheckBox) c).getText().startsWith("E-Mail")) boxen.add((JCheckBox) c);
    assertEquals(8, boxen.size());
    // In a vertical layout every box shares the first box's x, and each top lies at or below the
    // bottom of the box before it.
    for (int i = 1; i < boxen.size(); i++) {  // VerticalFlowLayout: one under the other
      assertEquals(boxen.get(0).getX(), boxen.get(i).getX());
      assertTrue(boxen.get(i).getY() >= boxen.get(i - 1).getY() + boxen.get(i - 1).getHeight());
    }
    for (JCheckBox b : boxen) {
      // Ticking a box asks for a key. The invalid key brings key_incorrekt, and the box ends up
      // unselected again.
      TestProgram.later(b::doClick);
      TestProgram.answerInput("KEIN-GUELTIGER-SCHLUESSEL");
      assertEquals(RootFrame.getString("key_incorrekt"), TestProgram.answer(JOptionPane.OK_OPTION), b.getText());
      TestProgram.waitFor(() -> b.isSelected() ? null : true);
    }
    // Each of the eight refused boxes leaves an _ID.conf file whose first boolean is false.
    File[] ids = RootFrame.LOKAL_KEYS.listFiles((dir, n) -> n.endsWith("_ID.conf"));
    assertEquals(8, ids.length);
    for (File id : ids)
      try (RandomAccessFile in = new RandomAccessFile(id, "r")) { assertFalse(in.readBoolean(), id.getName()); }
    TestProgram.later(d.CancelButton::doClick);
  }

  @Test @Order(10)
  void sqlSearchSettingsAreSavedAndEmptyFieldsRefused() throws Exception {
    // Run on the event thread and waited for, so the viewer is the selected explorer tab when this
    // returns.
    SwingUtilities.invokeAndWait(rf.SQL_DB_MenuItem::doClick);
    SQL_DB_Viewer v = (SQL_DB_Viewer) rf.TabbedPaneFuerExplorers.getSelectedComponent();
    SwingUtilities.invokeAndWait(() -> {
      v.HostnameTextField.setText("127.0.0.1");
      v.UserName_TextField.setText("dbuser");
      v.Password_TextField.setText("pw1");
      v.PatientNameTextField.setText("");
    });
    // With the patient name empty, the search is refused with a fixed German message and no
    // settings file is written.
    TestProgram.later(v.StartButton::doClick);
    assertEquals("Suche unmöglich,\nBitte vervollständigen Sie ihre Angaben", TestProgram.answer(JOptionPane.OK_OPTION));
    assertFalse(conf("dicomfind.conf").exists());

    // Filling in the name and clicking in one event-thread task writes dicomfind.conf before
    // invokeAndWait returns, so the file is read right away.
    SwingUtilities.invokeAndWait(() -> { v.PatientNameTextField.setText("Doe"); v.StartButton.doClick(); });
    RandomAccessFile in = new RandomAccessFile(conf("dicomfind.conf"), "r");
    // Host, user and password are stored in that order, followed by the int 104, which none of
    // these fields set.
    assertEquals(List.of("127.0.0.1", "dbuser", "pw1"), List.of(in.readUTF(), in.readUTF(), in.readUTF()));
    assertEquals(104, in.readInt());
    in.close();

    // its help button selects the help tab, the last of the preview pane
    JTabbedPane vorschau = rf.getTabbedPaneFuerVorschauKarten();
    // Selecting tab 0 first shows that the move to the last tab comes from the button.
    SwingUtilities.invokeAndWait(() -> { vorschau.setSelectedIndex(0); v.ButtonHilfe.doClick(); });
    assertEquals(vorschau.getTabCount() - 1, vorschau.getSelectedIndex());
  }

  @Test @Order(11)
  void helpTabViewerHelpBrowserPageAndAbout() throws Exception {
    String hilfe = RootFrame.getString("hilfe");
    JTabbedPane vorschau = rf.getTabbedPaneFuerVorschauKarten();
    SwingUtilities.invokeAndWait(rf.MenuItemHilfe::doClick);
    assertEquals(hilfe, vorschau.getTitleAt(vorschau.getSelectedIndex()));
    Container tab = (Container) vorschau.getSelectedComponent();
    // The help page is chosen by the program's language prefix.
    assertTrue(TestProgram.find(tab, JEditorPane.class).getPage().toString().endsWith(RootFrame.language + "_hilfe.htm"));
    // closed with its own button, the menu item opens it again
    SwingUtilities.invokeAndWait(() -> knopfMitTipp(tab, RootFrame.getString("killbutton")).doClick());
    assertEquals(-1, vorschau.indexOfTab(hilfe));
    SwingUtilities.invokeAndWait(rf.MenuItemHilfe::doClick);
    assertEquals(hilfe, vorschau.getTitleAt(vorschau.getSelectedIndex()));
    // its history: a link, back and forward; then back and another link, which comes next
    Container neu = (Container) vorschau.getSelectedComponent();
    JEditorPane pane = TestProgram.find(neu, JEditorPane.class);
    // The back and forward buttons are found by their icons.
    AbstractButton zurueck = ViewingTest.knopf(neu, IconeInterface.zurueck_Button_ICON);
    AbstractButton vor = ViewingTest.knopf(neu, IconeInterface.vorwerds_Button_ICON);
    URL start = RootFrame.class.getResource(RootFrame.language + "_hilfe.htm");
    URL a = RootFrame.class.getResource("de_index.htm"), b = RootFrame.class.getResource("en_index.htm");
    // History trace: start, then link a; back gives start; forward gives a; back gives start
    // again. Following b then replaces a, so forward leads to b.
    zeigt(pane, start);
    folge(pane, a);
    SwingUtilities.invokeAndWait(zurueck::doClick);
    zeigt(pane, start);
    assertTrue(vor.isEnabled());
    SwingUtilities.invokeAndWait(vor::doClick);
    zeigt(pane, a);
    assertTrue(zurueck.isEnabled());
    SwingUtilities.invokeAndWait(zurueck::doClick);
    zeigt(pane, start);
    folge(pane, b);
    SwingUtilities.invokeAndWait(zurueck::doClick);
    zeigt(pane, start);
    SwingUtilities.invokeAndWait(vor::doClick);
    zeigt(pane, b);

    // The full-view frame's help opens a separate window on the viewer help page, and the page
    // must have loaded some text.
    TestProgram.later(rf.getVollansichtFrame().ButtonHilfe::doClick);
    HilfeHTML h = (HilfeHTML) TestProgram.waitWindow(HilfeHTML.class);
    assertTrue(h.EditorPane1.getPage().toString().endsWith(RootFrame.language + "_viewerHelp.html"));
    assertTrue(h.EditorPane1.getDocument().getLength() > 0);
    TestProgram.later(h.KillButton::doClick);

    // the browser page (DICOM database viewer's help) through rundll32 in a start of its own
    File url = new File(Files.createTempDirectory("browser").toFile(), "url.txt");
    File eigeneBasis = Files.createTempDirectory("rootframe").toFile();
    naechsterStart(eigeneBasis, url, "hilfe");
    String seite = TestProgram.waitFor(() -> url.exists() && url.length() > 0 ? Files.readString(url.toPath()).trim() : null);
    // The browser gets the German index under the base's HELP folder, and the file there is a byte
    // copy of the de_index.htm resource.
    assertEquals(new File(eigeneBasis, "HELP") + "/de/index.htm", seite);
    assertEquals(new String(RootFrame.class.getResourceAsStream("de_index.htm").readAllBytes()), Files.readString(new File(seite).toPath()));

    // Presetting the clipboard shows that the copy below changed it.
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("vorher"), null);
    TestProgram.later(rf.MenuItemProgrammInfo::doClick);
    InfoAboutDialog i = (InfoAboutDialog) TestProgram.waitWindow(InfoAboutDialog.class);
    Properties p = new Properties();
    try (FileInputStream in = new FileInputStream(conf(RootFrame.ROOTFRAME_CONF))) { p.load(in); }
    assertFalse(RootFrame.installation.isBlank());
    // The installation value shown and copied is the one stored in the program's properties file.
    assertEquals(p.getProperty("installation"), RootFrame.installation);
    assertEquals(RootFrame.installation, i.PROGRAMM_KEYTextField.getText());
    SwingUtilities.invokeAndWait(i.ToClipboardButton::doClick);
    assertEquals(RootFrame.installation, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    TestProgram.later(i.OKButton::doClick);
    TestProgram.waitFor(() -> i.isShowing() ? null : true);
  }

  // ------------------------------------------------------------------------------ helpers

  private static File conf(String name) {
    // Every configuration file is looked up in the program's local config folder.
    return new File(RootFrame.LOKAL_CONFIGS, name);
  }

  /**
   * Reads the first n modified-UTF strings in order. A shorter file throws EOFException.
   */
  private static List<String> leseUTF(File f, int n) throws Exception {
    List<String> l = new ArrayList<>();
    try (RandomAccessFile in = new RandomAccessFile(f, "r")) { for (int i = 0; i < n; i++) l.add(in.readUTF()); }
    return l;
  }

  private static KonfigFrame oeffneEinstellungen() throws Exception {
    // Clicked through later because the settings frame can block, then found as the first shown
    // KonfigFrame.
    TestProgram.later(rf.GlobalPropertysMenuItem::doClick);
    return (KonfigFrame) TestProgram.waitWindow(KonfigFrame.class);
  }

  private static void schliessen(KonfigFrame k) throws Exception {
    TestProgram.later(k.exitButton::doClick);
    TestProgram.waitFor(() -> k.isShowing() ? null : true);
  }

  private static JDialog dialog(String titel) throws Exception {
    // Polls all windows for a showing JDialog with that exact title. When none appears in time,
    // waitFor's AssertionError is what NaechsterStart catches to report that the dialog did not
    // open.
    return TestProgram.waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && titel.equals(((JDialog) w).getTitle())) return (JDialog) w;
      return null;
    });
  }

  /** Picks the file in the showing file chooser and approves it. */
  private static void waehleDatei(File f) throws Exception {
    // Takes the first showing dialog that contains a file chooser.
    JFileChooser ch = TestProgram.waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && TestProgram.find((JDialog) w, JFileChooser.class) != null)
          return TestProgram.find((JDialog) w, JFileChooser.class);
      return null;
    });
    // approveSelection closes the chooser as if its approve button were pressed.
    SwingUtilities.invokeAndWait(() -> { ch.setSelectedFile(f); ch.approveSelection(); });
  }

  /** The combo box that lists an item with that text. */
  private static JComboBox<?> combo(Container c, String item) {
    // Searches depth first, and the first combo listing the item wins. A label shared by two
    // combos would return the earlier one.
    for (Component k : c.getComponents()) {
      if (k instanceof JComboBox) {
        JComboBox<?> b = (JComboBox<?>) k;
        for (int i = 0; i < b.getItemCount(); i++)
          if (item.equals(String.valueOf(b.getItemAt(i)))) return b;
      }
      if (k instanceof Container) {
        JComboBox<?> b = combo((Container) k, item);
        if (b != null) return b;
      }
    }
    return null;
  }

  /** Follows the link in the help tab's page, as a click on it does, and waits for the page. */
  private static void folge(JEditorPane pane, URL url) throws Exception {
    // Firing an ACTIVATED event reaches the pane's hyperlink listeners, which is how the help tab
    // records its history.
    SwingUtilities.invokeAndWait(() -> pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, url)));
    zeigt(pane, url);
  }

  private static void zeigt(JEditorPane pane, URL url) throws Exception {
    TestProgram.waitFor(() -> url.equals(pane.getPage()) ? true : null);
  }

  /**
   * Searches depth first for a button whose tooltip equals the text, and returns null when there
   * is none.
   */
  private static AbstractButton knopfMitTipp(Container c, String tipp) {
    for (Component k : c.getComponents()) {
      if (k instanceof AbstractButton && tipp.equals(((AbstractButton) k).getToolTipText())) return (AbstractButton) k;
      if (k instanceof Container) {
        AbstractButton b = knopfMitTipp((Container) k, tipp);
        if (b != null) return b;
      }
    }
    return null;
  }

  /** Opens "new user" in AdminTool, fills it, ticks the disabled functions and presses OK. */
  private static CreateNewUser neuerBenutzer(JDialog admin, String login, String pw, String pw2, String... gesperrt) throws Exception {
    // Returns without waiting for the dialog to close, because OK can leave it open behind a
    // message, as passwd_ungleich does.
    TestProgram.click(admin, RootFrame.getString("create_user"));
    CreateNewUser c = (CreateNewUser) TestProgram.waitWindow(CreateNewUser.class);
    SwingUtilities.invokeAndWait(() -> {
      c.TextFieldLogin.setText(login);
      c.PasswordField.setText(pw);
      c.PasswordFieldWiederholen.setText(pw2);
      for (String g : gesperrt) box(c, g).setSelected(true);
    });
    TestProgram.later(c.OKButton::doClick);
    return c;
  }

  private static JCheckBox box(CreateNewUser c, String key) {
    // Each checkbox is identified by its action command. An unknown key fails the test at once.
    for (Object o : c.checkBoxes)
      if (key.equals(((JCheckBox) o).getActionCommand())) return (JCheckBox) o;
    throw new AssertionError("no box " + key);
  }

  private static void waehleBenutzer(JList<?> liste, String login) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      // Selects by the Account's login. If two entries match, the later one stays selected.
      for (int i = 0; i < liste.getModel().getSize(); i++)
        if (((Account) liste.getModel().getElementAt(i)).getLogin().equals(login)) liste.setSelectedIndex(i);
    });
  }

  private static DefaultMutableTreeNode ordnerKnoten(LokalExplorer le, String name) {
    // Only the root's direct children are searched, by the name of the file in their FileNode.
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) le.m_tree.getModel().getRoot();
    for (int i = 0; i < root.getChildCount(); i++) {
      DefaultMutableTreeNode n = (DefaultMutableTreeNode) root.getChildAt(i);
      if (n.getUserObject() instanceof IconData && ((IconData) n.getUserObject()).getObject() instanceof FileNode
          && ((FileNode) ((IconData) n.getUserObject()).getObject()).getFile().getName().equals(name)) return n;
    }
    return null;
  }

  /** Whether the popup of the data folder's $D202401 folder offers "move to the trash". */
  static boolean hatPapierkorbEintrag(LokalExplorer le) throws Exception {
    // A one-element array lets the event-thread task hand its result back.
    boolean[] hat = new boolean[1];
    SwingUtilities.invokeAndWait(() -> {
      // The popup is built on the event thread for the folder node, and only the presence of the
      // trash entry is checked.
      JPopupMenu p = le.createPopupMenu(le.m_tree, ordnerKnoten(le, "$D202401"));
      hat[0] = TestProgram.button(p, RootFrame.getString("In_den_Papierkorb")) != null;
    });
    return hat[0];
  }

  /**
   * Runs NaechsterStart in a new JVM in the working directory, with the rundll32 stand-in on the
   * PATH and, before it, an xdg-open that writes the page it is given to url (the browser).
   */
  private static String naechsterStart(File basis, File url, String... args) throws Exception {
    String basedir = System.getProperty("basedir");
    File browser = Files.createTempDirectory("xdg").toFile();
    File xdg = new File(browser, "xdg-open");
    // The script writes its first argument into url, or into /dev/null when there is no url.
    Files.writeString(xdg.toPath(), "#!/bin/sh\necho \"$1\" > '" + (url == null ? "/dev/null" : url.getAbsolutePath()) + "'\n");
    xdg.setExecutable(true);
    List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Dbasedir=" + basedir,
        "-cp", System.getProperty("java.class.path"), NaechsterStart.class.getName(), basis.getAbsolutePath()));
    cmd.addAll(List.of(args));
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
    File log = File.createTempFile("naechster", ".log");
    pb.redirectOutput(log);
    // The new directory comes first on the PATH, so it is this xdg-open that the child finds.
    pb.environment().put("PATH", browser + ":" + basedir + "/stubs/bin:" + System.getenv("PATH"));
    Process p = pb.start();
    // The child gets at most 120 seconds. Its combined output is in the log, which serves as the
    // assertion message if it fails.
    boolean fertig = p.waitFor(120, TimeUnit.SECONDS);
    if (!fertig) p.destroyForcibly();
    String out = Files.readString(log.toPath());
    assertTrue(fertig && p.exitValue() == 0, out);
    return out;
  }

  /**
   * The next start on a base folder, in its own JVM: with "login wrong right" it answers the login
   * dialog first with the wrong, then with the right password and prints what is in force (with
   * "verwaltung" after them: whether the user management opens); with "hilfe" it presses the DICOM database viewer's help button (behind its licence gate).
   */
  public static class NaechsterStart {
    public static void main(String[] a) throws Exception {
      // With four or more arguments, a daemon thread fills the LOGIN dialog while the program
      // starts. Being a daemon, it does not keep the JVM alive.
      if (a.length >= 4) {
        Thread anmelden = new Thread(() -> {
          try { anmelden(a[1], a[2], a[3]); } catch (Exception e) { e.printStackTrace(); }
        });
        anmelden.setDaemon(true);
        anmelden.start();
      }
      RootFrame rf = TestProgram.start(new File(a[0]));
      // "hilfe" alone opens the database viewer and presses its help button.
      if (a.length == 2 && a[1].equals("hilfe")) {
        SwingUtilities.invokeAndWait(() ->
            new DICOM_DB_Viewer(rf, "DB", "127.0.0.1", "PACS", "ICH", "104").ButtonHilfe_actionPerformed(null));
        // The pause gives xdg-open time to write before the exit, while the parent keeps polling
        // for the url file anyway.
        Thread.sleep(2000);
      } else if (a.length == 5) {
        TestProgram.later(rf.UserManagementMenuItem::doClick);
        boolean offen = true;
        // The AssertionError from dialog means the user-management dialog did not show.
        try { dialog(RootFrame.getString("user_management")); } catch (AssertionError e) { offen = false; }
        System.out.println("FUNCTIONS=" + String.join(" ", RootFrame.Functions) + " ADMIN_DIALOG=" + offen);
      } else {
        LokalExplorer le = rf.getLokalExplorer();
        System.out.println("USER=" + RootFrame.user);
        System.out.println("FUNCTIONS=" + String.join(" ", RootFrame.Functions));
        System.out.println("TRASH_ITEM=" + hatPapierkorbEintrag(le) + " ADMIN_ITEM=" + (rf.UserManagementMenuItem.getParent() != null));
        System.out.println("DATA=" + RootFrame.LOKAL_DATA_FOLDER);
        System.out.println("RESOLUTION=" + System.getProperty("rootframe.DISPLAY_RESOLUTION"));
        System.out.println("BACKGROUND=" + RootFrame.BackgroundAll.getRGB() + "/" + rf.getContentPane().getBackground().getRGB());
        System.out.println("FONTSIZE=" + RootFrame.FontSize + " ICONSIZE=" + RootFrame.ICONSIZE
            + " INTERPOLATION=" + RootFrame.interpolation + " ROWHEIGHT=" + le.m_tree.getRowHeight());
        System.out.println("INSTALLATION=" + RootFrame.installation);
      }
      // The parent treats any exit status other than 0 as a failure.
      System.exit(0);
    }

    static void anmelden(String user, String falsch, String richtig) throws Exception {
      // The login dialog is found by its title "LOGIN".
      JDialog d = dialog("LOGIN");
      JTextField name = TestProgram.find(d, JTextField.class);
      JPasswordField pw = TestProgram.find(d, JPasswordField.class);
      SwingUtilities.invokeAndWait(() -> { name.setText(user); pw.setText(falsch); });
      TestProgram.click(d, RootFrame.getString("next"));
      // Waits for the login_err label to show next to the password field, which confirms the wrong
      // password was rejected.
      TestProgram.waitFor(() -> {
        for (Component c : ((Container) pw.getParent()).getComponents())
          if (c instanceof JLabel && c.isVisible() && RootFrame.getString("login_err").equals(((JLabel) c).getText())) return true;
        return null;
      });
      // The login counts as refused if the dialog is still showing and no functions have been set.
      System.out.println("LOGIN_REFUSED=" + (d.isShowing() && RootFrame.Functions == null));
      SwingUtilities.invokeAndWait(() -> pw.setText(richtig));
      // The second click with the right password completes the login, and the start continues.
      TestProgram.click(d, RootFrame.getString("next"));
    }
  }
}
