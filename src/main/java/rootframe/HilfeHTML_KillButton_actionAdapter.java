/*
 * Forwards each action event from the close button to the HilfeHTML dialog passed to its
 * constructor, whose KillButton_actionPerformed then disposes that dialog.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HilfeHTML_KillButton_actionAdapter
        implements ActionListener {

    HilfeHTML adaptee;

    HilfeHTML_KillButton_actionAdapter(HilfeHTML adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.KillButton_actionPerformed(e);
    }
}
