/*
 * Forwards each action event from RecorderAufnahmeFortsetzenButton to
 * RecorderAufnahmeFortsetzenButton_actionPerformed on the PlayerPanel passed to the constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlayerPanel_RecorderAufnahmeFortsetzenButton_actionAdapter implements ActionListener {
    PlayerPanel adaptee;

    PlayerPanel_RecorderAufnahmeFortsetzenButton_actionAdapter(PlayerPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.RecorderAufnahmeFortsetzenButton_actionPerformed(e);
    }
}
