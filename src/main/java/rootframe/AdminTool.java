/*
 * Runs the user-management dialog: it switches between open access and enforced login, lists
 * accounts and lets an admin create, edit and remove them. Static state is shared by every
 * instance: the three Function entries and their enable flags, the module description, the access
 * mode and the singleton. The no-arg constructor (through getInstance()) must run before any
 * disable call, because disable dereferences the Function fields; the dialog constructor makes
 * sure of this, then loads accounts, collects module descriptions and builds the UI in jbInit. The
 * mode is read from and written back to info.conf as a single int, and account deletions are saved
 * to info.ks through Rights.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class AdminTool implements RightsControl 
{

    /**
     * Built once, in the first no-arg getInstance() call, around the funktionen vector; as a
     * static field it is what getModuleDescription returns from any instance.
     */
    private static ModuleDescription md = null;	
    private static Vector funktionen = new Vector(3); //standardmodul hat 3 Funktionen    
    /**
     * One-shot latch: once disableFunctions has applied a non-null list, later calls from any
     * instance do nothing.
     */
    private static boolean checked = false;
    private Vector moduleDescriptions = null;
    private static Function funktion1 = null;
    /**
     * Enable flags for the three functions. Each is true until disable matches that function's
     * key, and nothing here sets it back to true. funktion1_schalter decides whether the menu item
     * is added, funktion2_schalter gates creating users, and funktion3_schalter gates both editing
     * and deleting.
     */
    private static boolean funktion1_schalter = true;
    private static Function funktion2 = null;
    private static boolean funktion2_schalter = true;
    private static Function funktion3 = null;
    private static boolean funktion3_schalter = true; 
    /**
     * Set by createMenuItem; handed to DICOMDB.getInstance when module descriptions load, and used
     * as the owner frame of the dialog the menu action builds.
     */
    public static RootFrame myRF = null;
    public static JMenu menu_tools = null; 
    /**
     * Assigned by both getInstance variants, and replaced by a freshly built dialog instance on
     * every menu click.
     */
    static AdminTool singlten = null;
    /**
     * Last folder picked in the chooser; only a folder that exists is ever stored here.
     */
    private static File PWDFolder = null;
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel UntenPanel = new JPanel();
    JPanel MittePanel = new JPanel();
    JPanel ObenPanel = new JPanel();
    JPanel Panel_Mitte_Oben = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton CancelButton = new JButton();
    Border border1;
    TitledBorder titledBorder1;
    Border border2;
    TitledBorder titledBorder2;
    JRadioButton RadioButtonSequrityAn = new JRadioButton();
    JRadioButton RadioButtonSecurityAus = new JRadioButton();
    JPanel Panel2 = new JPanel();
    JScrollPane ScrollPane_key_file_pfad = new JScrollPane();
    JButton SelectPfadTokeyFileButton = new JButton(IconeInterface.NEW_FOLDER_BUTTON_ICON);
    Border border3;
    TitledBorder titledBorder3;
    FlowLayout flowLayout2 = new FlowLayout();
    JTextField PfadTextField = new JTextField();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    JPanel PanelWest = new JPanel();
    JLabel IconLabel = new JLabel(IconeInterface.ADMIN_LOGO);
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel UserLestePanel = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    Border border4;
    TitledBorder titledBorder4;
    JScrollPane ScrollPane_for_userListe = new JScrollPane();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JButton ButtonNewUser = new JButton();
    JButton ButtonBenutzerDelete = new JButton();
    /**
     * Created only in jbInit. writeConfig and both close handlers read its model, so they need
     * jbInit to have run first.
     */
    JList UserList = null; 
    JButton ButtonEditUser = new JButton();
    /**
     * Table read from info.ks in the dialog constructor, or an empty one if reading fails or
     * yields null; deletions remove entries here and write it back.
     */
    private Hashtable ks = null;    
    /**
     * Static and shared by all instances. Holds FREE_FOR_ALL (1) or SEQURITY_FOR_ALL (2);
     * loadConfig reads it from info.conf, and sequrityAus and sequrityEin change it.
     */
    private static int mode = 1;
    static final int FREE_FOR_ALL = 1;
    static final int SEQURITY_FOR_ALL = 2;	
    /**
     * Modal dialog built only by the two-argument constructor. It is null in instances from the
     * no-arg constructor and is set to null again once the dialog is disposed.
     */
    private JDialog d = null;  
    Border border5;
 
    public AdminTool(Frame frame, String title)
	{
	    d =  new JDialog(frame,title , true);
	    try
		{
		    // A missing or unreadable info.ks is only printed, and the tool starts with no stored
		    // accounts instead of failing.
		    ks = Rights.readFromFile(new File("info.ks"));	
		}
	    catch (Exception ex)
		{
		    ex.printStackTrace();
		}
	    if(ks == null)
		{
		    ks = new Hashtable();
		}
	    // Runs while the singlten being built here is not yet assigned, so getInstance() creates the
	    // separate no-arg instance first: it sets funktion1 to funktion3, which disable needs, and md.
	    getInstance();
	    // Takes effect only if no earlier call has already applied a list, because checked is
	    // static.
	    disableFunctions(RootFrame.Functions);
	    // Fills moduleDescriptions, which getModuls returns. Instances made by the no-arg
	    // constructor never fill it.
	    loadProgrammModuls();
	    try
		{
		    // Errors from building the UI are printed rather than rethrown, so construction still
		    // goes on to pack the dialog.
		    jbInit();
		}
	    catch(Exception ex)
		{
		    ex.printStackTrace();
		}
	    d.pack();
	}


    public AdminTool()
	{
	    // Builds the three Function entries (keys USER_MG, NEW_USER_MG, USER_MG_PR) only while
	    // funktionen is empty, so constructing again adds no duplicates.
	    if (funktionen.size() == 0)
		{
		    funktion1 = new Function("USER_MG",  " " + RootFrame.getString("user_management_common"));
		    funktionen.add(funktion1);
		    funktion2 = new Function("NEW_USER_MG",  " " + RootFrame.getString("create_new_user"));
		    funktionen.add(funktion2);  
		    funktion3 = new Function("USER_MG_PR", " " + RootFrame.getString("change_user_props"));
		    funktionen.add(funktion3);
		}

	    // Relies on funktion1 to funktion3 being set above, since disable calls getKey on each of
	    // them.
	    disableFunctions(RootFrame.Functions);
	}


    public static AdminTool getInstance()
	{
	    // In the same branch it also builds the module description over funktionen, which the
	    // constructor has just filled.
	    if(singlten == null)
		{
		    singlten = new AdminTool();
		    md = new ModuleDescription(RootFrame.getString("user_management") + " plugin", "v.0.9", "", funktionen);
		}
	    return singlten;
	}


    public static AdminTool getInstance(Frame frame, String title)
	{
	    // Any existing singleton is returned as is, whichever constructor made it; only when none
	    // is set is the dialog instance constructed.
	    if (singlten == null)
		{
		    singlten = new AdminTool(frame,title);
		}
	    return singlten;
	}


    public JDialog getFrame()
	{
	    return d;
	}


    public Hashtable getKeyStore()  throws Exception
	{
	    // Never returns null, because a missing table is replaced by an empty one. The same object
	    // comes back each time, so callers that change it change ks.
	    if(ks == null)
		{
		    ks = new Hashtable();
		}

	    return ks;
	}


    public void loadConfig()
	{
	    // A missing info.conf means open access: sequrityAus sets mode to FREE_FOR_ALL and hides
	    // the account controls.
	    if(new File(RootFrame.LOKAL_CONFIGS + "/info.conf").exists())
		{
		    try
			{
			    RandomAccessFile raf = new RandomAccessFile(new File(RootFrame.LOKAL_CONFIGS + "/info.conf"), "r");
			    try
				{
				    // Reads the first four bytes as a big-endian int. jbInit treats any value
				    // other than 2 as off; for example, a stored 7 makes jbInit call sequrityAus,
				    // which resets mode to 1.
				    mode = raf.readInt();
				}
			    finally
				{
				    raf.close();
				}
			}
		    catch (Exception ex)
			{
			    // If the file exists but cannot be read, for example because it is shorter than
			    // four bytes, access control is switched on.
			    mode = SEQURITY_FOR_ALL;
			    ex.printStackTrace();
			}
		}
	    else
		{
		    sequrityAus();
		}
	}


    public void writeConfig()
	{
	    // Enforced login is saved only if the list holds at least one account. With security on
	    // and an empty list, an error is shown and the file is left unchanged, while mode stays 2
	    // in memory.
	    if((mode == SEQURITY_FOR_ALL) && (UserList.getModel().getSize() > 0))
		{
		    try
			{
			    RandomAccessFile raf = new RandomAccessFile(new File(RootFrame.LOKAL_CONFIGS + "/info.conf"), "rw");
			    // Writes a four-byte big-endian int. Mode rw creates the file if needed and does
			    // not truncate it, so only the first four bytes change.
			    raf.writeInt(mode);
			    raf.close();
			}
		    catch (Exception ex)
			{
			    ex.printStackTrace();
			}
		}
	    else if((mode == SEQURITY_FOR_ALL) && (UserList.getModel().getSize() <= 0))
		{
		    JOptionPane.showMessageDialog(d, RootFrame.getString("insert_user"), RootFrame.getString("Programm_Titel"), JOptionPane.ERROR_MESSAGE);	    
		}
	    else
		{
		    try
			{
			    RandomAccessFile raf = new RandomAccessFile(new File(RootFrame.LOKAL_CONFIGS + "/info.conf"), "rw");
			    raf.writeInt(mode);
			    raf.close();
			}
		    catch (Exception ex)
			{
			    ex.printStackTrace();
			}
		}
	}


    private void loadProgrammModuls()
	{
	    System.out.println("Lade Modul-Einstellungen");
	    // Rebuilt from scratch on each call, in a fixed order: this tool's own description first,
	    // then the description of each other module's singleton.
	    moduleDescriptions = new Vector();
	    // die Instanz repräsentiert das Plugin
	    AdminTool tool = AdminTool.getInstance();
	    moduleDescriptions.add(tool.getModuleDescription());
	    KonfigFrame konf_frame = KonfigFrame.getInstance();
	    moduleDescriptions.add(konf_frame.getModuleDescription());    
	    DeleteJExplorerMenuItem delframe = DeleteJExplorerMenuItem.getInstance();		
	    moduleDescriptions.add(delframe.getModuleDescription());
	    SimpleMail simple = SimpleMail.getInstance();
	    moduleDescriptions.add(simple.getModuleDescription());
	    SaveAs saveA = SaveAs.getInstance();
	    moduleDescriptions.add(saveA.getModuleDescription());
	    DICOM_Send sendmessage = DICOM_Send.getInstance();
	    moduleDescriptions.add(sendmessage.getModuleDescription());
	    // The only entry whose getInstance takes an argument; it receives myRF as set by
	    // createMenuItem.
	    DICOMDB instance = DICOMDB.getInstance(myRF);
	    moduleDescriptions.add(instance.getModuleDescription());
	    CD_DVD_Writer cd = CD_DVD_Writer.getInstance();
	    moduleDescriptions.add(cd.getModuleDescription());
	    ScreenShortCreator screenshort = ScreenShortCreator.getInstance();
	    moduleDescriptions.add(screenshort.getModuleDescription());
	}


    public Vector getModuls()
	{
	    // Null until the dialog constructor has run loadProgrammModuls on this instance.
	    return moduleDescriptions;
	}


    public static RootFrame getRF()
	{
	    return myRF;
	}


    /**Component initialization*/
    private void jbInit() throws Exception
	{
	    border5 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
	    // Loaded first so that mode is known before the radio buttons are set below. The
	    // components already exist as field initializers, so sequrityAus may hide them at this
	    // point.
	    loadConfig();
	    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
	    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"1. " + RootFrame.getString("create_new_user") + ":");
	    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
	    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"2. " + RootFrame.getString("user_rights:")); 
		
	    border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
	    titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),RootFrame.getString("passwd_file_path"));
	    border4 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
	    titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),RootFrame.getString("user_pool"));
	    panel1.setLayout(borderLayout1);
	    MittePanel.setMinimumSize(new Dimension(91, 100));
	    MittePanel.setPreferredSize(new Dimension(10, 400));
	    MittePanel.setLayout(verticalFlowLayout2);
	    ObenPanel.setPreferredSize(new Dimension(600, 180));
	    // Null layout: the icon and both radio buttons are placed by the setBounds calls below.
	    ObenPanel.setLayout(null);
	    UntenPanel.setPreferredSize(new Dimension(10, 50));
	    UntenPanel.setLayout(flowLayout1);
	    flowLayout1.setAlignment(FlowLayout.RIGHT);
	    CancelButton.setText(RootFrame.getString("close"));
	    CancelButton.addActionListener(new AdminTool_CancelButton_actionAdapter(this));
	    Panel_Mitte_Oben.setLayout(verticalFlowLayout1);
	    RadioButtonSequrityAn.setForeground(new Color(0, 158, 0));
	    // Only mode 2 turns security on; any other stored value falls through to sequrityAus,
	    // which sets mode to 1.
	    if(mode == SEQURITY_FOR_ALL)
		{
		    RadioButtonSequrityAn.setSelected(true);
		    RadioButtonSecurityAus.setSelected(false);
		    this.sequrityEin();
		}
	    else
		{
		    RadioButtonSecurityAus.setSelected(true);
		    RadioButtonSequrityAn.setSelected(false);		
		    this.sequrityAus();
		}
	    RadioButtonSequrityAn.setText(RootFrame.getString("user_management_on"));
	    RadioButtonSequrityAn.setBounds(new Rectangle(11, 18, 394, 27));
	    RadioButtonSequrityAn.addActionListener(new AdminTool_RadioButtonSequrityAn_actionAdapter(this));
	    RadioButtonSecurityAus.setForeground(Color.red);
	    RadioButtonSecurityAus.setText(RootFrame.getString("user_management_off"));
	    RadioButtonSecurityAus.setBounds(new Rectangle(10, 52, 333, 27));
	    RadioButtonSecurityAus.addActionListener(new AdminTool_RadioButtonSecurityAus_actionAdapter(this));
	    Panel2.setLayout(flowLayout2);
	    ScrollPane_key_file_pfad.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
	    ScrollPane_key_file_pfad.setPreferredSize(new Dimension(430, 45));
	    ScrollPane_key_file_pfad.setRequestFocusEnabled(true);
	    SelectPfadTokeyFileButton.setMaximumSize(new Dimension(24, 24));
	    SelectPfadTokeyFileButton.setMinimumSize(new Dimension(20, 20));
	    SelectPfadTokeyFileButton.setPreferredSize(new Dimension(45, 45));
	    SelectPfadTokeyFileButton.setText("");
	    SelectPfadTokeyFileButton.addActionListener(new AdminTool_SelectPfadTokeyFileButton_actionAdapter(this));
	    // The key-file path panel is built but kept hidden.
	    Panel2.setVisible(false);
	    Panel2.setBorder(titledBorder3);
	    Panel2.setPreferredSize(new Dimension(500, 80));
	    flowLayout2.setAlignment(FlowLayout.LEFT);
	    PfadTextField.setPreferredSize(new Dimension(60, 21));
	    PfadTextField.setText("");
	    panel1.setBorder(border5);
	    panel1.setPreferredSize(new Dimension(550, 600));
	    verticalFlowLayout2.setAlignment(VerticalFlowLayout.MIDDLE);
	    verticalFlowLayout2.setVerticalFill(true);
	    PanelWest.setLayout(borderLayout2);
	    IconLabel.setVerifyInputWhenFocusTarget(true);
	    IconLabel.setVerticalAlignment(SwingConstants.TOP);
	    IconLabel.setVerticalTextPosition(SwingConstants.TOP);
	    IconLabel.setBounds(new Rectangle(331, 42, 183, 135));
	    UserLestePanel.setLayout(borderLayout3);
	    borderLayout3.setHgap(5);
	    borderLayout3.setVgap(5);
	    UserLestePanel.setBorder(titledBorder4);
	    ScrollPane_for_userListe.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    ScrollPane_for_userListe.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	    verticalFlowLayout1.setAlignment(VerticalFlowLayout.MIDDLE);
	    verticalFlowLayout1.setVerticalFill(true);
	    ButtonNewUser.setText(RootFrame.getString("create_user"));
	    ButtonNewUser.addActionListener(new AdminTool_ButtonNewUser_actionAdapter(this));
	    ButtonBenutzerDelete.setOpaque(true);
	    ButtonBenutzerDelete.setText(RootFrame.getString("remove_user"));
	    ButtonBenutzerDelete.addActionListener(new AdminTool_ButtonBenutzerDelete_actionAdapter(this));
	    ButtonEditUser.setText(RootFrame.getString("edit_user"));
	    ButtonEditUser.addActionListener(new AdminTool_ButtonEditUser_actionAdapter(this));
	    // Closing through the title bar does not dispose the dialog on its own; the dialog is
	    // disposed only where code calls d.dispose().
	    d.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE );
	    d.setEnabled(true);
	    d.setUndecorated(false);
	    d.addWindowListener(new AdminTool_d_windowAdapter(this));
	    UntenPanel.add(ButtonEditUser, null);
	    Panel_Mitte_Oben.add(Panel2, null);
	    d.getContentPane().add(panel1);
	    panel1.add(UntenPanel, BorderLayout.SOUTH);
		    UntenPanel.add(ButtonBenutzerDelete, null);
	    UntenPanel.add(ButtonNewUser, null);
	    UntenPanel.add(CancelButton, null);
	    panel1.add(MittePanel, BorderLayout.CENTER);
	    panel1.add(ObenPanel, BorderLayout.NORTH);
		    MittePanel.add(Panel_Mitte_Oben, null);
	    ObenPanel.add(IconLabel, null);
	    ObenPanel.add(RadioButtonSecurityAus, null);
	    ObenPanel.add(RadioButtonSequrityAn, null);
	    panel1.add(PanelWest, BorderLayout.WEST);
	    // Standardmodel für die Liste holen und die Daten hineintun
	    DefaultListModel model = new DefaultListModel();	    	    
	    // The list is filled from Rights.getKeyStore(), not from ks. Keys are login----password and values
	    // are cast to String. Hashtable order is unspecified, so the list is unsorted.
	    if((Rights.getKeyStore() != null) && (Rights.getKeyStore().size() > 0))
		{
		    model.ensureCapacity(Rights.getKeyStore().size());
		    Enumeration enumeration = Rights.getKeyStore().keys();
		    String loginPasswort = null;
		    while(enumeration.hasMoreElements())
			{
			    loginPasswort = (String)enumeration.nextElement();
			    model.addElement(new Account(loginPasswort,(String)Rights.getKeyStore().get(loginPasswort)));
			}
		}
	    // Daten-Model an die Liste geben
	    UserList = new JList(model);
	    Panel2.add(SelectPfadTokeyFileButton, null);
	    Panel2.add(ScrollPane_key_file_pfad, null);
	    Panel_Mitte_Oben.add(UserLestePanel, null);
	    ScrollPane_key_file_pfad.getViewport().add(PfadTextField, null);
	    UserLestePanel.add(ScrollPane_for_userListe, BorderLayout.CENTER);
	    ScrollPane_for_userListe.getViewport().add(UserList, null);
	    d.setTitle(RootFrame.getString("user_management"));
	    d.setResizable(false);
	}


    public void disable(String key)
	{
	    if(key.equals(funktion1.getKey()))
		{
		    funktion1_schalter = false;
		}
	    if(key.equals(funktion2.getKey()))
		{
		    funktion2_schalter = false;
		}
	    if(key.equals(funktion3.getKey()))
		{
		    funktion3_schalter = false;
		}
	}


    public void disableFunctions(String[] disabled)
	{
	    // The non-short-circuit & still evaluates both operands. A null list leaves checked false,
	    // so a later non-null list is still applied.
	    if(!checked & disabled != null)
		{
		    for(int i = 0; i < disabled.length; i++)
			{
			    disable(disabled[i]);
			}
		    checked = true;
		}
	}


    public ModuleDescription getModuleDescription()
	{
	    return md;
	}
	

    public static void createMenuItem(JMenu menu_tools, RootFrame frame)
	{
	    // Frame and menu are kept in static fields. The action below builds a new dialog instance
	    // on each click instead of reusing the singleton.
	    myRF = frame;
	    AdminTool.menu_tools = null;
	    AdminTool.menu_tools = menu_tools;
	    createAdminMenuItem(menu_tools, new AbstractAction(RootFrame.getString("user_management"))
		{
		    public void actionPerformed(ActionEvent e)
			{
			    try
				{
				    Thread worker = new Thread(){
                    @Override
                    public void run(){
                                                           
                    // Replaces singlten with a fresh instance, which reads info.ks again and
                    // rebuilds the UI.
                    singlten = new AdminTool(myRF, RootFrame.getString("user_management tool"));
                    singlten.getFrame().setLocation(50,50);
                    // The dialog is modal, so setVisible blocks this worker thread until the
                    // dialog is closed.
                    singlten.getFrame().setVisible(true);
                    SwingUtilities.invokeLater(new Runnable(){ 
                       public void run()
                       {
                     
                       }
                    });
					}
                    };
 		    worker.setPriority(Thread.NORM_PRIORITY+1);
 		    worker.start();
     
		    worker = null;
				}
			    catch(Exception ex)
				{
				}

			}
		});
	}


    private static JMenuItem createAdminMenuItem(JMenu menu, Action action)
	{
	    JMenuItem mi = new JMenuItem(action)
		{
		};
	    mi.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
	    // The item is built and returned in every case but added to the menu only while USER_MG
	    // has not been disabled. That flag changes only after some constructor has run
	    // disableFunctions, so the order of calls matters.
	    if (funktion1_schalter)
		{
		    menu.add(mi);
		}
	    return mi;
	}


    void RadioButtonSequrityAn_actionPerformed(ActionEvent e)
	{//erzwungene Sicherheit 
	    // The two radio buttons share no ButtonGroup, so clicking the selected one again deselects
	    // it; the else branch covers that case, for example unclicking the on button turns
	    // security off. Each change is then saved through writeConfig.
	    if(RadioButtonSequrityAn.isSelected())
		{
		    this.sequrityEin();
		}
	    else
		{
		    this.sequrityAus();
		}
	    this.writeConfig();
	}


    void RadioButtonSecurityAus_actionPerformed(ActionEvent e)
	{
	    if(RadioButtonSecurityAus.isSelected())
		{
		    this.sequrityAus();
		}
	    else
		{
		    this.sequrityEin();
		}
	    this.writeConfig();
	}


    /**
     * Hides the account panel and the user buttons, leaves only the off button selected and sets
     * mode to 1.
     */
    void sequrityAus()	//alle sehen und können alles
	{
	    RadioButtonSequrityAn.setSelected(false);
	    MittePanel.setVisible(false);
	    ButtonNewUser.setVisible(false);
	    RadioButtonSecurityAus.setSelected(true);
		    ButtonBenutzerDelete.setVisible(false);
	    ButtonEditUser.setVisible(false);
	    mode = FREE_FOR_ALL;
	}


    /**
     * Shows the account controls and sets mode to 2. It clears the off button but leaves selecting
     * the on button to its caller.
     */
    void sequrityEin()
	{
	    MittePanel.setVisible(true);
	    RadioButtonSecurityAus.setSelected(false);
	    ButtonNewUser.setVisible(true);
	    ButtonBenutzerDelete.setVisible(true);
	    ButtonEditUser.setVisible(true);
	    mode = SEQURITY_FOR_ALL;
	}


    void CancelButton_actionPerformed(ActionEvent e)
	{
	    UserList.updateUI();
	    if(mode == SEQURITY_FOR_ALL)
		{
		    try
			{
			    // lastElement throws NoSuchElementException on an empty model, so an empty list
			    // lands in the catch below, shows the same message and leaves the dialog open.
			    // This null test only matches a stored null element.
			    if(((DefaultListModel)UserList.getModel()).lastElement() == null)
				{
				    JOptionPane.showMessageDialog(this.getFrame(), RootFrame.getString("insert_user"), RootFrame.getString("Programm_Titel"), JOptionPane.ERROR_MESSAGE);
				}
			    else
				{
				    this.writeConfig();
				    d.dispose();
				    // After this, d and getFrame are null, so this instance cannot be shown again;
				    // the menu action builds a new one instead.
				    d = null;
				}
			}
		    catch (Exception ex)
			{
			    JOptionPane.showMessageDialog(this.getFrame(), RootFrame.getString("insert_user"), RootFrame.getString("Programm_Titel"), JOptionPane.ERROR_MESSAGE);
			}
		}
	    else
		{
		    this.writeConfig();
		    d.dispose();
		    d = null;
		}
	}


    void SelectPfadTokeyFileButton_actionPerformed(ActionEvent e)
	{
	    JFileChooser chooser = new JFileChooser();
	    chooser.setDialogTitle(RootFrame.getString("select_folder"));
	    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	    if(chooser.showOpenDialog(this.getFrame()) == JFileChooser.APPROVE_OPTION)
		{
		    File selectedFolder = chooser.getSelectedFile();
		    // Cancelling, or picking a path that does not exist, leaves PWDFolder and the text
		    // field unchanged.
		    if((selectedFolder != null) && (selectedFolder.exists()))
			{
			    PWDFolder = selectedFolder;
			    PfadTextField.setText(PWDFolder.getAbsolutePath());
			}
		}
	}


    void ButtonNewUser_actionPerformed(ActionEvent e)
	{
	    // Opens the editor with only this tool as context, as long as creating users (NEW_USER_MG)
	    // has not been disabled.
	    if(funktion2_schalter)
		{
		    new CreateNewUser(this);
		}

	}


    void ButtonEditUser_actionPerformed(ActionEvent e)
	{
	    try
		{
		    // Needs a selection and USER_MG_PR enabled. The selected Account's rights, login and
		    // password are passed to the editor, along with the Account itself.
		    if((UserList.getSelectedValue() != null) && (funktion3_schalter))
			{
			    Account selektiert = (Account)UserList.getSelectedValue();
			    new CreateNewUser(this, selektiert.getRightsAsVector(), selektiert.getLogin(), selektiert.getPassword(),selektiert );
			}
		}
	    catch (Exception ex)
		{
		    ex.printStackTrace();
		}
	}


    void ButtonBenutzerDelete_actionPerformed(ActionEvent e)
	{
	    try
		{
		    // Deleting is gated by the same USER_MG_PR flag as editing.
		    if((UserList.getSelectedValue() != null) && (funktion3_schalter))
			{
			    Account selektiert = (Account)UserList.getSelectedValue();
			    // Removes the entry under the Account's getLoginPasswort() key from ks, then from
			    // the list model, then saves ks to info.ks. A failed save is only printed, and by
			    // then the user is already gone from both ks and the list.
			    this.getKeyStore().remove(selektiert.getLoginPasswort());
			    DefaultListModel model = (DefaultListModel)UserList.getModel();
			    model.removeElement(selektiert);
			    try
				{
				    Rights.writeToFile(new File("info.ks"), this.getKeyStore());
				}
			    catch (Exception ex)
				{
				    ex.printStackTrace();
				}
			    UserList.updateUI();
			}
		}
	    catch (Exception ex)
		{
		    ex.printStackTrace();
		}
	}


    void jPanel1_mouseDragged(MouseEvent e)
	{
	    // Puts the dialog's top-left corner at the event point, which is in the coordinates of the
	    // component that fired the event, not in screen coordinates.
	    d.setLocation(e.getPoint());
	}


    void d_windowClosing(WindowEvent e)
	{
	    UserList.updateUI();
	    // Follows the same rules as CancelButton_actionPerformed: with security on, an empty list
	    // shows an error and the dialog stays open; otherwise the mode is saved and the dialog
	    // disposed.
	    if(mode == SEQURITY_FOR_ALL) 
		{
		    try
			{
			    if(((DefaultListModel)UserList.getModel()).lastElement() == null)
				{
				    JOptionPane.showMessageDialog(this.getFrame(), RootFrame.getString("insert_user"), RootFrame.getString("Programm_Titel"), JOptionPane.ERROR_MESSAGE);
				}
			    else
				{
				    this.writeConfig();
				    d.dispose();
				    d = null;
				}
			}
		    catch (Exception ex)
			{
			    JOptionPane.showMessageDialog(this.getFrame(), RootFrame.getString("insert_user"), RootFrame.getString("Programm_Titel"), JOptionPane.ERROR_MESSAGE);
			}
		}
	    else
		{
		    this.writeConfig();
		    d.dispose();
		    d = null;
		}
	}


}
