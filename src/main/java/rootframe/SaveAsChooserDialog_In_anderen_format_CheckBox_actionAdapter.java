/*
 * Routes clicks on the conversion check box to the dialog, which clears the unchanged-copy box
 * whenever this one is selected.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAsChooserDialog_In_anderen_format_CheckBox_actionAdapter implements ActionListener
{
	SaveAsChooserDialog adaptee;

	SaveAsChooserDialog_In_anderen_format_CheckBox_actionAdapter(SaveAsChooserDialog adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.In_anderen_format_CheckBox_actionPerformed(e);
	}
}
