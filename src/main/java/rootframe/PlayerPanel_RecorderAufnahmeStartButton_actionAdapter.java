/*
 * Forwards each action event from RecorderAufnahmeStartButton to
 * RecorderAufnahmeStartButton_actionPerformed on the PlayerPanel passed to the constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayerPanel_RecorderAufnahmeStartButton_actionAdapter implements ActionListener {
    PlayerPanel adaptee;

    PlayerPanel_RecorderAufnahmeStartButton_actionAdapter(PlayerPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.RecorderAufnahmeStartButton_actionPerformed(e);
    }
}
