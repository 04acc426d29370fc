/*
 * Passes each action event unchanged to ButtonHilfe_actionPerformed on the DICOM_DB_Viewer given
 * at construction, with no logic of its own.
 */
package rootframe;

import java.awt.event.ActionEvent;

class DICOM_DB_Viewer_ButtonHilfe_actionAdapter implements java.awt.event.ActionListener {
    DICOM_DB_Viewer adaptee;

    DICOM_DB_Viewer_ButtonHilfe_actionAdapter(DICOM_DB_Viewer adapteeParam) {
        adaptee = adapteeParam;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.ButtonHilfe_actionPerformed(e);
    }
}
