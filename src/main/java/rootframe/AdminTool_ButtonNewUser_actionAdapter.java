/*
 * Routes action events from the new-user button to the given AdminTool's
 * ButtonNewUser_actionPerformed handler, unchanged.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminTool_ButtonNewUser_actionAdapter implements ActionListener 
{
    AdminTool adaptee;

    AdminTool_ButtonNewUser_actionAdapter(AdminTool adaptee)
	{
	    this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e)
	{
	    adaptee.ButtonNewUser_actionPerformed(e);
	}
}
