/*
 * Relays each action event to VollansichtFrame's KonfigButton_actionPerformed, so all handling
 * stays in the frame rather than in this listener.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VollansichtFrame_KonfigButton_actionAdapter implements ActionListener {
  VollansichtFrame adaptee;

  VollansichtFrame_KonfigButton_actionAdapter(VollansichtFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.KonfigButton_actionPerformed(e);
  }
}
