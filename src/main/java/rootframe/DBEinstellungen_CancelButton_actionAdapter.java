/*
 * Forwards Cancel button clicks to the dialog's CancelButton_actionPerformed, which disposes the
 * dialog without storing anything entered in its fields.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DBEinstellungen_CancelButton_actionAdapter implements ActionListener
{
    DBEinstellungen adaptee;

    DBEinstellungen_CancelButton_actionAdapter(DBEinstellungen adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.CancelButton_actionPerformed(e);
    }
}
