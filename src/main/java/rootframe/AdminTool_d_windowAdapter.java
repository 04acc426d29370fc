/*
 * Forwards window-closing events to d_windowClosing on the given AdminTool; other window events
 * are ignored.
 */
package rootframe;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AdminTool_d_windowAdapter extends WindowAdapter {
  AdminTool adaptee;
  AdminTool_d_windowAdapter(AdminTool adaptee) {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e) {
    adaptee.d_windowClosing(e);
  }
}
