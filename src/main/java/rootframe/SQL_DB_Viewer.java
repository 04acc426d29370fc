/*
 * Builds a search panel where the user enters a database host, user name, password and patient
 * details, and keeps the connection settings in dicomfind.conf under RootFrame.LOKAL_CONFIGS. The
 * constructor runs jbInit, which first loads host, user, password and port from that file into the
 * public fields. It then builds the Swing component tree and fills the input fields from those
 * values. Button clicks reach the handler methods through four adapter classes.
 * StartButton_actionPerformed reads the fields back, checks them, resolves the host and rewrites
 * the file in the same order jbInit reads it.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class SQL_DB_Viewer extends JPanel {
  public final static double VERSION = 1.0;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel MittePanel = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JPanel SteuerungPanel = new JPanel();
  JPanel TreePanel = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  GridLayout gridLayout2 = new GridLayout();
  JPanel InfoPanel = new JPanel();
  JTextField InfoLinksTextField = new JTextField();
  GridLayout gridLayout3 = new GridLayout();
  JLabel ProgressLabel = new JLabel();
  JTextField InfoRechtsTextField = new JTextField();
  Border border1;
  JPanel InstrumentenPanel = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel ButtonsPanel = new JPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  JButton StartButton = new JButton();
  JButton AbbrechenButton = new JButton();
  JPanel InputPanel = new JPanel();
  JTextField HostnameTextField = new JTextField();
  JTextField UserName_TextField = new JTextField();
  JPasswordField Password_TextField = new JPasswordField();
  JTextField PatientNameTextField = new JTextField();
  JTextField GebDatTextField = new JTextField();
  JLabel HostLabel = new JLabel();
  JLabel UsernameLabel = new JLabel();
  JLabel PasswrdLabel = new JLabel();
  JLabel PatientNameLabel = new JLabel();
  JLabel GebDatLabel = new JLabel();
  String[] queryModel = { "Patient Root", "Study Root", "Patient/Study Only" };
  JScrollPane ExplorerScrollPane = new JScrollPane();
  JPanel ObenPanel = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButtonXXL ButtonUmschalt = new JButtonXXL();
  JButtonXXL ButtonHilfe = new JButtonXXL();
  public RootFrame rf_object;

  /**
   * Connection and search values shared by two methods: jbInit fills them from the config file and
   * StartButton_actionPerformed overwrites them from the text fields. ZIEL_PORT starts at 104 and
   * no input field changes it, so only the config file can set another port.
   */
  public String ZIEL_HOST_NAME = "";
  public int ZIEL_PORT = 104;
  public String USER_NAME = "";
  public String EIGENE_PW = "";
  public String PATIENT_NAME = "";
  public String PATIENT_GEB_DATA = "";
  /**
   * Resolved address of ZIEL_HOST_NAME, set only after a successful lookup in
   * StartButton_actionPerformed.
   */
  InetAddress ZIEL_HOST;
  JLabel UIDLabel = new JLabel();
  JTextField UIDTextField = new JTextField();

  /**
   * Keeps the RootFrame reference for dialogs and tab switching. Any exception from jbInit is only
   * printed, so the panel may be left partly built.
   */
  public SQL_DB_Viewer(RootFrame rf_object) {
    this.rf_object = rf_object; //referenz auf das RootFrame
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Loading the config has to come before the component setup, because the host, user and password
   * fields are filled from the values it sets.
   */
  void jbInit() throws Exception {
    //gespeicherte Ziel Site und Port sollte  vor allem bekannt gemacht werden,
    // fals die Lokale Config Datei vorhanden ist
    if (new File(RootFrame.LOKAL_CONFIGS + "/dicomfind.conf").exists()) {
      try { //Daten aus Datei lesen
        // The file holds three writeUTF strings (host, user, password) followed by a four-byte int
        // port, the same order StartButton_actionPerformed writes them. Changing one side without
        // the other breaks reading.
        RandomAccessFile mdrf = new RandomAccessFile(new File(RootFrame.LOKAL_CONFIGS +
            "/dicomfind.conf"),
            "r");
        String hostName = mdrf.readUTF();
        String userName = mdrf.readUTF();
        String password = mdrf.readUTF();
        int port = mdrf.readInt();
        mdrf.close();
        if ( (hostName != null) && (userName != null)) { // wenn hostName und userName vorhanden sind
          ZIEL_HOST_NAME = hostName;
          USER_NAME = userName;
          EIGENE_PW = password;
          ZIEL_PORT = port;
          System.out.println("!!!!!" + ZIEL_HOST_NAME + ";" + USER_NAME);
        }
        else { // wenn hostName oder userName fehlen

          EIGENE_PW = BlancsRemove(RootFrame.getString("Programm_Titel"));
        }
      }
      catch (Exception e) {
        // Any read failure, such as an EOFException from a file shorter than three strings and an
        // int, deletes the file and falls back to the default password and port 104. Host and user
        // may keep values already read, or stay empty.
        System.out.println("##" + e);
        try {
          File File1 = new File(RootFrame.LOKAL_CONFIGS + "/dicomfind.conf");
          File1.delete();
        }
        catch (Exception err) {
          err.printStackTrace();
        }
        EIGENE_PW = BlancsRemove(RootFrame.getString("Programm_Titel"));
        ZIEL_PORT = 104;
      }
    } // Ende der Abfrage, ob Config Datei existiert
    else { //hierhin gelang man wenn es diese Datei noch nicht exisitert
      // Without a config file the password field gets the program title with spaces turned into
      // underscores, and host and user stay empty.
      EIGENE_PW = BlancsRemove(RootFrame.getString("Programm_Titel"));
      System.out.println("!!!!!" + ZIEL_HOST_NAME + ";" + USER_NAME);
    }
    ButtonUmschalt.setToolTipText(RootFrame.getString("toVollansicht"));
    ButtonUmschalt.setIcon(IconeInterface.TAUSCH_1_DISPLAY_ICON);
    ButtonUmschalt.addActionListener(new SQL_DB_Viewer_ButtonUmschalt_actionAdapter(this));

    ButtonHilfe.setToolTipText(RootFrame.getString("HilfeThemen"));
    ButtonHilfe.setIcon(IconeInterface.HILFE_GROSS_ICON);
    ButtonHilfe.addActionListener(new SQL_DB_Viewer_ButtonHilfe_actionAdapter(this));

    border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white,
                                              SystemColor.control,
                                              new Color(103, 101, 98),
                                              new Color(148, 145, 140));
    // Two rows in one column: the input controls on top and the scroll pane below, each getting
    // half the height.
    MittePanel.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setHgap(5);
    gridLayout1.setRows(2);
    gridLayout1.setVgap(5);
    SteuerungPanel.setLayout(borderLayout2);
    TreePanel.setLayout(gridLayout2);
    gridLayout2.setColumns(1);
    InfoPanel.setLayout(gridLayout3);
    // Three columns holding, in the order they are added below, the left info field, the progress
    // label and the right info field.
    gridLayout3.setColumns(3);
    ProgressLabel.setBorder(border1);
    ProgressLabel.setText("");
    InfoLinksTextField.setText("");
    InfoRechtsTextField.setText("");
    InstrumentenPanel.setLayout(borderLayout3);
    ButtonsPanel.setLayout(flowLayout2);
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    flowLayout2.setHgap(5);
    flowLayout2.setVgap(5);
    StartButton.setBackground(RootFrame.BackgroundAll);
    StartButton.setForeground(Color.white);
    StartButton.setText("Suche starten");
    StartButton.addActionListener(new SQL_DB_Viewer_StartButton_actionAdapter(this));
    AbbrechenButton.setBackground(RootFrame.BackgroundAll);
    AbbrechenButton.setForeground(Color.white);
    AbbrechenButton.setText("Abrechen");
    AbbrechenButton.addActionListener(new SQL_DB_Viewer_AbbrechenButton_actionAdapter(this));
    // InputPanel has no layout manager, so every label and field below is placed only by its own
    // setBounds rectangle. A component added here without bounds keeps a zero size and does not
    // show.
    InputPanel.setLayout(null);
    HostLabel.setBackground(RootFrame.BackgroundAll);
    HostLabel.setForeground(Color.white);
    HostLabel.setText("Hostname\\URL der Datenbank:");
    HostLabel.setBounds(new Rectangle(10, 5, 150, 21));
    HostnameTextField.setText(ZIEL_HOST_NAME);
    HostnameTextField.setBounds(new Rectangle(240, 5, 150, 21));
    UsernameLabel.setBackground(RootFrame.BackgroundAll);
    UsernameLabel.setForeground(Color.white);
    UsernameLabel.setText("User Name: ");
    UsernameLabel.setBounds(new Rectangle(10, 27, 214, 21));
    UserName_TextField.setText(USER_NAME);
    UserName_TextField.setBounds(new Rectangle(240, 28, 150, 21));
    PasswrdLabel.setBackground(RootFrame.BackgroundAll);
    PasswrdLabel.setForeground(Color.white);
    PasswrdLabel.setText("Password:");
    PasswrdLabel.setBounds(new Rectangle(10, 50, 218, 21));
    Password_TextField.setBounds(new Rectangle(240, 52, 150, 21));
    Password_TextField.setText(EIGENE_PW);
    PatientNameTextField.setText("");
    PatientNameTextField.setBounds(new Rectangle(240, 76, 150, 21));
    PatientNameLabel.setBackground(RootFrame.BackgroundAll);
    PatientNameLabel.setForeground(Color.white);
    PatientNameLabel.setText("Name des gesuchten Patienten:");
    PatientNameLabel.setBounds(new Rectangle(10, 75, 218, 21));
    GebDatTextField.setText("");
    GebDatTextField.setBounds(new Rectangle(297, 100, 93, 21));
    GebDatLabel.setBackground(RootFrame.BackgroundAll);
    GebDatLabel.setForeground(Color.white);
    GebDatLabel.setText("Geburtsdatum des gesuchten Patieten (DDMMYYYY):");
    GebDatLabel.setBounds(new Rectangle(10, 100, 277, 21));
    borderLayout1.setHgap(2);
    borderLayout1.setVgap(2);
    ObenPanel.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(2);
    flowLayout1.setVgap(2);

    InputPanel.setBackground(RootFrame.BackgroundAll);
    ObenPanel.setBackground(RootFrame.BackgroundAll);
    ObenPanel.setForeground(Color.white);
    UIDLabel.setBackground(RootFrame.BackgroundAll);
    UIDLabel.setForeground(Color.white);
    UIDLabel.setText("Patient UID:");
    UIDLabel.setBounds(new Rectangle(10, 124, 232, 21));
    UIDTextField.setText("");
    UIDTextField.setBounds(new Rectangle(240, 124, 151, 21));

    // The view-switch button is shown only when RootFrame.aufEinemBildschirm is set; the help
    // button is always added.
    if (RootFrame.aufEinemBildschirm) {
      ObenPanel.add(ButtonUmschalt, null);
    }

    ObenPanel.add(ButtonHilfe, null);

    MittePanel.setBackground(RootFrame.BackgroundAll);
    MittePanel.setForeground(Color.white);
    SteuerungPanel.setBackground(RootFrame.BackgroundAll);
    SteuerungPanel.setForeground(Color.white);

    ButtonsPanel.setBackground(RootFrame.BackgroundAll);
    ExplorerScrollPane.getViewport().setBackground(Color.black);

    MittePanel.add(SteuerungPanel, null);
    MittePanel.add(TreePanel, null);
    TreePanel.add(ExplorerScrollPane, null);
    SteuerungPanel.add(InfoPanel, BorderLayout.SOUTH);
    InfoPanel.add(InfoLinksTextField, null);
    InfoPanel.add(ProgressLabel, null);
    InfoPanel.add(InfoRechtsTextField, null);
    SteuerungPanel.add(InstrumentenPanel, BorderLayout.CENTER);
    InstrumentenPanel.add(ButtonsPanel, BorderLayout.SOUTH);
    ButtonsPanel.add(AbbrechenButton, null);
    ButtonsPanel.add(StartButton, null);
    InstrumentenPanel.add(InputPanel, BorderLayout.CENTER);
    InputPanel.add(UserName_TextField, null);
    InputPanel.add(Password_TextField, null);
    InputPanel.add(UsernameLabel, null);
    InputPanel.add(HostLabel, null);
    InputPanel.add(PasswrdLabel, null);
    InputPanel.add(PatientNameTextField, null);
    InputPanel.add(PatientNameLabel, null);
    InputPanel.add(GebDatLabel, null);
    InputPanel.add(GebDatTextField, null);
    InputPanel.add(HostnameTextField, null);
    InputPanel.add(UIDLabel, null);
    this.setLayout(borderLayout1);
    this.setBackground(RootFrame.BackgroundAll);
    this.setForeground(Color.white);
    this.add(MittePanel, BorderLayout.CENTER);
    this.add(ObenPanel, BorderLayout.NORTH);
    // Added after this panel is attached to its parent, which works because InputPanel places
    // children by their fixed bounds rather than by insertion order.
    InputPanel.add(UIDTextField, null);
  }

  /**
   * Replaces every space with an underscore, so "a b c" becomes "a_b_c". A null source throws
   * NullPointerException.
   */
  public static String BlancsRemove(String source) {
    return source.replace(' ', '_');
  }

  /**
   * Selects the last tab of the preview tabbed pane as getTabCount() - 1, so with five tabs it
   * picks index 4.
   */
  void ButtonHilfe_actionPerformed(ActionEvent e) {
    rf_object.getTabbedPaneFuerVorschauKarten().setSelectedIndex(rf_object.
        getTabbedPaneFuerVorschauKarten().getTabCount() - 1);
  }

  void ButtonUmschalt_actionPerformed(ActionEvent e) {
    // Moves focus away from the full-view frame on a separate normal-priority thread instead of
    // the event thread.
    Thread Do1 = new Thread() {
      public void run() {
        rf_object.getVollansichtFrame().transferFocus();

        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
          }});
      }
    };
    Do1.setPriority(Thread.NORM_PRIORITY);
    Do1.start();
  }

  /**
   * Runs on the event thread when StartButton is clicked. It stops at the first failed check and
   * writes the config only after the host resolves.
   */
  void StartButton_actionPerformed(ActionEvent e) {
    try {
      // Host, user and password are trimmed and have their spaces replaced, so " db host " becomes
      // "db_host". Patient name and birth date are only trimmed, and the UID field is not read. If
      // a getter throws, the empty catch leaves the remaining fields holding their previous
      // values.
      ZIEL_HOST_NAME = "" + BlancsRemove(HostnameTextField.getText().trim());
      USER_NAME = BlancsRemove(UserName_TextField.getText().trim());
      EIGENE_PW = BlancsRemove(new String(Password_TextField.getPassword()).trim());
      PATIENT_NAME = PatientNameTextField.getText().trim();
      PATIENT_GEB_DATA = GebDatTextField.getText().trim();
    }
    catch (Exception err) {}
    // The non-short-circuit | evaluates all four length checks, and the birth date may stay empty.
    // If any one of these four fields is empty, the error dialog is shown and the method returns
    // before any lookup or write.
    if (ZIEL_HOST_NAME.length() < 1 | USER_NAME.length() < 1 | EIGENE_PW.length() < 1 |
        PATIENT_NAME.length() < 1) {
      JOptionPane.showMessageDialog(rf_object,
                                    "Suche unmöglich,\n" +
                                    "Bitte vervollständigen Sie ihre Angaben",
                                    RootFrame.getString("Programm_Titel"),
                                    JOptionPane.ERROR_MESSAGE);
      return; // mindestens ein Pflichtfeld ist leer
    }
    try {
      // getByName may do a DNS lookup, which blocks the event thread until it answers. An unknown
      // name shows a dialog and skips saving.
      ZIEL_HOST = InetAddress.getByName(ZIEL_HOST_NAME);
    }
    catch (UnknownHostException ex) {
      JOptionPane.showMessageDialog(rf_object,
                                    "Ziel-Host ist nicht gefunden,\n " +
                                    "Bitte überprüfen sie ihre ire Angaben.",
                                    RootFrame.getString("Programm_Titel"),
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }
    System.out.println("Versuche zu speichern");

    // Both branches write the same sequence in mode "rw", which creates the file if it is absent.
    // The order must match what jbInit reads, and write errors are only printed.
    if (new File(RootFrame.LOKAL_CONFIGS + "/dicomfind.conf").exists()) {
      try { //Daten in Datei schreiben
        RandomAccessFile mdrf = new RandomAccessFile(new File(RootFrame.LOKAL_CONFIGS +
            "/dicomfind.conf"),
            "rw");
        mdrf.writeUTF(ZIEL_HOST_NAME);
        mdrf.writeUTF(USER_NAME);
        mdrf.writeUTF(EIGENE_PW);
        mdrf.writeInt(ZIEL_PORT);
        mdrf.close();
        System.out.println("Erfolgreich gespeichert:");
      }
      catch (Exception ex) {
        System.out.println(ex + ":Problemm beim speichern!");
      }
    } // Ende der Abfrage, ob Config Datei existiert
    else { //hierhin gelang man wenn es diese Datei noch nicht exisitert
      try {
        RandomAccessFile mdrf = new RandomAccessFile(new File(RootFrame.LOKAL_CONFIGS +
            "/dicomfind.conf"),
            "rw");
        mdrf.writeUTF(ZIEL_HOST_NAME);
        mdrf.writeUTF(USER_NAME);
        mdrf.writeUTF(EIGENE_PW);
        mdrf.writeInt(ZIEL_PORT);
        mdrf.close();
      }
      catch (Exception er) {
        System.out.println("##" + er);
      }
    }
  }

  void AbbrechenButton_actionPerformed(ActionEvent e) {
  }
}
