/*
 * Manages local CD/DVD projects as folders and fills them with images. A project folder holds a
 * DICOM subfolder and two empty marker files whose names carry the capacity and the used volume in
 * KB. Popup items copy a file, patient folder, database image or whole series into a project after
 * a capacity check, and other items prepare a burn or show the project's volume. Each copy action
 * reads the markers with getAktualVolumen and getMaxCapatitaet, checks space with
 * testeKapatitaetFile, copies, then rewrites the volume marker through findLaenge and
 * setCDNewVolumen. Recorder settings and the plugin on/off state live in static fields, loaded
 * from and saved to two small files. Many anonymous actions read that shared state when clicked
 * rather than when built.
 */
package rootframe;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Properties;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Used as one shared instance through getInstance. Its module description lists two functions,
 * burn and configure, and disableFunctions can switch either one off once per run.
 */
public class CD_DVD_Writer implements RightsControl
{

    /**
     * Set after the first non-null list reaches disableFunctions, so later calls change nothing
     * for the rest of the run.
     */
    private static boolean checked = false;
	public static final double VERSION = 1.0;

        /**
         * an is the plugin on/off state and key its key. loadID restores both, saveID writes them,
         * and the switch box in addEinschaltBox changes them. DEMO is set as a side effect of each
         * t64753488 call.
         */
        public static boolean an = false;
        public static String key = "";
        public static boolean DEMO = false;

        /**
         * Overwritten with each target CD node while a menu builder loops, so after a build it
         * holds the last target handled.
         */
        public static DefaultMutableTreeNode node = null;
        public static DefaultMutableTreeNode targetCD = null;
        /**
         * Source file of the last menu build. Several copy actions read it when clicked, not when
         * built, so it reflects the most recent build rather than the one that made the item.
         */
        public static File toAction;
        public String ZielFolder;
        public String CD_inhalt_pfad = "";
        public static TypeOfNode tofd;
        public static LokalExplorer proot;
        /**
         * Set by the two database menu builders from the viewer panel they receive.
         */
        public DICOM_DB_Viewer DBproot;
        public static JTree m_tree;
        /**
         * Selected node kept for actions that read it on click. Because the instance is shared, a
         * later menu build replaces it for older items too.
         */
        public DefaultMutableTreeNode dt;
        public DefaultMutableTreeNode correctCD;
        public static JCheckBox ViewerSave;
        public static JCheckBox DICOMDIRSave;
        /**
         * Recorder settings. loadConfig replaces speed and device from record.conf and the save
         * button writes them back. The FIFO size is not stored in that file.
         */
        public static String vCDR_FIFOSIZE = "4m";
	public static String vCDR_SPEED = "1";
        public static String vCDR_DEVICE = "0,1,0";
        /**
         * Folder under the plugins directory that createCD_Write_JExplorerMenuItem places in
         * progPfad.
         */
        public static String RECORD_PROGRAM_FOLDER = "CDRTOOLS";
        public static boolean ISO_ERSTELLEN = false;
        public static boolean ISO_BRENNEN = false;
        public static boolean CD_FIXIEREN = false;
        /**
         * The burn action reads these two flags. DIR_SCHREIBEN_AUF_CD builds a DICOMDIR first, and
         * VIEWER_SCHREIBEN_AUF_CD then copies the viewer files into the CD folder. Both are stored
         * as the two booleans of record.conf.
         */
        public static boolean VIEWER_SCHREIBEN_AUF_CD = false;
        public static boolean DIR_SCHREIBEN_AUF_CD = true;

        private static ModuleDescription moduleDescription;
        /**
         * Static, so the two Function entries are added only by the first constructor call,
         * configure first and burn second.
         */
        private static Vector funktionen = new Vector(2);
        private static Function funktion1, funktion2;
        /**
         * funktion1_schalter gates the new-object button and the burn menu item.
         * funktion2_schalter gates the save button and most settings fields. Both start true and
         * only disable changes them, always to false.
         */
        private static boolean funktion1_schalter = true;
        private static boolean funktion2_schalter = true;

        private static CD_DVD_Writer  singlten = null;


        public static RootFrame rft;
	/**
	 * Shared static components. Every createCDPropertysPanel call refills these same two fields
	 * and adds them to its new panel, and the save button reads them.
	 */
	public static JTextField SpeedTextField = new JTextField();
	public static JTextField CDRTextField = new JTextField();
	public JLabel label_speed = new JLabel(), label_device = new JLabel();
	public int CD_MAX = 650, DVD_MAX = 4700, mb = 1024, HOME_VOLUMEN = 102400;
	/**
	 * Rebuilt on each database menu build, with one node per CD project folder found under the
	 * data folder.
	 */
	public static Vector Cds = null;
	public static Vector Cds_ser = null;

        public static Thread  brenner_save;

        public static String  progPfad  = "";

        /**
         * Path of the CD folder, with a trailing slash, kept for the properties item, which reads
         * it when clicked.
         */
        public String CD_inhalt = "";

	public DefaultMutableTreeNode cdn;


	
     /**
      * Starts background loads of record.conf and the key file, creates the function list once per
      * run, then switches off any functions named in RootFrame.Functions. The loads run on their
      * own threads, so their fields may still hold earlier values when the constructor returns.
      */
     public CD_DVD_Writer()
     {
         loadConfig();
         loadID();
         if (funktionen.size() == 0) {
             funktion1 = new Function("CD_BURN", " "+RootFrame.getString("burn_cd"));
             funktion2 = new Function("CD_KONF", " "+RootFrame.getString("cd_record_atrib"));
             funktionen.add(funktion2);
             funktionen.add(funktion1);
         }
         disableFunctions(RootFrame.Functions);
     }

    /**
     * Creates the instance on the first call. The module description is built only after that,
     * when the constructor has already filled funktionen.
     */
    public static CD_DVD_Writer getInstance() {
        if(singlten == null)
        {
            singlten = new CD_DVD_Writer();
            moduleDescription = new ModuleDescription("CD/DVD Creator PRO","1.0","", funktionen);
        }
        return singlten;
    }

    private Collection getFunktionNames()
    {
        return funktionen;
    }

    public ModuleDescription getModuleDescription() {
        return moduleDescription;
    }

    /**
     * Applies the list only on the first call with a non-null array, passing each entry to
     * disable.
     */
    public void disableFunctions(String[] functions) {
        if (!checked & functions != null) {
            for(int i = 0; i < functions.length; i++) {
                disable(functions[i]);
            }
            checked = true;
        }
    }

    /**
     * Compares the key with the keys of funktion1 and funktion2 and ignores anything else.
     * funktion1 and funktion2 must already exist, which the first constructor call ensures.
     */
    public void disable(String funktionKey) {
        if(funktionKey.equals(funktion1.getKey())) {
            funktion1_schalter = false;
        }
        else if(funktionKey.equals(funktion2.getKey())) {
            funktion2_schalter = false;
        }
    }

    /**
     * Reads record.conf on a low-priority thread. The order is speed, device, viewer flag,
     * DICOMDIR flag, the same order the save button writes. If the file is absent the fields keep
     * their values. A read error is printed, and any fields read before it stay set.
     */
    public void loadConfig() {
        Thread loadfile = new Thread() {
            public void run()
            {
                try{
                    File optionsDatei = new File(RootFrame.LOKAL_CONFIGS+"/record.conf");
                    if(optionsDatei.exists()) try (RandomAccessFile optstream = new RandomAccessFile(optionsDatei,"rw")) {
                         vCDR_SPEED = optstream.readUTF();
                         vCDR_DEVICE = optstream.readUTF();
                         VIEWER_SCHREIBEN_AUF_CD = optstream.readBoolean();
                         DIR_SCHREIBEN_AUF_CD = optstream.readBoolean();
                         optstream.close();
                    }
                }catch (Exception e){ System.out.println(e); }
            }
        };
        loadfile.setPriority(4);
        loadfile.start();
    }

    /**
     * Asks the local explorer last stored in proot to refresh its other trees.
     */
    public void updateEBrowser() { proot.updateOtherTrees(); }



    /**
     * Builds the recorder settings panel: a one-column, two-row grid with the read-only notice
     * text on top and an absolute-layout panel of fields, boxes and buttons below. loadConfig runs
     * again first but on its own thread, so the fields take whatever the static settings hold at
     * this moment.
     */
    public JPanel createCDPropertysPanel(RootFrame rf_stamm)
    {

      loadConfig();
      JPanel CD_EIGENSCHAFTEN_JPanel = new JPanel();
      GridLayout CD_EIGENSCHAFTEN_GridLayout1 = new GridLayout();
      JTextPane CD_EIGENSCHAFTEN_JTextPane1 = new JTextPane();
      JScrollPane CD_EIGENSCHAFTEN_JScrollPane1 = new JScrollPane();
      JPanel CD_EIGENSCHAFTEN_JPanel3 = new JPanel();
      JLabel CD_EIGENSCHAFTEN_JLabel1 = new JLabel();
      JLabel CD_EIGENSCHAFTEN_JLabel2 = new JLabel();
      JCheckBox CD_EIGENSCHAFTEN_JCheckBox1 = new JCheckBox();
      JCheckBox CD_EIGENSCHAFTEN_JCheckBox10 = new JCheckBox();
      try {
     // Publishes this panel's two check boxes through static fields, so they always point at the
     // boxes of the panel built most recently.
     ViewerSave = CD_EIGENSCHAFTEN_JCheckBox1;
     DICOMDIRSave = CD_EIGENSCHAFTEN_JCheckBox10;
     }
     catch (Exception e)
     {
     }


      // Each toggle writes straight into the static flag that the burn action reads. Nothing
      // reaches the file until the save button is used.
      CD_EIGENSCHAFTEN_JCheckBox1.setSelected(VIEWER_SCHREIBEN_AUF_CD);
     
     CD_EIGENSCHAFTEN_JCheckBox1.setText(RootFrame.getString("saveViewer"));
      CD_EIGENSCHAFTEN_JCheckBox1.setBounds(new Rectangle(2, 86, 295, 24));
        CD_EIGENSCHAFTEN_JCheckBox1.addActionListener(new java.awt.event.ActionListener()
        {
              public void actionPerformed(ActionEvent e)
              {
                    VIEWER_SCHREIBEN_AUF_CD = ((JCheckBox)e.getSource()).isSelected();
              }
        }
        );
                    

      CD_EIGENSCHAFTEN_JCheckBox10.setSelected(DIR_SCHREIBEN_AUF_CD);
      
      CD_EIGENSCHAFTEN_JCheckBox10.setText(RootFrame.getString("saveDIR"));
      CD_EIGENSCHAFTEN_JCheckBox10.setBounds(new Rectangle(2, 116, 245, 24));
      CD_EIGENSCHAFTEN_JCheckBox10.addActionListener(new java.awt.event.ActionListener()
        {
              public void actionPerformed(ActionEvent e)
              {
                       DIR_SCHREIBEN_AUF_CD = ((JCheckBox)e.getSource()).isSelected();
              }
        }
        );

        // While the plugin is switched off, the viewer box is greyed out and cleared. setSelected
        // fires no action event, so VIEWER_SCHREIBEN_AUF_CD itself keeps its value.
        if(!an){
            try{
                CD_EIGENSCHAFTEN_JCheckBox1.setEnabled(false);
                CD_EIGENSCHAFTEN_JCheckBox1.setSelected(false);
            }catch(Exception _ex)
            {
            }
        }

      JButton CD_EIGENSCHAFTEN_JButton4 = new JButton();
      JButton CD_EIGENSCHAFTEN_JButton5 = new JButton(IconeInterface.HILFE_KLEIN_RUND_ICON);
      JButton CD_EIGENSCHAFTEN_JButton3 = new JButton(IconeInterface.HILFE_KLEIN_RUND_ICON);

      // Titled etched border; the same title string serves as the configure function's label in
      // the constructor.
      TitledBorder ShreibenBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),RootFrame.getString("cd_record_atrib"));

      CD_EIGENSCHAFTEN_JPanel.setBorder(ShreibenBorder);
      CD_EIGENSCHAFTEN_JPanel.setPreferredSize(new Dimension(400, 300));

	CD_EIGENSCHAFTEN_GridLayout1.setColumns(1);
	  CD_EIGENSCHAFTEN_GridLayout1.setRows(2);
	CD_EIGENSCHAFTEN_JPanel.setLayout(CD_EIGENSCHAFTEN_GridLayout1);
	CD_EIGENSCHAFTEN_JTextPane1.setBackground(CD_EIGENSCHAFTEN_JButton4.getBackground());
	CD_EIGENSCHAFTEN_JTextPane1.setEditable(false);
	CD_EIGENSCHAFTEN_JTextPane1.setFocusable(false);
 	CD_EIGENSCHAFTEN_JTextPane1.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
	CD_EIGENSCHAFTEN_JTextPane1.setText(RootFrame.getString("meldung_CD"));
	CD_EIGENSCHAFTEN_JLabel1.setText(RootFrame.getString("br_speed"));
	CD_EIGENSCHAFTEN_JLabel1.setBounds(new Rectangle(2, 12, 205, 24));
	// Absolute layout: every child gets fixed bounds, and the help buttons grow by
	// RootFrame.UI_ZUGABE.
	CD_EIGENSCHAFTEN_JPanel3.setLayout(null);
	SpeedTextField.setText(CD_DVD_Writer.vCDR_SPEED);
	SpeedTextField.setBounds(new Rectangle(205, 12, 138, 24));
	CD_EIGENSCHAFTEN_JLabel2.setText("CDR_DEVICE:");
	CD_EIGENSCHAFTEN_JLabel2.setBounds(new Rectangle(2, 56, 174, 24));
	CDRTextField.setText(CD_DVD_Writer.vCDR_DEVICE);
	CDRTextField.setBounds(new Rectangle(205, 56, 138, 24));


	CD_EIGENSCHAFTEN_JButton4.setBounds(new Rectangle(255, 120, 99, 30));
	CD_EIGENSCHAFTEN_JButton4.setText(RootFrame.getString("save"));
	// Copies the trimmed text of both fields into the static settings before writing, so the file
	// and memory hold the same values.
	CD_EIGENSCHAFTEN_JButton4.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(ActionEvent e1) {
               vCDR_SPEED = SpeedTextField.getText().trim();
               vCDR_DEVICE = CDRTextField.getText().trim();
	       CD_EIGENSCHAFTEN_JButton4_actionPerformed(e1);
	      }
	});
	CD_EIGENSCHAFTEN_JButton5.setBounds(new Rectangle(343, 54, 25+RootFrame.UI_ZUGABE, 25+RootFrame.UI_ZUGABE));
	CD_EIGENSCHAFTEN_JButton5.setText("");
	CD_EIGENSCHAFTEN_JButton5.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(ActionEvent e1) {
	      CD_EIGENSCHAFTEN_JButton5_actionPerformed(e1);
	      }
	});
	CD_EIGENSCHAFTEN_JButton3.setBounds(new Rectangle(343, 10, 25+RootFrame.UI_ZUGABE, 25+RootFrame.UI_ZUGABE));
	CD_EIGENSCHAFTEN_JButton3.setText("");
	CD_EIGENSCHAFTEN_JButton3.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	      CD_EIGENSCHAFTEN_JButton3_actionPerformed(e);
	      }
	});


      // With the configure function off, the save button is left out and the boxes and the device
      // field are disabled. The speed field stays editable but cannot be saved from this panel.
      if(funktion2_schalter){
          CD_EIGENSCHAFTEN_JPanel3.add(CD_EIGENSCHAFTEN_JButton4, null);
      }
      if(!funktion2_schalter){
         CD_EIGENSCHAFTEN_JCheckBox1.setEnabled(false);
         CD_EIGENSCHAFTEN_JCheckBox10.setEnabled(false);
         CDRTextField.setEnabled(false);
       }

      CD_EIGENSCHAFTEN_JPanel3.add(CD_EIGENSCHAFTEN_JCheckBox1, null);
      
      CD_EIGENSCHAFTEN_JPanel3.add(CD_EIGENSCHAFTEN_JCheckBox10, null);
      CD_EIGENSCHAFTEN_JPanel3.add(CD_EIGENSCHAFTEN_JLabel1, null);
      CD_EIGENSCHAFTEN_JPanel3.add(SpeedTextField, null);
      CD_EIGENSCHAFTEN_JPanel3.add(CD_EIGENSCHAFTEN_JLabel2, null);
      CD_EIGENSCHAFTEN_JPanel3.add(CDRTextField, null);
      CD_EIGENSCHAFTEN_JPanel3.add(CD_EIGENSCHAFTEN_JButton5, null);
      CD_EIGENSCHAFTEN_JPanel3.add(CD_EIGENSCHAFTEN_JButton3, null);
    
      // The text pane goes into the scroll pane's viewport. The grid's two children fill its two
      // rows in the order they are added.
      CD_EIGENSCHAFTEN_JScrollPane1.getViewport().add(CD_EIGENSCHAFTEN_JTextPane1, null);

      CD_EIGENSCHAFTEN_JPanel.add(CD_EIGENSCHAFTEN_JScrollPane1, null);
      CD_EIGENSCHAFTEN_JPanel.add(CD_EIGENSCHAFTEN_JPanel3, null);

      return CD_EIGENSCHAFTEN_JPanel;
 
   }

 /**
  * Shows a help picture loaded as a class resource relative to IconeInterface, with an empty
  * message text.
  */
 void CD_EIGENSCHAFTEN_JButton3_actionPerformed(ActionEvent e) {
       JOptionPane.showMessageDialog(proot, "", RootFrame.getString("Programm_Titel"),
       JOptionPane.INFORMATION_MESSAGE, new ImageIcon(IconeInterface.class.getResource("images/help/speed.jpg")));
 }
 /**
  * Writes the four settings to record.conf in the order loadConfig reads them. Both branches write
  * the same data, and RandomAccessFile in rw mode creates the file when it is missing. Failures
  * are only printed.
  */
 void CD_EIGENSCHAFTEN_JButton4_actionPerformed(ActionEvent e) {


         System.out.println("Versuche zu speichern");
       
          if (new File(RootFrame.LOKAL_CONFIGS+"/record.conf").exists()){
         try {
             RandomAccessFile optstream = new RandomAccessFile(new File(RootFrame.LOKAL_CONFIGS+"/record.conf"),"rw");
             optstream.writeUTF(vCDR_SPEED);
             optstream.writeUTF(vCDR_DEVICE);
             optstream.writeBoolean(VIEWER_SCHREIBEN_AUF_CD);
             optstream.writeBoolean(DIR_SCHREIBEN_AUF_CD);
             optstream.close();
             System.out.println("Erfolgreich gespeichert:");
         }
         catch (Exception ex) {
              System.out.println(ex+":Problemm beim speichern!");
         }
      }
  else{
      try {
          RandomAccessFile optstream = new RandomAccessFile(new File(RootFrame.LOKAL_CONFIGS+"/record.conf"),"rw");
          optstream.writeUTF(vCDR_SPEED);
          optstream.writeUTF(vCDR_DEVICE);
          optstream.writeBoolean(VIEWER_SCHREIBEN_AUF_CD);
          optstream.writeBoolean(DIR_SCHREIBEN_AUF_CD);
          optstream.close();
      }
      catch (Exception ex) {
          System.out.println("##"+ex);
      }
  }
 }
 /**
  * Help for the device field: shows a second picture in the same way as the speed help.
  */
 void CD_EIGENSCHAFTEN_JButton5_actionPerformed(ActionEvent e) {
          JOptionPane.showMessageDialog(proot, "", RootFrame.getString("Programm_Titel"),JOptionPane.INFORMATION_MESSAGE, new ImageIcon(IconeInterface.class.getResource("images/help/dosfens.jpg")));
 }

 /**
  * Stores the explorer as proot and adds the new-object button, which createJButton shows only
  * while the burn function is on. The action asks for the object type, then for a CD the medium
  * and a name, and creates the project folder.
  */
 public static void createNewProjectJButton(JPanel controlPanel, JPanel explorer){

      proot = (LokalExplorer)explorer;

      createJButton (controlPanel, new AbstractAction(null, IconeInterface.NEW_OBJECT_ICON) {
	      public void actionPerformed(ActionEvent e)
	      {
                 String Inhalt = RootFrame.getString("CD_text1")+
                                            RootFrame.getString("CD_text2")+
		                            RootFrame.getString("CD_text3");

                 String vorauswahl = "CD/DVD";

                 String[]  dialogue = {"CD/DVD"};

		String CD_DVD = (String)JOptionPane.showInputDialog(proot, RootFrame.getString("newCD_Object"), RootFrame.getString("Programm_Titel"),JOptionPane.INFORMATION_MESSAGE , IconeInterface.NEW_OBJECT_ICON,dialogue,vorauswahl);

		  if (CD_DVD == null)
		  ;
                  else
                  {
                  // CD branch: the medium choice sets the capacity in KB, and a new project always
                  // starts with a used volume of 102400 KB, which is 100 × 1024.
                  if(CD_DVD.equals("CD/DVD"))
                                  {
                                String[] Datatraeger = {"CD/RW(650MB)","CD/RW(700MB)","DVD/R/RW(4,7GB)"};

								String cd_architektur=(String)JOptionPane.showInputDialog(proot, RootFrame.getString("capacity"), RootFrame.getString("Programm_Titel"),JOptionPane.INFORMATION_MESSAGE , IconeInterface.NEW_OBJECT_ICON,Datatraeger,"CD/RW(650MB)");

							  if (cd_architektur==null) return;

								long cdrw650=665600;
							long cdrw700=716800;
							 long Dvd=4920000;

								long capatitaet=665600;
							 long volumen=102400;

								// Later matches win, but each label holds only one of the three
								// substrings. For example, CD/RW(700MB) matches 700 and gives
								// 716800 KB, which is 700 × 1024. The 650 MB label gives 665600.
								if(cd_architektur.indexOf("650") >-1)
								    capatitaet=cdrw650;
								if(cd_architektur.indexOf("700") >-1)
								    capatitaet=cdrw700;
                                                                if(cd_architektur.indexOf("4,7") >-1)
								    capatitaet=Dvd;
                  // The reused variable now holds the project name typed by the user. Cancel
                  // returns null and nothing is created.
                  cd_architektur=(String)JOptionPane.showInputDialog(proot, Inhalt, RootFrame.getString("Programm_Titel"),JOptionPane.INFORMATION_MESSAGE, IconeInterface.NEW_OBJECT_ICON,null, RootFrame.getString("CD_name"));

                   if (cd_architektur!=null)
                   {
                   String projektName=LokalFileSystem.SonderzeichenRemove(cd_architektur.trim(),false);

                   projektName=proot.KurzeName(projektName,8);

                    // Builds a calendar in a fixed UTC+1 zone without daylight saving, named after
                    // the first zone ID with that raw offset. Its text from getStringDatum becomes
                    // the date part of the folder name.
                    String[] dx = TimeZone.getAvailableIDs(60 * 60 * 1000);
                   SimpleTimeZone stz = new SimpleTimeZone(60 * 60 * 1000, dx[0]);
                   Calendar cal = new GregorianCalendar(stz);
                   cal.setTime(new Date());
				   

                                     // The folder name joins a fixed prefix, the cleaned name and
                                     // the date text. A project with the same name and date text
                                     // therefore collides and gets the error dialog. A new folder
                                     // receives a DICOM subfolder for the images and the two
                                     // marker files.
                                     if(!(new File(proot.LOKAL_DATA_FOLDER+"/$Z00CD_DVD00_"+projektName+"$DATA_"+proot.getStringDatum(cal))).exists())
                                     {
                                             (new File(proot.LOKAL_DATA_FOLDER+"/$Z00CD_DVD00_"+projektName+"$DATA_"+proot.getStringDatum(cal))).mkdir();

                                              (new File(proot.LOKAL_DATA_FOLDER+"/$Z00CD_DVD00_"+projektName+"$DATA_"+proot.getStringDatum(cal)+"/"+"DICOM")).mkdir();
        				      // capacity and used volume (in KB) are kept as empty marker files <KB>.cap and <KB>.vol
        				      try {
        					// For the 650 MB choice this creates 665600.cap and 102400.vol. Marker
        					// write errors are swallowed here.
        					DateiWrite(proot.LOKAL_DATA_FOLDER+"/$Z00CD_DVD00_"+projektName+"$DATA_"+proot.getStringDatum(cal)+"/"+capatitaet+".cap");
        					DateiWrite(proot.LOKAL_DATA_FOLDER+"/$Z00CD_DVD00_"+projektName+"$DATA_"+proot.getStringDatum(cal)+"/"+volumen+".vol");

						}
						catch (Exception ecp){
						}


						  // Refreshes the local explorer trees so the new project appears at once.
						  proot.AktualisiereLokalExplorers();
						  proot.repaint();
                                     }

                                     else
                                     {
                                     JOptionPane.showMessageDialog(proot, RootFrame.getString("existCD1")+" \" "+projektName+" \"   "+ "\n"+RootFrame.getString("existCD2") , RootFrame.getString("Programm_Titel"),JOptionPane.ERROR_MESSAGE);
                                     }

				   }

                                  }

                   else{
                       // Any other type choice makes a presentation folder whose name also carries
                       // the root frame's user name. No DICOM folder or markers are created for
                       // it.
                       String Inhalt2 = RootFrame.getString("Pres_text1")+
                                        RootFrame.getString("CD_text2")+
                                        RootFrame.getString("CD_text3");
                       String cd_architektur=(String)JOptionPane.showInputDialog(proot, Inhalt2, RootFrame.getString("Programm_Titel"),JOptionPane.INFORMATION_MESSAGE, IconeInterface.ICON_NEW_CD_BIG,null, RootFrame.getString("CD_name"));
                       
                   if (cd_architektur!=null)
                   {
                       String projektName=LokalFileSystem.SonderzeichenRemove(cd_architektur.trim(),false);

                        String[] dx = TimeZone.getAvailableIDs(60 * 60 * 1000);
                       SimpleTimeZone stz = new SimpleTimeZone(60 * 60 * 1000, dx[0]);
                       Calendar cal = new GregorianCalendar(stz);
                       cal.setTime(new Date());
				  
				   

                                     if(!(new File(proot.LOKAL_DATA_FOLDER+"/$PRESENTATION_"+projektName+"$AUTOR_"+proot.rf_object.UserName+"$DATA_"+proot.getStringDatum(cal))).exists())
                                     {
                                             ( new File (proot.LOKAL_DATA_FOLDER+"/$PRESENTATION_"+projektName+"$AUTOR_"+proot.rf_object.UserName+"$DATA_"+proot.getStringDatum(cal))).mkdir();



						  proot.AktualisiereLokalExplorers();
						  proot.repaint();
                                     }

                                     else
                                     {
                                     JOptionPane.showMessageDialog(proot, RootFrame.getString("existPr1")+" \" "+projektName+" \"   "+ "\n"+RootFrame.getString("existCD2") , RootFrame.getString("Programm_Titel"),JOptionPane.ERROR_MESSAGE);
                                     }

				   }
                  }


                       }

}
	    }
	    );
	  }



  /**
   * Always returns the button but adds it to the panel only while the burn function is enabled.
   */
  private static JButtonXXL createJButton(JPanel controlPanel, Action action){

     JButtonXXL button = new JButtonXXL(action){
	};


    if(funktion1_schalter) {
        controlPanel.add(button,null);
    }

    return button;
  }


  /**
   * Adds one send-to item per target CD in zielCD for the selected node jnode. Each item carries
   * the target's DICOM path and node, and its action asks getZielNode for the target. A failure
   * for one target is swallowed and the loop goes on to the next.
   */
  public void createToCD_JExplorerMenuItem(JTree jtree, JPopupMenu popupMenu, DefaultMutableTreeNode jnode,JPanel explorer, Vector zielCD){

     proot = (LokalExplorer)explorer;
    m_tree = jtree;

   Iterator it = zielCD.iterator();
   node = null;
     while(it.hasNext()) {
	    try{
	      node = null;
	      node = (DefaultMutableTreeNode)it.next();
		  AbstractActionMy brenn =null;

			this.dt = jnode;
			// jnode's own type picks the branch. For a file node the source is fixed now in static
			// toAction. For a patient node the source is read from dt on click. Other node types
			// leave brenn null.
			if(((IconData)jnode.getUserObject()).getObject() instanceof FileNode)
			{
			toAction = ((FileNode)((IconData)jnode.getUserObject()).getObject()).getFile();
			tofd = ((FileNode)((IconData)jnode.getUserObject()).getObject()).getTypeOfNode();
		  brenn = new AbstractActionMy(RootFrame.getString("sendAn")+" "+proot.getCD_Name(node),
			    IconeInterface.NACH_CD_MENU_ITEM_ICON, ((FileNode)((IconData)node.getUserObject()).getObject()).getFile().getAbsolutePath()+"/"+"DICOM", node)     {
				public void actionPerformed(ActionEvent e)
				{
					// Volume and capacity come from the marker files beside the target's DICOM
					// folder and are read fresh on each click, so earlier copies are counted.
					File neuzielFolder = new File(((FileNode)((IconData)getZielNode().getUserObject()).getObject()).getFile().getAbsolutePath()+"/"+"DICOM");
					int volumen = getAktualVolumen(neuzielFolder);
					int capatitaet = getMaxCapatitaet(neuzielFolder);
					try{
					// Only a successful copy raises the volume marker by the source's size in KB.
					// The trees are refreshed whenever the space check passed.
					if(testeKapatitaetFile(toAction, volumen, capatitaet)){
					    boolean isCPY;
					    // Image numbers repeat across series, so a DICOM file gets a free name and does
					    // not write over an image of another patient already on the CD.
					    if(toAction.isFile())
					        isCPY = DateiKopyInklKommentarsUndMessungen(toAction.getAbsolutePath(), toAction.getName().endsWith("$.DCM") ? LokalFileSystem.createEinEindeutigeNameFuerAddedFile1(toAction, neuzielFolder.getAbsolutePath()) : neuzielFolder.getAbsolutePath()+"/"+toAction.getName());
					    else
					        isCPY = FolderKopy(toAction.getAbsolutePath(), neuzielFolder.getAbsolutePath());
					    if(isCPY) setCDNewVolumen(neuzielFolder, findLaenge(toAction, volumen));
					    proot.AktualisiereLokalExplorers();
					    proot.repaint();
					}
					else JOptionPane.showMessageDialog(proot, RootFrame.getString("cd_icon1")+" \" "+proot.getCD_Name(getZielNode())+" \"   "+ "\n"+RootFrame.getString("cd_icon2") ,
					RootFrame.getString("Programm_Titel"),JOptionPane.WARNING_MESSAGE);
					}catch(Exception excpn){System.out.println("Excpt: "+excpn);}
				}
              };
		 }
			else if(((IconData)jnode.getUserObject()).getObject() instanceof TypePatient)
			{
		  brenn = new AbstractActionMy(RootFrame.getString("sendAn")+" "+proot.getCD_Name(node),
			    IconeInterface.NACH_CD_MENU_ITEM_ICON, ((FileNode)((IconData)node.getUserObject()).getObject()).getFile().getAbsolutePath()+"/"+"DICOM", node)     {
				public void actionPerformed(ActionEvent e)
				{
					// The patient folder comes from dt at click time. It is copied as a same-named
					// subfolder of DICOM, and FolderKopy fails if that name already exists there.
					File patientOrdner = ((TypePatient)((IconData)dt.getUserObject()).getObject()).getFile();
					File neuzielFolder = new File(((FileNode)((IconData)getZielNode().getUserObject()).getObject()).getFile().getAbsolutePath()+"/"+"DICOM");
					int volumen = getAktualVolumen(neuzielFolder);
					int capatitaet = getMaxCapatitaet(neuzielFolder);
					try{
					if(testeKapatitaetFile(patientOrdner, volumen, capatitaet)){
					    if(FolderKopy(patientOrdner.getAbsolutePath(), neuzielFolder.getAbsolutePath()))
					        setCDNewVolumen(neuzielFolder, findLaenge(patientOrdner, volumen));
					    proot.AktualisiereLokalExplorers();
					    proot.repaint();
					}
					else JOptionPane.showMessageDialog(proot, RootFrame.getString("cd_icon1")+" \" "+proot.getCD_Name(getZielNode())+" \"   "+ "\n"+RootFrame.getString("cd_icon2") ,
					RootFrame.getString("Programm_Titel"),JOptionPane.WARNING_MESSAGE);
					}catch(Exception cpy){System.out.println("Excpt: "+cpy);}
				}
              };
		 }

                  // The same jnode is passed for every target, with an empty File as the target
                  // argument.
                  createNachCDExplorerMenuItem(popupMenu, jnode, new File(""),brenn);
          }
	 catch(Exception dsf){}
	}
  }


  /**
   * Adds the item only when consistObjektFromTypeCD rejects the node's path, the path has more
   * than one element, and the node is neither a CD object nor a comment file. The item is built
   * and returned even when it is not added.
   */
  private static JExplorerMenuItem createNachCDExplorerMenuItem(JPopupMenu popupMenu, DefaultMutableTreeNode node,File target, Action action){


  JExplorerMenuItem button = new JExplorerMenuItem(node, target, action)
  {
  };

   button.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));

   try{
      if(proot.consistObjektFromTypeCD(node.getUserObjectPath()))
      ;
       else if (node.getUserObjectPath().length > 1)
       {
           if( proot.istObjektFromTypeCD((IconData)node.getUserObject())
                   |
               proot.istObjektFrom_Komentar_File((IconData)node.getUserObject())
                  ) ;
           else{
               popupMenu.add(button);
               }
      }
    }
   catch(Exception ecdw){ecdw.printStackTrace();}

  return button;
  }




  /**
   * For a database node holding an image, adds one send-to item per CD project found by listing
   * RootFrame.LOKAL_DATA_FOLDER and keeping entries whose FileNode type is TypeCD. The explorer
   * refresh after a copy uses proot from an earlier local explorer call and is skipped while proot
   * is null.
   */
  public void createToCD_DBJExplorerMenuItem(JPopupMenu popupMenu, DefaultMutableTreeNode jnode, JPanel db_Viewer)
  {

     DBproot = (DICOM_DB_Viewer)db_Viewer;

     Cds = new Vector();

  	   File[] FileCd = null;

    FileCd = (RootFrame.LOKAL_DATA_FOLDER).listFiles();

    DefaultMutableTreeNode cdnodes = null;
                        // Entries that are not CD projects are skipped, so Cds holds only project
                        // nodes.
                        for (int k=0;k < FileCd.length; k++){
                            cdnodes = null;
                            if(new FileNode(FileCd[k]).getTypeOfNode() instanceof TypeCD)
                             cdnodes = new DefaultMutableTreeNode(new IconData(
                            IconeInterface.ICON_CD_FOLDER, null,
                            new FileNode(FileCd[k])
                           ));

                           else continue;
                            Cds.add(cdnodes);
                        }

     Iterator it = Cds.iterator();
     node = null;
     System.out.println("________________________________node");
     while(it.hasNext()) {
      try{
	    node = (DefaultMutableTreeNode)(it.next());

		  AbstractActionMy brenn =null;

			this.dt = jnode;
			if(((DBIconData)jnode.getUserObject()).getObject() instanceof DBNode)
			{
			   System.out.println("------------DBNode-----------");
			if(((DBNode)((DBIconData)jnode.getUserObject()).getObject()).getKnoten() instanceof  TypeDBImage)
			{
			// toAction is set while the menu is built. The action reads it again when clicked, so
			// a later build changes which image is sent.
			toAction = null;
			toAction = ((TypeDBImage)((DBNode)((DBIconData)jnode.getUserObject()).getObject()).getKnoten()).getFile();

		  System.out.println("toAction:=****==============:"+toAction.toString());
		  brenn = new AbstractActionMy(RootFrame.getString("sendAn")+" "+proot.getCD_Name(node),
			    IconeInterface.NACH_CD_MENU_ITEM_ICON, ((FileNode)((IconData)node.getUserObject()).getObject()).getFile().getAbsolutePath()+"/"+"DICOM", node)     {
				public void actionPerformed(ActionEvent e)
				{
					File bildDatei = toAction;
					File neuzielFolder = new File(((FileNode)((IconData)getZielNode().getUserObject()).getObject()).getFile().getAbsolutePath()+"/"+"DICOM");
					int volumen = getAktualVolumen(neuzielFolder);
					int capatitaet = getMaxCapatitaet(neuzielFolder);
					try{
					if(testeKapatitaetFile(bildDatei, volumen, capatitaet)){
					    // Database images are always copied under a newly made unique name,
					    // together with their comment and measurement companions.
					    if(DateiKopyInklKommentarsUndMessungen(bildDatei.getAbsolutePath(), LokalFileSystem.createEinEindeutigeNameFuerAddedFile1(bildDatei, neuzielFolder.getAbsolutePath())))
					        setCDNewVolumen(neuzielFolder, findLaenge(bildDatei, volumen));
					    if(proot != null) proot.AktualisiereLokalExplorers();
					}
					else JOptionPane.showMessageDialog(proot, RootFrame.getString("cd_icon1")+" \" "+LokalExplorer.getCD_Name(getZielNode())+" \"   "+ "\n"+RootFrame.getString("cd_icon2") ,
					RootFrame.getString("Programm_Titel"),JOptionPane.WARNING_MESSAGE);
					}catch(Exception cpy){
					// Any exception during the check or the copy ends in a file error dialog
					// instead of a printout.
					JOptionPane.showMessageDialog(proot, RootFrame.getString("fileError"), RootFrame.getString("Programm_Titel"),JOptionPane.ERROR_MESSAGE);
					}
				}

              };
		 createNachCDDBExplorerMenuItem(popupMenu, jnode, new File(""),brenn);

	      }
			}
	  }
     catch(Exception dsf){}
	}

  }


  /**
   * Unlike the local variant, this adds the item without any node checks.
   */
  private static JExplorerMenuItem createNachCDDBExplorerMenuItem(JPopupMenu popupMenu, DefaultMutableTreeNode node,File target, Action action){


  JExplorerMenuItem button = new JExplorerMenuItem(node, target, action)
  {
  };

   button.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));

   try{
      popupMenu.add(button);}
   catch(Exception ecdw){ecdw.printStackTrace();}

  return button;
  }


  /**
   * Uses the same CD scan as the single-image variant, but its item copies the folder that holds
   * the selected image, as one unit.
   */
  public void createToCD_SERIE_DBJExplorerMenuItem(JPopupMenu popupMenu, DefaultMutableTreeNode jnode, JPanel db_Viewer)
  {

     DBproot = (DICOM_DB_Viewer)db_Viewer;

     Cds_ser = new Vector();

  	   File[] FileCd = null;

    FileCd = (RootFrame.LOKAL_DATA_FOLDER).listFiles();

    DefaultMutableTreeNode cdnodes = null;
                        for (int k=0;k < FileCd.length; k++){
                            cdnodes = null;
                            if(new FileNode(FileCd[k]).getTypeOfNode() instanceof TypeCD)
                             cdnodes = new DefaultMutableTreeNode(new IconData(
                            IconeInterface.ICON_CD_FOLDER, null,
                            new FileNode(FileCd[k])
                           ));

                           else continue;
                            Cds_ser.add(cdnodes);
                        }

     Iterator it = Cds_ser.iterator();
     node = null;
     System.out.println("________________________________node");
     while(it.hasNext()) {
      try{
	    node = (DefaultMutableTreeNode)(it.next());

		  AbstractActionMy brenn =null;

			this.dt = jnode;
			if(((DBIconData)jnode.getUserObject()).getObject() instanceof DBNode)
			{
			   System.out.println("------------DBNode-----------");
			if(((DBNode)((DBIconData)jnode.getUserObject()).getObject()).getKnoten() instanceof  TypeDBImage)
			{
			toAction = ((TypeDBImage)((DBNode)((DBIconData)jnode.getUserObject()).getObject()).getKnoten()).getFile();

		  brenn = new AbstractActionMy(RootFrame.getString("ganzeSer")+" "+RootFrame.getString("sendAn").toLowerCase()+" "+proot.getCD_Name(node),
			    IconeInterface.NACH_CD_MENU_ITEM_ICON, ((FileNode)((IconData)node.getUserObject()).getObject()).getFile().getAbsolutePath()+"/"+"DICOM", node)     {
				public void actionPerformed(ActionEvent e)
				{
				    // the whole series is the folder holding the selected image
				    File serienOrdner = toAction.getParentFile();
				    File neuzielFolder = new File(((FileNode)((IconData)getZielNode().getUserObject()).getObject()).getFile().getAbsolutePath()+"/"+"DICOM");
				    int volumen = getAktualVolumen(neuzielFolder);
				    int capatitaet = getMaxCapatitaet(neuzielFolder);
				    try{
				    // The space check covers the whole folder. FolderKopy then creates a folder of
				    // the series name under DICOM and fails without copying if one already exists,
				    // which leaves the volume marker unchanged.
				    if(testeKapatitaetFile(serienOrdner, volumen, capatitaet)){
				        if(FolderKopy(serienOrdner.getAbsolutePath(), neuzielFolder.getAbsolutePath()))
				            setCDNewVolumen(neuzielFolder, findLaenge(serienOrdner, volumen));
				        if(proot != null) proot.AktualisiereLokalExplorers();
				    }
				    else JOptionPane.showMessageDialog(proot, RootFrame.getString("cd_icon1")+" \" "+LokalExplorer.getCD_Name(getZielNode())+" \"   "+ "\n"+RootFrame.getString("cd_icon2") ,
				    RootFrame.getString("Programm_Titel"),JOptionPane.WARNING_MESSAGE);
				     }catch(Exception err){err.printStackTrace();}

				}
				   };

        createNachCD_SERIE_DBExplorerMenuItem(popupMenu, jnode, new File(""),brenn);
				    }
				}
	}
	 catch(Exception dsf){}
	}
  }



  private static JExplorerMenuItem createNachCD_SERIE_DBExplorerMenuItem(JPopupMenu popupMenu, DefaultMutableTreeNode node,File target, Action action){


  JExplorerMenuItem button = new JExplorerMenuItem(node, target, action)
  {
  };

   button.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));

   try{
      popupMenu.add(button);}
   catch(Exception ecdw){ecdw.printStackTrace();}

  return button;
  }


 /**
  * Adds the plugin switch box and keeps rf as rft for dialogs. Turning it on asks for a key,
  * passes it through RootFrame.getLabel and t64753488, and stores the result with saveID. Turning
  * it off stores the off state with an empty key. If saving fails, the box and an go back to the
  * other state.
  */
 public static void addEinschaltBox(JPanel  panel, JFrame rf)
  {
   rft = (RootFrame) rf;
   createEinschaltBox (panel, new AbstractAction("CD/DVD Creator PRO",null){

           public void actionPerformed(ActionEvent e){
                  JCheckBox cd_Einschalt = (JCheckBox)e.getSource();
                  if(cd_Einschalt.isSelected()){
                      String value_key = null;
                       value_key = (String)JOptionPane.showInputDialog(rft,RootFrame.getString("key_input"),RootFrame.getString("Programm_Titel")+", DICOM CD/DVD Creator Pro Plugin",JOptionPane.INFORMATION_MESSAGE);
                       if(value_key != null)value_key = value_key.trim();
                       else{
                           cd_Einschalt.setSelected(false);
                           an = false;
                           key = "";
                          }
                           key = value_key ;
						   key=RootFrame.getLabel(key);
                           // A passing key turns the box and an on. A failing key shows an error
                           // and clears the key.
                           if(t64753488(key)){
                                cd_Einschalt.setSelected(true);
                                an = true;
                           }
                           else{
                                JOptionPane.showMessageDialog(rft,RootFrame.getString("key_incorrekt") ,"DICOM Sent Plug In", JOptionPane.ERROR_MESSAGE);
                                cd_Einschalt.setSelected(false);
                                an = false;
                                key = "";
                           }
                        if(!saveID(an,key)){
                            cd_Einschalt.setSelected(false);
                            an = false;
                            key = "";
                        }
System.out.println("HALLO 1");
                                  }else{
                  cd_Einschalt.setSelected(false);
                  an = false;
                  DEMO = false;
                  if(!saveID(an,""))
                  {
                      cd_Einschalt.setSelected(true);
                      an = true;
                  }
System.out.println("HALLO 2");
                                         }
                   // The viewer copy flag follows the final switch state: on sets it, off clears
                   // it.
                   if(an){
                       System.out.println("KEY: AAAAAANNNNNNNNNNN");
                      ViewerEin();
                   }
                   else {
                       System.out.println("KEY: AAAAAAUUUUUSSSSSSSSSS");
                      ViewerAus();
                   }

          }
      });
  }

   /**
    * Sets the flag that makes the burn action copy the viewer files onto the CD folder.
    */
   public static void ViewerEin(){
   VIEWER_SCHREIBEN_AUF_CD = true;
  }

   /**
    * Clears the viewer copy flag, so the burn action copies no viewer files.
    */
   public static void ViewerAus(){
   VIEWER_SCHREIBEN_AUF_CD = false;
  }


  /**
   * The box starts checked only when the state in memory is on and the stored key still passes
   * t64753488. A stored key that fails resets an and key in memory only. The box is always added
   * to the panel.
   */
  private static JCheckBox createEinschaltBox(JPanel controlPanel, Action action){

     JCheckBox einschaltbox = new JCheckBox(action){
	};
     if(an)
        if(t64753488(key))
      einschaltbox.setSelected(true);
        else{
        an = false;
        key = "";
        }

     einschaltbox.setBackground(Color.white);
     controlPanel.add(einschaltbox,null);

   return einschaltbox;
  }




/**
 * Key check used by the switch box. It returns true or false for the given key and sets DEMO on
 * every call. A null key is treated as empty, and parse failures return false.
 */
public static final boolean t64753488(String key)
{

if(key == null)key = "";
if(key.startsWith("DEMO12345678"))
            {
		DEMO = true;
                return true;
            }
        else DEMO = false;

if(key.startsWith("M") & key.length() == 12)
{

	String OUT = "0";
	OUT = key.substring(1,9);
System.out.println("OUT:");

	int int_out =0;

	try{

	 int_out = Integer.parseInt(OUT);
	  }catch  (Exception e){e.printStackTrace();return false;}

	if( int_out % 129 == 0)
	{
	System.out.println("OUT 1:"+int_out % 129);

	 if(key.indexOf("z",7) == 9)
	 {
        String KKK1 = "";
        KKK1 = key.substring(10,11);int KKK2;
	  try{
             KKK2 = Integer.parseInt(KKK1);
	      }catch  (Exception e){e.printStackTrace();return false;}
              if((KKK2 >52) | (KKK2 < 59)) {
                  System.out.println("OUT 2:");
                  return true;
              }
              else return false;
              }
	 else return false;
	}
	else
        {
        System.out.println("OUTXX:"+int_out % 129);
        return false;
        }

  }
  else return false;

   }




 /**
  * Writes the on/off state and then the key, the order loadID reads them back. Returns false,
  * after printing, when the file cannot be written.
  */
 private static boolean saveID(boolean status, String key)
 {
      try {
         RandomAccessFile optstream = new RandomAccessFile(new File(RootFrame.LOKAL_KEYS+"/CDCREATOR_PRO_ID.conf"),"rw");
         optstream.writeBoolean(status);
         optstream.writeUTF(key);
         optstream.close();
        }
      catch (Exception e){e.printStackTrace(); return false;}

 return true;
 }

 /**
  * Reads the state and the key on a minimum-priority thread. Opening in rw mode creates an empty
  * file when none exists; the first read from it then fails and is printed, and an and key keep
  * their values.
  */
 private void loadID()
 {
   Thread loadfile = new Thread() {
     public void run()
     {
         try {
         RandomAccessFile optstream = new RandomAccessFile(new File(RootFrame.LOKAL_KEYS+"/CDCREATOR_PRO_ID.conf"),"rw");

         an = optstream.readBoolean();

         String kty = optstream.readUTF();
         if(kty != null)
         key = kty;

         optstream.close();
        }
      catch (Exception e){e.printStackTrace();}
   }
  };
  loadfile.setPriority(Thread.MIN_PRIORITY);
  loadfile.start();


  }



  /**
   * Adds a burn item for a CD project node. It reloads record.conf in the background, sets
   * progPfad to the recorder folder under the plugins directory, and keeps node in dt, which the
   * action reads when clicked.
   */
  public void createCD_Write_JExplorerMenuItem(JPanel explorer, JPopupMenu popupMenu, DefaultMutableTreeNode node, File target){

  proot = (LokalExplorer)explorer;
  rft = proot.rf_object;

  loadConfig();

  System.out.println("!!!!!"+vCDR_SPEED+";"+vCDR_DEVICE);

  try{

     progPfad = proot.LOKAL_PLUGINS+"/"+RECORD_PROGRAM_FOLDER+"/";

       this.dt = node;

       try{
		 createWriteCDExplorerMenuItem(popupMenu, node, target,

			 new AbstractActionMy (RootFrame.getString("burn_on")+" "+proot.getCD_Name(this.dt), IconeInterface.WRITE_CD_MENU_ITEM_ICON,
			 ((FileNode)((IconData)this.dt.getUserObject()).getObject()).getFile().getAbsolutePath()+"/", null){

			  // An empty or missing DICOM folder only shows a message with the current device and
			  // speed. Otherwise the CD folder is prepared: a DICOMDIR first when enabled, then
			  // the contents of the viewer folder when enabled.
			  public void actionPerformed(ActionEvent e){

    		     String Pf = ((FileNode)((IconData)dt.getUserObject()).getObject()).getFile().getAbsolutePath()+"/";
    		     boolean inhalt = false;
    		     try{
    		         inhalt = hasSubdirORFile(new File(Pf+"DICOM"));
    		     }catch(Exception err){}
    		        if(!inhalt)
			         JOptionPane.showMessageDialog(proot, RootFrame.getString("obj_anderesCD")+
				     "\n"+RootFrame.getString("obj_dev")+ vCDR_DEVICE+
				     "\n"+RootFrame.getString("obj_speed")+ vCDR_SPEED,RootFrame.getString("Programm_Titel"),JOptionPane.INFORMATION_MESSAGE);

                     else{
                         // Drops the trailing slash added above.
                         String CD_Pfad = Pf.substring(0,Pf.length()-1);
                         if(DIR_SCHREIBEN_AUF_CD) createDICOM_DIR(CD_Pfad);
                         if(VIEWER_SCHREIBEN_AUF_CD){
                             try{
                                 InhaltFolderKopyTo(RootFrame.LOKAL_PATCD_VIEWER, CD_Pfad);
                             }catch(Exception err){err.printStackTrace();}
                         }
                     }

				 }
				 });
			 }catch(Exception err){}

	     }catch  (Exception err){}
		      }

		      /**
		       * Adds the item only for a non-root node that istObjektFromTypeCD accepts, and only
		       * while the burn function is enabled.
		       */
		      private static JExplorerMenuItem createWriteCDExplorerMenuItem(JPopupMenu popupMenu, DefaultMutableTreeNode node,File target, Action action){

		      JExplorerMenuItem button = new JExplorerMenuItem(node, target, action)
		      {
		      };

		       button.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));

		       try{
                       if (node.getUserObjectPath().length > 1 )
                       {
                         if( proot.istObjektFromTypeCD((IconData)node.getUserObject()) &&
                             funktion1_schalter) popupMenu.add(button);
                       }
			  }
		       catch(Exception ecdw){ecdw.printStackTrace();}

		      return button;
		      }


		     /**
		      * Adds a properties item for a CD node that shows the used volume and capacity in KB
		      * from the marker files. The path is kept in CD_inhalt and read on click, so on the
		      * shared instance a later call changes what an earlier item shows. A missing DICOM
		      * folder shows -1 for both values.
		      */
		     public void  createCDInfoJExplorerMenuItem(JPanel explorer, JPopupMenu pm, DefaultMutableTreeNode jnode, File Tar)

		     {
                      proot = (LokalExplorer)explorer;
		      cdn = jnode;
		      try{
                       CD_inhalt = ((FileNode)((IconData)cdn.getUserObject()).getObject()).getFile().getAbsolutePath()+"/";

		     AbstractActionMy action = new AbstractActionMy ("CD/DVD "+RootFrame.getString("prop"), IconeInterface.INFO_CD_MENU_ITEM_ICON)
                     {
                       public void actionPerformed(ActionEvent e){
                         File dicomFolder = new File(CD_inhalt+"DICOM");
                         int aktue_Volumen = getAktualVolumen(dicomFolder);
                         int cap = getMaxCapatitaet(dicomFolder);

			 String CD_text = RootFrame.getString("CD_Dateinn")+"\n"+
			     "Volumen:  "+aktue_Volumen+"\n"+
			     "Capacity: "+cap+"\n";

			 JOptionPane.showMessageDialog(proot, CD_text, RootFrame.getString("Programm_Titel"),JOptionPane.INFORMATION_MESSAGE);
                       }
		     };

		     createCDEigenschaftenExplorerMenuItem(pm, cdn, Tar, action);
		     }catch(Exception vv)
		     {
                     }
                   }

                       /**
                        * Adds the item only for a non-root node that istObjektFromTypeCD accepts
                        * as a CD.
                        */
                       private static JExplorerMenuItem createCDEigenschaftenExplorerMenuItem(JPopupMenu popupMenu,
                           DefaultMutableTreeNode node, File target, Action action) {

			JExplorerMenuItem button = new JExplorerMenuItem(node, target, action){
			};

			button.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));

                            try {
                                if (node.getUserObjectPath().length > 1) {
                                    if (proot.istObjektFromTypeCD(
                                        (IconData) node.getUserObject())){

                                                                popupMenu.add(button);
                                    }
                                }
                            } catch (Exception ecdw) {
                                ecdw.printStackTrace();
                            }

			return button;
		      }

                /**
                 * True only for an existing directory with at least one entry. A file, a missing
                 * path, or an unlistable or empty directory gives false.
                 */
                public static boolean hasSubdirORFile(File dir) throws Exception {

                    boolean anf = false;
                    int ersten = 0;

                    String[] mf = null;

                    if (dir.exists()) {
                        if (dir.isFile()) {
                            anf = false;
                        } else {
                            mf = dir.list();
                            if (mf == null) anf = false;
                            else {
                                ersten = mf.length;
                                if (ersten == 0){ anf = false;
                              }
                                else {
                                    if (ersten > 0) {
                                        anf =  true;
                                    }
                                }
                            }
                        }
                    }

                return anf;
                }


  /**
   * Copies the whole file by reading it fully into memory, then copies each companion that exists,
   * named by adding the suffix to both the full source path and the target path. A source that is
   * not a file returns false at once. A failed read or write makes the result false, but the
   * remaining companions are still tried.
   */
  public static boolean DateiKopyInklKommentarsUndMessungen(String quelle, String ziel)
  {
    boolean erfolgreich = true;
    File datei = new File(quelle);

    if(!datei.isFile()) erfolgreich = false;
    else{
      int laenge = (int)datei.length();
      try{
        byte[] inhalt = DateiLesung2(quelle,0,laenge);
        try{
          DateiWrite(ziel,inhalt);
        }catch(Exception e){erfolgreich = false; e.printStackTrace();}
      }catch(Exception e){erfolgreich = false; System.out.println(e);}

      // comment text, voice comment and measurements travel with the image
      String[] zusaetze = {".I.TXT", ".I.WAV", ".M"};
      for(int i = 0; i < zusaetze.length; i++){
        File zusatz = new File(quelle+zusaetze[i]);
        if(zusatz.exists()){
          int zusatzLaenge = (int)zusatz.length();
          try{
            byte[] inhalt = DateiLesung2(quelle+zusaetze[i],0,zusatzLaenge);
            try{
              DateiWrite(ziel+zusaetze[i],inhalt);
            }catch(Exception e){erfolgreich = false; e.printStackTrace();}
          }catch(Exception e){erfolgreich = false; System.out.println(e);}
        }
      }
    }
    return erfolgreich;
  }


    /**
     * Copies folder ff into ziel as a subfolder of the same name. For example, ff /x/S1 and ziel
     * /cd/DICOM give /cd/DICOM/S1. Creating that subfolder must succeed, so an existing folder of
     * that name returns false with nothing copied. Files go through LokalFileSystem.DateiKopy and
     * subfolders recurse. The first failure returns false and leaves whatever was already copied
     * in place.
     */
    public static boolean FolderKopy(String ff,String ziel) throws Exception
    {
    boolean anf = true;
    File[] dateiname;
    dateiname = new File (ff).listFiles();


    try{

    if(new File(ziel+"/"+new File(ff).getName()).mkdir()){
    System.out.println("verzeichnis ist  erstellt");

    }
    else{ System.out.println("verzeichnis ist nicht erstellt:"+new File(ff).getName());
               anf = false;
           return anf;
        }
  }
  catch(Exception f){System.out.println("verzeichnis ist nicht erstellt: "+f);}



   for (int i=0;i<dateiname.length;i++){

         if (dateiname[i].isFile()){

         if(!LokalFileSystem.DateiKopy(dateiname[i].getAbsolutePath(),ziel+"/"+new File(ff).getName()+"/"+dateiname[i].getName())) {return false; }

          }
       else {
             if(!FolderKopy(dateiname[i].getAbsolutePath(),ziel+"/"+new File(ff).getName())) {return false;}
       }
}

   return anf;
    }

    /**
     * Copies the contents of ff, not ff itself, into Pfad: files directly, subfolders as
     * same-named folders through FolderKopy1. A failure marks the result false, but the loop goes
     * on. A folder that cannot be listed ends in the outer catch and gives false.
     */
    public static boolean InhaltFolderKopyTo(File ff,String Pfad) throws Exception {
      boolean erfolgreich = true;

      File[] dateiName;
      dateiName = null;
      try {
        dateiName = ff.listFiles();
      }
      catch (Exception f) {}
      try {
      for (int i = 0; i < dateiName.length; i++) {


        if (dateiName[i].isFile()) {

          if (!LokalFileSystem.DateiKopy(dateiName[i].getAbsolutePath(),
                                         Pfad + "/" + dateiName[i].getName())) {

            erfolgreich = false;
          }

        }

        else if (dateiName[i].isDirectory()) {

          try {
            System.out.println("wohin:" + Pfad + "/" + dateiName[i].getName() + "\n" + "wocher: " +
                               dateiName[i].getAbsolutePath());

            if (!(FolderKopy1(dateiName[i].getAbsolutePath(), Pfad))) {
              erfolgreich = false;
            }
          }
          catch (Exception e) {
            erfolgreich = false;
            System.out.println(e);
          }
        }
      }
      }
      catch (Exception df) {
        erfolgreich = false;
      }
      return erfolgreich;

    }



    /**
     * Like the two-argument form, but the new folder under ziel takes the given name, and failures
     * set the result false without stopping. Subfolders recurse through the two-argument form,
     * which stops at its own first failure.
     */
    public static boolean FolderKopy(String ff, String ziel, String name) throws Exception {
      boolean anf = true;
      File[] dateiname;
      dateiname = new File(ff).listFiles();
      String ziel_neu = "";


      if (!(new File(ziel_neu = ziel + "/" + name + "/")).mkdir()) {
          System.out.println("3_verzeichnis ist nicht erstellt:"+ziel_neu);
       anf = false;
      return anf;
    }
      System.out.println("verzeichnis ist  erstellt");



      for (int i = 0; i < dateiname.length; i++) {

        if (dateiname[i].isFile()) {


          try{

          if (!LokalFileSystem.DateiKopy(dateiname[i].getAbsolutePath(),
                                    ziel_neu + "/" +
                                    dateiname[i].getName()))
            anf = false;}
            catch(Exception err){System.out.println("Ausnahme im Metod FolderKopy, dateikopy--->problem");}

        }

        else {
          if (!FolderKopy(dateiname[i].getAbsolutePath(),
                          ziel_neu))
            anf = false;
        }

      }

      return anf;

    }




  /**
   * Same steps as the two-argument FolderKopy. Only the top level runs here; deeper folders go
   * through FolderKopy.
   */
  public static boolean FolderKopy1(String ff,String ziel) throws Exception
    {
    boolean anf = true;
    File[] dateiname;
    dateiname = new File (ff).listFiles();


    try{

    if(new File(ziel+"/"+new File(ff).getName()).mkdir()){
    System.out.println("verzeichnis ist  erstellt");

    }
    else{ System.out.println("verzeichnis ist nicht erstellt:"+new File(ff).getName());
               anf = false;
           return anf;
        }
  }
  catch(Exception f){System.out.println("verzeichnis ist nicht erstellt: "+f);}



   for (int i=0;i<dateiname.length;i++){

         if (dateiname[i].isFile()){

         if(!LokalFileSystem.DateiKopy(dateiname[i].getAbsolutePath(),ziel+"/"+new File(ff).getName()+"/"+dateiname[i].getName())) {return false; }

          }
       else {
             if(!FolderKopy(dateiname[i].getAbsolutePath(), ziel+"/"+new File(ff).getName())) {return false;}
       }
   }

   return anf;
  }



	/**
	 * Sizes are in KB, and each file counts as at least 1. volumen is the CD's current volume and
	 * capatitaet its capacity. For a single file the result is true when capatitaet minus the
	 * file's KB minus volumen exceeds 1, as for a folder.
	 */
	public static boolean testeKapatitaetFile(File fn, int volumen, int capatitaet){

	// A folder goes to testeKapatitaetFolder. In both cases volumen is the CD's used KB before the
	// copy.
	if(fn.isFile()){
	int dateiKB =0;
	long is = 1024L*1L;
        dateiKB = (int)((fn.length())/is);
	System.out.println("mb:"+dateiKB);

	 // A 300-byte file still counts as 1 KB. A 2048-byte file counts as 2 KB; with capacity 665600
	 // and volume 102400 the remainder is 563198, so it fits.
	 if(dateiKB <1) dateiKB = 1;

	if (((capatitaet-dateiKB)-volumen) > 1) return true;
	 else return false;
	}

	else{
	if(testeKapatitaetFolder(fn,volumen,capatitaet)) return true;
	else  return false;
	}

	}


	/**
	 * findLaenge starts at volumen, so neuesVolumen is volumen plus the folder size in KB. The
	 * result is true only when at least 2 KB remain. For example,
	 * capacity 665600, volume 102400 and a 563198 KB folder leave 2 KB and pass; a 563199 KB
	 * folder leaves 1 KB and fails.
	 */
	public static boolean testeKapatitaetFolder(File fn, int volumen, int capatitaet){
	int neuesVolumen =0;
	neuesVolumen = findLaenge(fn,volumen);

	 // With volumen -1, which getAktualVolumen gives for a missing folder, and an empty folder,
	 // findLaenge returns -1 and this floor lifts it to 1.
	 if(neuesVolumen <1) neuesVolumen = 1;

	if ( capatitaet-neuesVolumen > 1) return true;
	 else return false;

	}




	/**
	 * Removes the viewer extras from a CD folder: the VIEWER folder, the autorun, icon and
	 * DICOMDIR files, the help and index files, and one more folder. Each item is deleted only if
	 * present and any error is ignored, so the call can be repeated on the same folder.
	 */
	public static void removeZugabeInCD(String Pfad) {



	    if(new File(Pfad+"/"+"VIEWER").exists())
	    {
	       try{DeleteJExplorerMenuItem.FolderDelete(Pfad+"/"+"VIEWER");
	       }
	       catch(Exception e){
		}
	    }

	    if(new File(Pfad+"/"+"AUTORUN.INF").exists())

	    {
	       try{new File (Pfad+"/"+"AUTORUN.INF").delete();

		}
	       catch(Exception e){
		}

	    }


	    if(new File(Pfad+"/"+"viewer.ico").exists())
	    {

	       try{new File (Pfad+"/"+"viewer.ico").delete();

		}
	       catch(Exception e){
		}

	    }

	    if(new File(Pfad+"/"+"dicomdir.dir").exists())
            {
             try{new File (Pfad+"/"+"dicomdir.dir").delete();

		}
	       catch(Exception e)
               {
                }
           }

	    if(new File(Pfad+"/"+"Hilfe.pdf").exists())
	    {
	       try{new File (Pfad+"/"+"Hilfe.pdf").delete();

		}
	    catch(Exception e){
		        }
	    }

	     if(new File(Pfad+"/"+"Help.pdf").exists())
	    {
	       try{new File (Pfad+"/"+"Help.pdf").delete();

		}
	       catch(Exception e){
		}
	    }

	     if(new File(Pfad+"/"+"index.htm").exists())
	    {
	       try{new File (Pfad+"/"+"index.htm").delete();

		}
	       catch(Exception e){
		}
	    }

	    if(new File(Pfad+"/"+"brueder_krankenhaus").exists()){

            try{DeleteJExplorerMenuItem.FolderDelete(Pfad+"/"+"brueder_krankenhaus");
		    }
	       catch(Exception e){
		    }
           }

	}


  /**
   * Builds multi-line text. The engine line is always present. The DICOMDIR line depends on
   * whether the system class loader can find the dcm4che class. The viewer line is added only when
   * a file is found in the viewer folder. The viewer version is the part of that file's name
   * before .VERSION, so 2.3.VERSION gives 2.3.
   */
  public static String getVersionsLabel(RootFrame rt){
  String version = "";
	String version_1 = "";

  version= "CD-Burn engine v.1.0"+"\n";

  try{
     // Only tests that the class can be found; the isInterface result is not used.
     ClassLoader.getSystemClassLoader().loadClass("org.dcm4che.data.DcmEncodeParam").isInterface();

      version = version+"DICOMDIR Creator v."+CD_DVD_Writer.VERSION+"\n";
  }catch(Exception ex){System.out.println("DICOMDIR Creator ist nicht installiert");
  version = version+"DICOMDIR Creator is not installed"+"\n";
  }

  try{
    File[] cd_version=(new File (RootFrame.LOKAL_PATCD_VIEWER.getAbsolutePath()+"/"+"VIEWER")).listFiles( new FilenameFilter_VERSION());
							 String viewerVersion =cd_version[0].getName().substring(0,cd_version[0].getName().indexOf(".VERSION"));


	version_1 =
       "DICOM Viewer for CD's v."+viewerVersion+"\n";

        version = version + version_1;


  }catch(Exception ert){}

  return version;

  }


		  /**
		   * Builds dicomdir.dir in folder dr from the files under dr/DICOM with DcmDir and its
		   * loaded configuration. Returns an empty string when the dcm4che class cannot be loaded,
		   * Error after a failure, or otherwise the report text from DcmDir.
		   */
		  public String createDICOM_DIR(String dr) {
		   	 try{
	  			ClassLoader.getSystemClassLoader().loadClass("org.dcm4che.data.DcmEncodeParam").isInterface();
                       }catch(Exception ex){System.out.println("DICOMDIR Plug In nicht installiert");return "";}

                      File f = new File(dr+"/dicomdir.dir");
							 String[] dcmdirParameter = new String[3];
							 dcmdirParameter[0] = "-c";
							 dcmdirParameter[1] = dr+"/dicomdir.dir";
							 dcmdirParameter[2] = dr+"/"+"DICOM";
							 try{
                             Properties prop = DcmDir.loadConfig();
                             new DcmDir(f, prop).create(dcmdirParameter,2);
                             return DcmDir.getBericht();
                             }catch(Exception df){df.printStackTrace();return "Error";}
		  }


  /**
   * Opens s, skips werf bytes and reads up to viel bytes in a single read call into a new array.
   * The array is viel bytes long whatever the read returns.
   */
  static byte[] DateiLesung2(String s,int werf,int viel) throws Exception{

    InputStream ir = new FileInputStream(s);
    byte[] geliefert = new byte[viel];
    ir.skip(werf);
      ir.read(geliefert,0,viel);
      ir.close();
    return geliefert;
  }

                /**
                 * Creates or truncates s and writes the whole array.
                 */
                static void DateiWrite(String s, byte[] inhalt) throws Exception{
		  FileOutputStream os = new FileOutputStream(s);
		  os.write(inhalt,0,inhalt.length);
		  os.close();
		}

          /**
           * Creates or truncates s as an empty file: the one-byte array is written with length 0.
           * Used for the .cap and .vol markers, whose content is never read.
           */
          static void DateiWrite(String s) throws Exception{
		  FileOutputStream os = new FileOutputStream(s);

                  byte[] x = new byte[1];
                  x[0] = 0;
		  os.write(x,0,0);
		  os.close();
		}



	/**
	 * part is a CD's DICOM folder, and the marker sits in its parent. The first file that
	 * FilenameFilter_vol lists is parsed up to .vol, so 102400.vol gives 102400. A part that is
	 * not a directory gives -1.
	 */
	public static int  getAktualVolumen(File part){

	int wert = -1;
	if(part.isDirectory()){

	      File[] vf = part.getParentFile().listFiles(new FilenameFilter_vol());

				      if(vf != null)
				      wert = new Integer(vf[0].getName().substring(0, vf[0].getName().indexOf(".vol")));
	}
	return wert;
	}

	/**
	 * Same lookup for the capacity marker, so 665600.cap gives 665600, and -1 when part is not a
	 * directory.
	 */
	public static int  getMaxCapatitaet(File part){

	int wert = -1;
	if(part.isDirectory()){

			      File[] vf = part.getParentFile().listFiles(new FilenameFilter_cap());

				      if(vf != null)
				      wert = new Integer(vf[0].getName().substring(0, vf[0].getName().indexOf(".cap")));
	}
	return wert;
	}

        /**
         * Replaces the volume marker beside par: the first listed .vol file is deleted, then an
         * empty file named after newVolumen is made, so 102400.vol becomes 102403.vol. Returns
         * false when par is not a directory, no list comes back, deletion fails, or writing fails.
         */
        public static boolean setCDNewVolumen(File par, int newVolumen) {
          System.out.println("Save Vol:"+newVolumen);

          File altVol = null;
          try{

          if(par.isDirectory()){
              altVol = null;

				      File[] FF = par.getParentFile().listFiles(new FilenameFilter_vol());

				      if(FF != null) altVol = FF[0];
				      else return false;

                  if(altVol.delete())
				   {try{
				          DateiWrite(par.getParent()+"/"+newVolumen+".vol");
                                          return true;
				       }catch(Exception eba){}
	             }

                return false;
		  }
		     else return false;
		    }
		    catch (Exception er){return false;}

	}


	/**
	 * Returns volumen plus the size of fn in KB, each file rounded down but counted as at least 1.
	 * For example, volumen 102400 and a folder holding a 500-byte file and a 3000-byte file gives
	 * 102400 + 1 + 2 = 102403.
	 */
	public static int findLaenge(File fn, int volumen) {

	System.out.println("AltVol:"+volumen);

	long is = 1024L*1L;
	if(fn.isDirectory()){
         File[] dateien = fn.listFiles();

        // The running total goes into each recursive call and comes back raised, so files in
        // subfolders add to the same sum.
        for(int i=0;i<dateien.length;i++)
        {

        if(dateien[i].isFile())
	{
	int M = 0;
	M = (int)(dateien[i].length()/is);
	if(M<1) M = 1;
	 volumen = volumen+M;
	System.out.println("File Vol:"+M);
	}
	else volumen = findLaenge(dateien[i],volumen);
        }
        }
	else{
	// A single file adds its own KB, rounded down but at least 1; for example, 2500 bytes adds 2.
	int X = 0;
	X = (int)(fn.length()/is);
	if(X<1) X = 1;
	volumen = volumen+X;
	}
	System.out.println(" New Vol:"+volumen);
	return volumen;
        }


}
