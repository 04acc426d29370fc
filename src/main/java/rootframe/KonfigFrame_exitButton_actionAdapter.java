/*
 * Forwards each action event from the exit button to the dialog's exitButton_actionPerformed,
 * which hides the dialog.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KonfigFrame_exitButton_actionAdapter implements ActionListener
{
	KonfigFrame adaptee;
	KonfigFrame_exitButton_actionAdapter(KonfigFrame adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.exitButton_actionPerformed(e);
	}
}
