/*
 * Forwards action events from the about dialog's clipboard button to that dialog's
 * ToClipboardButton_actionPerformed, which puts the installation string on the system clipboard.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InfoAboutDialog_ToClipboardButton_actionAdapter implements ActionListener
  {
    InfoAboutDialog adaptee;

    InfoAboutDialog_ToClipboardButton_actionAdapter(InfoAboutDialog adaptee)
      {
        this.adaptee = adaptee;
      }

    public void actionPerformed(ActionEvent e)
      {
        adaptee.ToClipboardButton_actionPerformed(e);
      }
  }
