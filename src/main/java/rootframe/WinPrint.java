/*
 * Adds a print entry to popup menus, either for a DICOM node in the local explorer tree or for a
 * file behind an image button. Choosing the entry starts a background thread that loads the DICOM
 * file and applies decoder keys from the plugin loader. It then converts the image to 8 bit,
 * renders it and saves it as print.jpeg in the local plugin directory, opening PrintJPG only when
 * the save succeeds. The target file and owning frame sit in static fields shared by every item
 * created here, so an item prints whatever the latest creation call stored.
 */
package rootframe;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

import geva.DICOM;

public class WinPrint {

  public static LokalExplorer le;
  public static RootFrame myRF;
  /**
   * Written by both creation methods and read only when the worker thread runs, not when the menu
   * item is built.
   */
  public static File FILE_TO_SEND;
  public static RootFrame rf;

  public WinPrint() {
  }

  public static void createPrint_JExplorerMenuItem(JPanel exp, JPopupMenu menu, DefaultMutableTreeNode treeNode, File file) {
    le = (LokalExplorer) exp;
    // Only tree nodes wrapping a FileNode get a print entry; for any other node, nothing is added
    // to the menu.
    if ((((IconData) treeNode.getUserObject()).getObject() instanceof FileNode)) {
      FILE_TO_SEND = (((FileNode) (((IconData) treeNode.getUserObject()).getObject())).getFile());
      createPrintExplorerMenuItem(menu, treeNode, file, new AbstractAction(RootFrame.getString("print"), IconeInterface.PRINT_ICON) {

        public void actionPerformed(ActionEvent e) {
          try {
          Thread t = new Thread(){
             public void run(){
               System.out.println("===================PRINT==============");
               try{
               // Passed unchanged as the last argument of saveAsJpeg1.
               float slider = 1.0f;
               DICOM dcm = new DICOM(FILE_TO_SEND.getAbsolutePath());
               // These setters are static, so they affect every DICOM instance; they are applied
               // here before the conversion and rendering calls.
               DICOM.setRLEkey(le.rf_object.getVisualisationPluginLoader().keyRLE);
               DICOM.setJPGkey(le.rf_object.getVisualisationPluginLoader().keyJPG);
               DICOM.setJPG2000key(le.rf_object.getVisualisationPluginLoader().keyJPG2000);
            dcm.doConvertTo8(1);
            try {
              // If rendering throws, run returns at once, so nothing is saved and PrintJPG is
              // never opened.
              dcm.CreateDicom(0, "EN", false, null, "Center", Color.black);
            }
            catch (Exception ex) {return;}
             // The output path is fixed, so each print overwrites the previous print.jpeg;
             // PrintJPG is created only when the save reports true.
             if (DICOM.saveAsJpeg1(dcm, le.rf_object.LOKAL_PLUGINS.getAbsolutePath()+"/print"+".jpeg",
                                   slider)) {
                              new PrintJPG(le.rf_object);
              }
              }
          catch (Exception ex) {}

          javax.swing.SwingUtilities.invokeLater(new Runnable(){
            public void run(){
            }
          });
             };
           };
           // Gives the print worker one step above normal priority.
           t.setPriority(Thread.NORM_PRIORITY + 1);
           t.start();
           // Clears only the local reference; the started thread keeps running.
           t = null;
          }
           catch(Exception ex) {}
        }
      });

    }
  }

  public static void createPrint_ImageButtonMenuItem(RootFrame rootFrame, JPopupMenu menu, File selectedFile, File file) {
    rf = rootFrame;
    FILE_TO_SEND = selectedFile;
    // drop the last six characters of the path to get the DICOM file
    FILE_TO_SEND = new File(selectedFile.getAbsolutePath().substring(0, selectedFile.getAbsolutePath().length() -6));
    // Uses the File overload, which adds the item without any DICOM type check.
    createPrintExplorerMenuItem(menu, selectedFile, file, new AbstractAction(RootFrame.getString("print"), IconeInterface.PRINT_ICON) {

        public void actionPerformed(ActionEvent e) {
          try {
          Thread t = new Thread(){
             public void run(){
               System.out.println("===================PRINT==============");
               // Logs the resolved path before it is loaded.
               System.out.println(FILE_TO_SEND.getAbsolutePath());
               try{
               float slider = 1.0f;
               DICOM dcm = new DICOM(FILE_TO_SEND.getAbsolutePath());
               DICOM.setRLEkey(rf.getVisualisationPluginLoader().keyRLE);
               DICOM.setJPGkey(rf.getVisualisationPluginLoader().keyJPG);
               DICOM.setJPG2000key(rf.getVisualisationPluginLoader().keyJPG2000);

               dcm.doConvertTo8(1);
               try {
                 dcm.CreateDicom(0, "EN", false, null, "Center", Color.black);
               }
               catch (Exception ex) {return;}
               if (DICOM.saveAsJpeg1(dcm, rf.LOKAL_PLUGINS.getAbsolutePath()+"/print"+".jpeg",
                                      slider)) {
                                 new PrintJPG(rf);
                 }
                 }
             catch (Exception ex) {}

             javax.swing.SwingUtilities.invokeLater(new Runnable(){
               public void run(){
               }
             });
                };
              };
              t.setPriority(Thread.NORM_PRIORITY + 1);
              t.start();
              t = null;
             }
              catch(Exception ex) {}
        }
      });
  }

  /**
   * Adds the item only when the node's IconData is a DICOM object; any error in that check is
   * printed. The item is returned even when it was not added.
   */
  private static JExplorerMenuItem createPrintExplorerMenuItem(JPopupMenu menu, DefaultMutableTreeNode treeNode, File file, Action a) {
    JExplorerMenuItem jExpMenuItem = new JExplorerMenuItem(treeNode, file, a) {};
    // Menu font size follows the application-wide RootFrame.FontSize.
    jExpMenuItem.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
    try {
      if (LokalExplorer.istObjektFromTypeDicom((IconData) treeNode.getUserObject())) {
        menu.add(jExpMenuItem);
      }
    } catch (Exception ex) {ex.printStackTrace();}
    return jExpMenuItem;
  }

  /**
   * Unlike the tree-node overload, this one adds the item to the menu unconditionally.
   */
  private static JExplorerMenuItem createPrintExplorerMenuItem(JPopupMenu menu, File file,  File destination,Action a) {
    JExplorerMenuItem jExpMenuItem = new JExplorerMenuItem(file, destination, a) {};
    jExpMenuItem.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
    try {
      menu.add(jExpMenuItem);
    } catch (Exception ex) {ex.printStackTrace();}
    return jExpMenuItem;
  }
}
