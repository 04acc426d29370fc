/*
 * Adds a relevance entry to popup menus for DICOM images and carries out the relevance change.
 * createRelevance_JExplorerMenuItem stores the tree, explorer, node and file in static fields. It
 * then builds an action that reads them back when it fires: it asks for one of three localized
 * labels, maps the choice to NR, DR or ER, and has LokalFileSystem rename the file. The action
 * then updates the FileNode and its TypeDICOMImage and swaps the tree node for one with the
 * matching icon. Because the state is static, only the node from the most recent menu build is
 * changed.
 */
package rootframe;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class Relevance {
  public static LokalExplorer le;
  public static RootFrame myRF;
  public static File FILE_TO_SEND;
  static public DefaultMutableTreeNode node = null;
  public static JTree m_tree;
  public static RootFrame rf;

  /**
   * Maps a localized label back to its code: text equal to getString("DR") gives "DR", text equal
   * to getString("ER") gives "ER", and anything else gives "NR". DR is tested first, so it wins if
   * both localized strings are equal.
   */
  public static String getRichtigerLabel(String label) {
    String t;
    String er = RootFrame.getString("ER");
    String dr = RootFrame.getString("DR");
    if (label.equals(dr)) {
      t = "DR";
    }
    else if (label.equals(er)) {
      t = "ER";
    }
    else {
      t = "NR";
    }
    return t;
  }

  /**
   * Builds a new node instead of changing the old one, and adds none of the old node's children.
   * The icon follows the REL code; a code other than NR, DR or ER leaves the user object null.
   */
  public static DefaultMutableTreeNode updateIcon(DefaultMutableTreeNode node) {
    IconData newIcon = null;
    FileNode oldFile = (FileNode)((IconData)node.getUserObject()).
        getObject();
    TypeDICOMImage typ = ((TypeDICOMImage)oldFile.
                          getTypeOfNode());
    if (typ.getREL().equals("NR")) {
      newIcon = new IconData(IconeInterface.
                             ICON_FILE_DICOM, null, oldFile);
    }
    else if (typ.getREL().equals("DR")) {
      newIcon = new IconData(IconeInterface.
                             ICON_FILE_DICOM_DIAGNOSE, null, oldFile);
    }
    else if (typ.getREL().equals("ER")) {
      newIcon = new IconData(IconeInterface.
                             ICON_FILE_DICOM_EDUCATION, null, oldFile);
    }
    DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(
        newIcon);
    return newNode;
  }

  public static void createRelevance_JExplorerMenuItem(
      LokalExplorer le,
      JTree m_tree,
      JPopupMenu fileMenu,
      DefaultMutableTreeNode mtn) {
    try {
      // The action below reads these statics when it fires, so building another menu before the
      // user picks the entry redirects the change to the newer node.
      Relevance.m_tree = m_tree;
      Relevance.le = le;
      Relevance.node = mtn;
      // Only nodes whose IconData wraps a FileNode get the entry; a user object that is not
      // IconData throws ClassCastException, which is caught and printed at the end.
      if ( ( (IconData)mtn.getUserObject()).getObject() instanceof FileNode) {
        FILE_TO_SEND = ( (FileNode) ( (IconData)mtn.getUserObject()).getObject()).getFile();

        AbstractAction changeRelevance = new AbstractAction(RootFrame.
            getString("rel"), IconeInterface.
            PRIO_MENU_ITEM_ICON) {
          public void actionPerformed(ActionEvent e) {
            Relevance.rename();
            try {
              // The old code is read before anything changes, so both old and new labels can be
              // handed to setNewRelevanceToFile.
              String alterLabel = ( (TypeDICOMImage) ( (FileNode) ( (IconData)node.getUserObject()).getObject()).getTypeOfNode()).getREL();
              String er = RootFrame.getString("ER");
              String dr = RootFrame.getString("DR");
              String nr = RootFrame.getString("NR");
              // Choices appear in the order NR, DR, ER, all localized; the dialog returns the
              // chosen string itself.
              String[] o = new String[3];
              o[0] = nr;
              o[1] = dr;
              o[2] = er;
              JOptionPane pane = new JOptionPane();
              pane.setLocale(Relevance.le.rf_object.currentLocale);
              pane.updateUI();
              Object result = javax.swing
                  .JOptionPane.showInputDialog(Relevance.le,
                                               RootFrame.getString("RSELT"),
                                               RootFrame.getString("RC"),
                                               JOptionPane.PLAIN_MESSAGE, null, // Icon icon
                                               o, "Normal");
              System.out.println("Result:" + result);
              // A null result means the dialog was cancelled or closed, and nothing is changed.
              if (result != null) {
                String newLabel = Relevance
                    .getRichtigerLabel( (String) result);
                // The returned path becomes the FileNode's file, so later actions on this node use
                // the renamed file.
                String newPath = LokalFileSystem
                    .setNewRelevanceToFile(FILE_TO_SEND,
                                           alterLabel,
                                           newLabel);
                ( (FileNode) ( (IconData)node.getUserObject()).getObject()).setFile(new File(newPath));
                (
                    (TypeDICOMImage) ( (FileNode) ( (IconData)node.getUserObject()).getObject()).
                    getTypeOfNode()).setREL(newLabel);
                //-- ändere den Baum Sofort
                try {
                  //-- zu ändernde Knoten
                  DefaultMutableTreeNode oldNode = node;
                  // Elternkonten vom zu änderder Knoten
                  DefaultMutableTreeNode parent = (
                      DefaultMutableTreeNode) oldNode.
                      getParent();
                  // Index
                  int index = parent.getIndex(oldNode);
                  //-- zu setzende Knoten mir neuem Benutzerdaten
                  DefaultMutableTreeNode neu = Relevance
                      .updateIcon(oldNode);
                  //-- da der alte Knoten mit symbol anders ist, melezen wir ab-
                  //-- und setzen den mit einem anderem symbol
                  oldNode.removeFromParent();
                  // updateIcon reads the REL code set just above, so it must run after setREL.
                  // Inserting at the saved index keeps the node's place among its siblings, and
                  // reload(parent) refreshes only that subtree.
                  parent.insert(neu, index);
                  ( (DefaultTreeModel) Relevance.m_tree.getModel()).reload(parent);
                }
                catch (Exception exp) {
                  exp
                      .printStackTrace();
                }

              }
            }
            catch (Exception eUser) {
            }
          }
        };

        // An empty File is passed because this entry works on the tree node, not on a separate
        // file.
        createDICOM_RelevanceExplorerMenuItem(fileMenu,
            mtn, new File(""), changeRelevance);

      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  public static void createRelevance_ImageButtonMenuItem(RootFrame rf1,
      JPopupMenu menu,
      File FILE_TO_SEND,
      File dicomFile) {

    rf = rf1;
    Relevance.FILE_TO_SEND = FILE_TO_SEND;
    // Drops the last six characters of the path, e.g. "/d/img123456" becomes "/d/img"; a path
    // shorter than six characters throws StringIndexOutOfBoundsException.
    String realFile = FILE_TO_SEND.getAbsolutePath();
    realFile = realFile.substring(0,
                                  realFile.length() - 6);
    Relevance.FILE_TO_SEND = new File(realFile);
    // The parameter FILE_TO_SEND shadows the static field, so the menu item gets the unshortened
    // file; only the static field holds the shortened one.
    createDICOM_RelevanceExplorerMenuItem(
        menu, FILE_TO_SEND, dicomFile, new RelevanceAction(RootFrame.getString("RELEVANZ"),
        IconeInterface.PRINT_ICON));

  }

  /**
   * Tree-node variant: the item is built and returned in every case, but it is added to the menu
   * only when LokalExplorer.istObjektFromTypeDicom accepts the node's IconData.
   */
  private static JExplorerMenuItem createDICOM_RelevanceExplorerMenuItem(
      JPopupMenu menu, DefaultMutableTreeNode mtn, File f, Action action) {
    JExplorerMenuItem createMenuItem = new JExplorerMenuItem(mtn, f, action) {};

    // Font size comes from the shared RootFrame.FontSize setting.
    createMenuItem.setFont(new Font("SansSerif", Font.PLAIN,
                                    rootframe.RootFrame.FontSize));

    try {

      if (LokalExplorer.
          istObjektFromTypeDicom( (IconData)mtn.getUserObject())) {
        menu.add(createMenuItem);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    return createMenuItem;
  }

  //-- zum Bild
  private static JExplorerMenuItem createDICOM_RelevanceExplorerMenuItem(
      JPopupMenu menu, File mtn, File f, Action action) {
    // File variant: unlike the tree-node one, it adds the item to the menu without any type check.
    JExplorerMenuItem createMenuItem = new JExplorerMenuItem(mtn, f, action) {};

    createMenuItem.setFont(new Font("SansSerif", Font.PLAIN,
                                    rootframe.RootFrame.FontSize));

    try {

      menu.add(createMenuItem);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    return createMenuItem;
  }

  public static void rename() {
  }

  private static void testFS() {
    //-- erst mal selbst
    String root = "D:\\Test";
    for (int k = 0; k < 30; k++) {
      int ic_ = 10000000;
      int icbdate = ic_ + k;
      File tst = new File(root + "\\" + "$DATA_" + (icbdate));
      tst.mkdir();
      for (int i = 0; i < 50; i++) {
        int sex = 'O';
        if (i % 2 == 0) {
          sex = 'M';
        }
        if (i % 2 == 2) {
          sex = 'F';
        }
        if (i % 2 == 5) {
          sex = 'O';
        }
        File g = new File(tst.getAbsolutePath() + "\\" +"$PATIENT_"+ "Musterman" + k + i + "$UID_" +
                          i + "$SEX_" + ( (char)sex) + "$BDAT_" +
                          icbdate);
        g.mkdir();
      }
    }
  }
}
