/*
 * Passes only windowClosing to WarnungDialog, where closing the window counts as declining and
 * ends the JVM.
 */
package rootframe;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WarnungDialog_this_windowAdapter extends WindowAdapter {
  WarnungDialog adaptee;

  WarnungDialog_this_windowAdapter(WarnungDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }
}
