/*
 * Forwards each action event from PlayerPlayButton to PlayerPlayButton_actionPerformed on the
 * PlayerPanel passed to the constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayerPanel_PlayerPlayButton_actionAdapter implements ActionListener {
    PlayerPanel adaptee;

    PlayerPanel_PlayerPlayButton_actionAdapter(PlayerPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.PlayerPlayButton_actionPerformed(e);
    }
}
