/*
 * Forwards every action event it receives to AbbrechenButton_actionPerformed of the
 * DICOM_DB_Viewer passed to its constructor, adding no logic.
 */
package rootframe;

import java.awt.event.ActionEvent;

class DICOM_DB_Viewer_AbbrechenButton_actionAdapter implements java.awt.event.ActionListener {
    DICOM_DB_Viewer adaptee;

    DICOM_DB_Viewer_AbbrechenButton_actionAdapter(DICOM_DB_Viewer adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.AbbrechenButton_actionPerformed(e);
    }
}
