/*
 * Builds and shows an about dialog on a black background. The center panel places an image, labels
 * and a read-only field by fixed bounds, and the south panel holds an OK button. jbInit lays
 * everything out and ends by calling show(), so constructing the dialog displays it. For a modal
 * dialog the constructor then waits until OK disposes the window. Two adapter classes route button
 * clicks to the two handler methods, and the clipboard handler copies RootFrame.installation to
 * the system clipboard with this dialog as owner.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class InfoAboutDialog extends JDialog implements ClipboardOwner
  {
    JButton OKButton = new JButton();
    JPanel jPanel2 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JLabel ProgrammTitelLabel = new JLabel();
    JLabel copyrightLabel = new JLabel();
    JLabel ImageLabel = new JLabel();
    JLabel KeyLabel = new JLabel();
    /**
     * Read-only and borderless, so it looks like a label but its text can still be selected.
     */
    JTextField PROGRAMM_KEYTextField = new JTextField();
    JLabel DataLabel = new JLabel();
    JButton ToClipboardButton = new JButton();

    public InfoAboutDialog(Frame frame, String title, boolean modal)
      {
        super(frame, title, modal);
        // Any exception from jbInit is only printed, which leaves the dialog partly built.
        try
          {
            jbInit();
            // After OK a modal dialog is already disposed here and is not packed again.
            if (isDisplayable())
              pack();
          }
        catch (Exception ex)
          {
            ex.printStackTrace();
          }
      }

    /**
     * Modal with title "Info", so construction blocks until the dialog is closed.
     */
    public InfoAboutDialog(Frame frame)
      {
        this(frame, "Info", true);
      }

    /**
     * No owner, empty title and not modal, so show() returns at once and pack() then resizes the
     * dialog.
     */
    public InfoAboutDialog()
      {
        this(null, "", false);
      }

    private void jbInit() throws Exception
      {
        OKButton.setText("OK");
        OKButton.addActionListener(new InfoAboutDialog_OKButton_actionAdapter(this));
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        flowLayout1.setHgap(2);
        flowLayout1.setVgap(2);
        jPanel2.setBackground(Color.black);
        // With no layout manager, every child of jPanel1 needs the setBounds call that follows it,
        // or it stays at zero size.
        jPanel1.setLayout(null);
        jPanel1.setBackground(Color.black);
        jPanel1.setMinimumSize(new Dimension(300, 250));
        // pack() uses this preferred size rather than the 452x380 set later, so a non-modal dialog
        // shrinks after it is shown.
        jPanel1.setPreferredSize(new Dimension(400, 350));
        ProgrammTitelLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 24));
        ProgrammTitelLabel.setForeground(Color.white);
        ProgrammTitelLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ProgrammTitelLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        ProgrammTitelLabel.setText("TI - jPACS 1.4");
        // Spanning x 0 to 450 centers the title across the full dialog width.
        ProgrammTitelLabel.setBounds(new Rectangle(0, 9, 450, 46));
        copyrightLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
        copyrightLabel.setForeground(Color.white);
        copyrightLabel.setHorizontalAlignment(SwingConstants.CENTER);
        copyrightLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        copyrightLabel.setText("Example Group, Sample Institute, Exampletown");
        copyrightLabel.setBounds(new Rectangle(-2, 255, 454, 28));
        ImageLabel.setBackground(Color.black);
        ImageLabel.setIcon(new ImageIcon(InfoAboutDialog.class.getResource(
          "images/START_TOOL.gif")));
        ImageLabel.setBounds(new Rectangle(26, 48, 472, 211));
        getContentPane().setBackground(Color.black);
        setForeground(Color.black);
        KeyLabel.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
        KeyLabel.setForeground(Color.white);
        KeyLabel.setRequestFocusEnabled(true);
        KeyLabel.setText("ID:");
        KeyLabel.setBounds(new Rectangle(33, 296, 24, 25));
        PROGRAMM_KEYTextField.setBackground(Color.black);
        PROGRAMM_KEYTextField.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
        PROGRAMM_KEYTextField.setForeground(Color.white);
        PROGRAMM_KEYTextField.setBorder(null);
        PROGRAMM_KEYTextField.setEditable(false);
        // The installation string is read once here, so later changes to it are not shown in this
        // field.
        PROGRAMM_KEYTextField.setText(RootFrame.installation);
        PROGRAMM_KEYTextField.setBounds(new Rectangle(60, 296, 171, 25));
        DataLabel.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 10));
        DataLabel.setForeground(Color.white);
        DataLabel.setText("10.12.2005");
        DataLabel.setBounds(new Rectangle(309, 25, 139, 22));
        ToClipboardButton.setBounds(new Rectangle(233, 295, 208, 27));
        // The button text comes from RootFrame's string lookup under the key "clipboard".
        ToClipboardButton.setText(RootFrame.getString("clipboard"));
        ToClipboardButton.addActionListener(new
            InfoAboutDialog_ToClipboardButton_actionAdapter(this));
        jPanel2.add(OKButton, null);
        jPanel1.add(ImageLabel, null);
        jPanel1.add(ProgrammTitelLabel, null);
        jPanel1.add(copyrightLabel, null);
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jPanel1.add(DataLabel, null);
        jPanel1.add(PROGRAMM_KEYTextField, null);
        jPanel1.add(ToClipboardButton, null);
        jPanel1.add(KeyLabel, null);
        // This size and position hold while the dialog is shown; only a non-modal dialog is packed
        // afterwards.
        this.setSize(new Dimension(452, 380));
        this.setLocation(150, 150);

        // For a modal dialog this call does not return until dispose() runs.
        show();
      }

    /**
     * Required because the dialog passes itself as clipboard owner; nothing is done when another
     * owner replaces the contents.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents)
     {
     }

    void OKButton_actionPerformed(ActionEvent e)
      {
        // Disposing a modal dialog also lets the blocked show() in jbInit return.
        dispose();
      }

    void ToClipboardButton_actionPerformed(ActionEvent e)
      {
        // RootFrame.installation is read again at click time, so the copied text can differ from
        // the text shown in the field.
        getToolkit().getSystemClipboard().setContents(new StringSelection(
          RootFrame.installation), this);
      }
  }
