/*
 * Sends each action event from the decline button to WarnungDialog's NoButton_actionPerformed,
 * which logs the refusal and exits the JVM.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WarnungDialog_NoButton_actionAdapter implements ActionListener {
  WarnungDialog adaptee;

  WarnungDialog_NoButton_actionAdapter(WarnungDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.NoButton_actionPerformed(e);
  }
}
