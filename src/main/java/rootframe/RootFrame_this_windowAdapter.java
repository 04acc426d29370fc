/*
 * Relays window closing and closed events to the RootFrame's this_windowClosing and
 * this_windowClosed handlers; other window events keep WindowAdapter's empty defaults.
 */
package rootframe;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class RootFrame_this_windowAdapter extends WindowAdapter {
  RootFrame adaptee;
  RootFrame_this_windowAdapter(RootFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void windowClosed(WindowEvent e) {
    adaptee.this_windowClosed(e);
  }
  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }
}
