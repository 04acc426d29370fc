/*
 * Adds a cluster-editor entry to a tree node's popup menu in LokalExplorer. The entry's action
 * opens ClusterEditDialog on a new thread for the explorer's patientExplorerTimeCluster under
 * LOKAL_DATA_FOLDER. The item is added only when the node's object is a String starting with the
 * localized "w_prop" text. The static fields le and myRF are set on every call and read when the
 * action runs, so any action uses the explorer from the latest call.
 */
package rootframe;

import java.awt.Font;
import java.io.File;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public class PatienenClusterManager {



  public PatienenClusterManager() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }




  public static LokalExplorer le = null;
  public static RootFrame myRF = null;
  public static RootFrame rf = null;

  // Erzeugung des MenuItems fuer den Cluster-Editor
  public static void createPatientCluster_JExplorerMenuItem(JPanel f, JPopupMenu menu, DefaultMutableTreeNode node, java.io.File file)
  {
		// f must be a LokalExplorer; this cast is outside any try, so a ClassCastException reaches
		// the caller.
		le = (LokalExplorer)f;
    myRF = le.rf_object;

    javax.swing.Action editCluster = new javax.swing.AbstractAction(RootFrame.getString("w_prop_conf"), IconeInterface.TIME_CLUSTER_EDIT_MENU_ITEM_ICON) {
       public void actionPerformed(java.awt.event.ActionEvent e) {

       // The dialog opens on a new thread with priority one above normal. Exceptions while
       // starting the thread are dropped.
       try{  Thread t = new Thread()
      {
        public void run()
        {
        ClusterEditDialog.showClusterEditorDialog(myRF,RootFrame.LOKAL_DATA_FOLDER,le.patientExplorerTimeCluster);

        System.out.println("===================PRINT==============");
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {

          }
        });
     }};t.setPriority(java.lang.Thread.NORM_PRIORITY+1); t.start(); t=null;}catch(Exception ex){}
    }
  };

  JExplorerMenuItem clusterItem = createClusterManagerExplorerMenuItem(menu, node, file, editCluster);

    JExplorerMenuItem item;
    if(true)
    {
      item = clusterItem;
      item.setFont(new java.awt.Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
    }

  System.out.println("===================MANAGER 0=============");
  try{
      // A user object that is not IconData, or a null inner object, throws here. The catch prints
      // it, and the item is not added.
      Object kontext_object = ((IconData)node.getUserObject()).getObject();
      System.out.println("===================MANAGER===X=========="+kontext_object.toString());

      // Nur fuer Knoten, deren Objekt mit "w_prop" beginnt
      if(kontext_object instanceof String && ((String)kontext_object).startsWith(RootFrame.getString("w_prop")))
      {
        System.out.println("===================MANAGER=============");
        menu.add(item);
      }

    }catch(Exception ex){ex.printStackTrace();}

  }


  /**
   * Wraps the action in an anonymous JExplorerMenuItem subclass tied to the node and file, with
   * the shared font size applied.
   */
  private static final JExplorerMenuItem createClusterManagerExplorerMenuItem(JPopupMenu menu, DefaultMutableTreeNode node, File f, Action action) {
    JExplorerMenuItem tmp =
        new JExplorerMenuItem(node, f, action) {};
    tmp.setFont(new java.awt.Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
    return tmp;
  }

  private void jbInit() throws Exception {
  }

}
