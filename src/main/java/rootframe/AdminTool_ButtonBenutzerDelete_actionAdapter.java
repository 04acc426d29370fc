/*
 * Forwards action events from the delete-user button to the given AdminTool's
 * ButtonBenutzerDelete_actionPerformed, passing each event through unchanged.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminTool_ButtonBenutzerDelete_actionAdapter implements ActionListener 
{
    AdminTool adaptee;

    AdminTool_ButtonBenutzerDelete_actionAdapter(AdminTool adaptee)
	{
	    this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e)
	{
	    adaptee.ButtonBenutzerDelete_actionPerformed(e);
	}
}
