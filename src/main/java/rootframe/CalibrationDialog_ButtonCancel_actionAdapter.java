/*
 * Forwards each Cancel click of a CalibrationDialog to ButtonCancel_actionPerformed, which closes
 * the dialog without storing anything.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CalibrationDialog_ButtonCancel_actionAdapter
    implements ActionListener
{
    CalibrationDialog adaptee;

    CalibrationDialog_ButtonCancel_actionAdapter(CalibrationDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.ButtonCancel_actionPerformed(e);
    }
}
