package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionListener1 implements ActionListener {
  KonfigFrame adaptee;

  ActionListener1(KonfigFrame adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * Forwards every event unchanged to the frame's save handler.
   */
  public void actionPerformed(ActionEvent e) {
    adaptee.saveButton_actionPerformed(e);
  }
}
