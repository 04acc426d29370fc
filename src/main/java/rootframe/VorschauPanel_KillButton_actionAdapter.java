/*
 * Forwards each action event to VorschauPanel's KillButton_actionPerformed, so the panel keeps the
 * handling logic and this listener only delegates.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VorschauPanel_KillButton_actionAdapter implements ActionListener {
  VorschauPanel adaptee;

  VorschauPanel_KillButton_actionAdapter(VorschauPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.KillButton_actionPerformed(e);
  }
}
