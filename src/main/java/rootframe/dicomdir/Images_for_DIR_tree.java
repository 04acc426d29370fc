/*
 * Collects the icons for DICOMDIR tree nodes as package-wide constants, so that every node of one
 * kind shares one Icon instance: root, patient, study or series closed and expanded, DICOM file,
 * audio and text.
 */
package rootframe.dicomdir;

import javax.swing.Icon;

import rootframe.IconeInterface;

/**
 * Icons of the DICOMDIR tree nodes. They alias the icons of IconeInterface.
 */
class Images_for_DIR_tree
{
    static final Icon root_all_Icon = IconeInterface.ICON_CD_FOLDER;
    static final Icon patient_all_Icon = IconeInterface.ICON_Patient_Tree;
    static final Icon studie_serie_clossed_Icon = IconeInterface.ICON_StudieClosed;
    static final Icon studie_serie_expand_Icon = IconeInterface.ICON_Studie;
    static final Icon file_tree_Icon = IconeInterface.ICON_FILE_DICOM;
    static final Icon audio_Icon = IconeInterface.ICON_FILE_SOUND;
    static final Icon text_Icon = IconeInterface.ICON_FILE_TEXT;
}
