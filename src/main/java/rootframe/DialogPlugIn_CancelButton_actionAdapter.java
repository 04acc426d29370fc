/*
 * Forwards the close button's action event to the dialog's CancelButton_actionPerformed, which
 * disposes the dialog.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogPlugIn_CancelButton_actionAdapter implements ActionListener{
  DialogPlugIn adaptee;

  DialogPlugIn_CancelButton_actionAdapter(DialogPlugIn adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.CancelButton_actionPerformed(e);
  }
}
