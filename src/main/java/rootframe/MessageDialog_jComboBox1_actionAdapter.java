/*
 * Forwards combo-box actions to jComboBox1_actionPerformed of the one MessageDialog it was created
 * for.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageDialog_jComboBox1_actionAdapter implements ActionListener {
  MessageDialog adaptee;

  MessageDialog_jComboBox1_actionAdapter(MessageDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jComboBox1_actionPerformed(e);
  }
}
