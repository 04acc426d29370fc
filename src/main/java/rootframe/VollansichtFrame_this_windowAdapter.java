/*
 * Routes the window closing and window closed events to the frame's this_windowClosing and
 * this_windowClosed handlers; all other window events keep WindowAdapter's empty defaults.
 */
package rootframe;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class VollansichtFrame_this_windowAdapter extends WindowAdapter {
  VollansichtFrame adaptee;

  VollansichtFrame_this_windowAdapter(VollansichtFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }
  public void windowClosed(WindowEvent e) {
    adaptee.this_windowClosed(e);
  }
}
