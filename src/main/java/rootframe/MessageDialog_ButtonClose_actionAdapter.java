/*
 * Forwards each close-button click to ButtonClose_actionPerformed of the one MessageDialog it was
 * created for.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageDialog_ButtonClose_actionAdapter implements ActionListener {
  MessageDialog adaptee;

  MessageDialog_ButtonClose_actionAdapter(MessageDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ButtonClose_actionPerformed(e);
  }
}
