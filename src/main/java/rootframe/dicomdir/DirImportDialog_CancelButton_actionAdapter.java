/*
 * Listener for the Close button that passes each click, with its event, to the dialog's
 * CancelButton_actionPerformed handler.
 */
package rootframe.dicomdir;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DirImportDialog_CancelButton_actionAdapter implements ActionListener{
  DirImportDialog adaptee;

  DirImportDialog_CancelButton_actionAdapter(DirImportDialog adaptee){
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e){
    adaptee.CancelButton_actionPerformed(e);
  }
}
