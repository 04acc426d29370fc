/*
 * Forwards every action event it receives, unchanged, to MenuItemHilfe_actionPerformed on the
 * RootFrame passed to its constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RootFrame_MenuItemHilfe_actionAdapter implements ActionListener{
  RootFrame adaptee;
  RootFrame_MenuItemHilfe_actionAdapter(RootFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.MenuItemHilfe_actionPerformed(e);
  }
}
