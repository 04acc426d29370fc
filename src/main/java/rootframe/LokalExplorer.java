/*
 * Builds a panel with a toolbar and two tabbed trees over the local data folder. One is a file
 * tree read lazily, folder by folder, as nodes expand. The other is a patient tree that merges the
 * patient folders found in the month folders of a time cluster. Both trees share one setup and the
 * same expansion, selection and popup listeners; the popup is filled by static calls into other
 * classes, and the tree it opened on is remembered so updateOtherTrees can rebuild only the other
 * tree. Rebuilds run on the Swing event thread and reopen previously expanded nodes by file or
 * patient, while the time cluster is kept in a small binary config file.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Local explorer: the lazy file tree of the data folder (with the trash and the CD projects) and
 * the patient tree of the month folders chosen by the time cluster. The popup menus of both trees
 * are filled by the plug-in classes (toVollansicht, DICOM_Send, WinPrint, Relevance, ...).
 */
public class LokalExplorer extends JPanel {

  /**
   * Owner frame; receives the info text of a selected node and is handed to the preview and mail
   * items.
   */
  public RootFrame rf_object;
  /**
   * Root of the data tree, parent of the trash folder, and the folder the time cluster and the
   * modality search scan.
   */
  public File LOKAL_DATA_FOLDER;
  public File LOKAL_QUELLE_FOLDER;
  public File LOKAL_PLUGINS;
  /** Month folders ($Dyyyymm) the patient tree shows. */
  public TimeCluster patientExplorerTimeCluster;

  /** References into the trees; released by deleteAllChildrenReference before FileNode.expand. */
  static DefaultMutableTreeNode papierkorbKnoten = null;
  /**
   * Set on every selection in either tree and read by the modality button to choose the search
   * scope; cleared by deleteAllChildrenReference when its subtree is reloaded.
   */
  static DefaultMutableTreeNode ausgewaehlterKnoten = null;

  /**
   * File name inside RootFrame.LOKAL_CONFIGS used by both writeTimeCluster and readTimeCluster.
   */
  static final String TIME_CLUSTER_CONF = "timecluster.conf";

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel toolbarPanel = new JPanel();
  JButtonXXL info_modality_Button = new JButtonXXL();
  JTabbedPane explorerTabbedPane = new JTabbedPane();
  /**
   * Model and tree of the file tab; rebuilt by swapping the model root in neuAufbauen, never by
   * replacing the JTree.
   */
  DefaultTreeModel m_model;
  JTree m_tree;
  /**
   * Model and tree of the patient tab; its root's user object holds a String, so schluessel gives
   * no key for it.
   */
  DefaultTreeModel m_patientModel;
  JTree m_patientTree;
  /** Tree of the last popup menu; updateOtherTrees refreshes the other one. */
  JTree aktiverBaum = null;

  /**
   * The time cluster is read before jbInit because createPatientTree, called from jbInit, uses it.
   */
  public LokalExplorer(File data, File quelle, File plugins, RootFrame rf) {
    rf_object = rf;
    LOKAL_DATA_FOLDER = data;
    LOKAL_QUELLE_FOLDER = quelle;
    LOKAL_PLUGINS = plugins;
    // A missing or unreadable config gives a LAST_MONTH cluster.
    patientExplorerTimeCluster = readTimeCluster(data);
    try {
      jbInit();
    }
    catch (Exception e) {
      // Any failure while building the GUI is only printed, so the panel may be left partly built.
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // The trash folder is created before createDataTree so it appears among the first-level nodes
    // and setzeIcons can find it.
    File trash = new File(LOKAL_DATA_FOLDER, "$TRASH$");
    if (!trash.exists()) trash.mkdirs();

    // the module singletons apply the user rights once, when they are created
    DeleteJExplorerMenuItem.getInstance();
    CD_DVD_Writer.getInstance();
    DICOM_Send.getInstance();

    this.setLayout(borderLayout1);
    this.setBackground(RootFrame.BackgroundAll);
    toolbarPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
    toolbarPanel.setBackground(RootFrame.BackgroundAll);
    CD_DVD_Writer.createNewProjectJButton(toolbarPanel, this);
    DICOM_Send.createSendKonfigJButton(toolbarPanel, this);
    info_modality_Button.setIcon(IconeInterface.ICON_SEARCH);
    info_modality_Button.setToolTipText(RootFrame.getString("modality_info"));
    info_modality_Button.addActionListener(new LokalExplorer_info_modality_Button_actionAdapter(this));
    toolbarPanel.add(info_modality_Button, null);

    // Both models are filled completely here, the data tree with its first level already read.
    m_model = new DefaultTreeModel(createDataTree());
    m_tree = createTree(m_model);
    m_patientModel = new DefaultTreeModel(createPatientTree());
    m_patientTree = createTree(m_patientModel);

    explorerTabbedPane.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
    explorerTabbedPane.addTab(RootFrame.getString("explorer_daten"), IconeInterface.ICON_HOME, new JScrollPane(m_tree));
    explorerTabbedPane.addTab(RootFrame.getString("explorer_patienten"), IconeInterface.ICON_Patient, new JScrollPane(m_patientTree));

    this.add(toolbarPanel, BorderLayout.NORTH);
    this.add(explorerTabbedPane, BorderLayout.CENTER);
  }

  private JTree createTree(DefaultTreeModel model) {
    JTree tree = new JTree(model);
    // ICONSIZE is parsed as an integer and enlarged by ten percent with integer division, so "16"
    // gives 176/10 = 17 pixels and "32" gives 35; a non-numeric value throws out of createTree.
    tree.setRowHeight(Integer.parseInt(RootFrame.ICONSIZE) * 11 / 10);
    tree.putClientProperty("JTree.lineStyle", "Angled");
    tree.setCellRenderer(new IconCellRenderer());
    // Each tree gets its own listener instances; the popup listener keeps a reference to its tree
    // so createPopupMenu knows which tree was clicked.
    tree.addTreeExpansionListener(new DirExpansionListener());
    tree.addTreeSelectionListener(new DirSelectionListener());
    tree.addMouseListener(new PopupMouseListener(tree));
    // Single selection keeps the lead path the only selected node, which DirSelectionListener
    // relies on.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.setShowsRootHandles(true);
    tree.setEditable(false);
    tree.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
    return tree;
  }

  //----------------------------------------------------------------- trees

  /** Root = the data folder, its first level already read (trash and CD projects get their icons). */
  DefaultMutableTreeNode createDataTree() {
    // The Boolean(true) child is a placeholder that gives the node an expand handle before its
    // folder is read; fnode.expand then fills the node in place.
    FileNode fnode = new FileNode(LOKAL_DATA_FOLDER);
    DefaultMutableTreeNode top = new DefaultMutableTreeNode(new IconData(IconeInterface.ICON_HOME, null, fnode));
    top.add(new DefaultMutableTreeNode(new Boolean(true)));
    fnode.expand(top);
    setzeIcons(top);
    return top;
  }

  /**
   * Root = IconData with the "w_prop" text; one TypePatient node per patient found in the month
   * folders of the time cluster (merged over the months), its children the patient's study folders.
   */
  DefaultMutableTreeNode createPatientTree() {
    // Works on a local reference because the field may be replaced below.
    TimeCluster tc = patientExplorerTimeCluster;
    // "last n months" is computed again, so month folders created since then are included
    if (tc.getType() != TimeCluster.USER_DEFINED_SET) {
      // For example a "last month" cluster read at start is built again from LOKAL_DATA_FOLDER,
      // and the field is updated so the next rebuild starts from the fresh one.
      tc = new TimeCluster(tc.getType(), LOKAL_DATA_FOLDER);
      patientExplorerTimeCluster = tc;
    }
    tc.setWorkingDir(LOKAL_DATA_FOLDER);
    DefaultMutableTreeNode top = new DefaultMutableTreeNode(new IconData(IconeInterface.TIME_CLUSTER_ICON, null,
        RootFrame.getString("w_prop") + " (" + tc.toString() + ")"));

    Vector patienten = new Vector();
    File[] monate = tc.getFiles();
    // Only directories whose name starts with $D are treated as month folders; other entries
    // returned by the cluster are skipped.
    for (int m = 0; monate != null && m < monate.length; m++) {
      if (!monate[m].isDirectory() || !monate[m].getName().startsWith("$D")) continue;
      File[] patFolders = monate[m].listFiles(new DirFileFilter());
      for (int p = 0; patFolders != null && p < patFolders.length; p++) {
        if (!patFolders[p].getName().startsWith("$PATIENT_")) continue;
        TypePatient tp;
        try {
          // A folder whose node type is not a TypePatient throws ClassCastException here and is
          // skipped, as are folders FileNode cannot read.
          tp = (TypePatient) new FileNode(patFolders[p]).getTypeOfNode();
        }
        catch (Exception e) {
          continue;
        }
        DefaultMutableTreeNode patNode = null;
        // Linear search for an existing node holding an equal TypePatient, so the same patient in
        // several month folders becomes one node whose children come from all of them.
        for (int i = 0; i < patienten.size(); i++) {
          DefaultMutableTreeNode n = (DefaultMutableTreeNode) patienten.elementAt(i);
          if (((IconData) n.getUserObject()).getObject().equals(tp)) {
            patNode = n;
            break;
          }
        }
        if (patNode == null) {
          // Only the first folder found for a patient is stored in its TypePatient; later folders
          // of the same patient only add study children.
          tp.setFile(patFolders[p]);
          patNode = new DefaultMutableTreeNode(new IconData(IconeInterface.ICON_Patient, null, tp));
          patienten.add(patNode);
        }
        File[] studien = patFolders[p].listFiles(new DirFileFilter());
        for (int s = 0; studien != null && s < studien.length; s++) {
          FileNode fn;
          try {
            fn = new FileNode(studien[s]);
          }
          catch (Exception e) {
            continue;
          }
          IconData id;
          if (fn.getTypeOfNode() instanceof TypeStudie)
            id = new IconData(IconeInterface.ICON_StudieClosed, IconeInterface.ICON_Studie, fn);
          else
            id = new IconData(IconeInterface.ICON_FOLDER_CLOSED, IconeInterface.ICON_FOLDER_EXPANDED, fn);
          DefaultMutableTreeNode k = new DefaultMutableTreeNode(id);
          // The placeholder is added only when the study folder has subfolders, so leaves show no
          // expand handle and DirExpansionListener expands the rest lazily.
          if (fn.hasSubDirs()) k.add(new DefaultMutableTreeNode(new Boolean(true)));
          patNode.add(k);
        }
      }
    }

    // Patient nodes are ordered by NodePatientenComparator through the TreeSet, and each patient's
    // children are taken out into a Vector, sorted with NodeComparator and added back in that
    // order.
    TreeSet sortiert = new TreeSet(new NodePatientenComparator());
    sortiert.addAll(patienten);
    for (Iterator it = sortiert.iterator(); it.hasNext();) {
      DefaultMutableTreeNode patNode = (DefaultMutableTreeNode) it.next();
      Vector kinder = new Vector();
      while (patNode.getChildCount() > 0) {
        kinder.add(patNode.getFirstChild());
        patNode.remove(0);
      }
      Collections.sort(kinder, new NodeComparator());
      for (int i = 0; i < kinder.size(); i++) patNode.add((DefaultMutableTreeNode) kinder.elementAt(i));
      top.add(patNode);
    }
    return top;
  }

  /** Trash and CD projects get the icons FileNode.expand does not give. */
  static void setzeIcons(DefaultMutableTreeNode parent) {
    // Only the direct children of parent are checked; deeper levels get their icons when they are
    // expanded, because treeExpanded and neuLaden call this again.
    for (int i = 0; i < parent.getChildCount(); i++) {
      DefaultMutableTreeNode kind = (DefaultMutableTreeNode) parent.getChildAt(i);
      FileNode fn = getFileNode(kind);
      if (fn == null) continue;
      if (fn.getTypeOfNode() instanceof TypePapierkorb) {
        kind.setUserObject(new IconData(IconeInterface.ICON_TRASH, null, fn));
        // Keeps the last trash node seen, so a rebuilt data tree points the static reference at
        // its new trash node.
        papierkorbKnoten = kind;
      }
      else if (fn.getTypeOfNode() instanceof TypeCD) {
        kind.setUserObject(new IconData(IconeInterface.ICON_CD_FOLDER, null, fn));
      }
    }
  }

  /** The CD project nodes of the data folder, as CD_DVD_Writer expects them. */
  Vector getCD_Knoten() {
    // Returns fresh nodes built from the first level of the data folder, not the nodes shown in
    // the tree, so CD folders are found even in a collapsed tree; entries FileNode cannot read are
    // skipped.
    Vector cds = new Vector();
    File[] files = LOKAL_DATA_FOLDER.listFiles();
    for (int k = 0; files != null && k < files.length; k++) {
      try {
        FileNode fn = new FileNode(files[k]);
        if (fn.getTypeOfNode() instanceof TypeCD)
          cds.add(new DefaultMutableTreeNode(new IconData(IconeInterface.ICON_CD_FOLDER, null, fn)));
      }
      catch (Exception e) {
      }
    }
    return cds;
  }

  /** Sets the new root and opens again the nodes (same file or patient) that were open. */
  private void neuAufbauen(JTree tree, DefaultMutableTreeNode neueWurzel) {
    DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
    // Expanded nodes are stored as keys (File or TypePatient) before setRoot, because the new
    // root's nodes are new objects and JTree drops its expansion state when the root changes.
    Vector offen = new Vector();
    Enumeration en = tree.getExpandedDescendants(new TreePath(model.getRoot()));
    while (en != null && en.hasMoreElements()) {
      Object k = schluessel(getTreeNode((TreePath) en.nextElement()));
      if (k != null) offen.add(k);
    }
    model.setRoot(neueWurzel);
    wiederOeffnen(tree, neueWurzel, offen);
  }

  private void wiederOeffnen(JTree tree, DefaultMutableTreeNode node, Vector offen) {
    // expandPath fires the expansion listener at once, so on the data tree FileNode.expand has
    // loaded kind's children before the recursion looks at them; only reopened nodes are descended
    // into.
    for (int i = 0; i < node.getChildCount(); i++) {
      DefaultMutableTreeNode kind = (DefaultMutableTreeNode) node.getChildAt(i);
      Object k = schluessel(kind);
      if (k != null && offen.contains(k)) {
        tree.expandPath(new TreePath(kind.getPath()));
        wiederOeffnen(tree, kind, offen);
      }
    }
  }

  private static Object schluessel(DefaultMutableTreeNode node) {
    // Placeholder nodes (Boolean) and the patient root (String) give null and are never reopened.
    if (!(node.getUserObject() instanceof IconData)) return null;
    Object o = ((IconData) node.getUserObject()).getObject();
    if (o instanceof FileNode) return ((FileNode) o).getFile();
    if (o instanceof TypePatient) return o;
    return null;
  }

  /** Reads one folder node again; an open node is expanded again at once. */
  private void neuLaden(JTree tree, DefaultMutableTreeNode node) {
    FileNode fn = getFileNode(node);
    if (fn == null) return;
    // The open state is read before the children are removed, since removing them changes what
    // JTree reports for the node.
    boolean offen = tree.isExpanded(new TreePath(node.getPath()));
    // Static references into the old children are dropped first so they do not keep pointing at
    // detached nodes.
    deleteAllChildrenReference(node);
    node.removeAllChildren();
    // A folder without subfolders is left with no children; an open folder is read again at once,
    // a closed one keeps only the placeholder until it is expanded.
    if (fn.hasSubDirs()) {
      node.add(new DefaultMutableTreeNode(new Boolean(true)));
      if (offen) {
        fn.expand(node);
        setzeIcons(node);
      }
    }
    ((DefaultTreeModel) tree.getModel()).reload(node);
  }

  /** Tree changes run on the event thread; the trash and copy threads call from outside it. */
  private static void imEDT(Runnable r) {
    // Called on the event thread the change runs immediately and synchronously; from any other
    // thread it is queued and the caller returns before the tree changes.
    if (SwingUtilities.isEventDispatchThread()) r.run();
    else SwingUtilities.invokeLater(r);
  }

  DefaultMutableTreeNode getTreeNode(TreePath path) {
    return (DefaultMutableTreeNode) (path.getLastPathComponent());
  }

  /**
   * Returns null for a null node, for placeholders and for patient or root nodes, so callers use
   * the null check to tell folder nodes apart.
   */
  static FileNode getFileNode(DefaultMutableTreeNode node) {
    if (node == null) return null;
    Object obj = node.getUserObject();
    if (obj instanceof IconData) {
      obj = ((IconData) obj).getObject();
      if (obj instanceof FileNode) return (FileNode) obj;
    }
    return null;
  }

  //----------------------------------------------------------------- popup

  /** Fills the popup for node with the items of the plug-in classes. */
  JPopupMenu createPopupMenu(JTree tree, DefaultMutableTreeNode node) {
    // Remembered before the items are created so a later updateOtherTrees call skips this tree and
    // rebuilds the other one.
    aktiverBaum = tree;
    JPopupMenu popup = new JPopupMenu();
    File leer = new File("");
    try {
      // Each plug-in call decides on its own whether to add an item for node; an exception from
      // any of them stops the remaining calls, and the popup keeps only the items added so far.
      toVollansicht.create_toVollansicht_JExplorerMenuItem(this, popup, node);
      DICOM_Send.createDICOM_SEND_JExplorerMenuItem(this, popup, node, leer);
      WinPrint.createPrint_JExplorerMenuItem(this, popup, node, leer);
      Relevance.createRelevance_JExplorerMenuItem(this, tree, popup, node);
      PatienenClusterManager.createPatientCluster_JExplorerMenuItem(this, popup, node, leer);
      DeleteJExplorerMenuItem.createDeleteJExplorerMenuItem(tree, popup, node, this);
      DeleteJExplorerMenuItem.createDeleteCD_Poject_JExplorerMenuItem(tree, popup, node, leer, this);
      DeleteJExplorerMenuItem.createDeletePapirkorbJExplorerMenuItem(popup, node, this);
      DeleteJExplorerMenuItem.createDeleteOneObjectFromPapirkorbJExplorerMenuItem(tree, popup, node, this);
      DeleteJExplorerMenuItem.createUndoDeleteJExplorerMenuItem(tree, popup, node, this);
      CD_DVD_Writer.getInstance().createToCD_JExplorerMenuItem(tree, popup, node, this, getCD_Knoten());
      CD_DVD_Writer.getInstance().createCD_Write_JExplorerMenuItem(this, popup, node, leer);
      CD_DVD_Writer.getInstance().createCDInfoJExplorerMenuItem(this, popup, node, leer);
      // zeigePopup only calls this for IconData nodes, so the cast holds there.
      IconData id = (IconData) node.getUserObject();
      if (istObjektFromTypeDicom(id)) {
        SimpleMail.getInstance().createEMAIL_SEND_JExplorerMenuItem(rf_object, popup,
            new File(((FileNode) id.getObject()).getFile().getAbsolutePath() + ".V.JPG"), leer);
      }
      SaveAs.getInstance().createSaveAs_JExplorerMenuItem(this, popup, node);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return popup;
  }

  class PopupMouseListener extends MouseAdapter {
    JTree tree;

    PopupMouseListener(JTree tree) {
      this.tree = tree;
    }

    // the popup trigger comes with the press on some systems, with the release on others
    public void mousePressed(MouseEvent e) {
      // Checking both events shows the popup whichever one the platform reports as the trigger.
      if (e.isPopupTrigger()) zeigePopup(e);
    }

    public void mouseReleased(MouseEvent e) {
      if (e.isPopupTrigger()) zeigePopup(e);
    }

    void zeigePopup(MouseEvent e) {
      TreePath path = tree.getPathForLocation(e.getX(), e.getY());
      // Clicks outside any row or on a placeholder open nothing.
      if (path == null) return;
      DefaultMutableTreeNode node = getTreeNode(path);
      if (!(node.getUserObject() instanceof IconData)) return;
      JPopupMenu popup = createPopupMenu(tree, node);
      // An empty popup is not shown; the 5 pixel offset keeps it from opening directly under the
      // pointer.
      if (popup.getComponentCount() > 0) popup.show(tree, e.getX() + 5, e.getY());
    }
  }

  //----------------------------------------------------------------- lazy expanding

  class DirExpansionListener implements TreeExpansionListener {
    /** FileNode.expand reads the folder again on every expansion. */
    public void treeExpanded(TreeExpansionEvent event) {
      JTree tree = (JTree) event.getSource();
      DefaultMutableTreeNode node = getTreeNode(event.getPath());
      FileNode fnode = getFileNode(node);
      // Nodes without children (leaves) are not read; the model is reloaded only when expand
      // reports a change, and setzeIcons must follow expand because expand does not set the trash
      // and CD icons.
      if (fnode != null && node.getChildCount() > 0 && fnode.expand(node)) {
        setzeIcons(node);
        ((DefaultTreeModel) tree.getModel()).reload(node);
      }
    }

    public void treeCollapsed(TreeExpansionEvent event) {
    }
  }

  class DirSelectionListener implements TreeSelectionListener {
    /** Shows the node in the info field; a series folder opens its previews. */
    public void valueChanged(TreeSelectionEvent e) {
      TreePath path = e.getNewLeadSelectionPath();
      if (path == null) return;
      DefaultMutableTreeNode node = getTreeNode(path);
      // Stored even for non-folder nodes; the modality button reads the user object to pick its
      // scope.
      ausgewaehlterKnoten = node;
      try {
        // Any failure writing the info text is ignored so the preview step below still runs.
        rf_object.setTextTo_InfoTextField(node.getUserObject().toString());
      }
      catch (Exception ex) {
      }
      FileNode fnode = getFileNode(node);
      if (fnode != null && fnode.getTypeOfNode() instanceof TypeSerie) {
        new VorschauPanel(fnode.getFile(), rf_object);
      }
    }
  }

  //----------------------------------------------------------------- refresh

  public void updateOtherTrees() {
    // When no popup has been opened yet aktiverBaum is null and both trees are rebuilt.
    imEDT(new Runnable() {
      public void run() {
        if (aktiverBaum != m_tree) neuAufbauen(m_tree, createDataTree());
        if (aktiverBaum != m_patientTree) neuAufbauen(m_patientTree, createPatientTree());
      }
    });
  }

  public void AktualisiereLokalExplorers() {
    imEDT(new Runnable() {
      public void run() {
        // Rebuilds both trees completely, rereading the data folder and the month folders.
        neuAufbauen(m_tree, createDataTree());
        neuAufbauen(m_patientTree, createPatientTree());
      }
    });
  }

  public void AktualisierePapierkorbInGeoeffnetenBaum() {
    imEDT(new Runnable() {
      public void run() {
        // Only the trash node is reread; if the data tree has not shown a trash node, or its
        // reference was released, nothing happens.
        if (papierkorbKnoten != null) neuLaden(m_tree, papierkorbKnoten);
      }
    });
  }

  public void AktualisierePatientBaum() {
    imEDT(new Runnable() {
      public void run() {
        neuAufbauen(m_patientTree, createPatientTree());
      }
    });
  }

  public void UpdateNode(final JTree tree) {
    imEDT(new Runnable() {
      public void run() {
        // Rebuilds the whole tree, not one node; any tree other than the patient tree rebuilds the
        // data tree.
        if (tree == m_patientTree) neuAufbauen(m_patientTree, createPatientTree());
        else neuAufbauen(m_tree, createDataTree());
      }
    });
  }

  public void setTimeClusterForPatientSearch(TimeCluster tc) {
    // Takes effect at the next patient tree rebuild; a cluster that is not USER_DEFINED_SET is
    // recomputed from its type there.
    patientExplorerTimeCluster = tc;
  }

  /** Releases the static references to nodes below parent (not parent itself). */
  public static void deleteAllChildrenReference(DefaultMutableTreeNode parent) {
    // isNodeDescendant is also true for parent itself, so the extra check keeps a reference to
    // parent; only references strictly below it are cleared.
    if (papierkorbKnoten != null && papierkorbKnoten != parent && parent.isNodeDescendant(papierkorbKnoten))
      papierkorbKnoten = null;
    if (ausgewaehlterKnoten != null && ausgewaehlterKnoten != parent && parent.isNodeDescendant(ausgewaehlterKnoten))
      ausgewaehlterKnoten = null;
  }

  //----------------------------------------------------------------- time cluster

  /** LOKAL_CONFIGS/timecluster.conf: int type, int count, count x UTF folder name. */
  public static void writeTimeCluster(TimeCluster tc) {
    try {
      // The whole file is rewritten: setLength(0) removes old bytes that a shorter new list would
      // otherwise leave behind.
      RandomAccessFile raf = new RandomAccessFile(new File(RootFrame.LOKAL_CONFIGS + "/" + TIME_CLUSTER_CONF), "rw");
      raf.setLength(0);
      raf.writeInt(tc.getType());
      Vector v = tc.getTimeClusters();
      raf.writeInt(v.size());
      // Each entry is stored through String.valueOf as modified UTF-8 with a two-byte length
      // prefix, the form readUTF reads back.
      for (int i = 0; i < v.size(); i++) raf.writeUTF(String.valueOf(v.elementAt(i)));
      raf.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  static TimeCluster readTimeCluster(File data) {
    try {
      File f = new File(RootFrame.LOKAL_CONFIGS + "/" + TIME_CLUSTER_CONF);
      if (f.exists()) {
        RandomAccessFile raf = new RandomAccessFile(f, "r");
        int type = raf.readInt();
        int n = raf.readInt();
        Vector v = new Vector();
        for (int i = 0; i < n; i++) v.add(raf.readUTF());
        raf.close();
        // Only a user-defined cluster uses the stored folder names; any other type is rebuilt from
        // its type and the data folder, and the names are read only to get past them.
        if (type == TimeCluster.USER_DEFINED_SET) return new TimeCluster(type, data, v);
        return new TimeCluster(type, data);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Reached when the file is missing or reading it failed, for example when it ends before the
    // stated count of names.
    return new TimeCluster(TimeCluster.LAST_MONTH, data);
  }

  //----------------------------------------------------------------- modality

  /**
   * Lists the series of one modality (ModalitySeriesFileFilter) below the selected node, or in all
   * month folders, and opens the previews of the series chosen.
   */
  void info_modality_Button_actionPerformed(ActionEvent e) {
    Vector serien = new Vector();
    DefaultMutableTreeNode node = ausgewaehlterKnoten;
    Object obj = null;
    if (node != null && node.getUserObject() instanceof IconData) obj = ((IconData) node.getUserObject()).getObject();
    // Scope: a non-root folder node searches below that folder; a patient node searches each study
    // child; anything else, including no selection, the root or the patient root, searches every
    // data folder entry accepted by FilenameFilter_DataFolder.
    if (obj instanceof FileNode && !node.isRoot()) {
      sammleSerien(((FileNode) obj).getFile(), serien);
    }
    else if (obj instanceof TypePatient) {
      for (int i = 0; i < node.getChildCount(); i++) {
        FileNode fn = getFileNode((DefaultMutableTreeNode) node.getChildAt(i));
        if (fn != null) sammleSerien(fn.getFile(), serien);
      }
    }
    else {
      File[] monate = LOKAL_DATA_FOLDER.listFiles(new FilenameFilter_DataFolder());
      for (int i = 0; monate != null && i < monate.length; i++) sammleSerien(monate[i], serien);
    }

    TreeSet modalitaeten = new TreeSet();
    for (int i = 0; i < serien.size(); i++) {
      try {
        // Folders whose node type is not a TypeSerie throw here and add no modality; the TreeSet
        // removes duplicates and sorts the names.
        modalitaeten.add(((TypeSerie) new FileNode((File) serien.elementAt(i)).getTypeOfNode()).getModality());
      }
      catch (Exception ex) {
      }
    }
    Vector auswahl = new Vector();
    auswahl.add(RootFrame.getString("all"));
    auswahl.addAll(modalitaeten);
    // The first choice is the "all" text, followed by the sorted modalities; cancelling returns
    // null and ends the action.
    String modalitaet = (String) JOptionPane.showInputDialog(this, RootFrame.getString("modality_select"),
        RootFrame.getString("Programm_Titel"), JOptionPane.QUESTION_MESSAGE, null, auswahl.toArray(), auswahl.elementAt(0));
    if (modalitaet == null) return;

    ModalitySeriesFileFilter filter = new ModalitySeriesFileFilter(modalitaet);
    Vector texte = new Vector();
    Vector dateien = new Vector();
    for (int i = 0; i < serien.size(); i++) {
      File s = (File) serien.elementAt(i);
      if (filter.accept(s)) {
        dateien.add(s);
        // The running number is added to each text, so two series with equal display text still
        // give distinct entries and indexOf below finds the right file.
        texte.add(dateien.size() + ". " + getSerienText(s));
      }
    }
    if (texte.size() == 0) {
      JOptionPane.showMessageDialog(this, RootFrame.getString("modality_keine"), RootFrame.getString("Programm_Titel"), JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    Object wahl = JOptionPane.showInputDialog(this, RootFrame.getString("modality_serien") + " " + texte.size(),
        RootFrame.getString("Programm_Titel"), JOptionPane.PLAIN_MESSAGE, null, texte.toArray(), texte.elementAt(0));
    // texte and dateien are filled together, so the index of the chosen text is also the index of
    // its series folder.
    if (wahl != null) new VorschauPanel((File) dateien.elementAt(texte.indexOf(wahl)), rf_object);
  }

  private static void sammleSerien(File f, Vector serien) {
    // Depth-first collection; a $SER_ folder is added and not searched further, so series nested
    // inside a series are not listed separately.
    if (f == null || !f.isDirectory()) return;
    if (f.getName().startsWith("$SER_")) {
      serien.add(f);
      return;
    }
    File[] kinder = f.listFiles(new DirFileFilter());
    for (int i = 0; kinder != null && i < kinder.length; i++) sammleSerien(kinder[i], serien);
  }

  /** "patient / study / series" of a series folder. */
  private static String getSerienText(File serie) {
    String text = serie.getName();
    try {
      // Built in two steps: if reading the parent folders fails, the text stays the series' own
      // FileNode text, and if that fails too, the bare folder name.
      text = new FileNode(serie).toString();
      text = new FileNode(serie.getParentFile().getParentFile()).toString() + " / "
          + new FileNode(serie.getParentFile()).toString() + " / " + text;
    }
    catch (Exception e) {
    }
    return text;
  }

  //----------------------------------------------------------------- node types

  private static TypeOfNode getTyp(IconData id) {
    // Null for a null IconData or for any object that is not a FileNode, so every instanceof test
    // below is false for such nodes.
    if (id != null && id.getObject() instanceof FileNode) return ((FileNode) id.getObject()).getTypeOfNode();
    return null;
  }

  public static boolean isAusfuerlicheLabels() {
    return RootFrame.ausfuerlichLabel;
  }

  public static boolean istObjektFromTypeDicom(IconData id) {
    return getTyp(id) instanceof TypeDICOMImage;
  }

  public static boolean istObjektFromTypeCD(IconData id) {
    return getTyp(id) instanceof TypeCD;
  }

  public static boolean istObjektFromTypeCD_Presentation(IconData id) {
    TypeOfNode t = getTyp(id);
    return t instanceof TypeCD || t instanceof TypePresentation;
  }

  public static boolean istObjektFrom_Komentar_File(IconData id) {
    TypeOfNode t = getTyp(id);
    return t instanceof TypeSoundFile || t instanceof TypeTextFile;
  }

  public static boolean istObjektFromTypePapierkorb(IconData id) {
    return getTyp(id) instanceof TypePapierkorb;
  }

  /** The DICOM folder of a CD project ($Z00CD_DVD00_.../DICOM). */
  public static boolean istObjektFromTypeFolderDICOM(IconData id) {
    if (id == null || !(id.getObject() instanceof FileNode)) return false;
    File f = ((FileNode) id.getObject()).getFile();
    // Checked by name only, without the node type: a directory named exactly DICOM whose parent's
    // name starts with $Z00CD_DVD00_.
    return f.isDirectory() && f.getName().equals("DICOM") && f.getParentFile() != null
        && f.getParentFile().getName().startsWith("$Z00CD_DVD00_");
  }

  public static boolean istObjektFromDicom_Media_File(IconData id) {
    return istObjektFromTypeDicom(id);
  }

  public static boolean istObjektFromTypeData(IconData id) {
    return getTyp(id) instanceof TypeData;
  }

  public static boolean istObjektFromTypeUnknown(IconData id) {
    // True for a FileNode without a type or with TypeUnknown; patient nodes and placeholders are
    // not counted as unknown.
    if (id == null || !(id.getObject() instanceof FileNode)) return false;
    TypeOfNode t = getTyp(id);
    return t == null || t instanceof TypeUnknown;
  }

  private static boolean enthaelt(Object[] userObjectPath, Class typ) {
    // True when any IconData on the path has a node type of typ or a subclass; entries of other
    // kinds and untyped nodes (null) never match.
    for (int i = 0; userObjectPath != null && i < userObjectPath.length; i++) {
      if (userObjectPath[i] instanceof IconData && typ.isInstance(getTyp((IconData) userObjectPath[i]))) return true;
    }
    return false;
  }

  public static boolean consistObjektFromTypeCD_TypePresentation(Object[] userObjectPath) {
    return enthaelt(userObjectPath, TypeCD.class) || enthaelt(userObjectPath, TypePresentation.class);
  }

  public static boolean consistObjektFromTypePapierkorb(Object[] userObjectPath) {
    return enthaelt(userObjectPath, TypePapierkorb.class);
  }

  public static boolean consistObjektFromTypeCD(Object[] userObjectPath) {
    return enthaelt(userObjectPath, TypeCD.class);
  }

  //----------------------------------------------------------------- names

  public static String getCD_Name(DefaultMutableTreeNode cdNode) {
    try {
      // Any failure, for example a node that is not a CD project, falls back to the text of the
      // node's user object.
      return ((TypeCD) ((FileNode) ((IconData) cdNode.getUserObject()).getObject()).getTypeOfNode()).getLabel();
    }
    catch (Exception e) {
      return String.valueOf(cdNode.getUserObject());
    }
  }

  /** wanted's name, or with "(1)", "(2)", ... appended, whichever does not exist in targetFolder. */
  public static String createEinfachenEinandeitigenNamen(File wanted, String targetFolder) {
    String name = wanted.getName();
    String neu = name;
    int n = 1;
    // The suffix goes after the whole name, extension included: with "scan.txt" and "scan.txt(1)"
    // already present the result is "scan.txt(2)"; without a clash the name is returned unchanged.
    while (new File(targetFolder, neu).exists()) {
      neu = name + "(" + n + ")";
      n++;
    }
    return neu;
  }

  public static String createEinEindeutigeNameFuerAddedVirtualPatienten(TypePatient tp, String targetFolder) {
    return createEinfachenEinandeitigenNamen(new File(getFileNamePatient(tp)), targetFolder);
  }

  public static String createEinEindeutigeNameFuerDeletedVirtualPatienten(TypePatient tp, String trashFolder) {
    return createEinfachenEinandeitigenNamen(new File(getFileNamePatient(tp)), trashFolder);
  }

  /** The $PATIENT_ folder name of the patient, as the import writes it. */
  public static String getFileNamePatient(TypePatient tp) {
    // Rebuilds the folder name from the patient's name, UID, sex and birth data through
    // LokalFileSystem, so the name matches the folder the import creates.
    return LokalFileSystem.createPatientObject(tp.Name, tp.UID, tp.SEX, tp.BirthData);
  }

  public String KurzeName(String s, int max) {
    return VollAnsichtViewer.KurzeName(s, max);
  }

  /** Day, month, year digits (ddMMyyyy) of cal in its own time zone. */
  public String getStringDatum(Calendar cal) {
    // The formatter uses cal's own time zone so the digits match the calendar fields rather than
    // the default zone; day and month are zero-padded to two digits, the year to four.
    SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
    sdf.setTimeZone(cal.getTimeZone());
    return sdf.format(cal.getTime());
  }
}
