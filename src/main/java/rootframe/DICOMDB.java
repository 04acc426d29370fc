/*
 * Holds the DICOM database module's shared state in static fields, and getInstance creates a
 * single instance. The fields are an on-flag and key read from DICOM_DB_ID.conf, plus a Vector of
 * DBParameter connections deserialized from DICOMdb.conf. createDBMenu builds one menu: an item
 * that opens the preferences dialog, a separator, then one item per stored connection. Clicking a
 * connection item opens that connection's DICOM_DB_Viewer tab, or selects it if it already exists.
 * The checkbox from addEinschaltBox asks for a key, checks it with t64753488, stores flag and key
 * through saveID, and shows or hides the menu. Function names from RootFrame.Functions switch
 * parts off, and only the first non-null list applies.
 */
package rootframe;

import fr.apteryx.imageio.dicom.DicomReader;
import fr.apteryx.imageio.dicom.Plugin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/*
 * DICOM Datenbanken Explorer Modul.
 */


public class DICOMDB implements RightsControl{

  /**
   * Module on-flag, read in loadID and set by the checkbox. createDBMenu hides the menu unless
   * this is true and the key also passes t64753488.
   */
  public static boolean an = false;
  private static boolean checked = false;
  /**
   * Key as read from or written to DICOM_DB_ID.conf. It is reset to an empty string when the flag
   * goes off or the key is rejected.
   */
  public static String key = "";
  /**
   * Stored connections as DBParameter elements. DICOMDBEinstellung lists, removes from and
   * serializes this same Vector.
   */
  public static Vector sentZielVector = null;
  public static Vector sentZielVectorInter = null;
  public static LokalExplorer le;
  public static RootFrame myRF;
  public static DBParameter node = null;
  /**
   * Set to the clicked item's parameters when a connection item is chosen. The worker thread reads
   * a local copy instead of this field.
   */
  public DBParameter dbp = null;
  /**
   * The single static menu. Konig_MenuItemUndButtonEIN/AUS toggle its visibility, and
   * DICOMDBEinstellung removes connection items from it.
   */
  public static JMenu DICOMdbMenu = new JMenu();
  public static final double VERSION = 1.0;

  /**
   * Holds the two Function descriptors. Because the list is static, the constructor fills it only
   * while it is still empty.
   */
  private static Vector funktionen = new Vector(1);
  private static ModuleDescription md;
  private static Function funktion1;
  /**
   * Cleared by disable. funktion1_schalter gates the whole menu and the preferences dialog;
   * funktion2_schalter gates the per-connection items.
   */
  static boolean funktion1_schalter = true;
  private static Function funktion2;
  private static boolean funktion2_schalter = true;


  private static DICOMDB singlten = null;

    /**
   * Laedt den Key und die gespeicherten DICOM-Verbindungen.
   * 
   * @param rootFrame1
   */
  public DICOMDB(RootFrame rootFrame1) {


    super();
    
    // Kept static so the static checkbox handler and the anonymous worker threads can reach the
    // frame.
    myRF = rootFrame1;

    //lade ID
    loadID();

    // A missing config file gives an empty connection list. An existing file is read as one
    // serialized Vector.
    if ( (new File(RootFrame.LOKAL_CONFIGS + "/DICOMdb.conf")).exists()) {
            try {
                    FileInputStream datein = new FileInputStream( RootFrame.LOKAL_CONFIGS + "/DICOMdb.conf");
                    ObjectInputStream des = new ObjectInputStream(datein);
                   try {
                       sentZielVector = (Vector)des.readObject();
                       des.close();
                   }
                   catch (ClassNotFoundException ce) {
                    // If the stored classes can't be resolved, the list starts empty and the
                    // unreadable file is deleted, so the next start begins without it.
                    sentZielVector = new Vector();
                    try {
                      File oldSettings = new File(RootFrame.LOKAL_CONFIGS + "/DICOMdb.conf");
                      oldSettings.delete();
                     } catch (Exception e2) { e2.printStackTrace(); }
                     System.err.println(ce.toString());
                   }
             } catch (IOException e) {
                 // Any I/O failure, such as a truncated or foreign file, is treated the same way:
                 // the list starts empty and the file is deleted.
                 sentZielVector = new Vector();
                 try {
                      File oldSettings = new File(RootFrame.LOKAL_CONFIGS + "/DICOMdb.conf");
                      oldSettings.delete();
                  } catch (Exception e2) { e2.printStackTrace(); }
                 System.err.println(e.toString());
             }
    }
    else {
          sentZielVector = new Vector();
    }


    // This guard keeps the static list at two entries even if the constructor runs more than once.
    if ( funktionen.size() == 0) {
      funktion1 = new Function("DICOM_DB_CONF", RootFrame.getString("DatabasesOpt")); funktionen.add(funktion1);
      funktion2 = new Function("DICOM_DB_USE", RootFrame.getString("db_search") + " DICOM Query SCU"); funktionen.add(funktion2);
    }
    // Applies the frame's disabled-function names. Only the first call with a non-null array has
    // any effect.
    disableFunctions( RootFrame.Functions);
    
  }


    /**
    * Unterdrueckt Constructor
    * Hier wird das Vector der 'disablete' Funktionen fuer das Module gefuellt.
    * @param      rootFrame1
    */
    public static DICOMDB getInstance(RootFrame rootFrame1)
    {
        // Only the first call builds the instance and its ModuleDescription. Later calls ignore
        // the argument and return the same object.
        if(singlten==null)
        {
            singlten  = new DICOMDB(rootFrame1);
            // Built after the constructor has run, so funktionen already holds both functions.
            md = new ModuleDescription("DICOM Datenbanken Explorer"," 1.0","", funktionen);
        }

        return singlten;
    }

    /**
    * Hier wird die Module Beschreibung fuer das Module zurueckgegeben.
    * @return      ModuleDescription
    */
    public ModuleDescription getModuleDescription(){
        return md;
    }

    /**
    * Hier wird jede Funktion einzeln disabled.<br>
    * @param name Name der Funktion
    */
    public void disable(String name){
        // Compares the name against the two keys DICOM_DB_CONF and DICOM_DB_USE; any other name is
        // ignored. This needs funktion1 and funktion2, which the constructor sets.
        if (name.equals(funktion1.getKey())) funktion1_schalter=false;
        else if (name.equals(funktion2.getKey())) funktion2_schalter=false;
    }

    /**
    * Die Funktion erhaelt von <code>RootFrame</code> den String Array in dem die Funktionen
    * stehen, die disabled werden sollen.
    * @param fs Namen der Funktionen. Ueber <code>checked</code> wird sichergestellt, dass <code>fs</code>
    * nur einmal gelesen wird.
    */
    public void disableFunctions(String[] fs){

        // A null array leaves checked false, so a later call can still apply a list.
        if ( !checked & fs!=null){
            for ( int i=0; i<fs.length;i++)
                disable(fs[i]);
            checked = true;
        }
    }





    void CreateOneDICOM_DB_MenuItem_actionPerformed(ActionEvent e) {


         // The source must be a JMenuItemDICOMDB as built in addExistsDICOM_DBs_toMenu; any other
         // source throws ClassCastException.
         JMenuItemDICOMDB item = (JMenuItemDICOMDB)e.getSource();

         dbp = null;
         dbp = item.getDBParameter();
         // The thread reads this copy, taken at the click, not the shared field.
         final DBParameter dbp = this.dbp;


         //neuer Thread, dationierte ActionPerformed an diesem Thread ab
        Thread show1 = new Thread(){
             public void run(){
                  // Tab changes run inside invokeLater, on the event dispatch thread.
                  SwingUtilities.invokeLater(new Runnable(){ public void run(){

                  //öffne DICOM_DB_Viewer()
                  if ( myRF.TabbedPaneFuerExplorers.indexOfTab(RootFrame.getString("dicomdb") + " " + dbp.getDBName()) < 0){
                      // A tab is found by its title, the localized "dicomdb" text plus the
                      // connection name, and indexOfTab gives -1 if no tab has that title. The new
                      // viewer gets host, called and calling AE titles and port; the tab is
                      // appended, so the last index selects it.
                      myRF.TabbedPaneFuerExplorers.addTab(RootFrame.getString("dicomdb") + " " + dbp.getDBName() ,IconeInterface.DB_DICOM_ICON, new DICOM_DB_Viewer(myRF,dbp.getDBName(), dbp.getHost(),
                                                                                           dbp.getCalledAE(),
                                                                                           dbp.getCallingAE(),
                                                                                           dbp.getDBPort()) );
                      try {
                          myRF.TabbedPaneFuerExplorers.setSelectedIndex(myRF.TabbedPaneFuerExplorers.getTabCount()-1);
                      }
                      catch (Exception exep) { exep.printStackTrace();}
                  }
                  else {
                    try {
                      // An existing tab for the same name is selected instead of opening a second
                      // viewer.
                      myRF.TabbedPaneFuerExplorers.setSelectedIndex(myRF.TabbedPaneFuerExplorers.indexOfTab(RootFrame.getString("dicomdb") + " " + dbp.getDBName()));
                    }
                    catch (Exception e) {}
                  }
                  }});
                  SwingUtilities.invokeLater(new Runnable(){
                       public void run(){

                      }
                  });
            }
        };

        // The viewer is opened from a low-priority background thread, which hands the work to the
        // event thread.
        show1.setPriority(Thread.MIN_PRIORITY);
        show1.start();
        show1 = null;
    }




    void CreateNewDICOM_DB_MenuItem_actionPerformed(ActionEvent e) {

         //neuer Thread, dationierte ActionPerformed an diesem Thread ab
        Thread show1 = new Thread(){
             public void run(){


                  // The preferences dialog opens only if DICOM_DB_CONF was not disabled. It
                  // receives this instance so it can reach the menu.
                  if (  funktion1_schalter ) {
                      SwingUtilities.invokeLater(new Runnable(){ public void run(){
                      new DICOMDBEinstellung(myRF, DICOMDB.this);
                      }});
                  }

                  SwingUtilities.invokeLater(new Runnable(){
                       public void run(){

                      }
                  });
            }
        };

        show1.setPriority(Thread.MIN_PRIORITY);
        show1.start();
        show1 = null;
    }




  public void CreateNewDICOMDB(final JMenu menu2) {



    JMenuItem CreateNewMenuDICOM_DB = new JMenuItem();
    CreateNewMenuDICOM_DB.setFont(new java.awt.Font("SansSerif",java.awt.Font.PLAIN,RootFrame.FontSize));
    // This item sits at menu index 0, with the separator at index 1. getIndexJMenuItemDICOMDB and
    // the delete handler rely on connection items starting at index 2.
    CreateNewMenuDICOM_DB.setText( RootFrame.getString("dicomdb_opt")+"..." );        //DICOM_DB_Conf
    CreateNewMenuDICOM_DB.addActionListener(
               new DICOMDB_CreateNewDICOMDB_MenuItem_actionAdapter(DICOMDB.this));

    menu2.add(CreateNewMenuDICOM_DB);
    menu2.addSeparator();

  }




  /**
   * Fuegt die Checkbox zum Ein- und Ausschalten des Plugins hinzu.
   */
  public static void addEinschaltBox( JPanel panel2222) {


    // Selecting the box asks for a key and validates it. Deselecting stores the off state with an
    // empty key.
    AbstractAction pcba = new AbstractAction( "DICOM Database Explorer Plugin", null){
  
         public void actionPerformed(ActionEvent e){
	    JCheckBox ahha = ((JCheckBox)e.getSource());
            if ( ahha.isSelected()){
                    String key_dicom_DB = JOptionPane.showInputDialog(myRF,RootFrame.getString("key_input"),RootFrame.getString("Programm_Titel") + ", DICOM Database Explorer Plugin",JOptionPane.INFORMATION_MESSAGE);
                    // The input dialog returns null when cancelled.
                    if ( key_dicom_DB != null) {
                         key_dicom_DB = key_dicom_DB.trim();
                        }
                     else {
                            ahha.setSelected(false);
                            an = false;
                            key = "";
                     }
                     key = key_dicom_DB;


                     // The key passes through RootFrame.getLabel before it is validated and
                     // stored.
                     key = rootframe.RootFrame.getLabel(key);

                     // Only a key accepted by t64753488 turns the module on. Otherwise an error
                     // dialog appears and the flag and key are cleared.
                     if (t64753488(key)) {  ahha.setSelected(true);  an = true;  }
                     else {
                                JOptionPane.showMessageDialog(myRF,RootFrame.getString("key_incorrekt"),"DICOM Database Explorer Plugin", JOptionPane.ERROR_MESSAGE);
                                ahha.setSelected(false);
                                an = false;
                                key = "";
                     }
                     // If writing the key file fails, the module stays off even with a valid key.
                     if (!saveID( an, key)) { ahha.setSelected(false); an = false; key = "";}
                     System.out.println("HALLO 1");
            }
            else   { ahha.setSelected(false); an = false; if (!saveID (an, "")) { ahha.setSelected(true); an = true; } System.out.println("HALLO 2"); }
            // Menu visibility follows the final flag. On deselect, if saving the off state fails,
            // the box and flag go back to on.
            if (an)  Konig_MenuItemUndButtonEIN();
            else     Konig_MenuItemUndButtonAUS();

     }
  };


    createEinschaltBox(panel2222, pcba);

  }




  /**
   * Any exception from setVisible is ignored.
   */
  public static void Konig_MenuItemUndButtonAUS() {

    try {
       DICOMdbMenu.setVisible(false);
    }
    catch (Exception ex)  {}

  }



  public static void Konig_MenuItemUndButtonEIN() {

    try {
       DICOMdbMenu.setVisible(true);
    }
    catch (Exception ex)  {}

  }




  /**
   * The box shows as selected only if the flag is on and the key still validates. Otherwise the
   * flag and key are cleared in memory only, not on disk.
   */
  private static JCheckBox createEinschaltBox(  JPanel panel,  Action action2) {

    JCheckBox checkbox = new JCheckBox(action2) {
    };

    if (DICOMDB.an) {
      if ( t64753488(key))
         checkbox.setSelected(true);
      else {
         an = false;
         key = "";
      }
    }


    checkbox.setBackground(Color.white);
    panel.add(checkbox, null);

    return checkbox;

  }


   /**
    * Writes a boolean and then a modified-UTF-8 string to DICOM_DB_ID.conf, the layout loadID
    * reads back. Returns false on any exception.
    */
   private static boolean saveID(boolean wert, String schlussel) {
     try {
       RandomAccessFile in = new RandomAccessFile (RootFrame.LOKAL_KEYS + "/DICOM_DB_ID.conf","rw");
       in.writeBoolean(wert);
       in.writeUTF(schlussel);
       in.close();
       in =null;
       return true;

     }
     catch (Exception ex) { ex.printStackTrace(); return false;}

   }




  // ApteryxTest

  public final static boolean t64753488(String licenseKey)  {

    try {

      String unusedText = "";
      String unusedMarker = "!!";


      // A null key becomes an empty string before it is passed to the plugin.
      if (licenseKey == null) licenseKey = "";

     try {
       ImageReader reader = null;
       ImageReader ir = null;
       // Looks up the ImageIO readers registered for the format name "dicom". The first reader
       // that is a DicomReader decides the result.
       Iterator iter = ImageIO.getImageReadersByFormatName("dicom");

       while (iter.hasNext()) {
              ir = null;
              ir = (ImageReader) iter.next();
              if (ir instanceof DicomReader) {
                reader = (DicomReader) ir;

                try {

                  // The key counts as valid if the plugin accepts it without throwing an Error; an
                  // Error gives false. With no DicomReader registered, the loop ends and false is
                  // returned.
                  Plugin.setLicenseKey(licenseKey);
                  return true;
               }
               catch (java.lang.Error t) {}
               return false;
            }
      }
     }
     catch (Exception ex) {ex.printStackTrace(); return false;}

    return false;

    }
    catch (Exception exc) {}

    return false;

  }




  /**
   * Liest die gespeicherten Key-Daten.
   * Key und an-Zeichen.
   */
  private void loadID () {

    if ( (new File (RootFrame.LOKAL_KEYS +"/DICOM_DB_ID.conf")).exists() ) {

      try {

       RandomAccessFile in = new RandomAccessFile (RootFrame.LOKAL_KEYS+"/DICOM_DB_ID.conf","r");

       // The stored flag is kept as read even if the key fails here. createDBMenu and
       // createEinschaltBox check the key again before showing anything.
       an = in.readBoolean();
       key = in.readUTF();
       in.close();
       in =null;


       if (  t64753488(key) ) DICOMDB.an = true;
       System.out.println( "gelesen_dicom_DB:" + DICOMDB.an );

      }
      catch (Exception ex) {ex.printStackTrace(); an = false; key = "";}

    }
    else { an = false; key = ""; }
  }




  /*
  * ----------------------------------------------------------------
  * ------------------------------ Menus ---------------------------
  * ----------------------------------------------------------------
  */

  /**
   * Erstellt das Menue der DICOM Datenbanken in der Menueleiste.
   */
  public void createDBMenu (final JMenuBar menuBar) {



  // The whole menu is skipped when DICOM_DB_CONF is disabled.
  if (funktion1_schalter){

      DICOMdbMenu.setBackground(RootFrame.BackgroundAll);
      DICOMdbMenu.setFont(new java.awt.Font( "SansSerif", java.awt.Font.PLAIN, RootFrame.FontSize));
      DICOMdbMenu.setForeground(Color.white);
      DICOMdbMenu.setText("DICOM " + RootFrame.getString("DatabasesOpt"));

      CreateNewDICOMDB(DICOMdbMenu);


      addExistsDICOM_DBs_toMenu( DICOMdbMenu );


      menuBar.add(DICOMdbMenu);


      // The menu is added to the bar but hidden unless the flag is on and the key validates.
      if ( ! ( an & t64753488(key) ) ) Konig_MenuItemUndButtonAUS();


    }
  }

  public JMenu getJMenu() { return DICOMdbMenu; }




  public void addExistsDICOM_DBs_toMenu(final JMenu menu) {

    // Iterates sentZielVector, so the constructor must have set it before this runs.
    Iterator iter = sentZielVector.iterator();
    DBParameter dbp = null;
    JMenuItemDICOMDB item2 = null;


    if (funktion2_schalter){

            while( iter.hasNext()) {

                dbp = (DBParameter)iter.next();

                item2 = new JMenuItemDICOMDB(dbp);
                item2.setFont(new java.awt.Font("SansSerif",java.awt.Font.PLAIN,RootFrame.FontSize));
                // This label, the localized "Create_connection_toDDB" text plus the DB name, is
                // what DICOMDBEinstellung searches for when it deletes a connection.
                item2.setText(RootFrame.getString("Create_connection_toDDB") +" "+ dbp.getDBName() );
                item2.addActionListener(
                           new DICOMDB_CreateOneDICOMDB_MenuItem_actionAdapter(DICOMDB.this));

                menu.add(item2);

            }
    }
  }



}//Ende Class
