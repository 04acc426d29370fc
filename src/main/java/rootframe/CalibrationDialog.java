/*
 * A modal dialog, placed on a given screen, asks for a height and a width as whole numbers. On Ok
 * it turns them into a calibration string for the Panel_For_One_Display passed in. The constructor
 * stores the graphics configuration and the panel, then jbInit builds the layout, centres the
 * window on that configuration's bounds and shows it. Because the dialog is modal, showing it
 * blocks inside jbInit until Ok or Cancel disposes it, so the constructor only returns after the
 * dialog has closed. The two adapter classes route button clicks to ButtonOk_actionPerformed and
 * ButtonCancel_actionPerformed.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class CalibrationDialog
    extends JDialog
{

    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton ButtonOk = new JButton();
    JButton ButtonCancel = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel2 = new JPanel();
    JLabel jLabel2 = new JLabel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JLabel LabelHoeche = new JLabel();
    JTextField TextFieldHoeche = new JTextField();
    JLabel LabelBreite = new JLabel();
    JTextField TextFieldBreite = new JTextField();
    /**
     * Screen configuration the dialog opens on; jbInit reads its bounds, so it must be set before
     * jbInit runs.
     */
    GraphicsConfiguration gc = null;
    /**
     * Receives the calibration string when Ok is pressed with valid entries; nothing else in this
     * class touches it.
     */
    Panel_For_One_Display pfod = null;

    public CalibrationDialog(Frame frame, String title, Panel_For_One_Display pfod, GraphicsConfiguration gconf)
    {
        super(frame, title, true, gconf);
        // Assigned before jbInit because jbInit dereferences gc to place the window.
        gc = gconf;
        this.pfod = pfod;
        try
        {

            jbInit();
            pack();

        }
        catch (Exception ex)
        {
            // Failures while building the dialog are only printed, so the constructor still
            // completes with a partly built dialog.
            ex.printStackTrace();
        }
    }

    /**
     * Builds the component tree and ends by showing the modal dialog, so the call does not return
     * until the dialog is closed.
     */
    private void jbInit()
        throws Exception
    {
        panel1.setLayout(borderLayout1);
        ButtonOk.setText("Ok");
        ButtonOk.addActionListener(new CalibrationDialog_ButtonOk_actionAdapter(this));
        ButtonCancel.setActionCommand("ButtonCancel");
        // Texts come from RootFrame.getString lookups by key, so the labels follow whatever
        // strings that method returns.
        ButtonCancel.setText(RootFrame.getString("abbrechen"));
        ButtonCancel.addActionListener(new CalibrationDialog_ButtonCancel_actionAdapter(this));
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jLabel1.setIcon(IconeInterface.CALIBRATION);
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel2.setText(RootFrame.getString("high_wigh"));
        jPanel2.setLayout(verticalFlowLayout1);
        jPanel2.setRequestFocusEnabled(true);
        verticalFlowLayout1.setAlignment(VerticalFlowLayout.MIDDLE);
        verticalFlowLayout1.setHorizontalFill(true);
        verticalFlowLayout1.setVerticalFill(false);
        LabelHoeche.setText(RootFrame.getString("hi"));
        TextFieldHoeche.setPreferredSize(new Dimension(40, 21));
        TextFieldHoeche.setText("");
        LabelBreite.setText(RootFrame.getString("wi"));
        TextFieldBreite.setText("");
        borderLayout1.setHgap(5);
        borderLayout1.setVgap(5);
        this.getContentPane().add(panel1);
        panel1.add(jPanel1, java.awt.BorderLayout.SOUTH);
        jPanel1.add(ButtonOk, null);
        jPanel1.add(ButtonCancel, null);
        panel1.add(jLabel1, java.awt.BorderLayout.WEST);
        panel1.add(jPanel2, java.awt.BorderLayout.CENTER);
        panel1.add(jLabel2, java.awt.BorderLayout.NORTH);
        jPanel2.add(LabelHoeche, null);
        jPanel2.add(TextFieldHoeche, null);
        jPanel2.add(LabelBreite, null);
        jPanel2.add(TextFieldBreite, null);
        // The offsets 241 and 225 are half of the 482 by 450 size set below, which centres the
        // dialog on the screen; on bounds at 0,0 of 1920 by 1080 the dialog lands at 719,315.
        final Rectangle bounds = gc.getBounds();
        this.setLocation(bounds.x + (bounds.width / 2) - 241, bounds.y + (bounds.height / 2) - 225);
        this.setSize(new Dimension(482, 450));
        // Blocks here until the dialog is disposed, because it was created modal.
        this.setVisible(true);
    }

    void ButtonOk_actionPerformed(ActionEvent e)
    {
        // Ok only tries to store a value when both fields hold text; the height is trimmed before
        // the length test and the width is not.
        boolean felderGefuellt = (TextFieldHoeche.getText().trim().length() > 0) & (TextFieldBreite.getText().length() > 0);
        if (felderGefuellt)
        {
            try
            {

                // Stored as "width/height", each part being 300 divided by the entry and then
                // passed through Toolkits.round_ein_thausendstel. An entry of 600 gives 0.5. An
                // entry of 0 is refused like text that does not parse.
                if ((Integer.parseInt(TextFieldBreite.getText().trim()) == 0) | (Integer.parseInt(TextFieldHoeche.getText().trim()) == 0))
                    throw new NumberFormatException("0");
                // The width becomes the first part and the height the second; width 600 and height
                // 150 give 0.5 and 2, joined by a slash.
                pfod.setCalibration(
                    Toolkits.round_ein_thausendstel(
                        300.0 / (Integer.parseInt(TextFieldBreite.getText().trim()) * 1.0)) + "/" +
                    Toolkits.round_ein_thausendstel(
                    300.0 / (Integer.parseInt(TextFieldHoeche.getText().trim()) * 1.0)));

            }
            catch (NumberFormatException nfe)
            {
                // A parse failure or a zero entry is only printed; the panel keeps its old
                // calibration and the dialog still closes below.
                nfe.printStackTrace();
            }
        }
        // Reached on every path, whether or not a calibration was stored.
        this.dispose();
    }

    void ButtonCancel_actionPerformed(ActionEvent e)
    {
        this.dispose();
    }

}
