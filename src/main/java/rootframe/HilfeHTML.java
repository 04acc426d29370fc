/*
 * Shows an HTML help page in a dialog. The constructor lower-cases the language code, then builds
 * the layout in jbInit and packs the window. jbInit loads "<lang>_viewerHelp.html" from this
 * class's package through getResource and puts the editor pane in a scroll pane. It also adds a
 * right-aligned close button whose adapter calls KillButton_actionPerformed, which disposes the
 * dialog.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class HilfeHTML
        extends JDialog {

    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton KillButton = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    String inhalt = "";
    String languige = "de";
    JEditorPane EditorPane1 = new JEditorPane();
    public HilfeHTML(Frame frame,
            String title,
            String lan,
            boolean modal) {
        super(frame, title, modal);
        languige = lan.toLowerCase();
        // setPage runs first in jbInit, so if the page can't be loaded the exception is printed
        // here, the rest of the layout is never built, and pack is skipped.
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public HilfeHTML() {
        // Defaults to no owner frame, an empty title, the "de" help page and a non-modal dialog.
        this(null, "", "de", false);
    }

    private void jbInit() throws Exception {
        EditorPane1.setPage(HilfeHTML.class.getResource(languige + "_viewerHelp.html"));

        panel1.setLayout(borderLayout1);
        KillButton.setText("Schließen");
        KillButton.addActionListener(new HilfeHTML_KillButton_actionAdapter(this));
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(KillButton, null);
        panel1.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(EditorPane1, null);

    }

    void KillButton_actionPerformed(ActionEvent e) {
        this.dispose();
    }

}
