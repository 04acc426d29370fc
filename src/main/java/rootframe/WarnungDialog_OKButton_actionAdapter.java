/*
 * Sends each action event to WarnungDialog's OKButton_actionPerformed, which releases the dialog's
 * components, disposes it and logs acceptance.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WarnungDialog_OKButton_actionAdapter implements ActionListener {
  WarnungDialog adaptee;

  WarnungDialog_OKButton_actionAdapter(WarnungDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.OKButton_actionPerformed(e);
  }
}
