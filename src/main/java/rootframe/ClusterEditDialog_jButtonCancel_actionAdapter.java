/*
 * Forwards each Cancel click of a ClusterEditDialog to jButtonCancel_actionPerformed, which hides
 * the dialog without saving anything.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClusterEditDialog_jButtonCancel_actionAdapter implements ActionListener {

    private ClusterEditDialog adaptee;

    ClusterEditDialog_jButtonCancel_actionAdapter(ClusterEditDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonCancel_actionPerformed(e);
    }
}
