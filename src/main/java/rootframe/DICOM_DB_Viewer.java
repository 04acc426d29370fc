/*
 * Shows the patients of a remote DICOM archive as lazily expanded Swing trees, in two tabs: an
 * explorer tab that lists every patient and a search tab that filters by patient name and sex. A
 * click on the connect or start button reads the tab's form into a SearchDBProperty on the event
 * thread. A low-priority worker thread then runs a patient-level query through QueryRetrieveSCU
 * and wraps each result in a DBNode tree node. It builds a JTree with expansion listeners and
 * popup menus and puts the tree into that tab's scroll pane. Expanding a node runs DBNode.expand
 * on another worker and then reloads the tree model on the event thread. The workers are kept in
 * fields so that the cancel buttons can interrupt them, while the button enable state and the
 * frame's wait cursor show that a query is running.
 */
package rootframe;

import fr.apteryx.imageio.dicom.DicomMetadata;
import fr.apteryx.imageio.dicom.DicomReader;
import fr.apteryx.imageio.dicom.Identifier;
import fr.apteryx.imageio.dicom.PeerAE;
import fr.apteryx.imageio.dicom.PersonName;
import fr.apteryx.imageio.dicom.Plugin;
import fr.apteryx.imageio.dicom.QueryRetrieveSCU;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

/**
 * The form fields, connection settings, trees and worker threads below are shared by both tabs.
 * The connection fields hold whatever the last validated form contained, whichever tab that form
 * belongs to.
 */
public class DICOM_DB_Viewer extends JPanel{

  public static final double VERSION = 1.00;

  BorderLayout borderLayout1 = new BorderLayout();
  Border border1;
  /**
   * Items of both query-model combo boxes. jbInit disables both boxes, and no query reads their
   * selection: every query shown here is built at the PATIENT level.
   */
  String [] queryModel = {"Patient Root", "Study Root", "Patient/Study Only"};
  /**
   * Items of the sex filter. Index 0, "select", means no filter. Only "M", "F" or "O"
   * (case-insensitive) add a Patient Sex matching key in getListePatienten_bySearch_inDB.
   */
  String [] querySex = {"select", "M", "F", "O"};

  JPanel ObenPanel = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButtonXXL ButtonUmschalt = new JButtonXXL();
  JButtonXXL ButtonHilfe = new JButtonXXL();
  JButtonXXL ButtonClose = new JButtonXXL();

  /**
   * The owning frame. It supplies localized texts through getString, the background colour, font
   * size, icon size, the cursor, the info text field and the tabbed pane this panel removes itself
   * from.
   */
  public RootFrame rf_object;

 //SearchDBProperty Informationen
  public String DBTitel="";
  /**
   * Start values come from the constructor. getSearchDBPropertyExplorer and
   * getForSearchDBPropertyExplorer overwrite them on every validation, even when the validation
   * then fails. The port keeps 104 when the constructor's port text is not a number.
   */
  public String ZIEL_HOST_NAME="";
  public int ZIEL_PORT=104;
  public String ZIEL_AE="";
  public String EIGENE_AE="";

  public String PATIENT_NAME="";
  public String PATIENT_GEB_DATA="";
  public String PATIENT_SEX="";

  /**
   * Address resolved from ZIEL_HOST_NAME during the last validation that reached the lookup step;
   * it is handed to SearchDBProperty in place of the host name.
   */
  InetAddress ZIEL_HOST;
//SearchDBProperty Informationen ENDE

  JPanel Panel_for_TabbedPane = new JPanel();
  GridLayout gridLayout4 = new GridLayout();
  JTextField PatientNameTextField = new JTextField();
  FlowLayout flowLayout2 = new FlowLayout();
  JLabel HostLabel = new JLabel();
  JTextField InfoLinksTextField = new JTextField();
  JLabel ZielAnwendungLabel = new JLabel();
  JPanel jPanel3 = new JPanel();
  JComboBox QueryModelComboBox1;
  JPanel TreePanel = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel PortLabel = new JLabel();
  JButton StartButton = new JButton();
  JPanel InputPanel = new JPanel();
  JLabel EigeneNameLabel = new JLabel();
  JTextField callingAE_TextField = new JTextField();
  GridLayout gridLayout2 = new GridLayout();
  JPanel SearchDBPanel = new JPanel();
  JPanel InstrumentenPanel = new JPanel();
  JTextField GebDatTextField = new JTextField();
  JPanel MittePanel = new JPanel();
  JTextField calledAE_TextField = new JTextField();
  JTabbedPane DB_DICOM_TabbedPane = new JTabbedPane();
  JPanel ButtonsPanel = new JPanel();
  JLabel QuerryModelLabel = new JLabel();
  JLabel GebDatLabel = new JLabel();
  JTextField InfoRechtsTextField = new JTextField();
  GridLayout gridLayout3 = new GridLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel ProgressLabel = new JLabel();
  BorderLayout borderLayout3 = new BorderLayout();
  JTextField PORT_TextField = new JTextField();
  JPanel DICOM_DB_ExplorerPanel = new JPanel();
  JPanel InfoPanel = new JPanel();
  JButton AbbrechenButton = new JButton();
  BorderLayout borderLayout5 = new BorderLayout();
  JTextField HostnameTextField = new JTextField();
  JPanel SteuerungPanel = new JPanel();
  JLabel PatientNameLabel = new JLabel();


  JPanel CenterRootPanel = new JPanel();
  JPanel InstrumentenRootPanel = new JPanel();
  GridLayout gridLayout5 = new GridLayout();
  JPanel MaskePanel = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  JPanel BoottonsPanel = new JPanel();
  JTextField RootCalledAE_TextField = new JTextField();
  JTextField RootCallingAETextField = new JTextField();
  JTextField Root_ZielHostTextField = new JTextField();
  JTextField Root_PortTextField = new JTextField();
  JComboBox RootModelComboBox;
  JComboBox SexComboBox;
  JLabel SexLabel = new JLabel();
  JLabel RootHostLabel = new JLabel();
  JLabel RootZielAnwendungLabel = new JLabel();
  JLabel EigeneNameLabel1 = new JLabel();
  JLabel PortLabel1 = new JLabel();
  JLabel QuerryModelLabel1 = new JLabel();

  JButton VerbindenButton = new JButton();
  JButton ButtonCancel = new JButton();
  Border border2;
  JTextField InfoDBExplorerTextField = new JTextField();
  GridLayout gridLayout6 = new GridLayout();
  JLabel DiagrammDBExplorerLabel =  new JLabel();
  Border border3;


JButton jButton1 = new JButton();

/**
 * Most recently started explorer worker (SearchDo1) and search worker (SearchDo1S). Each new start
 * replaces the stored reference, so CloseQueryRetrieveSCU can only interrupt the latest worker of
 * each kind.
 */
Thread SearchDo1 = null;
Thread SearchDo1S = null;
/**
 * Settings handed from the event thread to the worker thread. A null value means validation
 * failed; the worker then shows the "suche_unmoeglich" dialog instead of querying.
 */
SearchDBProperty sprop = null;
SearchDBProperty sprop2 = null;

  JScrollPane ExplorerScrollPane = new JScrollPane();
  JScrollPane SearchScrollPane = new JScrollPane();
  /**
   * Models of the explorer tree (m_model) and the search tree (m_model1). Each build creates a new
   * model, and the expansion listeners reload nodes through these fields.
   */
  protected DefaultTreeModel m_model;
  protected DefaultTreeModel m_model1;
  JTree m_tree;
  JTree m_treeS;

  /**
   * The tree currently shown in each tab; the mouse listeners look up the clicked path on these
   * fields.
   */
  JTree LocalTreeData = null;
  JTree LocalTreeSearch = null;


/**
 * Path of the node last expanded in the explorer tree and in the search tree. They are static, so
 * every viewer instance writes to the same two values.
 */
public static TreePath DBlastExpandedTreePath = null;
public static TreePath DBlastSearchExpandedTreePath = null;


/**
 * Popup menus of the search tree: m_popup opens on a double-click and m_popup_1 on a right-click.
 * Each search replaces both menus. They are static and so shared across viewer instances.
 */
public static JPopupMenu m_popup = null;
public static JPopupMenu m_popup_1 = null;

/**
 * The matching pair for the explorer tree: m_popup_X opens on a double-click and m_popup_X1 on a
 * right-click.
 */
public static JPopupMenu m_popup_X = null;
public static JPopupMenu m_popup_X1 = null;


/**
 * Set to the path under the mouse each time a popup menu is built, in either tree. Expansion does
 * not set it.
 */
public static TreePath lastExpandedTreePath = null;
/**
 * The node for which the latest popup menu was filled, set just before the menu builders run.
 */
DefaultMutableTreeNode selectedNodeWithPopupMenu = null;


 /**
  * Copies the arguments into the connection fields and parses the port text after trimming. A
  * non-numeric port leaves 104. A null port text throws NullPointerException, because only
  * NumberFormatException is caught.
  */
 public DICOM_DB_Viewer(RootFrame frame,
                        String DBTitel_,
                        String ZIEL_HOST_NAME_,
                        String ZIEL_AE_,
                        String EIGENE_AE_,
                        String ZIEL_PORT_
                         ){
   rf_object = frame;
   DBTitel = DBTitel_;
   ZIEL_HOST_NAME = ZIEL_HOST_NAME_;
   ZIEL_AE = ZIEL_AE_;
   EIGENE_AE = EIGENE_AE_;
   try{
     ZIEL_PORT = Integer.parseInt(ZIEL_PORT_.trim());
   }catch(NumberFormatException nfs){}

   DicomReader reader = null;

   boolean  flag = false;
   // scanForPlugins also registers DICOM readers added to the class path after startup. Every
   // DicomReader the iterator yields gets the license call, and flag ends up holding the result
   // for the last one. If no DicomReader exists, flag stays false and no components are added.
   javax.imageio.ImageIO.scanForPlugins();
   Iterator it = javax.imageio.ImageIO.getImageReadersByFormatName("dicom");
   while ( it.hasNext() ){
     Object dummy = null;
     Object o = it.next();
     if ( o instanceof DicomReader ){
       reader = (DicomReader)o;
       try{
         // Only an Error from the license call clears flag; an exception thrown here leaves the
         // constructor.
         Plugin.setLicenseKey("YOUR-DICOM-LICENSE-KEY");
         flag = true;
       }catch(Error If){ flag = false; }
     }
   }
   // the panel is only built when the DICOM plugin accepted the license key
   if (flag) try { jbInit(); }
             catch (Exception ex) { ex.printStackTrace(); }
 }


  /**
   * Builds both tabs and the toolbar. It relies on the constructor having set rf_object and the
   * connection fields first, because their values fill the labels and text fields.
   */
  void jbInit() throws Exception
  {
   // Replaces spaces in the calling AE title before the two form fields show it, e.g. "MY AE"
   // becomes "MY_AE". The called AE is converted only at validation.
   EIGENE_AE = BlancsRemove(EIGENE_AE);
   SexComboBox = new JComboBox(querySex);
   RootModelComboBox = new JComboBox(queryModel);
   QueryModelComboBox1 = new JComboBox(queryModel);


    border2 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,UIManager.getColor("Button.background"),new Color(103, 101, 98),new Color(148, 145, 140));
    border3 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,UIManager.getColor("Button.background"),new Color(103, 101, 98),new Color(148, 145, 140));

       ButtonUmschalt.setToolTipText(rf_object.getString("toVollansicht"));
       ButtonUmschalt.setIcon(IconeInterface.TAUSCH_1_DISPLAY_ICON);
       ButtonUmschalt.addActionListener(new DICOM_DB_Viewer_ButtonUmschalt_actionAdapter(this));
    ButtonClose.setToolTipText(rf_object.getString("close"));
    ButtonClose.setIcon(IconeInterface.ICON_DICOM_DB_CLOSE);
    ButtonClose.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){killB_actionPerformed(e);} });
    ButtonHilfe.setToolTipText(rf_object.getString("HilfeThemen"));
    ButtonHilfe.setIcon(IconeInterface.HILFE_GROSS_ICON);
    ButtonHilfe.addActionListener(new DICOM_DB_Viewer_ButtonHilfe_actionAdapter(this));

    border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,SystemColor.control,new Color(103, 101, 98),new Color(148, 145, 140));

    borderLayout1.setHgap(2);
    borderLayout1.setVgap(2);
    ObenPanel.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(2);
    flowLayout1.setVgap(2);
    ObenPanel.setBackground(rf_object.BackgroundAll);
    ObenPanel.setForeground(Color.white);

    StartButton.addActionListener(new DICOM_DB_Viewer_StartButton_actionAdapter(this));
    AbbrechenButton.addActionListener(new DICOM_DB_Viewer_AbbrechenButton_actionAdapter(this));
    // A one-column grid, so the tabbed pane added later fills the whole centre of the panel.
    Panel_for_TabbedPane.setLayout(gridLayout4);
    gridLayout4.setColumns(1);
    PatientNameTextField.setText("");
    // InputPanel has a null layout, so each setBounds here is an absolute pixel position. Labels
    // sit at x=10 and fields at about x=270, with rows roughly 24 pixels apart.
    PatientNameTextField.setBounds(new Rectangle(270, 128, 121, 21));
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    flowLayout2.setHgap(5);
    flowLayout2.setVgap(5);
    HostLabel.setBackground(rf_object.BackgroundAll);
    HostLabel.setForeground(Color.white);
    HostLabel.setText(rf_object.getString("Hostname_Zielrechners"));
    HostLabel.setBounds(new Rectangle(10, 4, 247, 21));
    InfoLinksTextField.setText("");
    ZielAnwendungLabel.setBackground(rf_object.BackgroundAll);
    ZielAnwendungLabel.setForeground(Color.white);
    ZielAnwendungLabel.setText(rf_object.getString("calledAE"));
    ZielAnwendungLabel.setBounds(new Rectangle(10, 27, 247, 21));
    // Disabled: the model choice is shown but cannot be changed.
    QueryModelComboBox1.setEnabled(false);
    QueryModelComboBox1.setBounds(new Rectangle(270, 103, 122, 21));
    TreePanel.setLayout(gridLayout2);
    // Two rows of equal height in MittePanel: the search form (SteuerungPanel) on top and the
    // result tree panel below.
    gridLayout1.setColumns(1);
    gridLayout1.setHgap(5);
    gridLayout1.setRows(2);
    gridLayout1.setVgap(5);
    SearchScrollPane.getViewport().setBackground(Color.white);
    PortLabel.setForeground(Color.white);
    PortLabel.setText(rf_object.getString("zielPort"));
    PortLabel.setBounds(new Rectangle(10, 76, 225, 21));
    StartButton.setText(rf_object.getString("Suche_starten"));
    InputPanel.setLayout(null);
    InputPanel.setBackground(rf_object.BackgroundAll);
    EigeneNameLabel.setBackground(rf_object.BackgroundAll);
    EigeneNameLabel.setForeground(Color.white);
    EigeneNameLabel.setText(rf_object.getString("callingAE"));
    EigeneNameLabel.setBounds(new Rectangle(10, 49, 252, 21));
    callingAE_TextField.setBounds(new Rectangle(270, 52, 120, 21));
    callingAE_TextField.setText(EIGENE_AE);
    gridLayout2.setColumns(1);
    SearchDBPanel.setLayout(borderLayout5);
    InstrumentenPanel.setLayout(borderLayout3);
    MittePanel.setLayout(gridLayout1);
    MittePanel.setBackground(rf_object.BackgroundAll);
    MittePanel.setForeground(Color.white);
    calledAE_TextField.setText(ZIEL_AE);
    calledAE_TextField.setBounds(new Rectangle(270, 28, 120, 21));
    ButtonsPanel.setLayout(flowLayout2);
    ButtonsPanel.setBackground(rf_object.BackgroundAll);
    QuerryModelLabel.setBackground(rf_object.BackgroundAll);
    QuerryModelLabel.setForeground(Color.white);
    QuerryModelLabel.setText("Query/Retrieve Information Model:");
    QuerryModelLabel.setBounds(new Rectangle(10, 103, 225, 23));
    // The birth-date field and label are hidden. They have the same bounds as the sex combo box
    // and label, so the sex filter takes their place.
    GebDatTextField.setVisible(false);
    GebDatTextField.setText("");
    GebDatTextField.setBounds(new Rectangle(298, 152, 93, 21));
    GebDatLabel.setBackground(rf_object.BackgroundAll);
    GebDatLabel.setForeground(Color.white);
    GebDatLabel.setVisible(false);
    GebDatLabel.setText("Patients with date of birth: (DD.MM.YYYY)");
    GebDatLabel.setBounds(new Rectangle(10, 151, 277, 25));
    SexComboBox.setBounds(new Rectangle(298, 152, 93, 21));
    SexLabel.setBackground(rf_object.BackgroundAll);
    SexLabel.setForeground(Color.white);
    SexLabel.setText(rf_object.getString("patienten_von_geschlecht"));
    SexLabel.setBounds(new Rectangle(10, 151, 218, 21));
    InfoRechtsTextField.setText("");
    gridLayout3.setColumns(3);
    ProgressLabel.setBorder(border1);
    ProgressLabel.setText("");
    PORT_TextField.setBounds(new Rectangle(270, 77, 122, 21));
    // Shows the parsed port, or 104 if the constructor's text was not a number.
    PORT_TextField.setText(ZIEL_PORT+"");
    DICOM_DB_ExplorerPanel.setLayout(borderLayout4);
    InfoPanel.setLayout(gridLayout3);
    AbbrechenButton.setText(rf_object.getString("abbrechen"));
    AbbrechenButton.addActionListener(new DICOM_DB_Viewer_AbbrechenButton_actionAdapter(this));
    HostnameTextField.setText(ZIEL_HOST_NAME);
    HostnameTextField.setBounds(new Rectangle(270, 3, 120, 21));
    SteuerungPanel.setLayout(borderLayout2);
    SteuerungPanel.setBackground(rf_object.BackgroundAll);
    SteuerungPanel.setForeground(Color.white);
    SteuerungPanel.setPreferredSize(new Dimension(145, 65));
    PatientNameLabel.setBackground(rf_object.BackgroundAll);
    PatientNameLabel.setForeground(Color.white);
    PatientNameLabel.setText(rf_object.getString("PatientNamens"));
    PatientNameLabel.setBounds(new Rectangle(10, 129, 218, 21));
    DB_DICOM_TabbedPane.setBackground(rf_object.BackgroundAll);
    DB_DICOM_TabbedPane.setForeground(Color.white);
    Panel_for_TabbedPane.setBackground(rf_object.BackgroundAll);
    jPanel3.setBackground(rf_object.BackgroundAll);


    InstrumentenRootPanel.setLayout(borderLayout6);
    CenterRootPanel.setLayout(gridLayout5);
    gridLayout5.setColumns(1);
    // The explorer form also uses absolute positions. Its labels sit at x=5 and its fields at
    // x=257, inside a preferred size of 300 by 170.
    MaskePanel.setLayout(null);
    MaskePanel.setBackground(rf_object.BackgroundAll);
    MaskePanel.setPreferredSize(new Dimension(300, 170));
    CenterRootPanel.setBackground(rf_object.BackgroundAll);
    BoottonsPanel.setBackground(rf_object.BackgroundAll);
    BoottonsPanel.setLayout(gridLayout6);

    RootCalledAE_TextField.setText(ZIEL_AE);
    RootCalledAE_TextField.setBounds(new Rectangle(257, 31, 136, 21));
    RootCallingAETextField.setText(EIGENE_AE);
    RootCallingAETextField.setBounds(new Rectangle(257, 56, 137, 21));
    Root_ZielHostTextField.setText(ZIEL_HOST_NAME);
    Root_ZielHostTextField.setBounds(new Rectangle(257, 6, 137, 21));
    DICOM_DB_ExplorerPanel.setPreferredSize(new Dimension(300, 180));
    Root_PortTextField.setText(""+ZIEL_PORT);
    Root_PortTextField.setBounds(new Rectangle(257, 81, 136, 20));
    RootModelComboBox.setEnabled(false);
    RootModelComboBox.setVisible(true);
    RootModelComboBox.setToolTipText("");
    RootModelComboBox.setEditable(false);
    RootModelComboBox.setBounds(new Rectangle(257, 104, 139, 20));
    ExplorerScrollPane.getViewport().setBackground(Color.white);
    RootHostLabel.setBounds(new Rectangle(5, 6, 225, 21));
    RootHostLabel.setText(rf_object.getString("Hostname_Zielrechners"));
    RootHostLabel.setForeground(Color.white);
    RootHostLabel.setBackground(rf_object.BackgroundAll);
    RootZielAnwendungLabel.setBounds(new Rectangle(5, 30, 227, 21));
    RootZielAnwendungLabel.setText(rf_object.getString("calledAE"));
    RootZielAnwendungLabel.setForeground(Color.white);
    RootZielAnwendungLabel.setBackground(rf_object.BackgroundAll);
    EigeneNameLabel1.setBounds(new Rectangle(5, 56, 251, 21));
    EigeneNameLabel1.setText(rf_object.getString("callingAE"));
    EigeneNameLabel1.setForeground(Color.white);
    EigeneNameLabel1.setBackground(rf_object.BackgroundAll);
    PortLabel1.setBounds(new Rectangle(5, 81, 225, 21));
    PortLabel1.setText(rf_object.getString("zielPort"));
    PortLabel1.setForeground(Color.white);
    PortLabel1.setBackground(rf_object.BackgroundAll);
    QuerryModelLabel1.setBounds(new Rectangle(5, 104, 221, 21));
    QuerryModelLabel1.setText("Query/Retrieve Information Model:");
    QuerryModelLabel1.setForeground(Color.white);
    QuerryModelLabel1.setBackground(rf_object.BackgroundAll);

    // Both buttons add RootFrame.UI_ZUGABE to their 22-pixel height so they grow together. Cancel
    // sits left of connect on the same row.
    VerbindenButton.setBounds(new Rectangle(119, 139, 277, 22+RootFrame.UI_ZUGABE));
    VerbindenButton.setText(rf_object.getString("Create_connection"));
    VerbindenButton.addActionListener(new DICOM_DB_Viewer_VerbindenButton_actionAdapter(this));
    ButtonCancel.setBounds(new Rectangle(18, 139, 99, 22+RootFrame.UI_ZUGABE));
    ButtonCancel.setText(rf_object.getString("abbrechen"));
    ButtonCancel.addActionListener(new DICOM_DB_Viewer_ButtonCancel_actionAdapter(this));
    DiagrammDBExplorerLabel.setBorder(border3);
    // Two columns: the info text field on the left and the bordered diagram label on the right,
    // below the explorer form.
    gridLayout6.setColumns(2);
    InfoDBExplorerTextField.setText("");
    InstrumentenPanel.setPreferredSize(new Dimension(145, 41));
    jButton1.setText("jButton1");

    if(RootFrame.aufEinemBildschirm){
      ObenPanel.add(ButtonUmschalt, null);
    }
    ObenPanel.add(ButtonHilfe, null);
    ObenPanel.add(ButtonClose, null);
    // The explorer tab is added first (index 0) and the search tab second. Both titles include
    // DBTitel.
    DB_DICOM_TabbedPane.addTab("Explorer ("+DBTitel+")", IconeInterface.ICON_DB_USER, DICOM_DB_ExplorerPanel);
    DICOM_DB_ExplorerPanel.add(CenterRootPanel, BorderLayout.CENTER);
    CenterRootPanel.add(ExplorerScrollPane, null);
    DICOM_DB_ExplorerPanel.add(InstrumentenRootPanel, BorderLayout.NORTH);
    DB_DICOM_TabbedPane.addTab(rf_object.getString("suche_in")+" "+DBTitel, IconeInterface.ICON_DB_SEARCH, SearchDBPanel);
    SearchDBPanel.add(jPanel3, BorderLayout.NORTH);
    SearchDBPanel.add(MittePanel, BorderLayout.CENTER);
    TreePanel.add(SearchScrollPane, null);
    MittePanel.add(SteuerungPanel, null);
    MittePanel.add(TreePanel, null);
    InfoPanel.add(InfoLinksTextField, null);
    InfoPanel.add(ProgressLabel, null);
    InfoPanel.add(InfoRechtsTextField, null);
    SteuerungPanel.add(InstrumentenPanel, BorderLayout.CENTER);
    SteuerungPanel.add(InfoPanel, BorderLayout.SOUTH);
    ButtonsPanel.add(AbbrechenButton, null);
    ButtonsPanel.add(StartButton, null);
    InstrumentenPanel.add(InputPanel, BorderLayout.CENTER);
    InstrumentenPanel.add(ButtonsPanel, BorderLayout.SOUTH);


    InputPanel.add(HostnameTextField, null);
    InputPanel.add(calledAE_TextField, null);
    InputPanel.add(callingAE_TextField, null);
    InputPanel.add(EigeneNameLabel, null);
    InputPanel.add(ZielAnwendungLabel, null);
    InputPanel.add(HostLabel, null);
    InputPanel.add(GebDatTextField, null);
    InputPanel.add(GebDatLabel, null);
    InputPanel.add(PatientNameLabel, null);
    InputPanel.add(PatientNameTextField, null);
    InputPanel.add(QueryModelComboBox1, null);
    InputPanel.add(QuerryModelLabel, null);
    InputPanel.add(PortLabel, null);
    InputPanel.add(PORT_TextField, null);
    InputPanel.add(SexComboBox, null);
    InputPanel.add(SexLabel, null);

    Panel_for_TabbedPane.add(DB_DICOM_TabbedPane, null);
	InstrumentenRootPanel.add(MaskePanel, BorderLayout.CENTER);
	InstrumentenRootPanel.add(BoottonsPanel, BorderLayout.SOUTH);
	BoottonsPanel.add(InfoDBExplorerTextField, null);
    MaskePanel.add(RootCalledAE_TextField, null);
    MaskePanel.add(Root_ZielHostTextField, null);
    MaskePanel.add(RootCallingAETextField, null);
    MaskePanel.add(Root_PortTextField, null);
    MaskePanel.add(RootModelComboBox, null);
    MaskePanel.add(RootHostLabel, null);
    MaskePanel.add(RootZielAnwendungLabel, null);
    MaskePanel.add(EigeneNameLabel1, null);
    MaskePanel.add(PortLabel1, null);
    MaskePanel.add(QuerryModelLabel1, null);
    MaskePanel.add(VerbindenButton, null);
    MaskePanel.add(ButtonCancel, null);
    BoottonsPanel.add(DiagrammDBExplorerLabel, null);

    // The toolbar goes north and the tabbed pane fills the centre of this panel.
    setLayout(borderLayout1);
    add(Panel_for_TabbedPane, BorderLayout.CENTER);
    setBackground(rf_object.BackgroundAll);
    setForeground(Color.orange);
    add(ObenPanel, BorderLayout.NORTH);
  }

  /**
   * Removes this whole panel from the frame's tabbed pane; no other state is changed here.
   */
  void killB_actionPerformed(ActionEvent event) {
   rf_object.getTabbedPaneFuerExplorerKarten().remove(this);
  }

  /**
   * Opens the local help index for the current language in the system browser. Any exception is
   * printed and reported in an error dialog.
   */
  void ButtonHilfe_actionPerformed(ActionEvent e) {
       try{
        // The page is written at start from the resource <language>_index.htm. If viewPage fails,
        // the dialog shows the same path so it can be opened manually.
        BrowserLuncher.viewPage(RootFrame.LOKAL_HELP+"/"+RootFrame.language+"/"+"index.htm");
       }catch(Exception se){
         se.printStackTrace();
         JOptionPane.showMessageDialog(this,
                                       rf_object.getString("hilfe")+"-"+
                                       rf_object.getString("FileOpenError")+"\n("+
                                       RootFrame.LOKAL_HELP+"/"+RootFrame.language+"/"+"index.htm manuell.)",
                                       "Info",
                                       JOptionPane.ERROR_MESSAGE);
       }
   }

  /**
   * Runs transferFocus on the frame returned by getVollansichtFrame from a new thread of normal
   * priority.
   */
  void ButtonUmschalt_actionPerformed(ActionEvent event) {
    Thread Do1 = new Thread(){
      public void run() {
               rf_object.getVollansichtFrame().transferFocus();
            SwingUtilities.invokeLater(
              new Runnable(){
              public void run() {
              }
            });
          }
        };
        Do1.setPriority(Thread.NORM_PRIORITY);
        Do1.start();
        Do1 = null;
    }

  /**
   * Validates the search form on the event thread, so any validation dialog is modal before the
   * worker starts. The worker then builds the search tree, attaches the popup handling and shows
   * the tree. The worker is registered with setKritikalThreadS before it starts, so a cancel click
   * can reach it at once.
   */
  void StartButton_actionPerformed(ActionEvent e) {
 	sprop2 = null;
 	sprop2 = getForSearchDBPropertyExplorer();
    // The worker reads the field sprop2, not a local copy, so it uses whatever the field holds
    // when run begins.
    Thread SearchDo11 = new Thread(){
      public void run() {
            if(sprop2 != null){
      	   try{
      	          System.out.println("1");
       		        LocalTreeSearch =
       		        CreateSearchLocalExplorer(sprop2);

       		        LocalTreeSearch.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

                       // New menus for every search; the listener below fills them again on each
                       // use.
                       m_popup = new JPopupMenu();
                       m_popup_1 = new JPopupMenu();

       		      	   // popupbereitsda carries over between events. For one click, mouseReleased
       		      	   // fires before mouseClicked. So the true value a double-click leaves behind
       		      	   // is seen by the release of the next click, which then opens no right-click
       		      	   // menu; that next click's mouseClicked sets the flag back to false.
       		      	   LocalTreeSearch.addMouseListener(new MouseAdapter() {
       		                   boolean popupbereitsda = false;
       		      		      public void mouseClicked(MouseEvent e) {

       		                        boolean doubleklick = false;

       		      			          try{
       		                               // Only a plain double-click counts. A double-click that
       		                               // is also a popup trigger sets the flag to false.
       		                               if(e.getClickCount() == 2 && e.isPopupTrigger() == false){
       		                                   doubleklick = true;
       		                                   popupbereitsda = true;
      		                               }else{popupbereitsda = false;}
                                        }catch(Exception al_click){}

                                        if(doubleklick){
                                        	try{
                                             m_popup.removeAll();

                       				         int x = e.getX();
                                             int y = e.getY();
               						         TreePath path = LocalTreeSearch.getPathForLocation(x, y);
                       				         if (path != null) {
           							             DefaultMutableTreeNode node = getTreeNode(path);
           							             // the root node gets no menu
           							             if (node.getUserObjectPath().length > 1) {
                       					         	 // The path and node are stored before the menu
                       					         	 // builders run. Each builder gets this viewer, so it
                       					         	 // can reach them.
                       					         	 lastExpandedTreePath = path;
                       					         	 selectedNodeWithPopupMenu = null;
                       					         	 selectedNodeWithPopupMenu = node;
                       					         	 // Items are added in a fixed order: full view, mail,
                       					         	 // CD, then CD by series. The double-click menu opens
                       					         	 // 10 pixels right of the pointer and the right-click
                       					         	 // menu 5 pixels right.
                       					         	 toVollansicht vollansicht = new toVollansicht();
                           					         vollansicht.create_toVollansicht_JExplorerMenuItem(DICOM_DB_Viewer.this, m_popup, node, 0);

                           					         SimpleMail.getInstance().createMailJDBMenuItem(DICOM_DB_Viewer.this, m_popup, node, new File(""));

                           					        CD_DVD_Writer.getInstance().createToCD_DBJExplorerMenuItem(m_popup,
                         		 						                                             node,
                         		 						                                             DICOM_DB_Viewer.this);
                           				
                           						    CD_DVD_Writer.getInstance().createToCD_SERIE_DBJExplorerMenuItem(m_popup,
                             		 						                                                         node,
                            		 						                                                         DICOM_DB_Viewer.this);

                						             // The popup is added to the tree before show, with
                						             // the tree as invoker, so the menu's coordinates are
                						             // relative to the tree.
                						             LocalTreeSearch.add(m_popup);
               				                     m_popup.show(LocalTreeSearch, x+10, y);
            	                           }
            	                 }

       					     }catch(Exception dc){ dc.printStackTrace();}
                                }
                            }

                          // Opens the right-click menu on release, where the popup trigger is
                          // checked. The press is not handled.
                          public void mouseReleased(MouseEvent e) {
                               boolean mouseRechts = false;
                               try{
       		                         // isPopupTrigger is read only when the previous click was not
       		                         // a double-click; otherwise mouseRechts stays false.
       		                         if(popupbereitsda == false){mouseRechts = e.isPopupTrigger();}
                               }catch(Exception al_click){popupbereitsda = false; mouseRechts = false;}
                               if(mouseRechts){
                            	   try{
                                       m_popup_1.removeAll();


            				           int x = e.getX();
                                        int y = e.getY();
            						    TreePath path = LocalTreeSearch.getPathForLocation(x, y);
            				         if (path != null) {
        							     DefaultMutableTreeNode node = getTreeNode(path);
        							     
        							     if (node.getUserObjectPath().length > 1) {
        								     lastExpandedTreePath = path;
        								     selectedNodeWithPopupMenu = null;
        								     selectedNodeWithPopupMenu = node;
        								     toVollansicht vollansicht = new toVollansicht();
        								     vollansicht.create_toVollansicht_JExplorerMenuItem(DICOM_DB_Viewer.this, m_popup_1, node, 0);
        								     SimpleMail.getInstance().createMailJDBMenuItem(DICOM_DB_Viewer.this, m_popup_1, node, new File(""));
  					         				CD_DVD_Writer.getInstance().createToCD_DBJExplorerMenuItem(m_popup_1,
              		   						                                                           node,
                 		   						                                                       DICOM_DB_Viewer.this);
                                            CD_DVD_Writer.getInstance().createToCD_SERIE_DBJExplorerMenuItem(m_popup_1,
    							   			                                                                   node,
    							   			                                                                   DICOM_DB_Viewer.this);
                                            LocalTreeSearch.add(m_popup_1);
            				 				    m_popup_1.show(LocalTreeSearch, x+5, y);
         	                          }
                                    }

            				   }catch(Exception ex){ex.printStackTrace();}
                              }
                          }
                     });

       		    // The viewport holds a single view, so adding the new tree replaces the tree of an
       		    // earlier search.
       		    SearchScrollPane.getViewport().add(LocalTreeSearch, null);
          }catch(Exception er){
             // Any exception from the query or the tree build ends up here. It is printed and
             // shown with its toString text under the localized failure message.
             er.printStackTrace();
             JOptionPane.showMessageDialog(DICOM_DB_Viewer.this,
                                           rf_object.getString("suche_fehlgeschlagen")+"\n"+er.toString(),
                                           rf_object.getString("Fehler"),
                                           JOptionPane.ERROR_MESSAGE);
             }
    }else{
            // Reached when validation returned null. The validation dialog has already been shown,
            // and this generic dialog follows it.
            JOptionPane.showMessageDialog(DICOM_DB_Viewer.this,
                                                rf_object.getString("suche_unmoeglich"),
                                                rf_object.getString("Fehler"),
                                                JOptionPane.ERROR_MESSAGE);
          }

            SwingUtilities.invokeLater(
              new Runnable(){
              public void run() {
              }
            });
          }
        };
      // Stored before start so that AbbrechenButton or ButtonCancel can interrupt it; the local
      // variable is then dropped.
      DICOM_DB_Viewer.this.setKritikalThreadS(SearchDo11);
      SearchDo11.setPriority(Thread.MIN_PRIORITY);
      SearchDo11.start();
      SearchDo11 = null;
	}


		/**
		 * Builds the explorer tree. The root holds either one message node or one node per patient
		 * found. The connect button is disabled and the frame shows a wait cursor for the duration
		 * of the query; both are reset on every path out of the query.
		 */
		public JTree CreateLocalExplorer(SearchDBProperty ziel) {
			        DefaultMutableTreeNode top = new DefaultMutableTreeNode(
			          new DBIconData(IconeInterface.ICON_COMPUTER, null, "DICOM DB"));
                    VerbindenButtonDisable(false);
    			    TreeSet treeSet = null;
     				treeSet = getListePatienten_inDB(ziel);
     				// A query that could not be made (null) shows the same as an empty result.
     				if(treeSet == null) treeSet = new TreeSet();

     				// An empty result, including the unqueryable case, adds one plain String child
     				// holding the localized "no results" text, and re-enables the button at once.
     				if(treeSet.size() == 0){
     		          VerbindenButtonDisable(true);
     				  // A plain String user object makes getDBNode return null, so expanding or
     				  // selecting this node does nothing.
     				  top.add(new DefaultMutableTreeNode(new String(rf_object.getString("suche_ergebnislos"))));
     				}
     				
     				DefaultMutableTreeNode node = null;
     				
     				for (Iterator iter = treeSet.iterator(); iter.hasNext();) {
     				  node = (DefaultMutableTreeNode)iter.next();
     				  top.add(node);
     				  // placeholder child so that the patient node can be expanded lazily
     				  node.add(new DefaultMutableTreeNode(new Boolean(true)));
     				}

		            // Re-enabled again here, whether or not the result was empty.
		            VerbindenButtonDisable(true);
    			  	
    			    
   			    	m_model = new DefaultTreeModel(top);
			        m_tree = new JTree(m_model);
			        // Row height is 110% of the icon size, using integer division: an ICONSIZE of
			        // "32" gives 352 / 10 = 35 pixels. A non-numeric ICONSIZE throws
			        // NumberFormatException, which the worker reports in its failure dialog.
			        m_tree.setRowHeight(Integer.parseInt(rf_object.ICONSIZE) * 11 / 10);
			        m_tree.putClientProperty("JTree.lineStyle", "Angled");

			        DBIconCellRenderer renderer = new DBIconCellRenderer();
			        m_tree.setCellRenderer(renderer);
			        // The explorer tree loads children on expansion and writes the selected node's
			        // text to the frame's info field.
			        m_tree.addTreeExpansionListener(new DBDirExpansionListener());
			        m_tree.addTreeSelectionListener(new DBDirSelectionListener());

			        m_tree.getSelectionModel().setSelectionMode(
			        TreeSelectionModel.SINGLE_TREE_SELECTION);

			        m_tree.setShowsRootHandles(true);
			        m_tree.setEditable(false);
			        m_tree.setFont(new Font("SansSerif", Font.PLAIN, rf_object.FontSize));
			return m_tree;
  		}


		/**
		 * The same build as CreateLocalExplorer, for the search tab. It passes the text of the
		 * patient-name field and the chosen sex item to the filtered query, and toggles the start
		 * button instead of the connect button.
		 */
		public JTree CreateSearchLocalExplorer(SearchDBProperty ziel2) {

			        DefaultMutableTreeNode top = new DefaultMutableTreeNode(
			          new DBIconData(IconeInterface.ICON_COMPUTER, null, rf_object.getString("suchergebnis")));
			        VerbindenButtonSDisable(false);
    			    TreeSet treeSet = null;
     				// Name and sex are read from the Swing components when the query runs, not
     				// when the button is clicked.
     				treeSet = getListePatienten_bySearch_inDB(ziel2, PatientNameTextField.getText(), (String)SexComboBox.getSelectedItem());
     				if(treeSet == null) treeSet = new TreeSet();

     				if(treeSet.size() == 0){
     				  VerbindenButtonSDisable(true);
     				  top.add(new DefaultMutableTreeNode(new String(rf_object.getString("suche_ergebnislos"))));
     				}


     				DefaultMutableTreeNode node = null;

     				for (Iterator iter = treeSet.iterator(); iter.hasNext();) {
     				  node = (DefaultMutableTreeNode)iter.next();
     				  top.add(node);
     				  // placeholder child so that the patient node can be expanded lazily
     				  node.add(new DefaultMutableTreeNode(new Boolean(true)));
     				}

		            VerbindenButtonSDisable(true);

   			    	m_model1 = new DefaultTreeModel(top);
			        m_treeS = new JTree(m_model1);

			        m_treeS.setRowHeight(Integer.parseInt(rf_object.ICONSIZE) * 11 / 10);
			        m_treeS.putClientProperty("JTree.lineStyle", "Angled");

			        DBIconCellRenderer renderer = new DBIconCellRenderer();
			        m_treeS.setCellRenderer(renderer);
			        // Only an expansion listener is attached, so selecting a node in the search
			        // tree leaves the frame's info field unchanged.
			        m_treeS.addTreeExpansionListener(new DBDirSearchExpansionListener());

			        m_treeS.getSelectionModel().setSelectionMode(
			          TreeSelectionModel.SINGLE_TREE_SELECTION);

			        m_treeS.setShowsRootHandles(true);
			        m_treeS.setEditable(false);
			        m_treeS.setFont(new Font("SansSerif", Font.PLAIN, rf_object.FontSize));

			return m_treeS;
  		}

		  /**
		   * Queries every patient of the archive. The result is sorted by
		   * DBNodePatientenComparator, and each patient becomes a DefaultMutableTreeNode holding
		   * DBIconData around a DBNode, which is built from TypeDBPatient, the settings and this
		   * viewer. It returns an empty set when no licensed DICOM reader exists, and null when
		   * PeerAE cannot be created or find returns null.
		   */
		  private TreeSet getListePatienten_inDB(SearchDBProperty die_DB) {


		      DicomReader reader = null;
			  // The set is ordered by DBNodePatientenComparator. Patients of the same name are all
			  // kept.
			  TreeSet treeSet = new TreeSet(new DBNodePatientenComparator());

			// flag tells whether any DicomReader accepted the license. If none did, no connection
			// is attempted.
			boolean flag = false;
			javax.imageio.ImageIO.scanForPlugins();
			Iterator it = javax.imageio.ImageIO.getImageReadersByFormatName("dicom");

			while ( it.hasNext() ) {

				Object dummy = null;
				Object o = it.next();


			if ( o instanceof DicomReader ) {
				reader = (DicomReader)o;
				try{
					Plugin.setLicenseKey("YOUR-DICOM-LICENSE-KEY");
					// Adds a warning listener to the reader before it is handed to
					// QueryRetrieveSCU.
					reader.addIIOReadWarningListener(new WarningListener());
					flag = true;
				}catch(Error If){ flag = false; VerbindenButtonSDisable(true);}
			}
			}

			if (flag){
			System.out.println("------------------>>>>:"+
			                   die_DB.host+" "+
			                   die_DB.zilport+" "+
			                   die_DB.callingAE+" "+
			                   die_DB.calledAE);

				PeerAE ae = null;
				try{
  				  ae = new PeerAE(die_DB.host,
			    	               die_DB.zilport,
  			                       die_DB.callingAE,
  			                       die_DB.calledAE);
  			    }catch(Exception e){ e.printStackTrace(); return null;}
			  QueryRetrieveSCU scu = null;
			  scu = new QueryRetrieveSCU(ae, reader);
			  try{
			   try{
				// A PATIENT-level identifier with Patient Name and Patient ID requested and no
				// matching key set, so the query places no restriction on which patients are
				// returned.
				Identifier patientId = new Identifier(0, "PATIENT");
				// Patient Name.
				patientId.requestAttribute(0x100010);
				// Patient ID.
				patientId.requestAttribute(0x100020);
				System.out.println("---2_1---");
				Iterator patients = null;
				patients = scu.find(patientId);
				scu.close();

				if ( patients != null )
				while ( patients.hasNext() ) {
					System.out.println("****hasNextPatient");
					Identifier patientID = (Identifier)patients.next();
					treeSet.add(new DefaultMutableTreeNode(
			            new DBIconData(IconeInterface.ICON_Patient_Tree, null,
			            new DBNode(new TypeDBPatient(patientID), die_DB, this))));
				}
				else
				  treeSet = null;
			   }finally {
				 // The finally block closes the association even when find or building the nodes
				 // throws.
				 scu.close();
			   }
			}catch(Exception df){ df.printStackTrace();VerbindenButtonSDisable(true);}
			}

			// After a caught query exception, the set holds the patients added before the failure.
			return treeSet;
		  }

		  private TreeSet getListePatienten_bySearch_inDB(SearchDBProperty die_DB) {

		      DicomReader reader = null;
			  TreeSet treeSet = new TreeSet(new DBNodePatientenComparator());

			boolean flag = false;
			javax.imageio.ImageIO.scanForPlugins();
			Iterator it = javax.imageio.ImageIO.getImageReadersByFormatName("dicom");

			while ( it.hasNext() ) {

				Object dummy = null;
				Object o = it.next();


			if ( o instanceof DicomReader ) {
				reader = (DicomReader)o;
				try{
					Plugin.setLicenseKey("YOUR-DICOM-LICENSE-KEY");
					flag = true;
				}catch(Error If){ flag = false; VerbindenButtonSDisable(true);}
			}
			}

			if (flag){
			PeerAE ae = new PeerAE(die_DB.host,die_DB.zilport,die_DB.callingAE,die_DB.calledAE);
			QueryRetrieveSCU scu = new QueryRetrieveSCU(ae, reader);
				Identifier patientId = new Identifier(0, "PATIENT");
				// Patient Name.
				patientId.requestAttribute(0x100010);
				// Patient ID.
				patientId.requestAttribute(0x100020);
				System.out.println("---1---");
				Iterator patients = null;
			  try{
				patients = scu.find(patientId);
				scu.close();

				if ( patients != null )
				while ( patients.hasNext() ) {
					System.out.println("****hasNextPatient");
					Identifier patientID = (Identifier)patients.next();
					treeSet.add(new DefaultMutableTreeNode(
			            new DBIconData(IconeInterface.ICON_Patient_Tree, null,
			            new DBNode(new TypeDBPatient(patientID), die_DB, this))));
				}
				else
				  treeSet = null;
			}catch(Exception ter){
			   ter.printStackTrace();
			   VerbindenButtonSDisable(true);
			}
			}

			return treeSet;
		  }

		  /**
		   * Filtered patient query for the search tab. It starts from the same PATIENT-level
		   * identifier, but a non-empty name other than "*" becomes a Patient Name matching key,
		   * and a chosen sex becomes a Patient Sex key. The result is a sorted set of patient
		   * nodes, empty when no licensed reader exists, null when find returns null.
		   */
		  private TreeSet getListePatienten_bySearch_inDB(SearchDBProperty die_DB,
														  String name, String sex) {

		      DicomReader reader = null;
			  TreeSet treeSet = new TreeSet(new DBNodePatientenComparator());

			boolean flag = false;
			javax.imageio.ImageIO.scanForPlugins();
			Iterator it = javax.imageio.ImageIO.getImageReadersByFormatName("dicom");

			while ( it.hasNext() ) {

				Object dummy = null;
				Object o = it.next();


			if ( o instanceof DicomReader ) {
				reader = (DicomReader)o;
				try{
					Plugin.setLicenseKey("YOUR-DICOM-LICENSE-KEY");
					flag = true;
				}catch(Error If){ flag = false; VerbindenButtonSDisable(true);}
			}
			}

			if (flag){
			PeerAE ae = new PeerAE(die_DB.host,die_DB.zilport,die_DB.callingAE,die_DB.calledAE);
			QueryRetrieveSCU scu = new QueryRetrieveSCU(ae, reader);
				Identifier patientId = new Identifier(0, "PATIENT");
				// Patient Name: empty or "*" requests all patients, otherwise it is a search key.
				// The single | evaluates both tests. Both use the trimmed name, so "  *  " counts
				// as "*".
				if(name.trim().length() < 1 | name.trim().equals("*")){
				   patientId.requestAttribute(0x100010);
				}else{
				   // Any other name is trimmed and sent as the value to match, e.g. "  Smith " is
				   // sent as "Smith".
				   patientId.setAttribute(0x100010, new PersonName(name.trim())); 
				}
				// Patient ID.
				patientId.requestAttribute(0x100020);

				// Patient Sex, only when one was selected
				if(sex.equalsIgnoreCase("M") |
				   sex.equalsIgnoreCase("F") |
				   sex.equalsIgnoreCase("O")){
	       		  System.out.println("****Gewählt: :"+sex);
				  // The combo item is sent as is. Since the items are upper case, choosing "F"
				  // sends "F"; "select" adds no key.
				  patientId.setAttribute(0x100040, sex);
				  System.out.println("****AddAtribut PS:"+sex);
				}

				System.out.println("---2---");
				Iterator patients = null;
				Identifier patientID = null;

			  // Only exceptions thrown by find or by the node build are caught here. A runtime
			  // exception from creating PeerAE or setting the keys reaches the worker's catch,
			  // which shows the failure dialog.
			  try{
				patients = scu.find(patientId);
				scu.close();
				if ( patients != null ){
				while ( patients.hasNext() ) {
					System.out.println("****hasNextPatient");
					patientID = (Identifier)patients.next();
				   treeSet.add(new DefaultMutableTreeNode(
			             new DBIconData(IconeInterface.ICON_Patient_Tree, null,
			             new DBNode(new TypeDBPatient(patientID), die_DB, this))));
				}
				}else
				  treeSet = null;
				}catch(Exception ter){
				   ter.printStackTrace();
				   VerbindenButtonSDisable(true);
				}
			}
			return treeSet;
		  }

//Starte Lazy Expanding Prinzip


class DBDirSearchExpansionListener implements TreeExpansionListener {
DefaultMutableTreeNode node = null;
DBNode fnode = null;
  /**
   * Loads the children of an expanded search-tree node in the background. The placeholder child
   * added by CreateSearchLocalExplorer is what makes a patient node expandable in the first place.
   */
  public void treeExpanded(TreeExpansionEvent event) {
    // Each worker keeps its own node, so a second expansion cannot swap it.
    final DefaultMutableTreeNode node = getTreeNode(event.getPath());

					      // Recorded on the event thread, before the worker starts.
					      DBlastSearchExpandedTreePath = event.getPath();

    // Null for the root, for the message node and for placeholder children; the worker then does
    // nothing.
    final DBNode fnode = getDBNode(node);

    // The query for the children runs on a minimum-priority thread, so the tree stays responsive.
    // Only when expand reports true is the node reloaded on the event thread, so the JTree shows
    // the new children.
    Thread lazyExpand = new Thread(){
        public void run() {
        	if(fnode != null){
          	 if(fnode.expand(node) == true){
						    if(fnode.getKnoten() instanceof TypeDBSerie){
		           	 	    }

			      SwingUtilities.invokeLater(
			               new Runnable(){
			      	         public void run() {
                             try{
                              m_model1.reload(node);
                             }catch(Exception cef){ }
			      	          }
			             	  });
		           	 }
        	    }
          }
        };
        lazyExpand.setPriority(Thread.MIN_PRIORITY);
        lazyExpand.start();
       }
		/**
		 * Nothing happens on collapse; the loaded children stay in the model.
		 */
		public void treeCollapsed(TreeExpansionEvent event) {
    }
}

class DBDirSearchSelectionListener
		  implements TreeSelectionListener

{
  public void valueChanged(TreeSelectionEvent e) {
	DefaultMutableTreeNode node = getTreeNode(e.getPath());
	DBNode fnode = null;
	fnode = getDBNode(node);
	  if(fnode !=null){
	    node.getPath();
	    try{
          rf_object.setTextTo_InfoTextField(fnode.getKnoten().toString());

	    }catch(Exception l){}
	  }else{
	   rf_object.setTextTo_InfoTextField("");

	  }
	}
}


		/**
		 * The explorer-tree counterpart of DBDirSearchExpansionListener. It records
		 * DBlastExpandedTreePath and reloads through m_model.
		 */
		class DBDirExpansionListener
				implements TreeExpansionListener

		{
		  DefaultMutableTreeNode node;
		  DBNode fnode = null;

		  /**
		   * expand runs off the event thread; only the model reload is passed back through
		   * invokeLater.
		   */
		  public void treeExpanded(final TreeExpansionEvent event) {
		    // Each worker keeps its own node, so a second expansion cannot swap it.
		    final DefaultMutableTreeNode node = getTreeNode(event.getPath());

		    DBlastExpandedTreePath = event.getPath();

		    final DBNode fnode = getDBNode(node);

		    Thread lazyExpand = new Thread(){
		      public void run() {
		      	if(fnode != null){
		      	 if(fnode.expand(node) == true){

							    if(fnode.getKnoten() instanceof TypeDBSerie){
							      node.getPath();
	         	 	            }

		             SwingUtilities.invokeLater(
		            		new Runnable(){
		      	         public void run() {
                              try{
                                m_model.reload(node);
			                  }catch(Exception cef){ }
			      	          }
		             });
		      	 }
		       	}
		            }
		          };
		          lazyExpand.setPriority(Thread.MIN_PRIORITY);
		          lazyExpand.start();
		        }

		        public void treeCollapsed(TreeExpansionEvent event) {

		        }

		      }

/**
 * Shows the selected node's getKnoten().toString() in the frame's info field. For nodes without a
 * DBNode the field is cleared, and exceptions from toString are ignored.
 */
class DBDirSelectionListener
		  implements TreeSelectionListener
		{

		  public void valueChanged(TreeSelectionEvent event) {

		    DefaultMutableTreeNode node = getTreeNode(event.getPath());
		    DBNode fnode = null;
		    fnode = getDBNode(node);
		      if(fnode !=null){
		        node.getPath();
		        try{
		          rf_object.setTextTo_InfoTextField(fnode.getKnoten().toString());

		        }catch(Exception l){}
		      }else{
		       rf_object.setTextTo_InfoTextField("");

		      }
		    }
		}

		/**
		 * Cuts the text to AnzahlBuchstaben characters and appends "~", e.g. ("Mustermann", 5)
		 * gives "Muste~", six characters. Text no longer than the limit is returned unchanged. A
		 * null text throws NullPointerException, and a negative limit makes substring throw
		 * StringIndexOutOfBoundsException.
		 */
		public static String KurzeName(String Text, int AnzahlBuchstaben){
			String buchst = "~";
			if(Text.length() > AnzahlBuchstaben){
			   Text = Text.substring(0, AnzahlBuchstaben)+buchst;
			}
			return Text;
		}

		/**
		 * Keeps only the latest explorer worker; the previous reference is dropped without being
		 * interrupted.
		 */
		public void setKritikalThread(Thread ct){
		  SearchDo1 = null;
		  SearchDo1 = ct;
		}

		public Thread getKritikalThread(){
		 return SearchDo1;
		}

		public void setKritikalThreadS(Thread cts){
		  SearchDo1S = null;
		  SearchDo1S = cts;
		}

		public Thread getKritikalThreadS(){
		 return SearchDo1S;
		}

		/**
		 * Interrupts the latest explorer worker and the latest search worker, then re-enables the
		 * matching button and restores the default cursor for each one found. The interrupt only
		 * sets the thread's interrupt status, and the stored references stay, so a later call
		 * interrupts the same threads again.
		 */
		public synchronized void CloseQueryRetrieveSCU(){
		  Thread TSearch = null;
		  TSearch = getKritikalThread();
		  if(TSearch != null){
		    try{
             TSearch.interrupt();
             VerbindenButtonDisable(true);
		    }catch(Exception se){
		      se.printStackTrace();
		    }
		  }
		  TSearch = null;

	      // The second part runs even if the first one printed an exception.
	      TSearch = getKritikalThreadS(); //Knopf verbunden mit Suchbereich 
		  if(TSearch != null){
		    try{
                    
                    TSearch.interrupt();
                    VerbindenButtonSDisable(true);
		    }catch(Exception se){
		      se.printStackTrace();
		    }
		  }
		}

		/**
		 * Like CloseQueryRetrieveSCU, but it touches only the search worker and the start button.
		 */
		public synchronized void CloseSearchQueryRetrieveSCU(){

		  Thread TSearch = null;
		  TSearch = getKritikalThreadS(); //Knopf verbunden mit Suchbereich 
		  if(TSearch != null){
		    try{
                    
                    TSearch.interrupt();
                    VerbindenButtonSDisable(true);
		    }catch(Exception se){
		      se.printStackTrace();
		    }
		  }
		}

		/**
		 * Despite the name, false disables the connect button and shows the wait cursor, and true
		 * enables it and restores the default cursor. The cursor belongs to the whole frame and is
		 * shared with VerbindenButtonSDisable, so whichever call runs last decides it.
		 */
		public synchronized void VerbindenButtonDisable(boolean b){
		  if(!b){
						  rf_object.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		  }else{
						  rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		  }
		  VerbindenButton.setEnabled(b);
		}

		public synchronized void VerbindenButtonSDisable(boolean b){
		  //StartButton
		  if(!b){
						  rf_object.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		  }else{
						  rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		  }
		  StartButton.setEnabled(b);
		}

		/**
		 * Every node in these trees is a DefaultMutableTreeNode; any other node type would throw
		 * ClassCastException here.
		 */
		DefaultMutableTreeNode getTreeNode(TreePath path) {
		    return (DefaultMutableTreeNode) (path.getLastPathComponent());
		}

		/**
		 * Unwraps a DBIconData user object first, then returns the DBNode inside. It returns null
		 * for a null node and for any other user object, such as the String message node or a
		 * Boolean placeholder child.
		 */
		static DBNode getDBNode(DefaultMutableTreeNode node) {
		    if (node == null)
		      return null;
		    Object obj = node.getUserObject();
		    if (obj instanceof DBIconData)
		      obj = ((DBIconData) obj).getObject();

		    if (obj instanceof DBNode)
		      return (DBNode) obj;
		    else
		      return null;
		}


		/**
		 * Validates the explorer form, in this order: port parse, empty check, port range, then
		 * host lookup. Each failure shows a dialog and returns null. The fields are trimmed and
		 * their inner spaces turned into underscores, e.g. "PACS SERVER" becomes "PACS_SERVER",
		 * and the results are written to the shared connection fields before any check runs.
		 */
		SearchDBProperty getSearchDBPropertyExplorer(){
			try{
				ZIEL_HOST_NAME = ""+BlancsRemove(Root_ZielHostTextField.getText().trim());
				ZIEL_AE = BlancsRemove(RootCalledAE_TextField.getText().trim());
				EIGENE_AE = BlancsRemove(RootCallingAETextField.getText().trim());
				// A non-numeric port returns null at once; ZIEL_PORT keeps its previous value.
				try{ZIEL_PORT = Integer.parseInt(Root_PortTextField.getText().trim());
				}catch(NumberFormatException nf){
					JOptionPane.showMessageDialog(rf_object,
												  "Suche unmöglich,\nBitte korrigieren Sie ihre Angaben im Feld \""+
												  PortLabel.getText()+ "\"",
												  rf_object.getString("Programm_Titel"),
												  JOptionPane.ERROR_MESSAGE);
					return null;
				}
			}catch(Exception ex){}

			// The single | evaluates all three tests; if any field is empty after trimming, the
			// form is rejected.
			if(ZIEL_HOST_NAME.length()<1|ZIEL_AE.length()<1|EIGENE_AE.length()<1){
				JOptionPane.showMessageDialog(rf_object,
					"Suche unmöglich,\nBitte vervollständigen Sie ihre Angaben",
					rf_object.getString("Programm_Titel"),
					JOptionPane.ERROR_MESSAGE);

				return null;
			}

			// Accepted range is 1 to 65535: 0, 70000 or "-5" (which parses) are rejected, 104 is
			// accepted.
			if(ZIEL_PORT<1 | ZIEL_PORT > 65535){
				JOptionPane.showMessageDialog(rf_object,
											  "Suche unmöglich,\nBitte korrigieren Sie ihre Angaben im Feld \""+
											  PortLabel.getText() + "\"",
											  rf_object.getString("Programm_Titel"),
											  JOptionPane.ERROR_MESSAGE);
				return null;
			}

			try {
			   // The name lookup runs on the calling thread, which for the button handlers is the
			   // event thread, so the UI waits for it.
			   ZIEL_HOST = InetAddress.getByName(ZIEL_HOST_NAME);
			} catch (UnknownHostException ume) {
			   JOptionPane.showMessageDialog(rf_object,
											  "Ziel-Host ist nicht gefunden,\n Bitte überprüfen sie ihre ire Angaben.",
											  rf_object.getString("Programm_Titel"),
											  JOptionPane.ERROR_MESSAGE);
			   return null;
			}

			System.out.println("OUTPUT: "+ZIEL_HOST.toString()+" "+
							   ZIEL_AE+" "+
							   EIGENE_AE+" "+
							   ZIEL_PORT);

			// The title is empty, and the resolved address, not the host name, is passed on.
			return new SearchDBProperty("", ZIEL_HOST,ZIEL_AE,EIGENE_AE,ZIEL_PORT);
		}

		/**
		 * The search-tab version of getSearchDBPropertyExplorer, with the same checks in the same
		 * order, reading HostnameTextField, calledAE_TextField, callingAE_TextField and
		 * PORT_TextField.
		 */
		SearchDBProperty getForSearchDBPropertyExplorer(){
			try{
				ZIEL_HOST_NAME = ""+BlancsRemove(HostnameTextField.getText().trim());
				ZIEL_AE = BlancsRemove(calledAE_TextField.getText().trim());
				EIGENE_AE = BlancsRemove(callingAE_TextField.getText().trim());
				try{ZIEL_PORT = Integer.parseInt(PORT_TextField.getText().trim());
				}catch(NumberFormatException nf){
					JOptionPane.showMessageDialog(rf_object,
												  "Suche unmöglich,\nBitte korrigieren Sie ihre Angaben im Feld \""+
												  PortLabel.getText()+"\"",
												  rf_object.getString("Programm_Titel"),
												  JOptionPane.ERROR_MESSAGE);
					return null;
				}
			}catch(Exception ex){}

			if(ZIEL_HOST_NAME.length()<1|ZIEL_AE.length()<1|EIGENE_AE.length()<1){
				JOptionPane.showMessageDialog(rf_object,
											  "Suche unmöglich,\nBitte vervollständigen Sie ihre Angaben",
											  rf_object.getString("Programm_Titel"),
											  JOptionPane.ERROR_MESSAGE);
				return null;
			}

			if(ZIEL_PORT<1 | ZIEL_PORT > 65535){
				JOptionPane.showMessageDialog(rf_object,
											  "Suche unmöglich,\nBitte korrigieren Sie ihre Angaben im Feld \""+
											  PortLabel.getText()+"\"",
											  rf_object.getString("Programm_Titel"),
											  JOptionPane.ERROR_MESSAGE);
				return null;
			}

			try {
			   ZIEL_HOST = InetAddress.getByName(ZIEL_HOST_NAME);
			} catch (UnknownHostException ume) {
			   JOptionPane.showMessageDialog(rf_object,
											 "Ziel-Host ist nicht gefunden,\n Bitte überprüfen sie ihre ire Angaben.",
											 rf_object.getString("Programm_Titel"),
											 JOptionPane.ERROR_MESSAGE);
			   return null;
			}

			System.out.println("OUTPUT: "+ZIEL_HOST.toString()+" "+
							   ZIEL_AE+" "+
							   EIGENE_AE+" "+
							   ZIEL_PORT);

			return new SearchDBProperty("", ZIEL_HOST,ZIEL_AE,EIGENE_AE,ZIEL_PORT);

		}

		// Keeps a few patient, study, series and instance attributes, resets the
		// metadata and writes them back together with the Secondary Capture class UID.
		static DicomMetadata getNewMetadata(DicomMetadata oldMetadata) {
		  // No copy is made, so the metadata passed in is changed in place and the same object is
		  // returned.
		  DicomMetadata meta = oldMetadata;

		  Object p0 = meta.getAttribute(0x100010); //"Patient_Name"
		  Object p1 = meta.getAttribute(0x100020); //"Patient_ID"
		  Object p2 = meta.getAttribute(0x100030); //"Patient_BirthDate"
		  Object p3 = meta.getAttribute(0x100040); //"Patient_Sex"
		  Object p4 = meta.getAttribute(0x20000D); //"Study_Instance_UID"
		  Object p5 = meta.getAttribute(0x081030); //"Study_Description"
		  Object p6 = meta.getAttribute(0x080020); //"Study_Date"
		  Object p7 = meta.getAttribute(0x200010); //"Study_ID"
		  Object p8 = meta.getAttribute(0x20000E); //"Series_Instance_UID"
		  meta.getAttribute(0x080060); //"Modality"
		  Object p10 = meta.getAttribute(0x200011); //"Series_Number"
		  Object p11 = meta.getAttribute(0x080021); //"Series_Date"
		  Object p12 = meta.getAttribute(0x080018); //"SOP_Instance_UID"
		  Object p13 = meta.getAttribute(0x200013); //"Instance_Number"

		  // All values were read before this reset, so they survive it. Each value is then written
		  // back in its own try, so one failing attribute does not stop the rest.
		  meta.reset();

		  try{
		     meta.setAttribute(0x080016, "1.2.840.10008.5.1.4.1.1.7"); //"Secondary Capture Image Storage"
		  }catch(Exception ze){}

		  try{ meta.setAttribute(0x100010, p0); //"Patient_Name"
		  }catch(Exception ze){}

		  try{ meta.setAttribute(0x100020, p1); //"Patient_ID"
		  }catch(Exception ze){}

		  try{ meta.setAttribute(0x100030, p2); //"Patient_BirthDate"
		  }catch(Exception ze){}

		  try{ meta.setAttribute(0x100040, p3); //"Patient_Sex"
		  }catch(Exception ze){}

		  try{ meta.setAttribute(0x20000D, p4); //"Study_Instance_UID"
		  }catch(Exception ze){}

		  try{ meta.setAttribute(0x081030, p5); //"Study_Description"
		  }catch(Exception ze){}

		  try{ meta.setAttribute(0x080020, p6); //"Study_Date"
		  }catch(Exception ze){}

		  try{ meta.setAttribute(0x200010, p7); //"Study_ID"
		  }catch(Exception ze){}

		  try{ meta.setAttribute(0x20000E, p8); //"Series_Instance_UID"
		  }catch(Exception ze){}

		  try{ meta.setAttribute(0x200011, p10); //"Series_Number"
		  }catch(Exception ze){}

		  try{ meta.setAttribute(0x080021, p11); //"Series_Date"
		  }catch(Exception ze){}

		  try{ meta.setAttribute(0x080018, p12); //"SOP_Instance_UID"
		  }catch(Exception ze){}

		  try{ meta.setAttribute(0x200013, p13); //"Instance_Number"
		  }catch(Exception ze){}

		  return meta;

		}

		/**
		 * Replaces only the space character; tabs and other whitespace stay. A null word throws
		 * NullPointerException.
		 */
		public static String BlancsRemove(String Wort){
		 return Wort.replace(' ','_');
		}
		/**
		 * Runs CloseQueryRetrieveSCU on a separate thread, so the event thread does not wait on
		 * its lock. It interrupts both the explorer worker and the search worker, not only the
		 * search.
		 */
		void AbbrechenButton_actionPerformed(ActionEvent e) {
		    Thread Do1 = new Thread(){
		      public void run() {
		        CloseQueryRetrieveSCU();
		            SwingUtilities.invokeLater(
		              new Runnable(){
		              public void run() {
		              }
		            });
		          }
		        };
		        Do1.setPriority(Thread.MIN_PRIORITY);
		        Do1.start();
		        Do1 = null;
  		}

		/**
		 * The explorer-tab counterpart of StartButton_actionPerformed. It validates the explorer
		 * form, builds the tree with CreateLocalExplorer, uses the m_popup_X menus and shows the
		 * tree in ExplorerScrollPane.
		 */
		void VerbindenButton_actionPerformed(ActionEvent e) {
		 	sprop = null;
		 	sprop = getSearchDBPropertyExplorer();
		    Thread SearchDo = new Thread(){
		      public void run() {
		            if(sprop != null){
		      	   try{
		      	          System.out.println("1");
		       		        LocalTreeData =
		       		        CreateLocalExplorer(sprop);

		       		        LocalTreeData.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		                               m_popup_X = new JPopupMenu();
		                               m_popup_X1 = new JPopupMenu();

		       		      	   LocalTreeData.addMouseListener(new MouseAdapter() {
		       		                   boolean popupbereitsda = false;
		       		      		      public void mouseClicked(MouseEvent e) {

		       		                        boolean doubleklick = false;

		       		      			          try{
		       		                               if(e.getClickCount() == 2 && e.isPopupTrigger() == false){
		       		                                   doubleklick = true;
		       		                                   popupbereitsda = true;
		      		                               }else{popupbereitsda = false;}
		                                        }catch(Exception al_click){}

		                                        if(doubleklick){
		                                        	try{
		                                             m_popup_X.removeAll();

		                       				         int x = e.getX();
		                                             int y = e.getY();
		               						         TreePath path = LocalTreeData.getPathForLocation(x, y);
		                       				         if (path != null) {
		           							             DefaultMutableTreeNode node = getTreeNode(path);
		           							             // the root node gets no menu
		           							             if (node.getUserObjectPath().length > 1) {
		                       					         	 lastExpandedTreePath = path;
		                       					         	 selectedNodeWithPopupMenu = null;
		                       					         	 selectedNodeWithPopupMenu = node;
		                       					         	 toVollansicht vollansicht = new toVollansicht();
		                           					         vollansicht.create_toVollansicht_JExplorerMenuItem(DICOM_DB_Viewer.this, m_popup_X, node, 0);

		                           					         SimpleMail.getInstance().createMailJDBMenuItem(DICOM_DB_Viewer.this, m_popup_X, node, new File(""));
		                           					         CD_DVD_Writer.getInstance().createToCD_DBJExplorerMenuItem(m_popup_X,
		                         		 						                                             node,
		                         		 						                                             DICOM_DB_Viewer.this);

		                           						        CD_DVD_Writer.getInstance().createToCD_SERIE_DBJExplorerMenuItem(m_popup_X,
		                             		 						                                                         node,
		                            		 						                                                         DICOM_DB_Viewer.this);

		                						             LocalTreeData.add(m_popup_X);
		               				                     m_popup_X.show(LocalTreeData, x+10, y);

		            	                           }
		            	                 }

		       					     }catch(Exception dc){ dc.printStackTrace();}
		                                }
		                            }

		                          public void mouseReleased(MouseEvent e) {
		                               boolean mouseRechts = false;
		                               try{
		       		                         if(popupbereitsda == false){mouseRechts = e.isPopupTrigger();}
		                               }catch(Exception al_click){popupbereitsda = false; mouseRechts = false;}
		                               if(mouseRechts){
                                    	   try{
                                       m_popup_X1.removeAll();


            				           int x = e.getX();
                                        int y = e.getY();
            						    TreePath path = LocalTreeData.getPathForLocation(x, y);
            				         if (path != null) {
        							     DefaultMutableTreeNode node = getTreeNode(path);
        							     
        							     if (node.getUserObjectPath().length > 1) {
        								     lastExpandedTreePath = path;
        								     selectedNodeWithPopupMenu = null;
        								     selectedNodeWithPopupMenu = node;
        								     toVollansicht vollansicht = new toVollansicht();
        								     vollansicht.create_toVollansicht_JExplorerMenuItem(DICOM_DB_Viewer.this, m_popup_X1, node, 0);
        								     SimpleMail.getInstance().createMailJDBMenuItem(DICOM_DB_Viewer.this, m_popup_X1, node, new File(""));
        								     CD_DVD_Writer.getInstance().createToCD_DBJExplorerMenuItem(m_popup_X1,
           		   						                                                           node,
              		   						                                                       DICOM_DB_Viewer.this);
                                             CD_DVD_Writer.getInstance().createToCD_SERIE_DBJExplorerMenuItem(m_popup_X1,
 							   			                                                                   node,
 							   			                                                                   DICOM_DB_Viewer.this);
                                             LocalTreeData.add(m_popup_X1);
            				 				    m_popup_X1.show(LocalTreeData, x+5, y);
         	                          }
                                    }

            				   }catch(Exception ex){ex.printStackTrace();}
                              }
		                          }
		                     });

		       		    ExplorerScrollPane.getViewport().add(LocalTreeData, null);
		          }catch(Exception er){
		             er.printStackTrace();
		             JOptionPane.showMessageDialog(DICOM_DB_Viewer.this,
		                                           rf_object.getString("suche_fehlgeschlagen")+
		                                           "\n"+er.toString(),
		                                           rf_object.getString("Fehler"),
		                                           JOptionPane.ERROR_MESSAGE);
		             }
		    }else{
		            JOptionPane.showMessageDialog(DICOM_DB_Viewer.this,
		                                                rf_object.getString("suche_unmoeglich"),
		                                                rf_object.getString("Fehler"),
		                                                JOptionPane.ERROR_MESSAGE);
		          }

		            SwingUtilities.invokeLater(
		              new Runnable(){
		              public void run() {
		              }
		            });
		          }
		        };
		      // Registered before start, so ButtonCancel can interrupt this worker.
		      setKritikalThread(SearchDo);
		      SearchDo.setPriority(Thread.MIN_PRIORITY);
		      SearchDo.start();
		      SearchDo = null;
  		}

		/**
		 * Same action as AbbrechenButton: both the explorer and the search workers are interrupted
		 * from a separate thread.
		 */
		void ButtonCancel_actionPerformed(ActionEvent e) {
		    Thread Do1 = new Thread(){
		      public void run() {
		        CloseQueryRetrieveSCU();
		            SwingUtilities.invokeLater(
		              new Runnable(){
		              public void run() {
		              }
		            });
		          }
		        };
		        Do1.setPriority(Thread.MIN_PRIORITY);
		        Do1.start();
		        Do1 = null;
		    }

}
