/*
 * Forwards each Cancel button click to the dialog's Cancel_actionPerformed, which closes the
 * dialog without doing anything.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAsChooserDialog_Cancel_actionAdapter implements ActionListener
{
	SaveAsChooserDialog adaptee;

	SaveAsChooserDialog_Cancel_actionAdapter(SaveAsChooserDialog adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.Cancel_actionPerformed(e);
	}
}
