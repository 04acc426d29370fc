/*
 * Forwards each action event from PlayerPauseButton to PlayerPauseButton_actionPerformed on the
 * PlayerPanel passed to the constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayerPanel_PlayerPauseButton_actionAdapter implements ActionListener {
    PlayerPanel adaptee;

    PlayerPanel_PlayerPauseButton_actionAdapter(PlayerPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.PlayerPauseButton_actionPerformed(e);
    }
}
