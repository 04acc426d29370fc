/*
 * Checks that refusing the start-up agreement ends the program with exit status -1: main runs on a
 * daemon thread with a new temporary base folder, exit is trapped and the dialog's No button is
 * clicked.
 */
package rootframe;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import org.junit.jupiter.api.Test;

class DeclineTest {

  @Test
  void decliningTheAgreementEndsTheProgram() throws Exception {
    System.setProperty("rootframe.base", Files.createTempDirectory("rootframe").toString());
    TestProgram.trapExit();
    Thread main = new Thread(() -> RootFrame.main(new String[0]));
    main.setDaemon(true);
    main.start();
    WarnungDialog w = (WarnungDialog) TestProgram.waitWindow(WarnungDialog.class);
    TestProgram.later(w.NoButton::doClick);
    assertEquals(-1, TestProgram.waitFor(() -> TestProgram.exitStatus));
  }
}
