/*
 * Forwards each action event from RecorderCloseButton to RecorderCloseButton_actionPerformed on
 * the PlayerPanel passed to the constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayerPanel_RecorderCloseButton_actionAdapter implements ActionListener {
    PlayerPanel adaptee;

    PlayerPanel_RecorderCloseButton_actionAdapter(PlayerPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.RecorderCloseButton_actionPerformed(e);
    }
}
