/*
 * Forwards every action event it receives, unchanged, to MenuItemProgrammInfo_actionPerformed on
 * the RootFrame passed to its constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RootFrame_MenuItemProgrammInfo_actionAdapter implements ActionListener{
  RootFrame adaptee;
  RootFrame_MenuItemProgrammInfo_actionAdapter(RootFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.MenuItemProgrammInfo_actionPerformed(e);
  }
}
