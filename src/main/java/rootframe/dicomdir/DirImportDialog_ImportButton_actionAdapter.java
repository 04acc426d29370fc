/*
 * Listener for the Import button that passes each click, with its event, to the dialog's
 * ImportButton_actionPerformed handler.
 */
package rootframe.dicomdir;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DirImportDialog_ImportButton_actionAdapter implements ActionListener{
  DirImportDialog adaptee;

  DirImportDialog_ImportButton_actionAdapter(DirImportDialog adaptee){
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e){
    adaptee.ImportButton_actionPerformed(e);
  }
}
