/*
 * Forwards each action event from PlayerNeuButton to PlayerNeuButton_actionPerformed on the
 * PlayerPanel passed to the constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayerPanel_PlayerNeuButton_actionAdapter implements ActionListener {
    PlayerPanel adaptee;

    PlayerPanel_PlayerNeuButton_actionAdapter(PlayerPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.PlayerNeuButton_actionPerformed(e);
    }
}
