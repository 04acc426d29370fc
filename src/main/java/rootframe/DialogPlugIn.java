/*
 * Builds a non-modal window, owned by the main frame, with two tabs. The first tab lists program,
 * library and plugin versions as text, and the second stacks on/off boxes that each plugin adds
 * for itself. The constructor calls jbInit, which builds the components, fills the text from
 * getInfoAboutPluginInsUndLibs, shows the window and selects the second tab. The close button
 * reaches CancelButton_actionPerformed through a separate listener class.
 */
package rootframe;

import geva.Version;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;

// Dialog zur Darstellung verwendeter Software-Bibliotheken und PlugIns
public class DialogPlugIn extends JDialog {
  JPanel  panel1  =  new  JPanel();
  BorderLayout  borderLayout1  =  new  BorderLayout();
  JTabbedPane KartenTabbedPane = new JTabbedPane();
  JPanel PlugInListePanel = new JPanel();
  JPanel jPanel1  =  new  JPanel();
  JButton CancelButton  =  new  JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  BorderLayout borderLayout2  =  new  BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextPane BibliothekenTextPane = new JTextPane();
  /**
   * Owner frame, kept so the plugin boxes and the CD/DVD version label can be given it.
   */
  RootFrame rf;
  JPanel AktivierungPanel  =  new  JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JScrollPane AktivierugScrollPane  =  new  JScrollPane();
  /**
   * Holds the plugins' on/off boxes one below another, inside the scroll pane of the second tab.
   */
  JPanel A_Panel  =  new  JPanel();

  // Konstruktor
  public DialogPlugIn(RootFrame rf, String title) {
    // false makes the dialog non-modal, so the owner frame stays usable while it is open.
    super(rf, title, false);
    this.rf  =  rf;
    try  {
      jbInit();
      // pack runs after jbInit has already sized and shown the window, so the final size follows
      // the components' preferred sizes, such as the 400 by 300 tab pane.
      pack();
    }
    catch(Exception  e)  {
      // A failure during setup is only printed, and the dialog object is still created.
      e.printStackTrace();
    }
  }
    // Konstruktor
  public  DialogPlugIn()  {
    this(null,  "");
  }

  // Komponeneten darstellen
  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    CancelButton.setText(RootFrame.getString("close"));
    CancelButton.addActionListener(new  DialogPlugIn_CancelButton_actionAdapter(this));
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setHgap(2);
    flowLayout1.setVgap(2);
    PlugInListePanel.setLayout(borderLayout2);
    KartenTabbedPane.setPreferredSize(new Dimension(400, 300));
    BibliothekenTextPane.setBorder(null);
    BibliothekenTextPane.setText(getInfoAboutPluginInsUndLibs());
    jScrollPane1.setBorder(null);
    borderLayout2.setHgap(10);
    borderLayout2.setVgap(10);
    borderLayout1.setHgap(5);
    borderLayout1.setVgap(5);
    A_Panel.setLayout(new VerticalFlowLayout());
    // The CD/DVD writer is passed RootFrame.Functions through disableFunctions before its own box
    // is added.
    CD_DVD_Writer.getInstance().disableFunctions(RootFrame.Functions);
    CD_DVD_Writer.getInstance().addEinschaltBox(A_Panel, rf);
    DICOM_Send.getInstance().addEinschaltBox(A_Panel, rf);
    SimpleMail.addEinschaltBox(A_Panel, rf);
		VisualisationPluginLoader.add_Visualisation_EinschaltBox(A_Panel, rf);
		// The DICOMDB instance is obtained with the frame before its static box method, which
		// takes no frame, is called.
		DICOMDB.getInstance(rf);
		DICOMDB.addEinschaltBox(A_Panel);
    AktivierungPanel.setLayout(borderLayout3);
    AktivierugScrollPane.setBorder(null);
    A_Panel.setBackground(Color.white);
    getContentPane().add(panel1);
    panel1.add(KartenTabbedPane, BorderLayout.CENTER);
    KartenTabbedPane.add(PlugInListePanel,  RootFrame.getString("label1plug"));
    PlugInListePanel.add(jScrollPane1, BorderLayout.CENTER);
    KartenTabbedPane.add(AktivierungPanel,  RootFrame.getString("label2plug"));
    jScrollPane1.getViewport().add(BibliothekenTextPane, null);
    panel1.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(CancelButton, null);
    AktivierungPanel.add(AktivierugScrollPane,  BorderLayout.CENTER);
    AktivierugScrollPane.getViewport().add(A_Panel,  null);
  	setSize(400, 300);
		this.setLocation(100,100);
   	show();
    
    // Index 1 is the activation tab, added second, so that tab is the one shown first.
    KartenTabbedPane.setSelectedIndex(1);
  }

  // Dialog-Fenster schließen
  void CancelButton_actionPerformed(ActionEvent e)  {
    dispose();
  }
  
  // Funktion um Info's über verwendete Erweiterungen und Bibliotheken zu erhalten
  public String getInfoAboutPluginInsUndLibs() {
    // The version is a double literal, so the first line reads the title followed by v.1.4.
    // Entries are separated by blank lines, and the last entry has no trailing newline.
    String txt  =  RootFrame.getString("Programm_Titel")+" v."+1.4+"\n\n";
    txt  =  txt+Version.getLibVersion()+"\n\n";
    txt  =  txt+"E-Mal Client v."+SimpleMail.VERSION()+"\n\n";
    txt  =  txt+CD_DVD_Writer.getInstance().getVersionsLabel(rf)+"\n\n";
    txt  =  txt+"DICOM Sent v."+DICOM_Send.VERSION();
    return  txt;
	}
}
