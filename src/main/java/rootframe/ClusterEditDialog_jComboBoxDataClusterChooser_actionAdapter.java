/*
 * Forwards each selection event from the ClusterEditDialog's cluster combo box to
 * jComboBoxDataClusterChooser_actionPerformed, which updates selected and the button panel.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClusterEditDialog_jComboBoxDataClusterChooser_actionAdapter implements ActionListener {
    private ClusterEditDialog adaptee;

    ClusterEditDialog_jComboBoxDataClusterChooser_actionAdapter(ClusterEditDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jComboBoxDataClusterChooser_actionPerformed(e);
    }
}
