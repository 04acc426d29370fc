/*
 * Forwards each save-button click to SaveButton_actionPerformed of the one DisplayProperties panel
 * it was created for.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisplayProperties_SaveButton_actionAdapter implements ActionListener {
  DisplayProperties adaptee;

  DisplayProperties_SaveButton_actionAdapter(DisplayProperties adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.SaveButton_actionPerformed(e);
  }
}
