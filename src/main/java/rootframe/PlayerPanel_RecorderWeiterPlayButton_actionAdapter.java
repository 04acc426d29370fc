/*
 * Forwards each action event from RecorderWeiterPlayButton to
 * RecorderWeiterPlayButton_actionPerformed on the PlayerPanel passed to the constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayerPanel_RecorderWeiterPlayButton_actionAdapter implements ActionListener {
    PlayerPanel adaptee;

    PlayerPanel_RecorderWeiterPlayButton_actionAdapter(PlayerPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.RecorderWeiterPlayButton_actionPerformed(e);
    }
}
