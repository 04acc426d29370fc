/*
 * Forwards each help-button click to SQL_DB_Viewer.ButtonHilfe_actionPerformed on the panel passed
 * in; jbInit registers it on ButtonHilfe.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SQL_DB_Viewer_ButtonHilfe_actionAdapter implements ActionListener {
  SQL_DB_Viewer adaptee;

  SQL_DB_Viewer_ButtonHilfe_actionAdapter(SQL_DB_Viewer adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ButtonHilfe_actionPerformed(e);
  }
}
