/*
 * Forwards every action event it receives, unchanged, to MenuItemPlugIn_actionPerformed on the
 * RootFrame passed to its constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RootFrame_MenuItemPlugIn_actionAdapter implements ActionListener{
  RootFrame adaptee;
  RootFrame_MenuItemPlugIn_actionAdapter(RootFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.MenuItemPlugIn_actionPerformed(e);
  }
}
