/*
 * Shows an agreement dialog whose HTML text is loaded from a class-path resource named from the la
 * prefix, with accept and decline buttons labelled from ok and ab. jbInit builds the layout, loads
 * the page, centres a 900 by 680 window on the given screen and makes it visible, so a modal
 * dialog blocks inside its constructor until the user answers. Accepting releases the components,
 * disposes the dialog and logs acceptance. Declining, or closing the window, logs the refusal and
 * ends the JVM with status -1.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class WarnungDialog extends JDialog {

     private static LoggingManager logger = new LoggingManager(WarnungDialog.class);
     private static Class myself = WarnungDialog.class;
     JPanel panel1 = new JPanel();
     BorderLayout borderLayout1 = new BorderLayout();
     JPanel jPanel1 = new JPanel();
     JButton OKButton = new JButton();
     JButton NoButton = new JButton();
     FlowLayout flowLayout1 = new FlowLayout();
     JScrollPane jScrollPane1 = new JScrollPane();
     JEditorPane HTMLEditorPane = new JEditorPane();
     String la;
     String ok;
     /**
      * Defaults to empty, so constructors that never set ab give the decline button no text, while
      * ok and la stay null.
      */
     String ab = "";
     GraphicsConfiguration gc = null;

    /**
     * Leaves la and ok null, so the page looked up in jbInit is named with the text "null" as its
     * prefix.
     */
    public  WarnungDialog( JFrame frame, boolean modal, GraphicsConfiguration gc )  {
       super( frame, "INFORMATION", modal, gc );
       this.gc = gc;
        try  {
            jbInit();
            pack();
        }
        catch ( Exception e )  {
            e.printStackTrace();
        }
    }

    public WarnungDialog(GraphicsConfiguration gc)  {
       this(null, false, gc);
       this.gc = gc;
    }

    /**
     * Always modal: jbInit's setVisible call blocks here until the user accepts or declines, and
     * pack runs only afterwards.
     */
    public WarnungDialog( JFrame frame, String la, String ok, String ab, GraphicsConfiguration gc)  {
       super( frame, "INFORMATION", true, gc );
       this.la = la;
       this.ok = ok;
       this.ab = ab;
       this.gc = gc;
        try  {
            jbInit();
            pack();
        }
        catch ( Exception e )  {
            e.printStackTrace();
        }
    }

    public WarnungDialog(JFrame frame, GraphicsConfiguration gc)  {
      this(frame, false, gc);
      this.gc = gc;
    }

     private void jbInit() throws Exception  {
        panel1.setLayout( borderLayout1 );
        OKButton.setForeground( new Color( 53, 171, 79 ) );
        OKButton.setText( ok );
        OKButton.addActionListener( new WarnungDialog_OKButton_actionAdapter( this ) );
        NoButton.setForeground( Color.red );
        NoButton.setText( ab );
        NoButton.addActionListener( new WarnungDialog_NoButton_actionAdapter( this ) );
        jPanel1.setLayout( flowLayout1 );
        flowLayout1.setAlignment( FlowLayout.RIGHT );
        HTMLEditorPane.setEditable( false );
        HTMLEditorPane.setText( "" );
        addWindowListener( new WarnungDialog_this_windowAdapter( this ) );
         getContentPane().add( panel1 );
         jPanel1.add( OKButton, null );
         jPanel1.add( NoButton, null );
        try {
         // The resource name has no leading slash, so it resolves relative to this class's
         // package; for example la "en" looks up "en_vereinbarung.htm".
         HTMLEditorPane.setPage(WarnungDialog.class.getResource(la + "_vereinbarung.htm"));
        } catch (java.io.IOException  e) {
           // The fallback text is set, but the JVM is stopped straight away, so no dialog appears
           // when the page cannot be loaded.
           HTMLEditorPane.setText("Fehler_beim_Anzeigen_der_Datei");
           System.exit(-1);
        }
        jScrollPane1.getViewport().add( HTMLEditorPane, null );
        panel1.add( jScrollPane1, BorderLayout.CENTER );
        panel1.add( jPanel1, BorderLayout.SOUTH );
        // gc must be non-null here; otherwise jbInit throws before the dialog is shown, and the
        // constructor only prints the stack trace.
        Rectangle r = gc.getBounds();
        // Subtracts half of the 900 by 680 size to centre the window; on bounds (0, 0, 1920, 1080)
        // the location becomes (510, 200).
        setLocation(r.x + r.width / 2 - 450, r.y + r.height / 2 - 340);
        setSize(900,680);
        setVisible(true);
    }

    /**
     * Runs kill before dispose and logs last; acceptance is the only path that lets the program
     * continue.
     */
    void OKButton_actionPerformed( ActionEvent e ) {
       kill();
       dispose();
       logger.INFORMATION(myself, "LICENSE AGREEMENT ACCEPTED, TI-jPACS RUN");
    }

    void NoButton_actionPerformed( ActionEvent e )  {
       logger.INFORMATION(myself, "LICENSE AGREEMENT DECLINED, TI-jPACS SHUTDOWN");
       System.exit(-1);
    }

    void this_windowClosing( WindowEvent e )  {
       logger.INFORMATION(myself, "LICENSE AGREEMENT DECLINED, TI-jPACS SHUTDOWN");
       System.exit(-1);
    }

    /**
     * Nulls every component field. It must therefore run only once, after the dialog has served
     * its purpose, since any later use of these fields would hit null. The editor text is cleared
     * before its reference is dropped.
     */
    private void kill()                                                                 {
       try                                                                              {
          panel1 = null;
          borderLayout1 = null;
          jPanel1 = null;
          OKButton = null;
          NoButton = null;
          flowLayout1 = null;
          jScrollPane1 = null;
          HTMLEditorPane.setText("");
          HTMLEditorPane = null;
       }                                                                                     catch(Exception e)  {
          e.printStackTrace();
       }
    }
}
