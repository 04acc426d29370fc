/*
 * Sends each Next click to the dialog's next_actionPerformed, which starts the copy or the
 * conversion.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAsChooserDialog_next_actionAdapter implements ActionListener
{
	SaveAsChooserDialog adaptee;

	SaveAsChooserDialog_next_actionAdapter(SaveAsChooserDialog adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.next_actionPerformed(e);
	}
	
}
