/*
 * Forwards each Ok click of a CalibrationDialog to ButtonOk_actionPerformed, which checks both
 * entries, may store a calibration and closes.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CalibrationDialog_ButtonOk_actionAdapter
    implements ActionListener
{
    CalibrationDialog adaptee;

    CalibrationDialog_ButtonOk_actionAdapter(CalibrationDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.ButtonOk_actionPerformed(e);
    }
}
