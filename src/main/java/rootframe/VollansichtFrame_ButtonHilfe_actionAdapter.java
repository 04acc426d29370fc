/*
 * Relays each action event to VollansichtFrame's ButtonHilfe_actionPerformed, so the frame itself
 * keeps all handling code for this button.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VollansichtFrame_ButtonHilfe_actionAdapter implements ActionListener {
  VollansichtFrame adaptee;

  VollansichtFrame_ButtonHilfe_actionAdapter(VollansichtFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ButtonHilfe_actionPerformed(e);
  }
}
