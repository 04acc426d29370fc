/*
 * Starts the program and builds its main window. main runs a fixed start order: it creates the
 * folder tree under one base folder, loads the saved look and language settings from
 * rootframe.conf and the message bundle, reads the display configuration, and only then builds the
 * frame on the screen chosen for management. Most settings are public static fields that other
 * classes read, so each must be set before the class that reads it first runs. The constructor
 * shows the licence and login dialogs before jbInit builds the components, so the login result is
 * known when the menus are put together. Imports and the user-management tool run on worker
 * threads, while the two status setters move their work onto the event dispatch thread.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.UUID;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import rootframe.dicomdir.DirImportDialog;

/**
 * Start class and main window: the explorer tab pane on the left, the preview tab pane on the
 * right, the info field and progress display at the bottom, and the main menu. It holds the
 * program-wide settings and folders as static fields.
 */
public class RootFrame extends JFrame
{
  // ---------------------------------------------------------------------------------------
  // Settings (literal defaults; no IconeInterface use here, it reads ICONSIZE while it loads)
  // ---------------------------------------------------------------------------------------
  public static Color BackgroundAll = Colors.BLACK;
  /**
   * Set from the "linie" key in ladeLookAndFeel: "green" and "white" pick those colours, and any
   * other value gives orange.
   */
  public static Color TextLinienColor = Color.orange;
  /**
   * Every menu, tab and info-field font built in jbInit uses this size. It is read from the
   * "fontsize" key.
   */
  public static int FontSize = 12;
  public static String ICONSIZE = "16";
  public static int UI_ZUGABE = 0;
  public static int BIG_BUTTON_SIZE = 40;
  public static int InternalSizeOfPreviewImages = 100;
  /**
   * Comes from the "interpolation" key, with BILINEAR as the default.
   */
  public static String interpolation = "BILINEAR";
  /**
   * Read from the "convert8" key as an int.
   */
  public static int convertTo = 0;
  public static int fonttype = 0;
  public static int line_width = 1;
  /**
   * Keys of the functions disabled for the logged-in user. While it is null, istFunktionGesperrt
   * reports nothing as disabled.
   */
  public static String[] Functions = null;
  /**
   * When the login leaves this non-null, the constructor copies it into UserName.
   */
  public static String user = null;
  /**
   * Replaced by the saved "language" key in ladeLookAndFeel and by setSprache. The bundle in
   * messages is always loaded for this locale.
   */
  public static Locale currentLocale = new Locale("de");
  public static String language = "de";
  /**
   * Stays null until ladeMessages runs. getString loads it on first use if needed.
   */
  public static ResourceBundle messages = null;
  /**
   * Set in main from displConf.onSingleDisplay().
   */
  public static boolean aufEinemBildschirm = true;
  /**
   * Stays null until main creates it. If grafikKonfiguration runs earlier, the call on null throws
   * inside its try block, and the default screen is used.
   */
  public static DisplayConfiguration displConf = null;
  /**
   * Filled from the "installation" key, or with a new random UUID on a start where the key is
   * missing or empty.
   */
  public static String installation = "";

  // Index fields of DialogProperty; they must agree with the settings above.
  public static int SelectedInhalt = 0;
  /**
   * Combo index that matches BackgroundAll: 0 is black, 1 is dark gray and 2 is dark blue.
   */
  public static int indHintergrundComboBox = 0;
  /**
   * Maps FontSize to a combo index: 12 gives 0, 14 gives 1 and 16 gives 2. Any other size also
   * gives 0.
   */
  public static int indFontSize = 0;
  /**
   * Read from the "autors" key. Only the text "true", in any letter case, makes it true.
   */
  public static boolean ausfuerlichLabel = false;

  // ---------------------------------------------------------------------------------------
  // Folders: all under one base folder, system property rootframe.base
  // ---------------------------------------------------------------------------------------
  public static File BASE_FOLDER;
  /**
   * Each of these folders is a fixed subfolder of BASE_FOLDER, set by ordnerSetzen. Only
   * LOKAL_DATA_FOLDER can be moved later, by dicomdisk.conf or by updateLocalDataFolder.
   */
  public static File LOKAL_CONFIGS;
  public static File LOKAL_KEYS;
  public static File LOKAL_TEMP;
  public static File LOKAL_HELP;
  public static File LOKAL_PATCD_VIEWER;
  /**
   * Target of imports. importiereOrdner reads it when its worker thread runs, so a changed folder
   * applies to the next import.
   */
  public static File LOKAL_DATA_FOLDER;
  /** Exchange folder of the scanner: receives VSJob<NNN>.ini, supplies *.dat. */
  public static File SCANNER_FOLDER;

  /**
   * Runs at class load, so the folder fields are already non-null before main calls initFolders.
   * It also sets BASE_FOLDER before the instance fields below compute from it.
   */
  static
  {
    ordnerSetzen();
  }

  /**
   * Built once for each frame from BASE_FOLDER at construction time. initFolders creates the same
   * two folders under the same names.
   */
  public File LOKAL_PLUGINS = new File(BASE_FOLDER, "PLUGINS");
  public File LOKAL_QUELLE_FOLDER = new File(BASE_FOLDER, "QUELLE");

  /** RootFrame's own settings file in LOKAL_CONFIGS (look and feel, language). */
  static final String ROOTFRAME_CONF = "rootframe.conf";

  // ---------------------------------------------------------------------------------------
  // Instance members
  // ---------------------------------------------------------------------------------------
  public String UserName = System.getProperty("user.name");
  /**
   * The screen configuration the frame was built on. jbInit gives the frame that screen's full
   * bounds.
   */
  public GraphicsConfiguration grconf = null;

  /**
   * Created in the constructor after login and before jbInit, so it is already set while the
   * components are being built.
   */
  private VisualisationPluginLoader visualisationPluginLoader = null;
  private LokalExplorer lokalExplorer = null;
  /**
   * Created as the last step of the constructor, on the viewer screen. It is still null while
   * jbInit runs.
   */
  private VollansichtFrame vollansichtFrame = null;

  JPanel contentPane;
  BorderLayout borderLayout1 = new BorderLayout();
  JSplitPane jSplitPane1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
  public JTabbedPane TabbedPaneFuerExplorers = new JTabbedPane();
  JTabbedPane TabbedPaneFuerVorschau = new JTabbedPane();
  JPanel StatusPanel = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  /**
   * Read-only status line. setTextTo_InfoTextField writes it from any thread.
   */
  JTextField InfoTextField = new JTextField();
  /**
   * Shows the activity icon chosen by setDiagrammProgress. It has no icon while idle.
   */
  JLabel DiagrammLabel = new JLabel();

  JMenuBar menuBar = new JMenuBar();
  JMenu MenuDatei = new JMenu();
  JMenuItem QuitMenuItem = new JMenuItem();
  JMenu MenuImport = new JMenu();
  JMenuItem MenuItemAusFilesystem = new JMenuItem();
  JMenuItem MenuItemVonCD = new JMenuItem();
  JMenuItem MenuItemVonModalitaet = new JMenuItem();
  JMenuItem DicomDirImportMenuItem = new JMenuItem();
  JMenuItem MenuItemScanner = new JMenuItem();
  JMenu MenuEinstellungen = new JMenu();
  JMenuItem GlobalPropertysMenuItem = new JMenuItem();
  JMenuItem Look_Feel_MenuItem = new JMenuItem();
  JMenuItem UserManagementMenuItem = new JMenuItem();
  JMenuItem MenuItemPlugIn = new JMenuItem();
  JMenuItem SQL_DB_MenuItem = new JMenuItem();
  JMenuItem DICOM_DB_MenuItem = new JMenuItem();
  JMenu MenuSprache = new JMenu();
  JRadioButtonMenuItem RadioButtonMenuItemGerman = new JRadioButtonMenuItem();
  JRadioButtonMenuItem RadioButtonMenuItemEnglish = new JRadioButtonMenuItem();
  JRadioButtonMenuItem RadioButtonMenuItemFrance = new JRadioButtonMenuItem();
  /**
   * Makes the three language items exclusive, so selecting one clears the others.
   */
  ButtonGroup SprachGroup = new ButtonGroup();
  JMenu MenuHilfe = new JMenu();
  JMenuItem MenuItemHilfe = new JMenuItem();
  JMenuItem MenuItemProgrammInfo = new JMenuItem();

  /**
   * Start sequence: splash, logging, folders, saved settings and language, display
   * configuration, then the main window (licence agreement and login inside the constructor).
   */
  public static void main(String[] args)
  {
    // The splash window stays up through all loading and is disposed only after the main frame
    // exists.
    StartWin startWin = new StartWin();
    new LoggingManager(RootFrame.class);
    // Runs before ladeLookAndFeel because that method may write rootframe.conf on the first start,
    // which needs the CONFIGS folder to exist.
    initFolders();
    // Before any class touches IconeInterface: it reads ICONSIZE once while it loads.
    ladeLookAndFeel();
    // Loaded after ladeLookAndFeel, so the bundle follows the saved language and not the default
    // "de".
    ladeMessages();
    // Needs the final language, because the help page path and its resource name both start with
    // the language code.
    hilfeSeiteAnlegen();

    // load, insertProperty and onSingleDisplay are called in that order before any frame asks
    // which screen to use.
    displConf = new DisplayConfiguration();
    displConf.load();
    displConf.insertProperty();
    aufEinemBildschirm = displConf.onSingleDisplay();

    // Built on the screen configured for the management frame, or on the default screen if there
    // is none.
    RootFrame rf = new RootFrame(grafikKonfiguration(DisplayConfiguration.MANAGEMENT_FRAME));
    startWin.dispose();
    rf.setVisible(true);
    // The viewer frame is shown after the main frame. toFront then brings the main frame back on
    // top.
    rf.getVollansichtFrame().setVisible(true);
    rf.toFront();
  }

  /**
   * The frame is built on the management screen. The licence agreement and the login come first;
   * the login sets Functions, which every module applies once in its constructor.
   */
  public RootFrame(GraphicsConfiguration gc)
  {
    // The frame is created on the given screen. grconf keeps that screen for the bounds set in
    // jbInit.
    super(gc);
    grconf = gc;
    // The licence and login dialogs come before plugin loading and before any component of this
    // frame is built.
    new WarnungDialog(this, language, getString("lizenz_ok"), getString("lizenz_nein"), gc);
    PasswortFrame.createInstance(this, true, gc);
    // Replaces the operating-system account name with the login name only when the login set one.
    if (user != null)
      UserName = user;
    // Created before jbInit, so the explorer and panels built there can reach it through
    // getVisualisationPluginLoader.
    visualisationPluginLoader = new VisualisationPluginLoader(this);
    try
    {
      // If jbInit fails, the stack trace is printed and the constructor still goes on to build the
      // viewer frame, so the window may be only partly filled.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Created last, so getVollansichtFrame returns null to anything built during jbInit.
    vollansichtFrame = new VollansichtFrame(this, grafikKonfiguration(DisplayConfiguration.VIEWER_FRAME));
  }

  private void jbInit() throws Exception
  {
    // Swing's default JFrame content pane is a JPanel, so this cast works for it.
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    contentPane.setBackground(BackgroundAll);
    this.setTitle(getString("Programm_Titel"));
    this.setIconImage(IconeInterface.ICON_PROGRAM.getImage());
    // Closing does nothing by itself. The window listener added next leads to this_windowClosing
    // and this_windowClosed, which both end the program.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    this.addWindowListener(new RootFrame_this_windowAdapter(this));
    // The frame fills the whole chosen screen instead of taking a packed size.
    this.setBounds(grconf.getBounds());

    // One font object is shared by the tab panes, the info field and the language menu.
    Font font = new Font("SansSerif", Font.PLAIN, FontSize);

    // Explorer tab pane (LokalExplorer first, the database viewers are added behind it)
    TabbedPaneFuerExplorers.setBackground(BackgroundAll);
    TabbedPaneFuerExplorers.setFont(font);
    // The explorer is created with the current data, source and plugin folders. setLokalExplorer
    // puts it at tab index 0.
    setLokalExplorer(new LokalExplorer(LOKAL_DATA_FOLDER, LOKAL_QUELLE_FOLDER, LOKAL_PLUGINS, this));

    // Preview tab pane: start panel first, help last
    TabbedPaneFuerVorschau.setBackground(BackgroundAll);
    TabbedPaneFuerVorschau.setFont(font);
    // The start tab is added first, so it has index 0, and the next line selects it.
    TabbedPaneFuerVorschau.addTab(getString("start_info"), IconeInterface.ICON_PROGRAM, new InfoStartPanel(this));
    new BrowserPanel(1, TabbedPaneFuerVorschau, this, getString("hilfe"), IconeInterface.HILFE_KLEIN_ICON);
    TabbedPaneFuerVorschau.setSelectedIndex(0);

    jSplitPane1.setLeftComponent(TabbedPaneFuerExplorers);
    jSplitPane1.setRightComponent(TabbedPaneFuerVorschau);
    // Initial width of the explorer side, in pixels.
    jSplitPane1.setDividerLocation(380);
    jSplitPane1.setBackground(BackgroundAll);

    // Info field and progress display
    StatusPanel.setLayout(borderLayout2);
    StatusPanel.setBackground(BackgroundAll);
    InfoTextField.setEditable(false);
    InfoTextField.setBackground(BackgroundAll);
    InfoTextField.setForeground(Color.white);
    InfoTextField.setFont(font);
    // An empty border only adds padding: 2 pixels above and below, 4 on the left and right.
    InfoTextField.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
    // The preferred size keeps room for the activity icon even while no icon is set, so the info
    // field does not change width.
    DiagrammLabel.setPreferredSize(new Dimension(40, 24));
    DiagrammLabel.setBackground(BackgroundAll);
    StatusPanel.add(InfoTextField, BorderLayout.CENTER);
    StatusPanel.add(DiagrammLabel, BorderLayout.EAST);

    contentPane.add(jSplitPane1, BorderLayout.CENTER);
    contentPane.add(StatusPanel, BorderLayout.SOUTH);

    // Menus
    menuBar.setBackground(BackgroundAll);
    // menuStil also sets a white foreground on the top menus, which sit on the dark background.
    menuStil(MenuDatei, getString("menu_datei"));
    menuStil(MenuImport, getString("Importieren"));
    menuStil(MenuEinstellungen, getString("menu_einstellungen"));
    menuStil(MenuHilfe, getString("hilfe"));

    itemStil(QuitMenuItem, getString("menu_beenden"));
    QuitMenuItem.addActionListener(new RootFrame_QuitMenuItem_actionAdapter(this));

    itemStil(MenuItemAusFilesystem, getString("import_filesystem"));
    MenuItemAusFilesystem.addActionListener(new RootFrame_MenuItemAusFilesystem_actionAdapter(this));
    itemStil(MenuItemVonCD, getString("import_cd"));
    MenuItemVonCD.addActionListener(new RootFrame_MenuItemVonCD_actionAdapter(this));
    itemStil(MenuItemVonModalitaet, getString("import_modalitaet"));
    MenuItemVonModalitaet.addActionListener(new RootFrame_MenuItemVonModalitaet_actionAdapter(this));
    itemStil(DicomDirImportMenuItem, getString("import_dicomdir"));
    DicomDirImportMenuItem.addActionListener(new RootFrame_DicomDirImportMenuItem_actionAdapter(this));
    itemStil(MenuItemScanner, getString("import_scanner"));
    MenuItemScanner.addActionListener(new RootFrame_MenuItemScanner_actionAdapter(this));

    itemStil(GlobalPropertysMenuItem, getString("Allgemeine_Einstellungen"));
    GlobalPropertysMenuItem.addActionListener(new RootFrame_GlobalPropertysMenuItem_actionAdapter(this));
    itemStil(Look_Feel_MenuItem, getString("menu_look_feel"));
    Look_Feel_MenuItem.addActionListener(new RootFrame_Look_Feel_MenuItem_actionAdapter(this));
    itemStil(UserManagementMenuItem, getString("user_management"));
    UserManagementMenuItem.addActionListener(new RootFrame_UserManagementMenuItem_actionAdapter(this));
    itemStil(MenuItemPlugIn, getString("menu_plugins"));
    MenuItemPlugIn.addActionListener(new RootFrame_MenuItemPlugIn_actionAdapter(this));
    itemStil(SQL_DB_MenuItem, getString("menu_sql_db"));
    SQL_DB_MenuItem.addActionListener(new RootFrame_SQL_DB_MenuItem_actionAdapter(this));
    itemStil(DICOM_DB_MenuItem, getString("dicomdb_opt"));
    DICOM_DB_MenuItem.addActionListener(new RootFrame_DICOM_DB_MenuItem_actionAdapter(this));

    MenuSprache.setText(getString("menu_sprache"));
    MenuSprache.setFont(font);
    itemStil(RadioButtonMenuItemGerman, getString("sprache_de"));
    RadioButtonMenuItemGerman.addActionListener(new RootFrame_RadioButtonMenuItemGerman_actionAdapter(this));
    itemStil(RadioButtonMenuItemEnglish, getString("sprache_en"));
    RadioButtonMenuItemEnglish.addActionListener(new RootFrame_RadioButtonMenuItemEnglish_actionAdapter(this));
    itemStil(RadioButtonMenuItemFrance, getString("sprache_fr"));
    RadioButtonMenuItemFrance.addActionListener(new RootFrame_RadioButtonMenuItemFrance_actionAdapter(this));
    SprachGroup.add(RadioButtonMenuItemGerman);
    SprachGroup.add(RadioButtonMenuItemEnglish);
    SprachGroup.add(RadioButtonMenuItemFrance);
    // Only one language matches. For a saved language other than de, en or fr, none of the three
    // items is selected.
    RadioButtonMenuItemGerman.setSelected(language.equals("de"));
    RadioButtonMenuItemEnglish.setSelected(language.equals("en"));
    RadioButtonMenuItemFrance.setSelected(language.equals("fr"));

    itemStil(MenuItemHilfe, getString("hilfe"));
    MenuItemHilfe.addActionListener(new RootFrame_MenuItemHilfe_actionAdapter(this));
    itemStil(MenuItemProgrammInfo, getString("menu_info"));
    MenuItemProgrammInfo.addActionListener(new RootFrame_MenuItemProgrammInfo_actionAdapter(this));

    MenuDatei.add(QuitMenuItem);
    MenuImport.add(MenuItemAusFilesystem);
    MenuImport.add(MenuItemVonCD);
    MenuImport.add(MenuItemVonModalitaet);
    MenuImport.add(DicomDirImportMenuItem);
    MenuImport.add(MenuItemScanner);
    MenuEinstellungen.add(GlobalPropertysMenuItem);
    MenuEinstellungen.add(Look_Feel_MenuItem);
    // Left out for a user whose rights disable the user management (as AdminTool.createMenuItem).
    if (!istFunktionGesperrt("USER_MG"))
      MenuEinstellungen.add(UserManagementMenuItem);
    // The order of add calls is the order shown in the menu.
    MenuEinstellungen.add(MenuItemPlugIn);
    MenuEinstellungen.add(SQL_DB_MenuItem);
    MenuEinstellungen.add(DICOM_DB_MenuItem);
    // Called after setLokalExplorer, so getLokalExplorer returns the explorer created above and
    // not null.
    DICOM_Send.createKofigMenuItem(MenuEinstellungen, getLokalExplorer());
    MenuEinstellungen.addSeparator();
    MenuEinstellungen.add(MenuSprache);
    MenuSprache.add(RadioButtonMenuItemGerman);
    MenuSprache.add(RadioButtonMenuItemEnglish);
    MenuSprache.add(RadioButtonMenuItemFrance);
    MenuHilfe.add(MenuItemHilfe);
    MenuHilfe.add(MenuItemProgrammInfo);

    menuBar.add(MenuDatei);
    menuBar.add(MenuImport);
    menuBar.add(MenuEinstellungen);
    // Called between adding the settings and help menus, so the database menu appears between
    // those two.
    DICOMDB.getInstance(this).createDBMenu(menuBar);
    menuBar.add(MenuHilfe);
    this.setJMenuBar(menuBar);
  }

  private void menuStil(JMenu menu, String text)
  {
    menu.setText(text);
    // A new font is made on each call, using FontSize as it is at that moment.
    menu.setFont(new Font("SansSerif", Font.PLAIN, FontSize));
    menu.setBackground(BackgroundAll);
    menu.setForeground(Color.white);
  }

  private void itemStil(JMenuItem item, String text)
  {
    item.setText(text);
    item.setFont(new Font("SansSerif", Font.PLAIN, FontSize));
  }

  /** True when the logged-in user's Functions list disables the function key. */
  static boolean istFunktionGesperrt(String key)
  {
    // With no list, every function counts as enabled.
    if (Functions == null)
      return false;
    for (int i = 0; i < Functions.length; i++)
    {
      // key must be non-null whenever Functions is set. For example, Functions {"USER_MG"} makes
      // istFunktionGesperrt("USER_MG") return true, so jbInit leaves out the user-management item.
      if (key.equals(Functions[i]))
        return true;
    }
    return false;
  }

  // ---------------------------------------------------------------------------------------
  // Folders and configuration files
  // ---------------------------------------------------------------------------------------

  /** Sets the folder fields from the base folder (system property rootframe.base). */
  static void ordnerSetzen()
  {
    // Without the property, the base folder is <user.home>/rootframe. With
    // -Drootframe.base=/srv/rf, CONFIGS becomes /srv/rf/CONFIGS.
    BASE_FOLDER = new File(System.getProperty("rootframe.base", System.getProperty("user.home") + "/rootframe"));
    LOKAL_CONFIGS = new File(BASE_FOLDER, "CONFIGS");
    LOKAL_KEYS = new File(BASE_FOLDER, "KEYS");
    LOKAL_TEMP = new File(BASE_FOLDER, "TEMP");
    LOKAL_HELP = new File(BASE_FOLDER, "HELP");
    LOKAL_PATCD_VIEWER = new File(BASE_FOLDER, "PATCD_VIEWER");
    LOKAL_DATA_FOLDER = new File(BASE_FOLDER, "DATA");
    SCANNER_FOLDER = new File(BASE_FOLDER, "SCANNER");
  }

  /**
   * Sets the folders, creates the missing ones and reads the data folder chosen in the settings
   * back from dicomdisk.conf (one writeUTF, as KonfigFrame writes it).
   */
  public static void initFolders()
  {
    // ordnerSetzen runs again here, so LOKAL_DATA_FOLDER is reset to BASE_FOLDER/DATA before
    // dicomdisk.conf can override it.
    ordnerSetzen();
    // PLUGINS and QUELLE are built directly here, because those paths are instance fields and no
    // frame exists yet.
    File[] ordner = {LOKAL_CONFIGS, LOKAL_KEYS, LOKAL_TEMP, LOKAL_HELP, LOKAL_PATCD_VIEWER,
      LOKAL_DATA_FOLDER, SCANNER_FOLDER, new File(BASE_FOLDER, "PLUGINS"), new File(BASE_FOLDER, "QUELLE")};
    for (int i = 0; i < ordner.length; i++)
      ordner[i].mkdirs();

    // If this file is missing, the data folder stays BASE_FOLDER/DATA.
    File conf = new File(LOKAL_CONFIGS + "/dicomdisk.conf");
    if (conf.exists())
    {
      try
      {
        RandomAccessFile in = new RandomAccessFile(conf, "r");
        // readUTF expects a two-byte length followed by modified UTF-8 text, which is the format
        // of DataOutput.writeUTF. On any error, only a message is printed and the default data
        // folder stays.
        LOKAL_DATA_FOLDER = new File(in.readUTF());
        in.close();
        // Creates the chosen data folder in case it has been removed since it was chosen.
        LOKAL_DATA_FOLDER.mkdirs();
      }
      catch (Exception e)
      {
        System.out.println("##" + e);
      }
    }
  }

  private static Properties ladeRootFrameConf()
  {
    // If the file is missing or cannot be read, an empty Properties is returned, so each caller
    // falls back to its own defaults.
    Properties p = new Properties();
    File f = new File(LOKAL_CONFIGS + "/" + ROOTFRAME_CONF);
    if (f.exists())
    {
      try
      {
        FileInputStream in = new FileInputStream(f);
        p.load(in);
        in.close();
      }
      catch (Exception e)
      {
        System.out.println("##" + e);
      }
    }
    return p;
  }

  private static void speichereRootFrameConf(Properties p)
  {
    try
    {
      // Overwrites the whole file. Every writer loads the current file first and changes only its
      // own keys, so saving the look keeps "language" and "installation", and setSprache keeps the
      // look keys.
      FileOutputStream out = new FileOutputStream(new File(LOKAL_CONFIGS + "/" + ROOTFRAME_CONF));
      p.store(out, "RootFrame");
      out.close();
    }
    catch (Exception e)
    {
      System.out.println(e + ":Problemm beim speichern!");
    }
  }

  /**
   * Reads the settings saved by saveLookANDFeeel and the language items; missing entries keep the
   * defaults.
   */
  public static void ladeLookAndFeel()
  {
    Properties p = ladeRootFrameConf();
    try
    {
      // Values are compared exactly, so any value other than "darckGray" or "darckBlue", even a
      // different letter case, gives black at index 0.
      String bg = p.getProperty("hintergrund", "black");
      if (bg.equals("darckGray"))
      {
        BackgroundAll = Colors.DARCKGRAY;
        indHintergrundComboBox = 1;
      }
      else if (bg.equals("darckBlue"))
      {
        BackgroundAll = Colors.DARCKBLUE;
        indHintergrundComboBox = 2;
      }
      else
      {
        BackgroundAll = Colors.BLACK;
        indHintergrundComboBox = 0;
      }

      String linie = p.getProperty("linie", "orange");
      if (linie.equals("green"))
        TextLinienColor = Color.green;
      else if (linie.equals("white"))
        TextLinienColor = Color.white;
      else
        TextLinienColor = Color.orange;

      // A non-numeric value throws NumberFormatException, which the catch below handles. That also
      // skips every later assignment in this block: with fontsize "abc", interpolation,
      // line_width, fonttype and ICONSIZE keep their earlier values.
      FontSize = Integer.parseInt(p.getProperty("fontsize", "12"));
      // For example, a saved 14 gives index 1, and a saved 13 gives index 0.
      indFontSize = FontSize == 16 ? 2 : (FontSize == 14 ? 1 : 0);
      ausfuerlichLabel = Boolean.valueOf(p.getProperty("autors", "false")).booleanValue();
      interpolation = p.getProperty("interpolation", "BILINEAR");
      convertTo = Integer.parseInt(p.getProperty("convert8", "0"));
      line_width = Integer.parseInt(p.getProperty("line_width", "1"));
      fonttype = Integer.parseInt(p.getProperty("fonttype", "0"));
      ICONSIZE = p.getProperty("iconsize", "16");
    }
    catch (Exception e)
    {
      System.out.println("##" + e);
    }
    // Read outside the try block, so the saved language applies even if reading the look values
    // failed.
    currentLocale = new Locale(p.getProperty("language", "de"));
    language = currentLocale.getLanguage();
    // The installation's own ID, made once at the first start; no key check reads it.
    installation = p.getProperty("installation", "");
    // true on a first start, or when the key is present but empty. The new ID is written to the
    // file right away.
    if (installation.equals(""))
    {
      installation = UUID.randomUUID().toString();
      p.setProperty("installation", installation);
      speichereRootFrameConf(p);
    }
  }

  /**
   * Writes HELP/<language>/index.htm, the page the DICOM database viewer's help opens, from the
   * resource <language>_index.htm when it is missing.
   */
  static void hilfeSeiteAnlegen()
  {
    // For language "en", this is HELP/en/index.htm, copied from the resource en_index.htm found
    // next to this class in the rootframe package.
    File seite = new File(LOKAL_HELP, language + "/index.htm");
    if (seite.exists())
      return;
    // A missing resource gives null. The copy then throws, and the error is only printed, so no
    // page is created.
    try (InputStream in = RootFrame.class.getResourceAsStream(language + "_index.htm"))
    {
      seite.getParentFile().mkdirs();
      // Files.copy would refuse an existing target, which the exists check above rules out.
      Files.copy(in, seite.toPath());
    }
    catch (Exception e)
    {
      System.out.println("##" + e);
    }
  }

  /** Loads the bundle rootframe/messages*.properties for currentLocale. */
  public static void ladeMessages()
  {
    // If no bundle matches the locale, getBundle falls back to the base
    // rootframe/messages.properties. If none exists at all, it throws MissingResourceException.
    messages = ResourceBundle.getBundle("rootframe.messages", currentLocale);
  }

  /**
   * Saves the viewer and look settings (DialogProperty); they apply from the next start.
   */
  public void saveLookANDFeeel(String bg, String linie, int fontsize, boolean autors, String interp,
                               int conv8, int line_width, int fonttype, String icon)
  {
    // Starts from the saved file, so keys this method does not set stay as they were.
    Properties p = ladeRootFrameConf();
    p.setProperty("hintergrund", bg);
    p.setProperty("linie", linie);
    p.setProperty("fontsize", "" + fontsize);
    p.setProperty("autors", "" + autors);
    p.setProperty("interpolation", interp);
    p.setProperty("convert8", "" + conv8);
    p.setProperty("line_width", "" + line_width);
    p.setProperty("fonttype", "" + fonttype);
    p.setProperty("iconsize", icon);
    speichereRootFrameConf(p);
  }

  // ---------------------------------------------------------------------------------------
  // Static helpers
  // ---------------------------------------------------------------------------------------

  /** Localised text; a key missing from the bundle is returned as it is. */
  public static String getString(String key)
  {
    try
    {
      // Lets classes that need texts before main has loaded the bundle still get localised text.
      if (messages == null)
        ladeMessages();
      return messages.getString(key);
    }
    catch (MissingResourceException e)
    {
      // A missing key is shown as the key itself, for example "menu_sql_db". Tab lookups by title
      // stay consistent, because they call getString with the same key.
      return key;
    }
  }

  /** Carries the key the user typed unchanged to the module's check (null stays null). */
  public static String getLabel(String typedKey)
  {
    return typedKey;
  }

  /** Password of the DES cipher of the user file info.ks; the same on every run. */
  public static String getInfo()
  {
    return "RootFrameInfoKS";
  }

  static GraphicsConfiguration grafikKonfiguration(int frameRolle)
  {
    try
    {
      // frameRolle is one of the DisplayConfiguration role constants, such as MANAGEMENT_FRAME or
      // VIEWER_FRAME.
      GraphicsDevice device = displConf.getGraphicsDeviceForFrame(frameRolle);
      if (device != null)
        return device.getDefaultConfiguration();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Used when no device is configured for the role or the lookup failed.
    return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
  }

  // ---------------------------------------------------------------------------------------
  // Members other classes call
  // ---------------------------------------------------------------------------------------

  public VisualisationPluginLoader getVisualisationPluginLoader()
  {
    return visualisationPluginLoader;
  }

  /** Shows a status text; callable from any thread. */
  public void setTextTo_InfoTextField(final String s)
  {
    Runnable r = new Runnable()
    {
      public void run()
      {
        InfoTextField.setText(s);
      }
    };
    // On the event thread the text is set at once, keeping the order of the caller's other UI
    // changes. From any other thread it is queued with invokeLater.
    if (SwingUtilities.isEventDispatchThread())
      r.run();
    else
      SwingUtilities.invokeLater(r);
  }

  /** Activity display: 0 = idle, 1..6 = one of the diagram icons; callable from any thread. */
  public void setDiagrammProgress(final int n)
  {
    Runnable r = new Runnable()
    {
      public void run()
      {
        // n of 0 or less clears the icon. With an icon array of length L, any n above L-1 shows
        // the last entry.
        if (n <= 0)
          DiagrammLabel.setIcon(null);
        else
          DiagrammLabel.setIcon(IconeInterface.DIAGRAMM_ARRY[Math.min(n, IconeInterface.DIAGRAMM_ARRY.length - 1)]);
      }
    };
    if (SwingUtilities.isEventDispatchThread())
      r.run();
    else
      SwingUtilities.invokeLater(r);
  }

  public LokalExplorer getLokalExplorer()
  {
    return lokalExplorer;
  }

  /** Stores the explorer and puts it as first tab of the explorer tab pane. */
  public void setLokalExplorer(LokalExplorer le)
  {
    lokalExplorer = le;
    // A null tooltip is passed. Index 0 places the explorer before any database tabs that are
    // already open.
    TabbedPaneFuerExplorers.insertTab(getString("lokal_explorer"), IconeInterface.ICON_COMPUTER, le, null, 0);
    TabbedPaneFuerExplorers.setSelectedIndex(0);
  }

  public void deleteLokalExplorerPanel()
  {
    // Removes the tab but keeps the lokalExplorer reference, so getLokalExplorer still returns it
    // afterwards.
    if (lokalExplorer != null)
      TabbedPaneFuerExplorers.remove(lokalExplorer);
  }

  public void updateLocalDataFolder(File f)
  {
    // Only the static field changes. Later imports read it when their thread runs.
    LOKAL_DATA_FOLDER = f;
  }

  /** Foreground of a preview button: DR red, ER blue, NR white (on the dark background). */
  public Color getColorForCurrentRelevanceOfImageObjekt(String rel)
  {
    // Calling equals on the constant means a null rel falls through to white.
    if ("DR".equals(rel))
      return Color.red;
    if ("ER".equals(rel))
      return Color.blue;
    return Color.white;
  }

  public VollansichtFrame getVollansichtFrame()
  {
    return vollansichtFrame;
  }

  public JTabbedPane getTabbedPaneFuerExplorerKarten()
  {
    return TabbedPaneFuerExplorers;
  }

  public JTabbedPane getTabbedPaneFuerVorschauKarten()
  {
    return TabbedPaneFuerVorschau;
  }

  // ---------------------------------------------------------------------------------------
  // Menu handlers
  // ---------------------------------------------------------------------------------------

  void GlobalPropertysMenuItem_actionPerformed(ActionEvent e)
  {
    new KonfigFrame(this);
  }

  void Look_Feel_MenuItem_actionPerformed(ActionEvent e)
  {
    new DialogProperty(this, getString("menu_look_feel"), getVollansichtFrame());
  }

  /** Opens AdminTool the way AdminTool.createMenuItem does (modal, on a worker thread). */
  void UserManagementMenuItem_actionPerformed(ActionEvent e)
  {
    // Set before the worker starts, so the tool can reach this frame from its static field.
    AdminTool.myRF = this;
    Thread worker = new Thread()
    {
      public void run()
      {
        // The tool is built and shown on this worker thread, and the menu handler returns right
        // away.
        AdminTool admin = new AdminTool(RootFrame.this, getString("user_management tool"));
        admin.getFrame().setLocation(50, 50);
        admin.getFrame().setVisible(true);
      }
    };
    worker.setPriority(Thread.NORM_PRIORITY + 1);
    worker.start();
  }

  void MenuItemPlugIn_actionPerformed(ActionEvent e)
  {
    new DialogPlugIn(this, getString("menu_plugins"));
  }

  void MenuItemProgrammInfo_actionPerformed(ActionEvent e)
  {
    new InfoAboutDialog(this);
  }

  /** Selects the help tab of the preview pane; opens it again if it was closed. */
  void MenuItemHilfe_actionPerformed(ActionEvent e)
  {
    // Found by its localised title. If the user closed the help tab, the index is -1 and the tab
    // is created again.
    int index = TabbedPaneFuerVorschau.indexOfTab(getString("hilfe"));
    if (index < 0)
    {
      new BrowserPanel(1, TabbedPaneFuerVorschau, this, getString("hilfe"), IconeInterface.HILFE_KLEIN_ICON);
      // The newly created help panel is taken to be the last tab of the pane.
      index = TabbedPaneFuerVorschau.getTabCount() - 1;
    }
    TabbedPaneFuerVorschau.setSelectedIndex(index);
  }

  void DicomDirImportMenuItem_actionPerformed(ActionEvent e)
  {
    JFileChooser chooser = new JFileChooser();
    chooser.setLocale(currentLocale);
    chooser.setDialogTitle(getString("select_dicomdir"));
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    // Cancelling the dialog imports nothing.
    if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
      return;
    File f = chooser.getSelectedFile();
    // A typed file name that does not exist is ignored without any message.
    if ((f == null) || (!f.exists()))
      return;
    dicomDirImportieren(f);
  }

  /** Opens the DICOMDIR importer for the chosen DICOMDIR file (modal). */
  void dicomDirImportieren(File dicomdir)
  {
    DirImportDialog.createInstance(this, dicomdir.getAbsolutePath());
  }

  void MenuItemVonModalitaet_actionPerformed(ActionEvent e)
  {
    // The modality source folder is the only import that passes true for deleteAfterImport.
    // Imports from a folder or CD pass false.
    importiereOrdner(LOKAL_QUELLE_FOLDER, true);
  }

  void MenuItemAusFilesystem_actionPerformed(ActionEvent e)
  {
    File dir = waehleOrdner();
    if (dir != null)
      importiereOrdner(dir, false);
  }

  /**
   * Importing from CD uses the same folder chooser and import path as importing from the file
   * system.
   */
  void MenuItemVonCD_actionPerformed(ActionEvent e)
  {
    File dir = waehleOrdner();
    if (dir != null)
      importiereOrdner(dir, false);
  }

  private File waehleOrdner()
  {
    JFileChooser chooser = new JFileChooser();
    chooser.setLocale(currentLocale);
    chooser.setDialogTitle(getString("select_folder"));
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    // Returns null when the dialog is cancelled or the chosen folder does not exist, and both
    // callers then skip the import.
    if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
      return null;
    File dir = chooser.getSelectedFile();
    if ((dir == null) || (!dir.exists()))
      return null;
    return dir;
  }

  /**
   * Imports the folder and its sub-folders into the month folders of the data folder on a worker
   * thread (report dialog at the end), then refreshes the explorer. Returns the started thread.
   */
  Thread importiereOrdner(final File dir, final boolean deleteAfterImport)
  {
    Thread worker = new Thread()
    {
      public void run()
      {
        // LOKAL_DATA_FOLDER is read when the thread runs, so a data folder changed before that
        // point is used.
        LokalFileSystem.importDicomFilesFromFolderAndUnterFolder_YYYYMM(RootFrame.this, dir,
          LOKAL_DATA_FOLDER, deleteAfterImport, true);
        // The explorer is refreshed only after the import call has returned.
        getLokalExplorer().AktualisiereLokalExplorers();
      }
    };
    worker.start();
    // The started thread is returned so a caller can wait for it to finish with join.
    return worker;
  }

  void MenuItemScanner_actionPerformed(ActionEvent e)
  {
    String patientID = JOptionPane.showInputDialog(this, getString("scanner_patient_id"),
      getString("Programm_Titel"), JOptionPane.QUESTION_MESSAGE);
    // A cancelled dialog gives null. Blank input is also ignored, and surrounding spaces are
    // removed before the job is written.
    if ((patientID == null) || (patientID.trim().length() == 0))
      return;
    scannerAuftrag(patientID.trim());
  }

  /**
   * Writes the scanner job VSJob<NNN>.ini (next free number) into SCANNER_FOLDER and shows it,
   * together with the *.dat results found there, in the info field. Returns the job file path,
   * or null when it could not be written.
   */
  String scannerAuftrag(String patientID)
  {
    int n = 1;
    // Takes the lowest free number. For example, with jobs 1 and 2 present, n stops at 3. The
    // search ends at 999.
    while ((n < 1000) && new File(SCANNER_FOLDER, "VSJob" + ScannerIni.formatJobNumber(n) + ".ini").exists())
      n++;
    String ini = null;
    // If all numbers up to 999 are taken, or writeIni returns null, ini stays null and the error
    // dialog below is shown.
    if (n < 1000)
      ini = ScannerIni.writeIni(SCANNER_FOLDER.getAbsolutePath(), n, patientID, patientID, 0, 1);
    if (ini == null)
    {
      JOptionPane.showMessageDialog(this, getString("Fehler"), getString("Programm_Titel"), JOptionPane.ERROR_MESSAGE);
      return null;
    }

    StringBuffer sb = new StringBuffer(getString("scanner_job") + " " + ini + "  " + getString("scanner_ergebnisse") + ":");
    File[] dats = ScannerIni.getDatFiles(SCANNER_FOLDER);
    if ((dats == null) || (dats.length == 0))
      sb.append(" " + getString("scanner_keine"));
    else
    {
      for (int i = 0; i < dats.length; i++)
      {
        sb.append(" " + dats[i].getName());
        // The file name is appended before parsing, so a .dat file that cannot be parsed still
        // shows its name.
        Hashtable[] t = ScannerIni.parseDatFile(dats[i]);
        if (t == null)
          continue;
        for (int k = 0; k < t.length; k++)
        {
          if (t[k] == null)
            continue;
          // Copying into a TreeMap sorts the entries by key, so the status text always shows each
          // table's values in the same order.
          Iterator it = new TreeMap(t[k]).entrySet().iterator();
          while (it.hasNext())
          {
            Map.Entry entry = (Map.Entry) it.next();
            sb.append(" " + entry.getKey() + "=" + entry.getValue());
          }
        }
        // Each .dat file's part of the text ends with a semicolon.
        sb.append(";");
      }
    }
    // Goes through setTextTo_InfoTextField, so the text is updated on the event thread.
    setTextTo_InfoTextField(new String(sb));
    return ini;
  }

  /** SQL database search panel as a tab of the explorer pane (selected if already open). */
  void SQL_DB_MenuItem_actionPerformed(ActionEvent e)
  {
    // Found by its localised title, so a second click selects the open tab instead of adding
    // another one.
    int index = TabbedPaneFuerExplorers.indexOfTab(getString("menu_sql_db"));
    if (index < 0)
    {
      TabbedPaneFuerExplorers.addTab(getString("menu_sql_db"), IconeInterface.ICON_DB_SEARCH, new SQL_DB_Viewer(this));
      index = TabbedPaneFuerExplorers.getTabCount() - 1;
    }
    TabbedPaneFuerExplorers.setSelectedIndex(index);
  }

  /** DICOM database connections, only while DICOM_DB_CONF is not disabled. */
  void DICOM_DB_MenuItem_actionPerformed(ActionEvent e)
  {
    DICOMDB db = DICOMDB.getInstance(this);
    // getInstance is called even when the settings dialog is not opened.
    if (DICOMDB.funktion1_schalter)
      new DICOMDBEinstellung(this, db);
  }

  void RadioButtonMenuItemGerman_actionPerformed(ActionEvent e)
  {
    spracheWaehlen(new Locale("de"));
  }

  void RadioButtonMenuItemEnglish_actionPerformed(ActionEvent e)
  {
    spracheWaehlen(new Locale("en"));
  }

  void RadioButtonMenuItemFrance_actionPerformed(ActionEvent e)
  {
    spracheWaehlen(new Locale("fr"));
  }

  /**
   * Switches and saves the language; all texts are set when built, so it asks whether to end the
   * program now (Yes exits).
   */
  void spracheWaehlen(Locale locale)
  {
    // The language is saved before the question, so it applies at the next start whether the user
    // answers Yes or No.
    setSprache(locale);
    int reponse = JOptionPane.showConfirmDialog(this, getString("spracheMeldung3") + " " + getString("spracheMeldung2"),
      getString("Programm_Titel"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    // With No, the program keeps running. Texts already built stay in the old language, and only
    // texts built later come from the new bundle.
    if (reponse == JOptionPane.YES_OPTION)
      System.exit(0);
  }

  /** Sets currentLocale, language and messages and saves the language for the next start. */
  static void setSprache(Locale locale)
  {
    currentLocale = locale;
    // language takes the locale's language code, the same value that is saved and later read back
    // by ladeLookAndFeel.
    language = locale.getLanguage();
    ladeMessages();
    Properties p = ladeRootFrameConf();
    p.setProperty("language", language);
    speichereRootFrameConf(p);
  }

  void QuitMenuItem_actionPerformed(ActionEvent e)
  {
    // Ends the program without saving anything first.
    System.exit(0);
  }

  void this_windowClosing(WindowEvent e)
  {
    System.exit(0);
  }

  void this_windowClosed(WindowEvent e)
  {
    // A window-closed event also ends the program, just as closing the window does.
    System.exit(0);
  }
}
