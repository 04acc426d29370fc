/*
 * Forwards action events from the about dialog's OK button to that dialog's
 * OKButton_actionPerformed, using the dialog passed to the constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InfoAboutDialog_OKButton_actionAdapter implements ActionListener
  {
    InfoAboutDialog adaptee;

    InfoAboutDialog_OKButton_actionAdapter(InfoAboutDialog adaptee)
      {
        this.adaptee = adaptee;
      }

    public void actionPerformed(ActionEvent e)
      {
        adaptee.OKButton_actionPerformed(e);
      }
  }
