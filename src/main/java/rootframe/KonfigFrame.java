/*
 * Shows a modal settings dialog with four tabs: the image source and working folders, a DICOM
 * server path, CD properties and display settings. From the folders tab the user can pick folders
 * and store the working folder in a configuration file. The constructor that takes the main frame
 * builds and shows the whole UI. The no-argument constructor, reached through getInstance, only
 * registers the rights function and is kept as a static singleton together with its module
 * description. The function list, the function switch and the checked flag are static, so a
 * function disabled once stays disabled for every later dialog. Folder choices are written
 * straight into fields of the main frame, and choosing a working folder also rebuilds that frame's
 * local explorer.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

class KonfigFrame extends JDialog implements ActionListener, RightsControl
{
	//Singelton muster
	private static boolean checked = false;
	/**
	 * Set only by getInstance; a dialog built with the public constructor is not stored here.
	 */
	private static KonfigFrame singlten = null;
	private static ModuleDescription md;
	/**
	 * Shared by all instances. It keeps the first Function object created, because later
	 * constructors reassign funktion1 but add to this list only while it is empty.
	 */
	private static Vector funktionen = new Vector(1);
	//RECHTSVEKTOR
	private static Function funktion1;
	/**
	 * Cleared by disable when the rights keys contain this function's key. While false, jbInit
	 * leaves out the source folder button and the save button. Nothing in this class sets it back
	 * to true.
	 */
	private static boolean funktion1_schalter = true;
	public static final double VERSION = 1.0;
	
	
	/**
	 * One chooser serves both folder buttons, so it keeps its current directory from one selection
	 * to the next.
	 */
	JFileChooser m_chooser1FOLDER = new JFileChooser();
	
	
    JTabbedPane KarteiKarte = new JTabbedPane();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
  
    /**
     * Holds the last folder approved in either chooser.
     */
    File fChoosen = null;
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    JScrollPane jScrollPane3 = new JScrollPane();
    JTextField aktuell_Quelle_standort = new JTextField();
    JTextField TextFeld_arbeitsBereich = new JTextField();
    JTextField serverSandort = new JTextField();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel button_panel = new JPanel();
    JPanel dicomserverPane = new JPanel();
    JPanel grund_einstellPane = new JPanel();
    Border border1;
    Border border2;
    Border border3;
    Border border4;
    Border border5;
    Border border6;
    Border border7;
    Border border8;
    Border border9;
    Border border10;
    Border border11;
    Border border12;
    Border border13;
    Border border14;

    JButton ButtonBildQuelle_selection;
    JButton ButtonWegweiser_selection;
    JButton ButtonCancel = new JButton();
    JButton saveButton	 = new JButton();
    JButton exitButton=new JButton();
    TitledBorder titledBorderX;
    TitledBorder titledBorder4;
    TitledBorder titledBorder5;
    TitledBorder titledBorder6;
 	RootFrame rf;

 	/**
 	 * Called by getInstance. It registers the rights function and applies the rights keys, but it
 	 * builds no UI and leaves rf null.
 	 */
 	KonfigFrame()
 	{
 		funktion1= new Function("M_CONF"," "+RootFrame.getString("conf_syst"));
		if(funktionen.size()==0)
		{
			funktionen.add(funktion1);
		} 
		disableFunctions(RootFrame.Functions);
 	}
 	public static KonfigFrame getInstance()
 	{
 		// The module description is created right after the first instance, so the constructor has
 		// already filled the function list it receives.
 		if(singlten==null)
 		{
 			singlten = new KonfigFrame();
 			md = new ModuleDescription(RootFrame.getString("conf_syst"),"1.0","",funktionen);
 		}
 		return singlten;
 	}
	/**
	 * Builds the modal dialog over rf and shows it from inside jbInit.
	 */
	public KonfigFrame(RootFrame rf) 
	{
		super(rf,RootFrame.getString("Allgemeine_Einstellungen"),true);
		funktion1= new Function("M_CONF"," "+RootFrame.getString("conf_syst"));
		if(funktionen.size()==0)
		{
			funktionen.add(funktion1);
		} 
		disableFunctions(RootFrame.Functions);
		// Must be assigned before jbInit, which reads rf's folders, font size, UI_ZUGABE, size and
		// location.
		this.rf=rf;
		try 
		{  
		jbInit();
		}
		catch(Exception e) 
		{
			// Any failure while building the UI is printed and shown in an error box with no
			// parent window, and the constructor still returns normally.
			System.out.println(e);
        	JOptionPane.showMessageDialog(null,e.toString(),"",JOptionPane.ERROR_MESSAGE);
		}  
	}

	/**
	 * Creates the borders, wires the listeners, fills the four tabs and then shows the dialog.
	 * jPanel2 and jPanel3 use null layouts, so the setBounds rectangles fix their children in
	 * pixels.
	 */
	private void jbInit() throws Exception 
	{
		ButtonBildQuelle_selection = new JButton(IconeInterface.NEW_FOLDER_BUTTON_ICON);
		ButtonWegweiser_selection = new JButton(IconeInterface.NEW_FOLDER_BUTTON_ICON);
		border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
		border2 = BorderFactory.createEmptyBorder();
		border3 = BorderFactory.createEmptyBorder();
		border4 = BorderFactory.createEmptyBorder();
		border5 = BorderFactory.createEmptyBorder();
		border6 = BorderFactory.createEmptyBorder();
		border7 = BorderFactory.createEmptyBorder();
		border8 = BorderFactory.createEmptyBorder();
		border9 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		border10 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		border11 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		border12 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		border13 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		border14 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),RootFrame.getString("incoming"));
		titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),RootFrame.getString("Working_dir"));
		titledBorder6 = new TitledBorder(border14,"DICOM -Server:");
		addWindowListener( 
		new WindowAdapter()
		{
			public void windowClosed(WindowEvent e)
			{
				this_windowClosed(e);
		    }	
		});
		// exitButton is also wired to KonfigFrame_exitButton_actionAdapter further down, so one
		// click runs both this dialog's actionPerformed and the adapter.
		exitButton.addActionListener(this);
		ButtonCancel.addActionListener(this);
		grund_einstellPane.setLayout(borderLayout2);
		dicomserverPane.setLayout(borderLayout3);
		jPanel2.setLayout(null);
		jScrollPane1.setBorder(titledBorder4);
		jScrollPane1.setBounds(new Rectangle(58, 20, 350, 69));
		aktuell_Quelle_standort.setBorder(BorderFactory.createEmptyBorder());
		aktuell_Quelle_standort.setBackground(jPanel3.getBackground());
		// The text fields start with the main frame's current folders.
		aktuell_Quelle_standort.setText(rf.LOKAL_QUELLE_FOLDER.getAbsolutePath());
		jScrollPane2.setBorder(titledBorder5);
		jScrollPane2.setBounds(new Rectangle(58, 115, 352, 69));
		TextFeld_arbeitsBereich.setBackground(jPanel3.getBackground());
		TextFeld_arbeitsBereich.setBorder(BorderFactory.createEmptyBorder());
		TextFeld_arbeitsBereich.setText(rf.LOKAL_DATA_FOLDER.getAbsolutePath());
		jPanel3.setLayout(null);
		jScrollPane3.setBorder(titledBorder6);
		jScrollPane3.setBounds(new Rectangle(8, 47, 371, 57));
		serverSandort.setBorder(BorderFactory.createEmptyBorder());
		serverSandort.setBackground(jPanel3.getBackground());
		// The server path is derived from the source folder with a slash separator. For
		// example, C:/in gives C:/in/serv.exe.
		serverSandort.setText(rf.LOKAL_QUELLE_FOLDER.getAbsolutePath()+"/serv.exe");
		jPanel5.setBounds(new Rectangle(12, 280, 394, 48));
		jPanel5.setLayout(flowLayout1);
		saveButton.setBounds(new Rectangle(326, 0, 63, 27));
		saveButton.setHorizontalAlignment(SwingConstants.LEFT);
		saveButton.setText(RootFrame.getString("save"));
		saveButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					saveButton_actionPerformed(ae);
		    	}
		}); 
		exitButton.setHorizontalAlignment(SwingConstants.LEFT);
		exitButton.setHorizontalTextPosition(SwingConstants.CENTER);
		exitButton.setText(RootFrame.getString("close"));
		exitButton.setVerticalAlignment(SwingConstants.TOP);
		exitButton.addActionListener(new KonfigFrame_exitButton_actionAdapter(this));
		dicomserverPane.setFont(new Font("SansSerif", Font.PLAIN, rf.FontSize));
		grund_einstellPane.setFont(new Font("SansSerif", Font.PLAIN, rf.FontSize));
		this.ButtonBildQuelle_selection.setPreferredSize( new Dimension(28, 28));
		ButtonBildQuelle_selection.setBounds(new Rectangle(11, 40, 28, 28));
		// This button is added to the panel below only while the function switch is on, but it is
		// hidden here in either case.
		ButtonBildQuelle_selection.setVisible(false);
		// The button grows with rf.UI_ZUGABE; for example, a value of 10 gives a 48 by 48 pixel
		// button.
		ButtonWegweiser_selection.setBounds(new Rectangle(2, 122, 38+rf.UI_ZUGABE, 38+rf.UI_ZUGABE));
		ButtonCancel.setText(RootFrame.getString("abbrechen"));
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		button_panel.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		// Tabs appear in the order they are added: folders, DICOM server, CD properties, then
		// Display.
		KarteiKarte.add(grund_einstellPane, RootFrame.getString("Folder1")+"..");
		grund_einstellPane.add(jPanel2, BorderLayout.CENTER);
		jScrollPane2.getViewport().add(TextFeld_arbeitsBereich, null);
		jPanel2.add(jScrollPane1, null);
		jScrollPane1.getViewport().add(aktuell_Quelle_standort, null);
		/* CONFIGUER LA QUELLE */
		if(funktion1_schalter)
		{	
			jPanel2.add(ButtonBildQuelle_selection, null);
		}
		ButtonBildQuelle_selection.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					ButtonBildQuelle_selection_actionPerformed(ae);
		    	}
		});  
		ButtonWegweiser_selection.addActionListener(
			new ActionListener()
			{
		    	public void actionPerformed(ActionEvent ae)
				{
					ButtonWegweiser_selection_actionPerformed(ae);
		    	}
		}); 
		jPanel2.add(jScrollPane2, null);
		jPanel2.add(jPanel5, null);
		// Without the rights function the save button is never added. The working folder can still
		// be changed for this session but is not written to the config file.
		if(funktion1_schalter)
		{
			jPanel5.add(saveButton, null);
		}
		jPanel2.add(ButtonWegweiser_selection, null);
		jPanel3.add(jScrollPane3, null);
		// Index 0 puts the close button ahead of the cancel button in the right-aligned row.
		button_panel.add(exitButton,0);
		button_panel.add(ButtonCancel, null);
		KarteiKarte.add(dicomserverPane, "DICOM-Server...");

		dicomserverPane.add(jPanel3,BorderLayout.CENTER);
		// The CD and Display tabs come from the getInstance methods of those classes.
		KarteiKarte.add(CD_DVD_Writer.getInstance().createCDPropertysPanel(rf) ,RootFrame.getString("cd_prop"));
		KarteiKarte.add(DisplayProperties.getInstance(rf.displConf),"Display");
		jScrollPane3.getViewport().add(serverSandort, null);
		getContentPane().add(button_panel, BorderLayout.SOUTH);
		getContentPane().add(KarteiKarte, BorderLayout.CENTER);
		this.setSize(new Dimension(600, 450));
		// Centres the 600 by 450 dialog on the main frame. A frame at (100, 100) sized 800 by 600
		// gives (100+400-300, 100+300-225) = (200, 175).
		setLocation(rf.getLocation().x+rf.getSize().width/2-300,rf.getLocation().y+rf.getSize().height/2-225);
		// show() on a modal dialog blocks until the dialog is hidden, so the constructor returns
		// only after the user closes it.
		show();
	}

    /**
     * Releases the dialog when the window listener reports it closed.
     */
    void this_windowClosed(WindowEvent e) 
    {
    	dispose();
	}
    public ModuleDescription getModuleDescription()
	{
		return md;
	}
	/**
	 * Only the key of funktion1 is recognized. A null key throws NullPointerException from equals.
	 */
	public void disable(String key)
	{
		if (key.equals(funktion1.getKey()))
		{
			funktion1_schalter=false;
		}
	}
	/**
	 * Applies keys at most once per JVM: after the first non-null array, checked stays true and
	 * later arrays are ignored. A null array does nothing and leaves checked false, so a later
	 * call can still apply keys.
	 */
	public void disableFunctions(String[] keys)
	{
		if((!checked)&(keys!=null))
		{
			for(int i = 0; i < keys.length; i++ )
			{
				disable(keys[i]);
			}
			checked=true;
		}
	}
	/**
	 * Cancelling, or choosing a folder that does not exist, leaves everything unchanged. On
	 * success only rf's source folder and the field change; nothing is saved.
	 */
	void ButtonBildQuelle_selection_actionPerformed(ActionEvent e) 
	{
		m_chooser1FOLDER.setDialogTitle(RootFrame.getString("select_folder"));
		m_chooser1FOLDER.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY); 
		if (m_chooser1FOLDER.showOpenDialog(this) != JFileChooser.APPROVE_OPTION ) return;
		fChoosen = m_chooser1FOLDER.getSelectedFile();
		if ( (fChoosen == null) || (!fChoosen.exists())) return;
		System.out.println("==============================="+fChoosen.toString());
		rf.LOKAL_QUELLE_FOLDER=fChoosen;
		aktuell_Quelle_standort.setText(rf.LOKAL_QUELLE_FOLDER.getAbsolutePath());
	} 
	/**
	 * Uses the same chooser flow as the source folder button, this time for the working folder.
	 * After rf and the field are updated, the old explorer panel is removed first, then rf gets
	 * the new folder and a new LokalExplorer built from the data, source and plugin folders.
	 */
	void ButtonWegweiser_selection_actionPerformed(ActionEvent e) 
	{
		m_chooser1FOLDER.setDialogTitle(RootFrame.getString("select_folder"));
		m_chooser1FOLDER.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY); 
		if (m_chooser1FOLDER.showOpenDialog(this) != JFileChooser.APPROVE_OPTION ) return;
		fChoosen = m_chooser1FOLDER.getSelectedFile();
		if ( (fChoosen == null) || (!fChoosen.exists())) return;
		System.out.println("==============================="+fChoosen.toString());
		rf.LOKAL_DATA_FOLDER=fChoosen;
		TextFeld_arbeitsBereich.setText(rf.LOKAL_DATA_FOLDER.getAbsolutePath());
		rf.deleteLokalExplorerPanel();
		rf.updateLocalDataFolder(fChoosen);
		rf.setLokalExplorer(new LokalExplorer(rf.LOKAL_DATA_FOLDER,rf.LOKAL_QUELLE_FOLDER,rf.LOKAL_PLUGINS,rf));
	} 
	/**
	 * Asks a yes or no question, then writes the working folder to dicomdisk.conf under
	 * rf.LOKAL_CONFIGS whatever the answer. Only a yes then ends the program. Only
	 * LOKAL_DATA_FOLDER is stored; the source folder appears in the printed line alone.
	 */
	void saveButton_actionPerformed(ActionEvent e) 
	{
		JOptionPane option = new JOptionPane();
      	option.setLocale(rf.currentLocale);	
      	option.updateUI();
      				    			
		int reponse = JOptionPane.showConfirmDialog(rf,rf.getString("spracheMeldung3")+" "+rf.getString("spracheMeldung2"),rf.getString("Programm_Titel"),  JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
		if( reponse==JOptionPane.YES_OPTION)
		{
			System.out.println("Versuche zu speichern");
			// Both branches write the same record; they differ only in the success line that gets
			// printed.
			if(new File(rf.LOKAL_CONFIGS+"/dicomdisk.conf").exists())
			{
				try
				{
					// Mode rw creates the file when it is missing and writes from offset 0 without
					// truncating, so any older bytes past the new record remain. writeUTF stores a
					// two-byte length and then modified UTF-8; for example, C:/data takes 9 bytes,
					// 00 07 followed by the seven characters.
					RandomAccessFile aus = new RandomAccessFile(new File(rf.LOKAL_CONFIGS+"/dicomdisk.conf"),"rw");
					aus.writeUTF(rf.LOKAL_DATA_FOLDER.getAbsolutePath());
					aus.close();
					System.out.println("Erfolgreich gespeichert:"+rf.LOKAL_QUELLE_FOLDER.getAbsolutePath()+";"+rf.LOKAL_DATA_FOLDER.getAbsolutePath());
				}
				catch(Exception e1)
				{
					System.out.println(e1+":Problemm beim speichern!");
				}
			}
			else
			{
				try
				{
					RandomAccessFile aus = new RandomAccessFile(new File(rf.LOKAL_CONFIGS+"/dicomdisk.conf"),"rw");
					aus.writeUTF(rf.LOKAL_DATA_FOLDER.getAbsolutePath());
					aus.close();
				}
				catch(Exception e1)
				{
					System.out.println("##"+e1);
				}
			}
			// Reached whether or not the write succeeded, since a failed write is only printed.
			System.exit(0);
		}
		else
		{
			// A no answer, or closing the question box, lands here: the file is written the same
			// way and the program keeps running.
			System.out.println("Versuche zu speichern");
			if(new File(rf.LOKAL_CONFIGS+"/dicomdisk.conf").exists())
			{
				try
				{
					RandomAccessFile aus = new RandomAccessFile(new File(rf.LOKAL_CONFIGS+"/dicomdisk.conf"),"rw");
					aus.writeUTF(rf.LOKAL_DATA_FOLDER.getAbsolutePath());
					aus.close();
					System.out.println("Erfolgreich gespeichert:"+rf.LOKAL_QUELLE_FOLDER.getAbsolutePath()+";"+rf.LOKAL_DATA_FOLDER.getAbsolutePath());
				}
				catch(Exception e1)
				{
					System.out.println(e1+":Problemm beim speichern!");
				}
			}
			else
			{
				try
				{
					RandomAccessFile aus = new RandomAccessFile(new File(rf.LOKAL_CONFIGS+"/dicomdisk.conf"),"rw");
					aus.writeUTF(rf.LOKAL_DATA_FOLDER.getAbsolutePath());
					aus.close();
				}
				catch(Exception e1)
				{
					System.out.println("##"+e1);
				}
			}
		}
	}
	public void actionPerformed(ActionEvent e) 
	{
		// exitButton and ButtonCancel both just hide the dialog.
		if(e.getSource().equals(exitButton)) 
		{
			setVisible(false);
		}
		else	
		{
			setVisible(false);
		}	
	}
	/**
	 * Called by KonfigFrame_exitButton_actionAdapter; it hides the dialog without disposing of it.
	 */
	void exitButton_actionPerformed(ActionEvent e) 
	{
		setVisible(false);
	}
}
