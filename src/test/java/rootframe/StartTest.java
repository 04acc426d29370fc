package rootframe;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StartTest {

  @Test
  void startsToMainWindowOnceTheAgreementIsAccepted() throws Exception {
    RootFrame rf = TestProgram.start();
    assertNotNull(rf.getLokalExplorer());
    assertTrue(rf.getJMenuBar().getMenuCount() > 0);
    assertTrue(rf.getVollansichtFrame().isShowing());
  }
}
