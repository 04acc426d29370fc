package rootframe;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Menu action whose click starts a RelevanceThread at one above normal priority; that thread then
 * queues a RelevanceTask on the Swing event thread.
 */
class RelevanceAction extends AbstractAction {

  RelevanceAction(String label, Icon icon) {
    super(label, icon);
  }

  public void actionPerformed(ActionEvent e) {
    try {
      RelevanceThread execute = new RelevanceThread(this);
      execute.setPriority(Thread.NORM_PRIORITY + 1);
      execute.start();
      execute = null;
    }
    catch (Exception ex) {
    }
  }
}
