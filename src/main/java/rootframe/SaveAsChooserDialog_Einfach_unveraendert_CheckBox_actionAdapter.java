/*
 * Routes clicks on the unchanged-copy check box to the dialog, which then clears the conversion
 * check box whenever this one becomes selected.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAsChooserDialog_Einfach_unveraendert_CheckBox_actionAdapter implements ActionListener
{
	SaveAsChooserDialog adaptee;

	SaveAsChooserDialog_Einfach_unveraendert_CheckBox_actionAdapter(SaveAsChooserDialog adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.Einfach_unveraendert_CheckBox_actionPerformed(e);
	}
}
