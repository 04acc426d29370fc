/*
 * Forwards each Save click of a ClusterEditDialog to jButtonSave_actionPerformed, which stores the
 * chosen cluster and hides the dialog.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClusterEditDialog_jButtonSave_actionAdapter implements ActionListener {

    private ClusterEditDialog adaptee;

    ClusterEditDialog_jButtonSave_actionAdapter(ClusterEditDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonSave_actionPerformed(e);
    }
}
