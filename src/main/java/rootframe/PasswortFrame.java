/*
 * Runs the login step. createInstance reads the security mode from info.conf and shows a login
 * dialog only when it equals SEQURITY_FOR_ALL. The class extends JDialog, but every widget goes
 * into a separate dialog d, which jbInit centers on the given screen and shows. OK checks the name
 * and password against info.ks through Rights, then stores the granted functions and user name in
 * RootFrame and disposes d. A failed check shows an error label and keeps the dialog open. Cancel,
 * closing the window, or any setup error ends the JVM.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.RandomAccessFile;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class PasswortFrame extends JDialog {

	JPanel jPanel_Passwort = new JPanel();
	JTextField TextFieldBenutzername = new JTextField();
	JPasswordField PasswordField = new JPasswordField();
	JLabel LabelUser = new JLabel();
	JLabel LabelKennword = new JLabel();
	JButton ButtonCancel = new JButton();


	private String userName = "";
	private String passwordKey = "";

   JPanel jPanel_wellcommen = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel_Buttons = new JPanel();
  JButton ButtonOK = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  JLabel Willcommen_Label = new JLabel();
  BorderLayout borderLayout2 = new BorderLayout();
  GraphicsConfiguration gc = null;
  Border border2;
  JPanel jPanel1 = new JPanel();
  JLabel labelUserError = new JLabel();

  JDialog d = null;

  /**
   * For any other mode, such as FREE_FOR_ALL, no dialog is made and RootFrame.Functions is left as
   * it is.
   */
  public static void createInstance(JFrame hf, boolean modal, GraphicsConfiguration gc) {
	  if(loadConfig()==AdminTool.SEQURITY_FOR_ALL){
		  new PasswortFrame(hf, modal, gc);
	  }
  }

  public PasswortFrame(JFrame hf, boolean modal, GraphicsConfiguration gc) {
    // When modal is true, d.setVisible(true) at the end of jbInit blocks, so the constructor
    // returns only after d is hidden.
    d = new JDialog(hf,"LOGIN", modal, gc);
    this.gc=gc;
	try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
		// A failed setup exits with status 0 rather than continuing without a login check.
		System.exit(0);
	}
  }

  /**
   * Reads the first four bytes of info.conf as a big-endian int. A missing file gives
   * FREE_FOR_ALL. A file that cannot be read, or is shorter than four bytes, gives
   * SEQURITY_FOR_ALL, so a read error falls back to requiring login.
   */
  public static int loadConfig(){
	int loaded = 0;
	File conf = new File(RootFrame.LOKAL_CONFIGS+"/info.conf");
	if(conf.exists()){
		try{
		RandomAccessFile in = new RandomAccessFile(new File(RootFrame.LOKAL_CONFIGS+"/info.conf"),"r");
		try{
		 loaded = in.readInt();
		}finally{
		// Closes the file even when readInt throws.
		in.close();
		}
	}catch(Exception e)
	{
		System.out.println("##"+e);
		loaded = AdminTool.SEQURITY_FOR_ALL;
	}
	}else{
		loaded = AdminTool.FREE_FOR_ALL;
	}

    return loaded;
  }

  private void jbInit() throws Exception {

   // Colors come from RootFrame and are copied from d onto the panels, buttons and labels, so d
   // must be colored first.
   d.getContentPane().setBackground( RootFrame.BackgroundAll);
   d.getContentPane().setForeground( RootFrame.TextLinienColor);
   
   d.setBackground( RootFrame.BackgroundAll);
   d.setForeground( RootFrame.TextLinienColor);
   jPanel_Buttons.setForeground(d.getForeground());
   jPanel_Buttons.setBackground(d.getBackground());
   jPanel1.setBackground(d.getBackground());
   jPanel_Passwort.setBackground(d.getBackground());
   jPanel_wellcommen.setForeground(d.getForeground());
   LabelUser.setForeground(d.getForeground());
   LabelKennword.setForeground(d.getForeground());
   
   border2 = BorderFactory.createMatteBorder(0,1,0,0,Color.white);
   // With a null layout, each child needs the explicit setBounds calls below or it is not drawn.
   jPanel_Passwort.setLayout(null);
    TextFieldBenutzername.setBounds(new Rectangle(150, 68, 150, 24));
    PasswordField.setBounds(new Rectangle(150, 113, 150, 24));
    LabelUser.setText( RootFrame.getString("login"));
    LabelUser.setBounds(new Rectangle(34, 68, 103, 21));
    LabelKennword.setText( RootFrame.getString("passwd"));
    LabelKennword.setBounds(new Rectangle(34, 115, 103, 21));
    ButtonCancel.setBackground(d.getBackground());
    ButtonCancel.setForeground(d.getForeground());
    ButtonCancel.setText( RootFrame.getString("abbrechen"));
    ButtonCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ButtonCancel_actionPerformed(e);
      }
    });
    jPanel_wellcommen.setBackground(d.getBackground());
    jPanel_wellcommen.setMinimumSize(new Dimension(200, 10));
    jPanel_wellcommen.setLayout(borderLayout2);
    d.getContentPane().setLayout(borderLayout1);
    ButtonOK.setBackground(d.getBackground());
    ButtonOK.setForeground(d.getForeground());
    ButtonOK.setText( RootFrame.getString("next"));
    ButtonOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ButtonOK_actionPerformed(e);
      }
    });
    jPanel_Buttons.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    Willcommen_Label.setPreferredSize(new Dimension(100, 250));
    Willcommen_Label.setHorizontalAlignment(SwingConstants.CENTER);
    Willcommen_Label.setHorizontalTextPosition(SwingConstants.CENTER);
	// Path Configuration zu beachten!!!!!!!
    Willcommen_Label.setIcon(new ImageIcon(RootFrame.class.getResource("images/KK.gif")));
    jPanel_Passwort.setForeground(d.getForeground());
    jPanel_Passwort.setBorder(border2);
    jPanel_Passwort.setPreferredSize(new Dimension(350, 250));
    // Closing the window is routed through the adapter to this_windowClosing, which exits.
    d.addWindowListener(new PasswortFrame_WindowAdapter(this));
    labelUserError.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
    labelUserError.setForeground(Color.red);
    // Hidden until an attempt fails.
    labelUserError.setVisible(false);
    labelUserError.setText( RootFrame.getString("login_err"));
    labelUserError.setBounds(new Rectangle(31, 156, 269, 27));
    jPanel_Passwort.add(TextFieldBenutzername, null);
    jPanel_Passwort.add(PasswordField, null);
    jPanel_Passwort.add(LabelUser, null);
    jPanel_Passwort.add(LabelKennword, null);
    jPanel_Passwort.add(labelUserError, null);
    d.getContentPane().add(jPanel1, BorderLayout.NORTH);
    d.getContentPane().add(jPanel_Buttons, BorderLayout.SOUTH);
    jPanel_Buttons.add(ButtonCancel, null);
    jPanel_Buttons.add(ButtonOK, null);
    d.getContentPane().add(jPanel_wellcommen, BorderLayout.CENTER);
    jPanel_wellcommen.add(Willcommen_Label, BorderLayout.CENTER);
    d.getContentPane().add(jPanel_Passwort, BorderLayout.EAST);

	  d.setSize(630, 300);

	// Centers d on the target screen: for a screen at x=1920 and 1920 wide, x = 1920 + 960 - 315 =
	// 2565. gc must not be null.
	Rectangle bounds = gc.getBounds();
    d.setLocation(bounds.x + bounds.width / 2 - d.getSize().width /2, bounds.y + bounds.height / 2 - d.getSize().height /2);

    // Must come last, because a modal d blocks here until the OK handler hides it.
    d.setVisible(true);
  }

  void ButtonOK_actionPerformed(ActionEvent e)
  {
	  // Lengths are tested before trimming, so a name of only spaces passes here and reaches the
	  // check as an empty string.
	  if((TextFieldBenutzername.getText().length()>0)&&
		  new String(PasswordField.getPassword()).length() >0 ){


		  try {

			  // Any exception while reading info.ks or building the rights table is caught below,
			  // which sets Functions to null and shows the error label.
			  RootFrame.Functions = Rights.getUserRighstAsStingTable(Rights.readFromFile(new File("info.ks")),TextFieldBenutzername.getText().trim(),new String(PasswordField.getPassword()).trim());

			  // The user name is stored only after the rights lookup has returned.
			  RootFrame.user = TextFieldBenutzername.getText().trim();

			  // Hiding d releases a modal setVisible call in jbInit. The references to the input
			  // panels and to d are then dropped.
			  d.setVisible(false);
			  kill();
			  d.dispose();
			  d = null;
		  } catch (Exception ex) {
			  RootFrame.Functions = null;
			  ex.printStackTrace();
			  labelUserError.setVisible(true);
		  }
	  }else{
		  // An empty name or password is refused without reading info.ks.
		  labelUserError.setVisible(true);
		  		  RootFrame.Functions = null;
	  }
  }

  void ButtonCancel_actionPerformed(ActionEvent e) {
	  // Cancel ends the whole program, so the application cannot continue past the login without
	  // credentials.
	  System.exit(0);
  }

  void this_windowClosing(WindowEvent e) {
	  System.exit(0);
  }

  /**
   * Only clears this object's field references; the components stay in d until d is disposed.
   */
  private void kill()
  {
	  try
	  {
		  jPanel_Passwort = null;
		  TextFieldBenutzername = null;
		  PasswordField = null;
		  jPanel_wellcommen = null;
		  jPanel_Buttons = null;
		  jPanel1 = null;
	  }
	  catch(Exception e)
	  {
		  e.printStackTrace();
	  }
  }
}
