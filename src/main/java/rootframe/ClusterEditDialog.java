/*
 * Lets the user pick the time cluster that the local patient search uses. The editor wraps a
 * JDialog held in self instead of extending one. The constructor copies the given cluster's folder
 * list into tempV and builds a combo box of five cluster choices and a hidden panel of toggle
 * buttons. It creates one button for each entry of root accepted by FilenameFilterDateAccept,
 * selects the combo entry whose type matches the given cluster, and shows the modal dialog.
 * Picking a combo entry replaces selected with a clone of that entry and shows the buttons only
 * for USER_DEFINED_SET. Save copies the pressed folder names into the cluster, hands it to the
 * LokalExplorer and writes it out. showClusterEditorDialog is the entry point; after the dialog
 * returns it disposes it and refreshes the patient tree on a low-priority thread.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class ClusterEditDialog {

    JPanel panelRoot = new JPanel();
    private RootFrame rf = null;
    GraphicsConfiguration gc = null;
    File root = null;
    /**
     * The cluster being edited; the combo handler replaces it with a clone of the chosen entry,
     * and Save stores whatever it holds at that moment.
     */
    TimeCluster selected = null;
    /**
     * Working list of folder names. It starts as a copy of the cluster's list and is cleared once
     * the buttons exist. It is replaced by an empty Vector when USER_DEFINED_SET is chosen and
     * refilled from the pressed buttons on Save.
     */
    private Vector tempV = null;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanelBottom = new JPanel();
    JButton jButtonSave = new JButton();
    JButton jButtonCancel = new JButton();
    JPanel jPanelCenter = new JPanel();
    JLabel jLabelSelectClusterWithChooser = new JLabel();
    JPanel jPanelLinie2 = new JPanel();
    JComboBox jComboBoxDataClusterChooser;
    Border border1 = BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(178, 178, 178));
    JPanel jPanelLinie1 = new JPanel();
    JPanel userDefinedComponentPanel = new JPanel();
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPaneUserDefined = new JScrollPane();

    /**
     * The wrapped dialog; kill sets it to null, so no method that uses it may run after kill.
     */
    JDialog self = null;
    /**
     * Grid of folder toggle buttons, shown through the scroll pane's viewport.
     */
    JPanel componentBox = new JPanel();

    public ClusterEditDialog(RootFrame rf, String title, boolean modal, GraphicsConfiguration gc, File root, TimeCluster selected) {
        self = new JDialog(rf, title, modal, gc);
        try {
            this.gc = gc;
            this.rf = rf;
            this.root = root;
            this.selected = selected;
            // Cloned so that clearing or refilling tempV never alters the cluster's own folder
            // list before Save copies it back.
            tempV = (Vector) this.selected.getTimeClusters().clone();
            System.out.println("-----####---->>>" + tempV.toString() + "--------" + tempV.size());
            jbInit();
            // Must follow jbInit, which creates the combo box this selection uses.
            selectExistingProperties(this.selected);
            self.pack();
            self.setSize(480, 410);
            // The dialog is modal, so this call blocks until Save or Cancel hides it, and the
            // constructor returns only then.
            self.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void kill() {
        self.dispose();
        self = null;
    }
    /**
     * Static handle used by the background refresh thread; it is set just before that thread is
     * created.
     */
    public static RootFrame rfr = null;

    /**
     * Shows the modal cluster editor and afterwards refreshes the patient tree in the background.
     *
     * @param rfr RootFrame
     * @param root File
     * @param selected TimeCluster
     */
    public static void showClusterEditorDialog(RootFrame rfr, File root, TimeCluster selected) {
        ClusterEditDialog cce;
        // Returns only after the user has closed the modal dialog, so everything below runs after
        // Save or Cancel.
        cce = new ClusterEditDialog(rfr, RootFrame.getString("sel_pat_cluster"), true, rfr.grconf, root, selected);
        ClusterEditDialog.rfr = null;
        ClusterEditDialog.rfr = rfr;
        try {
            Thread tr = new Thread() {

                public void run() {
                    try {
                        // Any failure while rebuilding the patient tree is swallowed, so the
                        // thread always goes on to post its task.
                        ClusterEditDialog.rfr.getLokalExplorer().AktualisierePatientBaum();
                    } catch (Exception ex) {
                    }
                    SwingUtilities.invokeLater(
                            new Runnable() {

                                public void run() {
                                }
                            });
                }
            };
            // The dialog is disposed here on the calling thread, before the refresh thread starts.
            cce.kill();
            cce = null;
            tr.setPriority(Thread.MIN_PRIORITY);
            tr.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Five fixed choices: four built from a number and root, and a fifth built from root alone.
     */
    private TimeCluster[] buildTimeClusterChooserItems() {
        TimeCluster[] tc = new TimeCluster[5];
        tc[0] = new TimeCluster(1, root);
        tc[1] = new TimeCluster(2, root);
        tc[2] = new TimeCluster(3, root);
        tc[3] = new TimeCluster(4, root);
        tc[4] = new TimeCluster(root);
        return tc;
    }

    private void selectExistingProperties(TimeCluster tc2) {

        // When no entry has the same type, the index is -1, which leaves the combo with no
        // selection.
        jComboBoxDataClusterChooser.setSelectedIndex(getIndexOfSameObjectInTheList(tc2));
    }

    /**
     * Linear search comparing only the type field; it returns the first match, or -1 when none
     * matches or an element is not a TimeCluster.
     */
    private int getIndexOfSameObjectInTheList(TimeCluster tc2)
    {
      int res = -1;
      int count = jComboBoxDataClusterChooser.getModel().getSize();
      try {
        for(int i = 0 ; i < count ; i++)
          if(((TimeCluster)jComboBoxDataClusterChooser.getModel().getElementAt(i)).type == tc2.type)
            return i;
      }
      catch(Exception exc) {
        return -1;
      }
      return res;
    }

    private void fillBoxWithClusterButtons(){
      // listFiles returns null when root is not a readable directory, which the null test below
      // treats like an empty folder.
      File[] listFile = root.listFiles(new FilenameFilterDateAccept());
      boolean clusterMode = true;
      if ((listFile!=null)&&(listFile.length>0))
      {
        int rc = listFile.length;
        // Rows are rc/3+2 with three columns and 3-pixel gaps; seven folders give 7/3+2 = 4 rows.
        componentBox.setLayout(new GridLayout(rc / 3 + 2, 3, 3, 3));
        for (int i = 0; i < listFile.length; i++) {
          // A button starts pressed when its folder name is already in the cluster's list.
          if (selected.getTimeClusters().contains(listFile[i].getName())) {
            componentBox.add(new TimeClusterToggleButton(listFile[i].getName(), this, true));
          } else {
            componentBox.add(new TimeClusterToggleButton(listFile[i].getName(), this, false));
          }
        }
        // With exactly two folders a blank label is added as a third grid cell.
        if(rc==2)
          componentBox.add(new JLabel());
      } else if (clusterMode) {
        // With no folders the box holds two blank labels instead of buttons.
        componentBox.add(new JLabel());
        componentBox.add(new JLabel());
      }
      // Cleared once the buttons reflect the old selection; Save rebuilds the list from the
      // buttons' pressed states.
      tempV.clear();
    }

   /**
    * Rebuilds tempV in panel order from the pressed toggle buttons, skipping blank labels; with an
    * empty panel tempV stays empty.
    */
   private void updeteTimeCluster(){
     tempV.clear();
     Component[] co = componentBox.getComponents();
     int ac = co.length;
     if (ac == 0) {
       return;
     }
     for (int i = 0; i < ac; i++)
       if (co[i] instanceof TimeClusterToggleButton) {
         TimeClusterToggleButton bt = (TimeClusterToggleButton) co[i];
         if (bt.isSelected())
           tempV.add(bt.getFolderName());
       }
   }

   /**
    * Returns the live working list, not a copy.
    */
   public Vector getClusters(){
    return tempV;
   }

    private void jbInit() throws Exception {
        // Created here instead of in a field initializer because the items need root, which the
        // constructor sets before jbInit.
        jComboBoxDataClusterChooser = new JComboBox(buildTimeClusterChooserItems());
        panelRoot.setLayout(borderLayout1);
        panelRoot.setBackground(RootFrame.BackgroundAll);
        jPanelBottom.setBackground(RootFrame.BackgroundAll);
        jButtonSave.setText(RootFrame.getString("save"));
        jButtonSave.addActionListener(new ClusterEditDialog_jButtonSave_actionAdapter(this));
        jButtonCancel.setText(RootFrame.getString("abbrechen"));
        jButtonCancel.addActionListener(new ClusterEditDialog_jButtonCancel_actionAdapter(this));
        // No layout manager, so each child is placed by the setBounds calls below.
        jPanelCenter.setLayout(null);
        jPanelCenter.setBackground(RootFrame.BackgroundAll);
        jLabelSelectClusterWithChooser.setFont(new java.awt.Font("Dialog", java.awt.Font.ITALIC, 12));
        jLabelSelectClusterWithChooser.setForeground(RootFrame.TextLinienColor);
        jLabelSelectClusterWithChooser.setText(RootFrame.getString("time_cluster_select"));
        jLabelSelectClusterWithChooser.setBounds(new Rectangle(9, 10, 350, 22));
        jPanelLinie2.setBackground(RootFrame.TextLinienColor);
        jPanelLinie2.setBorder(border1);
        jPanelLinie2.setMinimumSize(new Dimension(10, 2));
        jPanelLinie2.setPreferredSize(new Dimension(265, 2));
        jPanelLinie2.setBounds(new Rectangle(9, 41, 265, 3));
        jComboBoxDataClusterChooser.setBounds(new Rectangle(9, 59, 453, 22));
        // The listener is added after the items are in place, so building the combo does not reach
        // the handler, while later selection changes do.
        jComboBoxDataClusterChooser.addActionListener(new ClusterEditDialog_jComboBoxDataClusterChooser_actionAdapter(this));
        jPanelLinie1.setBackground(RootFrame.TextLinienColor);
        jPanelLinie1.setBorder(border1);
        jPanelLinie1.setMinimumSize(new Dimension(10, 2));
        jPanelLinie1.setPreferredSize(new Dimension(265, 3));
        jPanelLinie1.setBounds(new Rectangle(9, 36, 265, 3));
        userDefinedComponentPanel.setBackground(RootFrame.BackgroundAll);
        userDefinedComponentPanel.setBounds(new Rectangle(0, 92, 470, 210));
        userDefinedComponentPanel.setLayout(null);
        jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.ITALIC, RootFrame.FontSize));
        jLabel1.setForeground(RootFrame.TextLinienColor);
        jLabel1.setText(RootFrame.getString("user_def_area"));
        jLabel1.setBounds(new Rectangle(9, 13, 346, 14));
        jScrollPaneUserDefined.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPaneUserDefined.setBounds(new Rectangle(9, 65, 453, 135));
        componentBox.setMaximumSize(new Dimension(300, 32767));
        panelRoot.add(jPanelBottom, java.awt.BorderLayout.SOUTH);
        jPanelBottom.add(jButtonSave);
        jPanelBottom.add(jButtonCancel);
        panelRoot.add(jPanelCenter, java.awt.BorderLayout.CENTER);
        jPanelCenter.add(jLabelSelectClusterWithChooser);
        jPanelCenter.add(jComboBoxDataClusterChooser);
        jPanelCenter.add(jPanelLinie1);
        jPanelCenter.add(userDefinedComponentPanel);
        userDefinedComponentPanel.add(jPanelLinie2);
        userDefinedComponentPanel.add(jLabel1);
        userDefinedComponentPanel.add(jScrollPaneUserDefined);
        jScrollPaneUserDefined.getViewport().add(componentBox);
        // Stays hidden until the chooser picks USER_DEFINED_SET.
        userDefinedComponentPanel.setVisible(false);
        fillBoxWithClusterButtons();
        final Rectangle bounds = gc.getBounds();
        self.getContentPane().add(panelRoot, BorderLayout.CENTER);
        // Puts the top-left corner 400 pixels left of and 300 pixels above the screen centre; on
        // bounds at 0,0 of 1920 by 1080 that is 560,240.
        self.setLocation(bounds.x + (bounds.width / 2) - 400, bounds.y + (bounds.height / 2) - 300);
    }

    /**
     * Whether the choice counts as new is decided by TimeCluster.equals against the current
     * selected.
     */
    public void jComboBoxDataClusterChooser_actionPerformed(ActionEvent e) {
        TimeCluster newTimeCluster = (TimeCluster)jComboBoxDataClusterChooser.getSelectedItem();
        if(newTimeCluster.equals(selected)) {
            System.out.println("------alt--->>>");
        } else {
            System.out.println("------neu--->>>");
            // Cloned so that Save's changes to selected do not alter the entry stored in the combo
            // box.
            selected = (TimeCluster)newTimeCluster.clone();
            // Only the user-defined cluster needs the folder buttons
            if (selected.type != TimeCluster.USER_DEFINED_SET)
                 userDefinedComponentPanel.setVisible(false);
            else {
                userDefinedComponentPanel.setVisible(true);
                // Switching to the user-defined cluster starts from an empty folder list.
                tempV = new Vector<String>();
            }
        }
    }

    public void jButtonSave_actionPerformed(ActionEvent e) {
        // Only USER_DEFINED_SET takes folders from the buttons. If none are pressed, the cluster keeps its
        // previous folder list.
        if(selected.getType()==TimeCluster.USER_DEFINED_SET){
            updeteTimeCluster();
            if(tempV.size()>0)
            {
                System.out.println("--------->>>"+selected.toString());
                selected.setType(TimeCluster.USER_DEFINED_SET);
                // The cluster gets a copy of tempV, so it does not share the working list.
                selected.getTimeClusters().clear();
                System.out.println("-----XX---->>>"+tempV.toString());
                selected.getTimeClusters().addAll((Vector)tempV.clone());
                System.out.println("-----2---->>>"+selected.toString());
            } else {
                System.out.println("-----3---->>>"+selected.toString()+"--------"+tempV.size());
            }
        }
        // Runs for every cluster type: the search is switched to the cluster and the cluster is
        // written out.
        rf.getLokalExplorer().setTimeClusterForPatientSearch(selected);
        LokalExplorer.writeTimeCluster(selected);
        // Hiding ends the modal wait in the constructor; disposal happens later in
        // showClusterEditorDialog through kill.
        self.setVisible(false);
    }

    public void jButtonCancel_actionPerformed(ActionEvent e) {
        // Cancel only hides the dialog; the explorer and the stored cluster stay unchanged.
        self.setVisible(false);
    }
}
