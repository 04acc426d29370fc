package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * User editor of AdminTool: login, password (twice) and one check box per function of every
 * module. A ticked box disables the function for this user; the keys of the ticked boxes,
 * separated by spaces, are stored as the user's rights in info.ks. The modal dialog shows itself.
 */
public class CreateNewUser extends JDialog
{
    AdminTool admin = null;
    /**
     * The edited account, null for a new user. Its entry is replaced on OK.
     */
    Account selected = null;
    /**
     * One check box per function; its action command is the function key.
     */
    Vector checkBoxes = new Vector();
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel ObenPanel = new JPanel();
    JLabel LabelLogin = new JLabel();
    JTextField TextFieldLogin = new JTextField();
    JLabel LabelPasswort = new JLabel();
    JPasswordField PasswordField = new JPasswordField();
    JLabel LabelPasswortWiederholen = new JLabel();
    JPasswordField PasswordFieldWiederholen = new JPasswordField();
    JScrollPane ScrollPane_for_Rechte = new JScrollPane();
    JPanel RechtePanel = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    TitledBorder titledBorder1;
    JPanel UntenPanel = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton OKButton = new JButton();
    JButton CancelButton = new JButton();

    public CreateNewUser(AdminTool admin)
	{
	    this(admin, null, "", "", null);
	}

    /**
     * rights are the disabled function keys of the edited account; their boxes start ticked.
     */
    public CreateNewUser(AdminTool admin, Vector rights, String login, String password, Account selected)
	{
	    super(admin.getFrame(), RootFrame.getString(selected == null ? "create_new_user" : "edit_user"), true);
	    this.admin = admin;
	    this.selected = selected;
	    try
		{
		    jbInit();
		    TextFieldLogin.setText(login);
		    PasswordField.setText(password);
		    PasswordFieldWiederholen.setText(password);
		    for (int i = 0; i < checkBoxes.size(); i++)
			{
			    JCheckBox box = (JCheckBox)checkBoxes.get(i);
			    box.setSelected((rights != null) && rights.contains(box.getActionCommand()));
			}
		}
	    catch(Exception ex)
		{
		    ex.printStackTrace();
		}
	    pack();
	    setLocationRelativeTo(admin.getFrame());
	    setVisible(true);
	}

    /**Component initialization*/
    private void jbInit() throws Exception
	{
	    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),RootFrame.getString("gesperrte_funktionen"));
	    panel1.setLayout(borderLayout1);
	    // Null layout: the fields are placed by their setBounds rectangles.
	    ObenPanel.setLayout(null);
	    ObenPanel.setPreferredSize(new Dimension(420, 115));
	    LabelLogin.setText(RootFrame.getString("login"));
	    LabelLogin.setBounds(new Rectangle(15, 10, 170, 24));
	    TextFieldLogin.setBounds(new Rectangle(190, 10, 200, 24));
	    LabelPasswort.setText(RootFrame.getString("passwd"));
	    LabelPasswort.setBounds(new Rectangle(15, 45, 170, 24));
	    PasswordField.setBounds(new Rectangle(190, 45, 200, 24));
	    LabelPasswortWiederholen.setText(RootFrame.getString("passwd_wiederholen"));
	    LabelPasswortWiederholen.setBounds(new Rectangle(15, 80, 170, 24));
	    PasswordFieldWiederholen.setBounds(new Rectangle(190, 80, 200, 24));
	    RechtePanel.setLayout(verticalFlowLayout1);
	    ScrollPane_for_Rechte.setBorder(titledBorder1);
	    ScrollPane_for_Rechte.setPreferredSize(new Dimension(420, 350));
	    UntenPanel.setLayout(flowLayout1);
	    flowLayout1.setAlignment(FlowLayout.RIGHT);
	    OKButton.setText(RootFrame.getString("save"));
	    OKButton.addActionListener(new CreateNewUser_OKButton_actionAdapter(this));
	    CancelButton.setText(RootFrame.getString("abbrechen"));
	    CancelButton.addActionListener(new CreateNewUser_CancelButton_actionAdapter(this));
	    // Eine Gruppe je Modul: Modulname, darunter ein Kästchen je Funktion
	    Vector moduls = admin.getModuls();
	    for (int i = 0; i < moduls.size(); i++)
		{
		    ModuleDescription md = (ModuleDescription)moduls.get(i);
		    if (md.getFunctions() != null)
			{
			    JLabel modulLabel = new JLabel(md.getModulName());
			    modulLabel.setFont(modulLabel.getFont().deriveFont(Font.BOLD));
			    RechtePanel.add(modulLabel, null);
			    for (Iterator it = md.getFunctions().iterator(); it.hasNext(); )
				{
				    Function f = (Function)it.next();
				    JCheckBox box = new JCheckBox(f.getDescription());
				    box.setActionCommand(f.getKey());
				    checkBoxes.add(box);
				    RechtePanel.add(box, null);
				}
			}
		}
	    getContentPane().add(panel1);
	    panel1.add(ObenPanel, BorderLayout.NORTH);
	    ObenPanel.add(LabelLogin, null);
	    ObenPanel.add(TextFieldLogin, null);
	    ObenPanel.add(LabelPasswort, null);
	    ObenPanel.add(PasswordField, null);
	    ObenPanel.add(LabelPasswortWiederholen, null);
	    ObenPanel.add(PasswordFieldWiederholen, null);
	    panel1.add(ScrollPane_for_Rechte, BorderLayout.CENTER);
	    ScrollPane_for_Rechte.getViewport().add(RechtePanel, null);
	    panel1.add(UntenPanel, BorderLayout.SOUTH);
	    UntenPanel.add(OKButton, null);
	    UntenPanel.add(CancelButton, null);
	}

    /**
     * Login and password are trimmed, as the login dialog trims what it is given. The key store
     * entry is login----password with the disabled keys as value; an edited account's old entry
     * is removed first, from the key store and from AdminTool's list.
     */
    void OKButton_actionPerformed(ActionEvent e)
	{
	    String login = TextFieldLogin.getText().trim();
	    String passwort = new String(PasswordField.getPassword()).trim();
	    if ((login.length() == 0) || (passwort.length() == 0))
		{
		    JOptionPane.showMessageDialog(this, RootFrame.getString("login_passwd_leer"), RootFrame.getString("Programm_Titel"), JOptionPane.ERROR_MESSAGE);
		    return;
		}
	    if (!passwort.equals(new String(PasswordFieldWiederholen.getPassword()).trim()))
		{
		    JOptionPane.showMessageDialog(this, RootFrame.getString("passwd_ungleich"), RootFrame.getString("Programm_Titel"), JOptionPane.ERROR_MESSAGE);
		    return;
		}
	    String rechte = "";
	    for (int i = 0; i < checkBoxes.size(); i++)
		{
		    JCheckBox box = (JCheckBox)checkBoxes.get(i);
		    if (box.isSelected())
			{
			    rechte += box.getActionCommand() + " ";
			}
		}
	    rechte = rechte.trim();
	    try
		{
		    DefaultListModel model = (DefaultListModel)admin.UserList.getModel();
		    if (selected != null)
			{
			    admin.getKeyStore().remove(selected.getLoginPasswort());
			    model.removeElement(selected);
			}
		    Rights.putUser(admin.getKeyStore(), rechte, login, passwort);
		    model.addElement(new Account(login + "----" + passwort, rechte));
		    try
			{
			    // info.ks is resolved against the working directory, as in AdminTool.
			    Rights.writeToFile(new File("info.ks"), admin.getKeyStore());
			}
		    catch (Exception ex)
			{
			    ex.printStackTrace();
			}
		    admin.UserList.updateUI();
		}
	    catch (Exception ex)
		{
		    ex.printStackTrace();
		}
	    dispose();
	}

    void CancelButton_actionPerformed(ActionEvent e)
	{
	    dispose();
	}
}

class CreateNewUser_OKButton_actionAdapter implements ActionListener
{
    CreateNewUser adaptee;

    CreateNewUser_OKButton_actionAdapter(CreateNewUser adaptee)
	{
	    this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e)
	{
	    adaptee.OKButton_actionPerformed(e);
	}
}

class CreateNewUser_CancelButton_actionAdapter implements ActionListener
{
    CreateNewUser adaptee;

    CreateNewUser_CancelButton_actionAdapter(CreateNewUser adaptee)
	{
	    this.adaptee = adaptee;
	}

    public void actionPerformed(ActionEvent e)
	{
	    adaptee.CancelButton_actionPerformed(e);
	}
}
