/*
 * Routes action events from the edit-user button to the given AdminTool's
 * ButtonEditUser_actionPerformed handler, unchanged.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminTool_ButtonEditUser_actionAdapter implements ActionListener 
{	
    AdminTool adaptee;

    AdminTool_ButtonEditUser_actionAdapter(AdminTool adaptee)
	{
	    this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e)
	{
	    adaptee.ButtonEditUser_actionPerformed(e);
	}
    
}
