/*
 * Thread whose run only queues a new RelevanceTask for the Swing event thread and ends.
 */
package rootframe;

import javax.swing.SwingUtilities;

class RelevanceThread extends Thread {
  private final RelevanceAction m_action;

  RelevanceThread(RelevanceAction action) {
    m_action = action;
  }

  public void run() {
    SwingUtilities.invokeLater(new RelevanceTask(this));
  }
}
