/*
 * Forwards each action event from RecorderPlayButton to RecorderPlayButton_actionPerformed on the
 * PlayerPanel passed to the constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayerPanel_RecorderPlayButton_actionAdapter implements ActionListener {
    PlayerPanel adaptee;

    PlayerPanel_RecorderPlayButton_actionAdapter(PlayerPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.RecorderPlayButton_actionPerformed(e);
    }
}
