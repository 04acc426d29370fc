/*
 * Forwards each action event from PlayerWeiterPlayjButton to
 * PlayerWeiterPlayjButton_actionPerformed on the PlayerPanel passed to the constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayerPanel_PlayerWeiterPlayjButton_actionAdapter implements ActionListener {
    PlayerPanel adaptee;

    PlayerPanel_PlayerWeiterPlayjButton_actionAdapter(PlayerPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.PlayerWeiterPlayjButton_actionPerformed(e);
    }
}
