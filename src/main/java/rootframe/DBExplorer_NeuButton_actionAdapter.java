/*
 * Forwards Neu button clicks in a DBExplorer to its NeuButton_actionPerformed method, using the
 * panel the adapter was built with.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DBExplorer_NeuButton_actionAdapter implements ActionListener
{
    DBExplorer adaptee;

    DBExplorer_NeuButton_actionAdapter(DBExplorer adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.NeuButton_actionPerformed(e);
    }
}
