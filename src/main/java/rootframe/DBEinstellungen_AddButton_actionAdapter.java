/*
 * Forwards Add button clicks on a DBEinstellungen dialog to AddButton_actionPerformed, which
 * validates, stores and saves the connection.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DBEinstellungen_AddButton_actionAdapter implements ActionListener
{
  DBEinstellungen adaptee;

  DBEinstellungen_AddButton_actionAdapter(DBEinstellungen adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.AddButton_actionPerformed(e);
  }
}
