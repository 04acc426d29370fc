/*
 * Forwards each action event to DICOM_DB_MenuItem_actionPerformed of the RootFrame passed to its
 * constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RootFrame_DICOM_DB_MenuItem_actionAdapter implements ActionListener {
  RootFrame adaptee;

  RootFrame_DICOM_DB_MenuItem_actionAdapter(RootFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.DICOM_DB_MenuItem_actionPerformed(e);
  }
}
