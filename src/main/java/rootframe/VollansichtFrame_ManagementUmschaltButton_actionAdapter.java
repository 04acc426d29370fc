/*
 * Passes each action event straight to VollansichtFrame's
 * ManagementUmschaltButton_actionPerformed; the only state kept is the frame reference given at
 * construction.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VollansichtFrame_ManagementUmschaltButton_actionAdapter implements ActionListener {
  VollansichtFrame adaptee;

  VollansichtFrame_ManagementUmschaltButton_actionAdapter(VollansichtFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ManagementUmschaltButton_actionPerformed(e);
  }
}
