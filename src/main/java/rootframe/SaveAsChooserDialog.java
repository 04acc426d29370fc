/*
 * Shows a small dialog that lets the user either copy a source file unchanged to a chosen place or
 * convert it into another format. The two check boxes act as a mutually exclusive pair through
 * their listeners, and the Next handler branches on whichever one is ticked. The copy branch runs
 * a save chooser, asks before overwriting, stores the target path in the static ZielFolder and
 * passes it to LokalFileSystem.DateiKopy, showing a message box if that returns false.
 * saveImSelbenFormatChooser runs the same copy without the dialog and appends the source's
 * extension when the chosen name's extension differs from it.
 */
package rootframe;

import geva.DICOM;
import geva.gui.ConverterFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class SaveAsChooserDialog extends JDialog
{
	JPanel      panel1            = new JPanel();
	BorderLayout borderLayout1    = new BorderLayout();
	JPanel      jPanel1           = new JPanel();
	JPanel      jPanel2           = new JPanel();
	JButton     Cancel            = new JButton();
	JButton     next              = new JButton();
	GridLayout  gridLayout1       = new GridLayout();
	JCheckBox   Einfach_unveraendert_CheckBox = new JCheckBox();
	JCheckBox   In_anderen_format_CheckBox    = new JCheckBox();
	/**
	 * Source file for both the copy and the conversion branch, fixed at construction.
	 */
	File        quelle_name       = null;
	RootFrame   fra               = null;
    /**
     * Absolute path of the chosen target file, shared by both copy routines and overwritten on
     * each approved save before the copy is attempted.
     */
    public static String ZielFolder;
   
	/**
	 * Any exception from building the layout is printed and swallowed, so the dialog object is
	 * still returned to the caller.
	 */
	public SaveAsChooserDialog(RootFrame fra, String title, boolean modal, File quelle_name)
	{
		super (fra,title, modal);
		this.quelle_name = quelle_name; 
		this.fra = fra;
		try
		{
			jbInit();
			pack();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

    /**
     * Convenience form: non-modal, with the localized "saveAs" text as its title.
     */
    public SaveAsChooserDialog(RootFrame fra,File quelle_name) 
    {
       this(fra,RootFrame.getString("saveAs") , false,quelle_name);
    }



	/**
	 * Stacks the two check boxes in a two-row, one-column grid in the centre and puts Cancel and
	 * Next side by side along the bottom.
	 */
	private void jbInit() throws Exception
	{
		panel1.setLayout(borderLayout1);
		Cancel.setText(RootFrame.getString("abbrechen"));
		Cancel.addActionListener(new SaveAsChooserDialog_Cancel_actionAdapter(this));
		next.setText(RootFrame.getString("next"));
		next.addActionListener(new SaveAsChooserDialog_next_actionAdapter(this));
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(2);
		Einfach_unveraendert_CheckBox.setText(RootFrame.getString("unverandert"));
        Einfach_unveraendert_CheckBox.addActionListener(new SaveAsChooserDialog_Einfach_unveraendert_CheckBox_actionAdapter(this));
		In_anderen_format_CheckBox.setText(RootFrame.getString("veraendert"));
        In_anderen_format_CheckBox.addActionListener(new SaveAsChooserDialog_In_anderen_format_CheckBox_actionAdapter(this));
		getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.CENTER);
		getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(Cancel, null);
		jPanel2.add(next, null);
		jPanel1.add(Einfach_unveraendert_CheckBox, null);
		jPanel1.add(In_anderen_format_CheckBox, null);
		this.setLocation(100,100);
		// The dialog is shown at the end of setup, so constructing it is enough to display it.
		this.show();
	}

	void Cancel_actionPerformed(ActionEvent e) {
		this.dispose();
	}

    /**
     * Returns the upper-cased extension including its dot, for example "scan.dcm" gives ".DCM". A
     * directory gives "//", and a missing file, a name without a dot or one whose only dot is the
     * first character (".profile") gives "".
     */
    static String getFileSufix(File f)
    {
       if (f.exists())
       {
           if (f.isDirectory()) return "//";
           
           try{
              int lg = 0;
              lg = f.getName().lastIndexOf(".");
              
              if (lg<=0) return "";
              return (f.getName().substring(lg) ).toUpperCase();
           }catch(Exception ex){}  
           
       }
       return "";
    }
   
    /**
     * Works on a bare name without touching the file system, for example "out.dcm" gives ".DCM"
     * and "out" gives "". A dot at index 0 counts as no extension.
     */
    static String getFileNameSufix(String fname)
    {
          {
              int lg = 0;
              lg = fname.lastIndexOf(".");
              
              if (lg>0) return (fname.substring(lg)).toUpperCase();
              
              return ""; 
           }
         
    }

	void next_actionPerformed(ActionEvent e)
	{

     // With neither box ticked, Next does nothing and the dialog stays open.
     if (!(this.Einfach_unveraendert_CheckBox.isSelected() | this.In_anderen_format_CheckBox.isSelected())) return;
		
     if (this.Einfach_unveraendert_CheckBox.isSelected() )
        {
          // The dialog is closed before the chooser opens, so cancelling the chooser ends the
          // whole action.
          this.dispose();
          File f = null;
          
	      JFileChooser fieldialog = new JFileChooser();
	      fieldialog.setLocale(this.fra.currentLocale);
          // updateUI after setLocale makes the chooser rebuild its texts in the application's
          // current locale.
          fieldialog.updateUI();
         
          
          fieldialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
          fieldialog.setDialogTitle(RootFrame.getString("saveAs"));
          
          int retutnvalue = fieldialog.showSaveDialog(this.fra);
          
          if (retutnvalue != JFileChooser.APPROVE_OPTION) return;   
          f = fieldialog.getSelectedFile();
          
          if (f == null) return;
          
          if (f.exists())
          {
     	    JOptionPane optionPane = new JOptionPane();
	        String txtmsg = RootFrame.getString("file_1") + " "+f.getName() + " " + RootFrame.getString("existiert_bereits_Überschreiben");
		    
		    optionPane.setLocale(this.fra.currentLocale);
		     
		   int  value = JOptionPane.showConfirmDialog(this.fra, txtmsg,RootFrame.getString("Programm_Titel"), JOptionPane.YES_NO_OPTION);
		   
		   // Any answer other than Yes, including closing the box, aborts without copying.
		   if (value != JOptionPane.YES_OPTION) return;
		   ZielFolder = f.getAbsolutePath();
          }else
          {
             f.delete();
             ZielFolder = f.getAbsolutePath();
          } 
            
           // The copy goes to the path exactly as the user typed it; this branch adds no
           // extension.
           if (!LokalFileSystem.DateiKopy(this.quelle_name.getAbsolutePath(),SaveAsChooserDialog.ZielFolder))
           {  
            try{
              JOptionPane.showMessageDialog(this.fra,RootFrame.getString("copyError1") + " "+this.quelle_name.getName()+" "+RootFrame.getString("copyError2"),RootFrame.getString("Programm_Titel"),JOptionPane.ERROR_MESSAGE);
            }catch(Exception ex){}   
           } 
        }
     
	 if (this.In_anderen_format_CheckBox.isSelected())
	 {    
	   DICOM dcm = new DICOM(this.quelle_name.getAbsolutePath());
       // The encoder keys are handed over through static setters before CreateDicom runs, so the
       // conversion picks up the plugin loader's current keys.
       DICOM.setRLEkey(this.fra.getVisualisationPluginLoader().keyRLE);
       DICOM.setJPGkey(this.fra.getVisualisationPluginLoader().keyJPG);
       DICOM.setJPG2000key(this.fra.getVisualisationPluginLoader().keyJPG2000);
       DICOM.setTIFencoderKEY(this.fra.getVisualisationPluginLoader().keyTIFF);
       DICOM.setAVIencoderKEY(this.fra.getVisualisationPluginLoader().keyAVI);
       
	   try{
	       dcm.CreateDicom(0,RootFrame.language,false,null,"Center",Color.orange);
           this.dispose();
	   }catch(Exception ex) {return;}
	   
           // Only after a successful conversion is the converter window opened, with the converted
           // object, the source name and its image count.
           new ConverterFrame(this.fra,dcm,this.quelle_name.getName(),dcm.getInfo().nImages) ;
	   }
	}
    
    /**
     * Static variant of the unchanged-copy branch that needs no dialog instance. It takes any
     * Frame as owner and reads the locale from RootFrame statically.
     */
    public static void saveImSelbenFormatChooser(File quelle_name, Frame fra)
	{
		  File f = null;
          
	      JFileChooser fieldialog = new JFileChooser();
	      fieldialog.setLocale(RootFrame.currentLocale);
          fieldialog.updateUI();
         
          
          fieldialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
          fieldialog.setDialogTitle(RootFrame.getString("saveAs"));
          
          int retutnvalue = fieldialog.showSaveDialog(fra);
          
          if (retutnvalue != JFileChooser.APPROVE_OPTION) return;   
          f = fieldialog.getSelectedFile();
          
          if (f == null) return;
          
          String filename = ""; 
          filename = f.getName();
          
          if (f.exists())
          {
     	    JOptionPane optionPane = new JOptionPane();
	        String txtmsg = RootFrame.getString("file_1") + " "+f.getName() + " " + RootFrame.getString("existiert_bereits_Überschreiben");
		    
		    optionPane.setLocale(fra.getLocale());
		     
		   int  value = JOptionPane.showConfirmDialog(fra, txtmsg,RootFrame.getString("Programm_Titel"), JOptionPane.YES_NO_OPTION);
		   
		   if (value != JOptionPane.YES_OPTION) return;
		   ZielFolder = f.getAbsolutePath();
          }else
          {
             f.delete();
             ZielFolder = f.getAbsolutePath();
          } 
          try{
            System.out.println("----1-----:"+SaveAsChooserDialog.getFileSufix(quelle_name));
              
            System.out.println("----2-----:"+SaveAsChooserDialog.getFileNameSufix(filename));
           
              // Source "scan.dcm" with chosen name "out" gives ".DCM" versus "", so the target
              // becomes ".../out.DCM". With the name "out.dcm", both sides give ".DCM" and the
              // path stays as chosen.
              if (SaveAsChooserDialog.getFileSufix(quelle_name).equals(SaveAsChooserDialog.getFileNameSufix(filename)))
              {
                  System.out.println("---------SIND Gleich----------------");
              }else ZielFolder+= SaveAsChooserDialog.getFileSufix(quelle_name);
              
              
          }catch(Exception ex) {ex.printStackTrace();};
                
          // Failure is reported only by DateiKopy returning false, and any error while showing the
          // message is ignored.
          if (!LokalFileSystem.DateiKopy(quelle_name.getAbsolutePath(),SaveAsChooserDialog.ZielFolder))
           {  
            try{
              JOptionPane.showMessageDialog(fra,RootFrame.getString("copyError1") + " "+quelle_name.getName()+" "+RootFrame.getString("copyError2"),RootFrame.getString("Programm_Titel"),JOptionPane.ERROR_MESSAGE);
            }catch(Exception ex){}   
           } 
       
	
	}
	void Einfach_unveraendert_CheckBox_actionPerformed(ActionEvent e)
	{
		// Ticking this box clears the other one; unticking it leaves both clear, which Next then
		// ignores.
		if (((JCheckBox)e.getSource()).isSelected()) this.In_anderen_format_CheckBox.setSelected(false);
	}

	void In_anderen_format_CheckBox_actionPerformed(ActionEvent e) {
		// Mirror of the unchanged-copy box: selecting the conversion clears the copy option.
		if (((JCheckBox)e.getSource()).isSelected()) this.Einfach_unveraendert_CheckBox.setSelected(false);
	}

	
}
