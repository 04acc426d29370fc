/*
 * Borderless splash window showing a program title, an image and two loading messages on a black
 * background. Every constructor except the one taking a JWindow calls jbInit. jbInit places the
 * labels at fixed pixel bounds in a panel without a layout manager, then sizes, positions and
 * shows the window. Creating the object is therefore enough to display it, and nothing here hides
 * or disposes it.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class StartWin extends JWindow
{

    JPanel jPanel1 = new JPanel();
    JLabel InfoLabel_1 = new JLabel();
    JLabel ImageLabel = new JLabel();
    Border border1;
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel TitelLabel_2 = new JLabel();
    JLabel ProgrammTitelLabel = new JLabel();
    JLabel copyrightLabel = new JLabel();
    JLabel jLabel1 = new JLabel();

    public StartWin()
    {
        try
        {
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The JWindow argument is not used or passed to super, so the implicit no-argument JWindow
     * constructor runs.
     */
    public StartWin(JWindow jWindow)
    {
    }

    public StartWin(Frame owner)
    {
        super(owner);
        try
        {
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public StartWin(Window owner)
    {
        super(owner);
        try
        {
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public StartWin(Window owner, GraphicsConfiguration gc)
    {
        super(owner, gc);
        try
        {
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public StartWin(GraphicsConfiguration gc)
    {
        super(gc);
        try
        {
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        border1 = BorderFactory.createLineBorder(Color.white, 1);
        // With a null layout each label's setBounds fixes its place, and the panel fills the
        // content pane's center inside the white one-pixel border.
        jPanel1.setLayout(null);

        InfoLabel_1.setBackground(Color.black);
        InfoLabel_1.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
        InfoLabel_1.setForeground(Color.white);
        // setOpaque(true) makes the black background actually paint, which matters because this
        // label overlaps the image between y 246 and 253.
        InfoLabel_1.setOpaque(true);
        InfoLabel_1.setText("Bitte Warten Bibliotheken und Driver werden geladen...");
        InfoLabel_1.setBounds(new Rectangle(10, 246, 380, 39));

        // If the image resource is missing, getResource returns null and ImageIcon's URL
        // constructor throws. That ends jbInit before show(), and the constructor only prints the
        // trace.
        ImageLabel.setBackground(Color.black);
        // The relative resource name resolves against package rootframe, so the image is looked up at
        // rootframe/images/START_TOOL.gif.
        ImageLabel.setIcon(new ImageIcon(StartWin.class.getResource("images/START_TOOL.gif")));
        ImageLabel.setBounds(new Rectangle(26, 48, 386, 205));

        this.getContentPane().setBackground(Color.black);
        this.getContentPane().setLayout(borderLayout1);
        jPanel1.setBackground(Color.black);
        jPanel1.setBorder(border1);
        borderLayout1.setHgap(5);
        borderLayout1.setVgap(5);

        TitelLabel_2.setBackground(Color.black);
        TitelLabel_2.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
        TitelLabel_2.setForeground(Color.white);
        TitelLabel_2.setText("Please wait, loading libraries and driver run...");
        TitelLabel_2.setBounds(new Rectangle(11, 279, 378, 29));

        ProgrammTitelLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 24));
        ProgrammTitelLabel.setForeground(Color.white);
        ProgrammTitelLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ProgrammTitelLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        ProgrammTitelLabel.setText("TI - jPACS 1.4");
        // The title and credit labels span about the full 429-pixel width (the credit line starts
        // at x -2), so their centred text lands mid-window.
        ProgrammTitelLabel.setBounds(new Rectangle(1, 4, 426, 46));

        copyrightLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
        copyrightLabel.setForeground(Color.white);
        copyrightLabel.setHorizontalAlignment(SwingConstants.CENTER);
        copyrightLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        copyrightLabel.setText("Copyright 2005, J. Doe,  Beispiel Institut, Musterstadt");
        copyrightLabel.setBounds(new Rectangle(-2, 310, 431, 25));

        jLabel1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
        jLabel1.setForeground(Color.white);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel1.setText("");
        jLabel1.setBounds(new Rectangle(2, 338, 427, 25));

        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        // In a container without a layout, children added earlier paint on top. InfoLabel_1 (y 246
        // to 285) therefore covers the image's bottom edge and the top of TitelLabel_2 (y 279 to
        // 308).
        jPanel1.add(InfoLabel_1, null);
        jPanel1.add(TitelLabel_2, null);
        jPanel1.add(ImageLabel, null);
        jPanel1.add(copyrightLabel, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(ProgrammTitelLabel, null);

        // The window is 429x367, but the centering below subtracts 400 and 300. On a 1280x1024
        // screen its corner lands at (440, 362), about 15 pixels right of and 34 below a truly
        // centred spot.
        this.setSize(new Dimension(429, 367));
        this.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - 400) / 2, (Toolkit.getDefaultToolkit().getScreenSize().height - 300) / 2);
        this.show();
    }
}
