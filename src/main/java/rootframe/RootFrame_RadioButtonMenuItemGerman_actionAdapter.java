/*
 * Forwards every action event it receives, unchanged, to the RootFrame's
 * RadioButtonMenuItemGerman_actionPerformed handler, using the frame passed to its constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RootFrame_RadioButtonMenuItemGerman_actionAdapter implements ActionListener {
  RootFrame adaptee;
  RootFrame_RadioButtonMenuItemGerman_actionAdapter(RootFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.RadioButtonMenuItemGerman_actionPerformed(e);
  }
}
