/*
 * Alternative borderless splash window with a large image, a program title and two credit lines on
 * white, laid out at fixed pixel bounds. Only the no-argument constructor runs jbInit, which
 * builds, centres and shows the window, and main uses that constructor to display it standalone.
 * The constructors taking an owner or graphics configuration only pass it to JWindow, so those
 * windows stay empty and hidden.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.Border;

public class StartWinBKT extends JWindow
{

    JPanel jPanel1 = new JPanel();
    JLabel ImageLabel = new JLabel();
    Border border1;
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel ProgrammTitelLabel = new JLabel();
    JLabel copyrightLabel = new JLabel();
    JLabel jLabel1 = new JLabel();

    
    public StartWinBKT()
    {
        try
        {
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    
    
    public StartWinBKT(Frame owner)
    {
        super(owner);
    }

    public StartWinBKT(Window owner)
    {
        super(owner);
    }

    public StartWinBKT(Window owner, GraphicsConfiguration gc)
    {
        super(owner, gc);
    }

    public StartWinBKT(GraphicsConfiguration gc)
    {
        super(gc);
    }

    
    /**
     * The constructor already shows the window, and once main returns the visible window keeps the
     * program running.
     */
    public static void main(String[] args)
    {
        new StartWinBKT();
    }

    
    private void jbInit() throws Exception
    {
        border1 = BorderFactory.createLineBorder(Color.white, 1);
        jPanel1.setLayout(null);

        

        // A missing image makes getResource return null and the ImageIcon constructor throw, which
        // ends jbInit before show().
        ImageLabel.setBackground(SystemColor.desktop);
        // The image is looked up relative to package rootframe, at rootframe/images/STARTBILD_BKT.gif.
        ImageLabel.setIcon(new ImageIcon(StartWinBKT.class.getResource("images/STARTBILD_BKT.gif")));
        ImageLabel.setBounds(new Rectangle(12, 48, 763, 468));
        
        this.getContentPane().setBackground(Color.white);
        this.setForeground(Color.white);
        
        
        
        this.getContentPane().setLayout(borderLayout1);
        jPanel1.setBackground(Color.white);
        jPanel1.setBorder(border1);
        borderLayout1.setHgap(5);
        borderLayout1.setVgap(5);

        

        

        ProgrammTitelLabel.setBackground(Color.white);
        ProgrammTitelLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 24));
        // Text in SystemColor.desktop takes the platform's desktop colour, so its look depends on
        // the system; the two credit labels use the same colour.
        ProgrammTitelLabel.setForeground(SystemColor.desktop);
        ProgrammTitelLabel.setText("TI - jPACS 1.4");
        ProgrammTitelLabel.setBounds(new Rectangle(534, 10, 220, 46));

        copyrightLabel.setBackground(Color.white);
        copyrightLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
        copyrightLabel.setForeground(SystemColor.desktop);
        copyrightLabel.setText("Copyright 2004, Forschungsgruppe \"Beispiel Institut\"");
        copyrightLabel.setBounds(new Rectangle(247, 519, 313, 25));

        jLabel1.setBackground(Color.white);
        jLabel1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
        jLabel1.setForeground(SystemColor.desktop);
        jLabel1.setText("Musterstadt");
        jLabel1.setBounds(new Rectangle(321, 551, 133, 25));


        // Add order sets stacking: the image, added first, paints over the title where they
        // overlap, between y 48 and 56, while the credit lines start below the image's bottom edge
        // at y 516.
        jPanel1.add(ImageLabel, null);
        jPanel1.add(ProgrammTitelLabel, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(copyrightLabel, null);

        this.getContentPane().add(jPanel1, BorderLayout.CENTER);

        // Unlike StartWin, the centering uses the real size: 780x591 on a 1280x1024 screen puts
        // the corner at (250, 216) after integer division.
        this.setSize(new Dimension(780, 591));
        this.setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - this.getSize().width) / 2, (Toolkit.getDefaultToolkit().getScreenSize().height - this.getSize().height) / 2);
        this.show();

    }
}
