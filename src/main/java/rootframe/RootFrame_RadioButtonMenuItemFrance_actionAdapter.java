/*
 * Forwards every action event it receives, unchanged, to the RootFrame's
 * RadioButtonMenuItemFrance_actionPerformed handler, using the frame passed to its constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RootFrame_RadioButtonMenuItemFrance_actionAdapter implements ActionListener {
  RootFrame adaptee;
  RootFrame_RadioButtonMenuItemFrance_actionAdapter(RootFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.RadioButtonMenuItemFrance_actionPerformed(e);
  }
}
