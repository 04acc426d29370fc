/*
 * Sends the login dialog's window-closing event to PasswortFrame.this_windowClosing, which ends
 * the program.
 */
package rootframe;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PasswortFrame_WindowAdapter extends WindowAdapter
{
  private final PasswortFrame adaptee;
  PasswortFrame_WindowAdapter(PasswortFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e)
  {
    adaptee.this_windowClosing(e);
  }
}
