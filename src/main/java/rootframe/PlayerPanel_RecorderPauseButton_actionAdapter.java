/*
 * Forwards each action event from RecorderPauseButton to RecorderPauseButton_actionPerformed on
 * the PlayerPanel passed to the constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayerPanel_RecorderPauseButton_actionAdapter implements ActionListener {
    PlayerPanel adaptee;

    PlayerPanel_RecorderPauseButton_actionAdapter(PlayerPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.RecorderPauseButton_actionPerformed(e);
    }
}
