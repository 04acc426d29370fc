/*
 * Swing action that shows a modal information dialog about the CD node writer.cdn: its date and
 * label, the capacity and used space computed from the DICOM folder under writer.CD_inhalt, and a
 * fixed 100 MB reserve.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

class CdPropertiesAction extends AbstractAction
{
    private final CD_DVD_Writer writer;

    CdPropertiesAction( CD_DVD_Writer writer, String s, Icon icon )
    {
        super( s, icon );
        this.writer = writer;
    }

    public void actionPerformed( ActionEvent e)
    {
        // The user object of writer.cdn must be an IconData holding a FileNode whose node type is
        // a TypeCD; any other type makes these casts throw ClassCastException.
        String datum = ( ( TypeCD ) ( ( FileNode ) ( ( IconData ) writer.cdn.getUserObject() ).getObject() ).getTypeOfNode() ).getDatum();
        String bez = ( ( TypeCD ) ( ( FileNode ) ( ( IconData ) writer.cdn.getUserObject() ).getObject() ).getTypeOfNode() ).getLabel();
        String cap = "";
        String belegt = "";
        String reserviert = "100 MB";
        try
        {
            // CD_inhalt is joined to DICOM without a separator, so it must already end with one.
            // If either size call throws, cap and belegt stay empty and the dialog shows blank
            // values.
            File f = new File( writer.CD_inhalt + "DICOM" );
            cap = CD_DVD_Writer.getMaxCapatitaet( f ) / 1024 + " MB";
            // Subtracts the 100 reserved shown as reserviert. For example, 307200 / 1024 - 100
            // gives "200 MB".
            belegt = CD_DVD_Writer.getAktualVolumen( f ) / 1024 - 100 + " MB";
        }
        catch ( Exception ex ) {
        }
        String meldung = "CD/DVD " + RootFrame.getString( "prop" ) + "\n" + "\n" + RootFrame.getString( "Datum" ) + ": " + datum
                + "\n" + RootFrame.getString( "bez" ) + " " + bez
                + "\n" + RootFrame.getString( "cap" ) + " " + cap
                + "\n" + RootFrame.getString( "reserved" ) + " " + reserviert
                + "\n" + RootFrame.getString( "belegt" ) + " " + belegt;
        JOptionPane.showMessageDialog( CD_DVD_Writer.proot,
                                       meldung, RootFrame.getString( "Programm_Titel" ),
                                       JOptionPane.INFORMATION_MESSAGE,
                                       IconeInterface.NEW_OBJECT_ICON );
    }
}
