/*
 * Forwards each action event unchanged to DICOMDB's CreateOneDICOM_DB_MenuItem_actionPerformed and
 * holds no state besides that reference.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DICOMDB_CreateOneDICOMDB_MenuItem_actionAdapter implements ActionListener {
  DICOMDB adaptee;

  DICOMDB_CreateOneDICOMDB_MenuItem_actionAdapter(DICOMDB adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.CreateOneDICOM_DB_MenuItem_actionPerformed(e);
  }
}
