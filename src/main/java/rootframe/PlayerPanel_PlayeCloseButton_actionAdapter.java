/*
 * Forwards each action event from PlayeCloseButton to PlayeCloseButton_actionPerformed on the
 * PlayerPanel passed to the constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayerPanel_PlayeCloseButton_actionAdapter implements ActionListener {
    PlayerPanel adaptee;

    PlayerPanel_PlayeCloseButton_actionAdapter(PlayerPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.PlayeCloseButton_actionPerformed(e);
    }
}
