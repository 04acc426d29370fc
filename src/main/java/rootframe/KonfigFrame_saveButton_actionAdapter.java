/*
 * Forwards every action event to saveButton_actionPerformed on the KonfigFrame passed to the
 * constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KonfigFrame_saveButton_actionAdapter implements ActionListener {
  KonfigFrame adaptee;

  KonfigFrame_saveButton_actionAdapter(KonfigFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.saveButton_actionPerformed(e);
  }
}
