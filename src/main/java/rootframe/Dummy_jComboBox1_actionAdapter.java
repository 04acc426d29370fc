package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards combo box actions to the dialog's combo box handler.
 */
class Dummy_jComboBox1_actionAdapter implements ActionListener {
  Dummy adaptee;

  Dummy_jComboBox1_actionAdapter(Dummy adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jComboBox1_actionPerformed(e);
  }
}
