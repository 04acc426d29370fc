/*
 * Forwards every action event it receives, unchanged, to QuitMenuItem_actionPerformed on the
 * RootFrame passed to its constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RootFrame_QuitMenuItem_actionAdapter implements ActionListener{
  RootFrame adaptee;
  RootFrame_QuitMenuItem_actionAdapter(RootFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.QuitMenuItem_actionPerformed(e);
  }
}
