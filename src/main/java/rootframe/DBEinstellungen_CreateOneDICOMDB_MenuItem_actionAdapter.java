/*
 * Listener attached to each connection menu item that Add creates; it passes the click to the
 * dialog method that opens a viewer tab.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DBEinstellungen_CreateOneDICOMDB_MenuItem_actionAdapter implements ActionListener
{
    DBEinstellungen adaptee;

    DBEinstellungen_CreateOneDICOMDB_MenuItem_actionAdapter(DBEinstellungen adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.CreateOneDICOM_DB_MenuItem_actionPerformed(e);
    }
}
