/*
 * Forwards each action event to VorschauPanel's ButtonCTStack_actionPerformed, so the panel keeps
 * the handling logic and this listener only delegates.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VorschauPanel_ButtonCTStack_actionAdapter implements ActionListener {
  VorschauPanel adaptee;

  VorschauPanel_ButtonCTStack_actionAdapter(VorschauPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ButtonCTStack_actionPerformed(e);
  }
}
