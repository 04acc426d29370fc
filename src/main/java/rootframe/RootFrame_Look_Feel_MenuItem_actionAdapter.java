/*
 * Forwards every action event it receives, unchanged, to Look_Feel_MenuItem_actionPerformed on the
 * RootFrame passed to its constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RootFrame_Look_Feel_MenuItem_actionAdapter implements ActionListener{
  RootFrame adaptee;
  RootFrame_Look_Feel_MenuItem_actionAdapter(RootFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.Look_Feel_MenuItem_actionPerformed(e);
  }
}
