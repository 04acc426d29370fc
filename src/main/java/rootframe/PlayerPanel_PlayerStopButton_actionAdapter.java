/*
 * Forwards each action event from PlayerStopButton to PlayerStopButton_actionPerformed on the
 * PlayerPanel passed to the constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayerPanel_PlayerStopButton_actionAdapter implements ActionListener {
    PlayerPanel adaptee;

    PlayerPanel_PlayerStopButton_actionAdapter(PlayerPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.PlayerStopButton_actionPerformed(e);
    }
}
