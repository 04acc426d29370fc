/*
 * Swing panel, held as one shared instance, that shows a Panel_For_One_Display per configured
 * screen and saves the chosen roles. The first construction registers the DISPLAY_CONFIG function,
 * and the disabled-function list from RootFrame is applied once before jbInit builds the grid. The
 * save button is added only if that function stays enabled. On save, the roles go through
 * DisplayPropertyErrorFinder, and a valid set is written through a new DisplayConfiguration.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class DisplayProperties extends JPanel implements RightsControl{

  private static ModuleDescription md;
  /**
   * Static and shared, filled only while empty, so the function is registered once.
   */
  private static Vector funktionen=new Vector(1);
  private Vector displayPanels = new Vector();
  private Vector moduleDescriptions = null;

  private static Function funktion1;

  /**
   * Set after the first non-null list is processed, so later calls to disableFunctions do nothing.
   */
  private static boolean checked=false;

  protected static boolean funktion1_schalter=true;

  private static DisplayProperties singlten=null;

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JButton SaveButton = new JButton();
  JPanel DisplaysPanel = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  GridLayout gridLayout1 = new GridLayout();
  private static GraphicsDevice[]aktuell_displays;
  /**
   * Static, so each constructor call replaces the configuration that jbInit and every instance
   * use.
   */
  private static DisplayConfiguration dc;

  public DisplayProperties(DisplayConfiguration dc) {

    this.dc=dc;

    if (funktionen.size()==0){

  	funktion1=new Function("DISPLAY_CONFIG", " "+RootFrame.getString("displ_setings"));

  	funktionen.add(funktion1);

    }

    disableFunctions(RootFrame.Functions);

    try {
	jbInit();
	}
    catch(Exception e) {
	e.printStackTrace();
	}
 }

public ModuleDescription getModuleDescription(){return md;}

/**
 * Only the DISPLAY_CONFIG key has an effect; it must run before jbInit, which reads the switch to
 * decide on the save button.
 */
public void disable(String key){

	if (key.equals(funktion1.getKey()))

	    funktion1_schalter=false;

   }

    public void disableFunctions(String[] functions){

  	if (!checked & functions!= null){

  	    for (int a=0; a<functions.length;a++){

  		disable(functions[a]);

  	    }

  	    checked=true;

  	}

   }


  /**
   * Creates the panel on the first call only; later calls ignore their argument. The module
   * description is built after construction so it sees the filled function list.
   */
  public static DisplayProperties getInstance(DisplayConfiguration displayConfiguration){

      if(singlten==null){

    	  singlten=new DisplayProperties(displayConfiguration);

    	  md = new ModuleDescription(RootFrame.getString("displ_pr"), "v.0.9", "", funktionen);

      }

	return singlten;


   }


 /**
  * Grid columns follow the current screen count, while the panels follow dc after testAndAdjustIt
  * has reset it if the counts differ, so both numbers match.
  */
 void jbInit() throws Exception {

  this.setLayout(borderLayout1);
  SaveButton.setText(RootFrame.getString("save"));
  SaveButton.addActionListener(new DisplayProperties_SaveButton_actionAdapter(this));
  jPanel1.setLayout(flowLayout1);
  flowLayout1.setAlignment(FlowLayout.RIGHT);
  DisplaysPanel.setLayout(gridLayout1);

  int anzahl=1;

  aktuell_displays =	GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();

    anzahl=aktuell_displays.length;

  gridLayout1.setColumns(anzahl);

  dc.testAndAdjustIt();

  int anzahlDisplays=dc.getDisplays().length;
      System.out.println("DisplayProperties. Anzahl der Displays "+anzahlDisplays);

  // One panel per configured screen, given its device and role by index; displayPanels keeps them
  // in screen order for saving.
  for(int displays=0;displays<anzahlDisplays ;displays++){

System.out.println("++++++"+dc.toString());

      Panel_For_One_Display pfod=new Panel_For_One_Display(

  		dc.getGraphicsDevice(displays),

  		dc.getDisplayUsageIdentifayer(displays));

      displayPanels.add(pfod);

      DisplaysPanel.add(pfod, null);

  }

  if (funktion1_schalter)

    jPanel1.add(SaveButton, null);

  add(jPanel1, BorderLayout.SOUTH);

  add(DisplaysPanel, BorderLayout.CENTER);

 }

 /**
  * Returns true when the role array is invalid. A single ALL_FRAMES with all others NOT_USE passes
  * at once. Otherwise it is an error to have more than one ALL_FRAMES, more than one
  * management-or-all screen, all screens unused, more than one or no MANAGEMENT_FRAME, or, with
  * several screens, exactly one screen holding management or viewer. E.g. {0, 1, -1} passes; {0,
  * -1} fails on that last rule; {2, 0} fails on the management-or-all count.
  */
 public boolean DisplayPropertyErrorFinder(int[] i){

    boolean fehler = false;

    // Ein Monitor für Alles, alle übrigen unbenutzt: gültig

    int anz2 = 0;
    int anz_not_use = 0;

    for(int a=0;a<i.length;a++){
	if (i[a] == DisplayConfiguration.ALL_FRAMES)
	    anz2++;
	if (i[a] == DisplayConfiguration.NOT_USE)
	    anz_not_use++;
    }

    if(anz2 == 1 & anz_not_use == i.length - 1)
	    return false;


    // WENN mehrere Monitore für Alles ausgewählt wurden


    int anz=0;

    for(int a=0;a<i.length;a++){

        if (i[a]== DisplayConfiguration.ALL_FRAMES)

    	anz++;

    }

    if (anz>1){

    	fehler=true;

    }

    //WENN mehrere Monitore für Vordergrund oder Alles ausgewählt wurden

    anz=0;

    for(int a=0;a<i.length;a++){

	if (i[a]== DisplayConfiguration.ALL_FRAMES)

	    anz++;

	else if(i[a]== DisplayConfiguration.MANAGEMENT_FRAME)

	    anz++;

    }

    if (anz>1){

	fehler=true;

    }

    //WENN kein Monitor verwaltet werden soll

    anz=0;

    for(int a=0;a<i.length;a++){

        if (i[a]== DisplayConfiguration.NOT_USE)

    	anz++;

    }

    if (anz==i.length)

    	fehler=true;

    //WENN mehrere Monitore für Konfig ausgewählt wurden

    anz=0;

    for(int a=0;a<i.length;a++){

    	if (i[a]== DisplayConfiguration.MANAGEMENT_FRAME)

    	    anz++;

    }

    if (anz>1){

    	fehler=true;

    }





    //WENN kein Monitor für Konfig vorhanden ist

    anz=0;

    for(int a=0;a<i.length;a++){

    	if (i[a]== DisplayConfiguration.MANAGEMENT_FRAME)

    	    anz++;

    }

    if (anz==0)

    	fehler=true;



    if(i.length>1){

      anz=0;//Hier wird geprüft ob zwei Monitore im Verbund arbeiten

    	for(int a=0;a<i.length;a++){

    	    if (i[a]== DisplayConfiguration.MANAGEMENT_FRAME)

    		anz++;

    	    else if (i[a]== DisplayConfiguration.VIEWER_FRAME)

    		anz++;

    	}

    	if((anz==1)){

    	    fehler=true;
    	}

    	anz = 0;

    }

    return fehler;

}


  /**
   * Collects the role and calibration from each panel in screen order, with IDs 0..n-1. Invalid
   * roles show an error dialog and nothing is saved. Valid roles are written either way, and
   * answering yes to the question exits the JVM after writing.
   */
  void SaveButton_actionPerformed(ActionEvent e) {

    int[] dispplayIds=new int [this.displayPanels.size()];
    int[] inUse=new int[displayPanels.size()];
    String[] calibration=new String[this.displayPanels.size()];
  	int anz=0;

    for (Iterator it=this.displayPanels.iterator(); it.hasNext();){

  	Panel_For_One_Display ds=(Panel_For_One_Display) it.next();

  	inUse[anz]=ds.getZugewieseneProgramFrame();

  	dispplayIds[anz]=anz;

  	calibration[anz]=ds.getCalibration();

  	anz+=1;

  }

  if(this.DisplayPropertyErrorFinder(inUse)){

  	JOptionPane.showMessageDialog(this, RootFrame.getString("displinc"), RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);

  }

  else{

  	// This local shadows the static dc; the new configuration falls back to defaults if the screen
  	// count changed since the panels were built.
  	DisplayConfiguration dc= new DisplayConfiguration(dispplayIds, inUse, calibration);

  	JOptionPane jop = new JOptionPane();
      jop.setLocale(RootFrame.currentLocale);
	   jop.updateUI();

  	if(jop.showConfirmDialog(this, RootFrame.getString("colorMeldung1"), RootFrame.getString("Programm_Titel"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)==jop.YES_OPTION){

  	    dc.write();
  	    System.exit(0);

  	}

  	else dc.write();

  }



  }



  /**
   * Ignores its argument and returns the shared instance bound to RootFrame.displConf.
   */
  public JPanel createDisplayPropertysPanel(RootFrame rootframe){

      return getInstance(RootFrame.displConf);

  }

}
