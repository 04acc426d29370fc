/*
 * Action listener that passes every event unchanged to ComboBoxFormat_actionPerformed on the
 * SimpleMail instance given to its constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleMail_ComboBoxFormat_actionAdapter implements ActionListener
    {

        SimpleMail adaptee;

        SimpleMail_ComboBoxFormat_actionAdapter(SimpleMail adaptee)
        {

            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e)
        {

            adaptee.ComboBoxFormat_actionPerformed(e);
        }
    }
