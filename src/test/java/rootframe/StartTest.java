/*
 * Tests start-up, the language setting and quitting against one main window that TestProgram.start
 * opens once for the whole class. The ordered tests share that window and build on each other. The
 * second test changes the language and checks it with a fresh start in a child JVM on the same
 * base folder. The third test clicks quit, which can only come last. The unordered test calls the
 * splash and viewer-controls mains directly in this JVM.
 */
package rootframe;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Locale;
import javax.swing.*;
import org.junit.jupiter.api.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest {

  static RootFrame rf;

  @BeforeAll
  static void starten() throws Exception {
    rf = TestProgram.start();
  }

  @Test @Order(1)
  void startsToMainWindowOnceTheAgreementIsAccepted() throws Exception {
    assertTrue(rf.isShowing());
    // The explorer must be the very component placed in the explorer tab pane, found there by
    // depth-first search.
    assertSame(rf.getLokalExplorer(), TestProgram.find(rf.getTabbedPaneFuerExplorerKarten(), LokalExplorer.class));
    assertEquals(RootFrame.getString("Importieren"), rf.getJMenuBar().getMenu(1).getText());
    assertNotNull(TestProgram.find(rf.getContentPane(), JTextField.class));
    assertTrue(rf.getVollansichtFrame().isShowing());
    assertTrue(new File(TestProgram.base, "CONFIGS").isDirectory());
    rf.setTextTo_InfoTextField("hallo");
    // The text field may be updated later, so the call polls; it returns null until the text
    // matches, which keeps waitFor trying for up to 20 s.
    assertEquals("hallo", TestProgram.waitFor(() -> {
      String t = TestProgram.find(rf.getContentPane(), JTextField.class).getText();
      return t.equals("hallo") ? t : null;
    }));
  }

  @Test @Order(2)
  void languageItemSwitchesTheLanguageOfTheNextStart() throws Exception {
    // The click opens a modal option pane, so it is queued with later, leaving this thread free to
    // answer it.
    TestProgram.later(rf.RadioButtonMenuItemEnglish::doClick);
    TestProgram.answer(JOptionPane.NO_OPTION);
    String out = TestProgram.javaMain(NaechsterStart.class, TestProgram.base.getAbsolutePath());
    assertTrue(out.endsWith("EXIT=0"), out);
    assertTrue(out.contains("MENU=" + ResourceBundle("en").getString("Importieren")), out);
    // Makes sure the check above can tell the two languages apart.
    assertNotEquals(ResourceBundle("de").getString("Importieren"), ResourceBundle("en").getString("Importieren"));
  }

  @Test @Order(3)
  void quitEndsTheProgram() throws Exception {
    // From here on, System.exit on any thread not named main throws and records its status, so the
    // quit click cannot end the test JVM.
    TestProgram.trapExit();
    TestProgram.later(rf.QuitMenuItem::doClick);
    assertEquals(0, TestProgram.waitFor(() -> TestProgram.exitStatus));
  }

  @Test
  void secondSplashAndViewerControlsStartWithTheirImages() throws Exception {
    StartWinBKT.main(new String[0]);
    assertNotNull(((JLabel) TestProgram.find(((JWindow) TestProgram.waitWindow(StartWinBKT.class)).getContentPane(), JLabel.class)).getIcon());
    TestProgram.later(() -> ViewerControlsFrame.main(new String[0]));
    ViewerControlsFrame s = (ViewerControlsFrame) TestProgram.waitWindow(ViewerControlsFrame.class);
    assertNotNull(TestProgram.find(s.getContentPane(), geva.gui.ViewerControls.ViewerControl.class));
  }

  static java.util.ResourceBundle ResourceBundle(String la) {
    return java.util.ResourceBundle.getBundle("rootframe.messages", new Locale(la));
  }

  /** The next start on the same base folder, in its own JVM: prints the import menu's text. */
  public static class NaechsterStart {
    public static void main(String[] args) throws Exception {
      try {
        RootFrame rf = TestProgram.start(new File(args[0]));
        System.out.println("MENU=" + rf.getJMenuBar().getMenu(1).getText());
      } finally {
        // This exit runs even if start fails, so the child does not stay alive on Swing threads
        // until the 120 s limit in javaMain.
        System.exit(0);
      }
    }
  }
}
