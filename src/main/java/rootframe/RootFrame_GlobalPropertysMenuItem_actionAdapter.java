/*
 * Forwards each action event it receives to GlobalPropertysMenuItem_actionPerformed on the
 * RootFrame given to its constructor; it keeps no other state.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RootFrame_GlobalPropertysMenuItem_actionAdapter
        implements ActionListener {

    RootFrame adaptee;

    RootFrame_GlobalPropertysMenuItem_actionAdapter(RootFrame adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.GlobalPropertysMenuItem_actionPerformed(e);
    }
}
