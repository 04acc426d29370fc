/*
 * A non-modal dialog listing the stored DICOM connections from DICOMDB.sentZielVector in a JList
 * held in a static field. It opens DBEinstellungen to add a connection. It removes the selected
 * connection from the menu, the Vector and DICOMdb.conf. Save serializes the Vector to
 * DICOMdb.conf in the single-object format the DICOMDB constructor reads.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;

/**
 * DICOM DB Preference Window.
 */


class DICOMDBEinstellung extends JDialog {

   /**
    * Module instance, passed on to DBEinstellungen and used to reach the DICOM menu.
    */
   public DICOMDB ddb;

   BorderLayout borderLayout1 = new BorderLayout();
   BorderLayout borderLayout2 = new BorderLayout();
   FlowLayout flowLayout1 = new FlowLayout();
  
   JTabbedPane jTabbedPane1 = new JTabbedPane();
   JPanel jPanel_Intra_Sent = new JPanel();
   JPanel jPanel1 = new JPanel();
   JButton jButtonSave = new JButton();
   JButton jButtonCancel = new JButton();
 
   JPanel jPanel3 = new JPanel();
   JPanel jPanel3Inter = new JPanel();
   JButton jButtonNewVebindung = new JButton();
   JButton jButtonDelete_verbindung = new JButton();
   JScrollPane jScrollPane1 = new JScrollPane();

   /**
    * Static, so each new dialog replaces the list reached through this field.
    */
   public static JList jList1;



   Frame fr;




  public DICOMDBEinstellung(Frame rf, DICOMDB ddb ) {

    // Title from "dicomdb_opt"; false makes the dialog non-modal.
    super(rf, RootFrame.getString("dicomdb_opt"), false);
    fr = rf;
    this.ddb = ddb;

    try  {
        jbInit();
    }
    catch (Exception ex) {
        ex.printStackTrace();
    }
  }

   private void jbInit() throws Exception {


     getContentPane().setLayout(borderLayout1);

      
     if (DICOMDB.sentZielVector == null  ) {
          jList1 = new JList();
          jList1.setModel(new DefaultListModel());

      }
      else {
            if (DICOMDB.sentZielVector != null ) {
               System.out.println("------------!!!!!!!!!!!---------");  
               jList1 = new JList();
               jList1.setModel(new DefaultListModel());
               // Replaces the empty DefaultListModel with one built from the connection Vector, so
               // the list shows the stored connections.
               jList1.setListData( DICOMDB.sentZielVector );

             }
      }
      
     jList1.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

     jPanel1.setLayout(flowLayout1);
     flowLayout1.setAlignment(FlowLayout.LEFT);
     flowLayout1.setHgap(10);
     jButtonSave.setText(RootFrame.getString("save"));
     jButtonSave.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
           jButtonSave_actionPerformed(e);
        }
     });




   jButtonCancel.setText(RootFrame.getString("close"));
   jButtonCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         jButtonCancel_actionPerformed(e);

      }
   });



   jPanel_Intra_Sent.setLayout(borderLayout2);

 
   // Null layout: the buttons and the scroll pane are placed by the fixed bounds set below.
   jPanel3.setLayout(null);
   jButtonNewVebindung.setBounds(new Rectangle(29, 222, 156, 27));
   jButtonNewVebindung.setText(RootFrame.getString("neue_verb"));
   jButtonNewVebindung.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonNewVebindung_actionPerformed(e);
            }
        }); 
   jButtonDelete_verbindung.setBounds(new Rectangle(196, 221, 178, 28));
   jButtonDelete_verbindung.setText(RootFrame.getString("Remove_con"));
   jButtonDelete_verbindung.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                 jButtonDelete_verbindung_actionPerformed(e);
            }
        });

   
   jPanel3Inter.setLayout(null);
   jScrollPane1.setBounds(new Rectangle(27, 32, 360, 167));
   jPanel3.add(jButtonNewVebindung, null);
   jPanel3.add(jButtonDelete_verbindung, null);
   jPanel3.add(jScrollPane1, null);
   jScrollPane1.getViewport().add(jList1, null);
   jPanel_Intra_Sent.add(jPanel3, BorderLayout.CENTER);
  

   jTabbedPane1.add(jPanel_Intra_Sent, RootFrame.getString("DICOM_con"));


   jPanel1.add(jButtonSave, null);
   jPanel1.add(jButtonCancel, null);
   getContentPane().add(jPanel1, BorderLayout.SOUTH);
   getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

   setSize(450, 400);
   setLocation( 100, 150);
   // The dialog shows itself from the constructor, so callers only need to construct it.
   setVisible(true);  




  }




  void jButtonNewVebindung_actionPerformed(ActionEvent e) {
          
      new DBEinstellungen(this, ddb);
  }




  /**
   * Returns the index of the first item from position 1 on whose text starts with searchItemText,
   * or -1. Menus with at most two items are not searched. getItem returns null for separators, and
   * the resulting exception skips them. Example: for [config item, separator, "Create… A"],
   * searching "Create… A" returns 2.
   */
  public static int getIndexJMenuItemDICOMDB(JMenu menu, String searchItemText) {

    int ergebnis = -1;


    int howMuch = menu.getItemCount();

    if ( howMuch > 2 ) {

      for ( int ab = 1; ab < howMuch; ab++) {
         try {
            if ( ! ( menu.getItem(ab).getText()).startsWith(searchItemText) ) continue;
          }
         catch (Exception ex) { continue;}

         System.out.println(":::" + ab);
         return ab;
      }
    }

    return ergebnis;
}




  void jButtonDelete_verbindung_actionPerformed(ActionEvent e) {

    try {

      //Menu ausschalten
      int menuIndex = -1;
      try {
          // The search label is built the same way as in addExistsDICOM_DBs_toMenu, with the name
          // trimmed. With no selection, getElementAt(-1) throws and menuIndex stays -1.
          menuIndex = getIndexJMenuItemDICOMDB(ddb.getJMenu(), (RootFrame.getString("Create_connection_toDDB") +" "+ ( (DBParameter)jList1.getModel().getElementAt(jList1.getSelectedIndex())).getDBName().trim() ) );
      }
      catch (Exception ex) { ex.printStackTrace(); }
      // Indexes 0 and 1 hold the config item and its separator, so only higher indexes are
      // removed.
      if ( menuIndex > 1) ddb.getJMenu().remove(menuIndex);
      

    //Liste
      DICOMDB.sentZielVector.remove(jList1.getModel().getElementAt(jList1.getSelectedIndex()));

      // The connection is removed from the shared Vector the list was built from, and updateUI
      // makes the list redraw.
      jList1.updateUI();
    }
    catch (Exception exc) {
      exc.printStackTrace();
    }
    // After a removal the Vector is written to DICOMdb.conf at once, without waiting for Save.
    try {
      Vector connectionsVector = DICOMDB.sentZielVector ;

      FileOutputStream file = new FileOutputStream(RootFrame.LOKAL_CONFIGS+"/DICOMdb.conf");
      try {
      ObjectOutputStream objectFile  = new ObjectOutputStream(file);
       connectionsVector.trimToSize();
      objectFile.writeObject(connectionsVector);
      objectFile.close() ;
      } finally { file.close(); }
    }
    catch (Exception fe) {
      System.out.println("Error:"+e);
    }
  }




  void jButtonCancel_actionPerformed(ActionEvent e) {

    // Closing skips only the file write; changes already made to the shared Vector stay in memory.
    dispose();
}


  void jButtonSave_actionPerformed(ActionEvent e) {
    try {
      Vector connectionsVector = DICOMDB.sentZielVector ;

      FileOutputStream file = new FileOutputStream(RootFrame.LOKAL_CONFIGS+"/DICOMdb.conf");
      try {
      ObjectOutputStream objectFile  = new ObjectOutputStream(file);
       connectionsVector.trimToSize();
      objectFile.writeObject(connectionsVector);
      objectFile.close() ;
      } finally { file.close(); }

      // The dialog closes only after a successful write. If writing fails, it stays open.
      dispose();
    }
    catch (Exception fe) {
      System.out.println("Error:"+e);
    }
  }


}//Ende class
