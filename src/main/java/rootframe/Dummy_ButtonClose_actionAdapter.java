package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards close button clicks to the dialog's close handler.
 */
class Dummy_ButtonClose_actionAdapter implements ActionListener {
  Dummy adaptee;

  Dummy_ButtonClose_actionAdapter(Dummy adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ButtonClose_actionPerformed(e);
  }
}
