/*
 * Dialog that collects the settings for a new DICOM database connection (connection name, target
 * host, called AE, calling AE and port) and registers them. The constructors store the owning
 * DICOMDB and call jbInit, which builds a fixed-position form and shows the dialog. Pressing Add
 * validates the fields and appends a DBParameter to the static DICOMDB.sentZielVector. It also
 * adds a menu item for the connection to the owner's menu and writes the whole vector to
 * DICOMdb.conf. Choosing that menu item later opens a DICOM_DB_Viewer tab in the main frame
 * through the Swing event thread.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The handler methods are package-private and are reached only through the adapter listeners
 * registered in jbInit and AddButton_actionPerformed.
 */
class DBEinstellungen extends JDialog
{

    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton AddButton = new JButton();
    JButton CancelButton = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JLabel EigeneNameLabel1 = new JLabel();
    JLabel PortLabel1 = new JLabel();
    JLabel RootHostLabel = new JLabel();
    JLabel RootZielAnwendungLabel = new JLabel();
    /**
     * Created in jbInit rather than here. Field initializers run in declaration order, and
     * queryModel, declared further down, would still be null at this point.
     */
    JComboBox RootModelComboBox;
    /**
     * Uses a null layout, so every label and field is placed by its setBounds rectangle in jbInit.
     */
    JPanel MaskePanel = new JPanel();
    JLabel QuerryModelLabel1 = new JLabel();
    JTextField RootCalledAE_TextField = new JTextField();
    JTextField Root_PortTextField = new JTextField();
    JTextField Root_ZielHostTextField = new JTextField();
    JTextField RootCallingAETextField = new JTextField();
    JTextField DBNAMETextField = new JTextField();
    public String DBTitel = "";
    public String ZIEL_HOST_NAME = "";
    /**
     * Prefills the port field. AddButton_actionPerformed also starts from 104 before parsing the
     * field.
     */
    public int ZIEL_PORT = 104;
    public String ZIEL_AE = "";
    public String EIGENE_AE = "";
    public String PATIENT_NAME = "";
    public String PATIENT_GEB_DATA = "";
    /**
     * Entries of the query model combo box, which jbInit disables, so the first entry stays the
     * one shown.
     */
    String[] queryModel = {"Patient Root", "Study Root", "Patient/Study Only"};
    JLabel ConectionNameLabel = new JLabel();
    JPanel jPanel2 = new JPanel();
    JLabel ImageLabel;
    GridLayout gridLayout1 = new GridLayout();
    /**
     * Owner of this dialog: new connection menu items go into its menu, and viewer tabs go into
     * the tabbed pane of its myRF frame.
     */
    DICOMDB dicdb;
    
    public DBEinstellungen(Frame aFrame, String title, boolean modal, DICOMDB dicdb)
    {
        super(aFrame, title, modal);
        // If jbInit throws, the trace is printed and the dialog object still exists, possibly only
        // partly built.
        try
        {
            this.dicdb = dicdb;
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public DBEinstellungen(Dialog aFrame, String title, boolean modal, DICOMDB dicdb)
    {
        super(aFrame, title, modal);
        try
        {
            // Must be assigned before jbInit, because jbInit makes the dialog visible and its
            // handlers use dicdb.
            this.dicdb = dicdb;
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public DBEinstellungen(Frame aFrame, DICOMDB dicomdb)
    {
        // The short constructors build a non-modal dialog titled with the localized
        // "new_DICOM_conn" text.
        this(aFrame, RootFrame.getString("new_DICOM_conn"), false, dicomdb);
    }

    public DBEinstellungen(Dialog aFrame, DICOMDB dicomdb)
    {
        this(aFrame, RootFrame.getString("new_DICOM_conn"), false, dicomdb);
    }

    /**
     * Runs after all field initializers, since it reads queryModel, ZIEL_PORT, ZIEL_AE and
     * ZIEL_HOST_NAME.
     */
    private void jbInit() throws Exception
    {
        getContentPane().setLayout(new BorderLayout());
        ImageLabel = new JLabel(IconeInterface.ICON_NEW_DB_DICOM);
        RootModelComboBox = new JComboBox<String>(queryModel);
        panel1.setLayout(borderLayout1);
        AddButton.setText(RootFrame.getString("add"));
        AddButton.addActionListener(new DBEinstellungen_AddButton_actionAdapter(this));
        CancelButton.setText(RootFrame.getString("abbrechen"));
        CancelButton.addActionListener(new DBEinstellungen_CancelButton_actionAdapter(this));
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        // Shows the default port, so the field reads "104" when the dialog opens.
        Root_PortTextField.setText("" + ZIEL_PORT);
        // Labels sit at x=3 and fields at x=248, one row per setting, from the name row at y=23
        // down to the query model row at y=160.
        Root_PortTextField.setBounds(new Rectangle(248, 133, 140, 21));
        EigeneNameLabel1.setBounds(new Rectangle(3, 107, 250, 21));
        EigeneNameLabel1.setForeground(Color.black);
        EigeneNameLabel1.setText(RootFrame.getString("callingAE"));
        PortLabel1.setBounds(new Rectangle(3, 133, 210, 21));
        PortLabel1.setForeground(Color.black);
        PortLabel1.setText(RootFrame.getString("zielPort"));
        RootHostLabel.setBounds(new Rectangle(3, 49, 210, 21));
        RootHostLabel.setForeground(Color.black);
        RootHostLabel.setText(RootFrame.getString("Hostname_Zielrechners"));
        RootZielAnwendungLabel.setBounds(new Rectangle(3, 80, 240, 21));
        RootZielAnwendungLabel.setForeground(Color.black);
        RootZielAnwendungLabel.setText(RootFrame.getString("calledAE"));
        RootModelComboBox.setEnabled(false);
        RootModelComboBox.setVisible(true);
        RootModelComboBox.setToolTipText("");
        RootModelComboBox.setEditable(false);
        RootModelComboBox.setBounds(new Rectangle(248, 160, 140, 20));
        MaskePanel.setLayout(null);
        MaskePanel.setPreferredSize(new Dimension(300, 130));
        RootCalledAE_TextField.setText(ZIEL_AE);
        RootCalledAE_TextField.setBounds(new Rectangle(248, 80, 140, 21));
        QuerryModelLabel1.setBounds(new Rectangle(3, 160, 210, 21));
        QuerryModelLabel1.setForeground(Color.black);
        QuerryModelLabel1.setText("Query/Retrieve Information Model:");
        Root_ZielHostTextField.setText(ZIEL_HOST_NAME);
        Root_ZielHostTextField.setBounds(new Rectangle(248, 51, 140, 21));
        // The calling AE is prefilled from the localized program title with its blanks removed by
        // DICOM_DB_Viewer.BlancsRemove.
        EIGENE_AE = DICOM_DB_Viewer.BlancsRemove(RootFrame.getString("Programm_Titel_AE"));
        RootCallingAETextField.setText(EIGENE_AE);
        RootCallingAETextField.setBounds(new Rectangle(248, 106, 140, 21));
        ConectionNameLabel.setText(RootFrame.getString("Connection_name"));
        ConectionNameLabel.setBounds(new Rectangle(3, 23, 210, 21));
        DBNAMETextField.setText("");
        DBNAMETextField.setBounds(new Rectangle(248, 23, 140, 21));
        jPanel2.setLayout(gridLayout1);
        borderLayout1.setHgap(10);
        borderLayout1.setVgap(10);
        ImageLabel.setPreferredSize(new Dimension(50, 50));
        // This first add uses BorderLayout's default centre; the later add at the end of jbInit
        // re-adds panel1 with an explicit CENTER constraint.
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(CancelButton, null);
        jPanel1.add(AddButton, null);
        MaskePanel.add(Root_ZielHostTextField, null);
        MaskePanel.add(RootCalledAE_TextField, null);
        MaskePanel.add(RootZielAnwendungLabel, null);
        MaskePanel.add(RootCallingAETextField, null);
        MaskePanel.add(EigeneNameLabel1, null);
        MaskePanel.add(Root_PortTextField, null);
        MaskePanel.add(PortLabel1, null);
        MaskePanel.add(RootModelComboBox, null);
        MaskePanel.add(QuerryModelLabel1, null);
        MaskePanel.add(RootHostLabel, null);
        MaskePanel.add(DBNAMETextField, null);
        MaskePanel.add(ConectionNameLabel, null);
        panel1.add(MaskePanel, BorderLayout.CENTER);
        panel1.add(jPanel2, BorderLayout.WEST);
        jPanel2.add(ImageLabel, null);
        // A Swing component has one parent, so adding jPanel1 here moves the button row out of
        // panel1 to the bottom of the content pane.
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        getContentPane().add(panel1, BorderLayout.CENTER);
        this.setLocation(120, 170);
        // Shows the dialog from inside the constructor. With modal true, the constructor does not
        // return until the dialog is closed.
        this.setVisible(true);
        this.setSize(480, 250);

    }// end:jbInit

    /**
     * Closes the dialog without storing anything typed into it.
     */
    void CancelButton_actionPerformed(ActionEvent e)
    {
        this.dispose();
    }

    void AddButton_actionPerformed(ActionEvent e)
    {
        // Each of the five fields must hold at least one non-blank character after trimming.
        // Otherwise the else branch shows the error dialog and nothing is stored.
        if ((!(RootCalledAE_TextField.getText().trim().length() < 1) & !(Root_PortTextField.getText().trim().length() < 1) & !(Root_ZielHostTextField.getText().trim().length() < 1) & !(RootCallingAETextField.getText().trim().length() < 1) & !(DBNAMETextField.getText().trim().length() < 1)))
        {
            int HostPort = 104;
            try
            {
                // Worked cases: "104" passes. "0" or "70000" falls outside 1 to 65535 and shows
                // the error dialog. "abc" throws NumberFormatException, caught below with the same
                // dialog. Each rejection returns before anything is stored.
                HostPort = Integer.parseInt(Root_PortTextField.getText().trim());
                if ((!(HostPort < 1) & !(HostPort > 0xffff)))
                {
                    System.out.print("fertig:" + HostPort);
                }// end:if
                else
                {
                    JOptionPane.showMessageDialog(this,
                                                  RootFrame.getString("keine_blancs"),
                                                  RootFrame.getString("Fehler"),
                                                  JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }// end:try
            catch (Exception f)
            {
                JOptionPane.showMessageDialog(this,
                                              RootFrame.getString("keine_blancs"),
                                              RootFrame.getString("Fehler"),
                                              JOptionPane.ERROR_MESSAGE);
                return;
            }
            try
            {
                // The connection name and called AE pass through SonderzeichenRemove with false.
                // The host and calling AE are only trimmed.
                DICOMDB.sentZielVector.addElement(new DBParameter(LokalFileSystem.SonderzeichenRemove(DBNAMETextField.getText().trim(), false),
                "" + HostPort,
                Root_ZielHostTextField.getText().trim(),
                LokalFileSystem.SonderzeichenRemove(RootCalledAE_TextField.getText().trim(), false),
                RootCallingAETextField.getText().trim(), "PR"));

                // Refreshes the list only after the append, so it shows the new entry.
                DICOMDBEinstellung.jList1.updateUI();
                try
                {
                    // The menu item carries its own DBParameter built from the same field values.
                    // If building or adding it fails, the vector entry stays without a menu item.
                    JMenuItemDICOMDB NewMenuItem = new JMenuItemDICOMDB(new DBParameter(LokalFileSystem.SonderzeichenRemove(DBNAMETextField.getText().trim(),false),
                    "" + HostPort,
                    Root_ZielHostTextField.getText().trim(),
                    LokalFileSystem.SonderzeichenRemove(RootCalledAE_TextField.getText().trim(),false),
                    RootCallingAETextField.getText().trim(), "PR"));
                    NewMenuItem.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
                    NewMenuItem.setText(RootFrame.getString("Create_connection_toDDB")+" " + DBNAMETextField.getText().trim());
                    // The listener keeps this dialog as its adaptee, so clicks still reach the
                    // handler below after dispose, using the same dicdb.
                    NewMenuItem.addActionListener(new DBEinstellungen_CreateOneDICOMDB_MenuItem_actionAdapter(this));
                    dicdb.getJMenu().add(NewMenuItem);
                }// end:try
                catch (Exception g)
                {
                }
                this.dispose();
            }// end:try
            catch (Exception f)
            {
            }
            // Runs even when the block above failed. It overwrites DICOMdb.conf with the whole
            // vector, so the file holds every stored connection, not just the new one.
            try
            {
                Vector clientVector = DICOMDB.sentZielVector;
                ObjectOutputStream out = null;
                FileOutputStream fileout = null;
                fileout = new FileOutputStream(RootFrame.LOKAL_CONFIGS + "/DICOMdb.conf");
                out = new ObjectOutputStream(fileout);
                // Shrinks the vector's capacity to its size before it is serialized.
                clientVector.trimToSize();
                out.writeObject(clientVector);
                out.close();
                this.dispose();
            }// end:try
            catch (Exception exc)
            {
                System.out.println("Error:" + e);
            }// end:catch
        }// end:if
        else
        {
            JOptionPane.showMessageDialog(this,
                                          RootFrame.getString("keine_blancs"),
                                          RootFrame.getString("Fehler"),
                                          JOptionPane.ERROR_MESSAGE);
            return;

        }// end:else
    }// end:AddButton
    
    /**
     * Static and shared by every dialog. The worker thread reads its own copy, taken at the
     * moment of the click.
     */
    public static DBParameter dbp = null;
    /**
     * The event source must be a JMenuItemDICOMDB; any other source makes the cast throw
     * ClassCastException.
     */
    void CreateOneDICOM_DB_MenuItem_actionPerformed(ActionEvent e)
    {
        
        JMenuItemDICOMDB aktivMenu = (JMenuItemDICOMDB)e.getSource();
        dbp = null;
        dbp = aktivMenu.getDBParameter();
        final DBParameter dbp = DBEinstellungen.dbp;
        // A low-priority background thread hands the viewer to the event thread, so the menu
        // click returns at once. The thread reads the copy taken here, not the shared field.
        Thread t=new Thread(){
          public void run(){
            SwingUtilities.invokeLater(new Runnable(){ public void run(){
            try {
                // Open a viewer tab for the selected DICOM database
                dicdb.myRF.TabbedPaneFuerExplorers.addTab(RootFrame.getString("dicomdb") + " " + dbp.getDBName(),
                                         IconeInterface.DB_DICOM_ICON,
                                         new DICOM_DB_Viewer(dicdb.myRF,
                                                             dbp.getDBName(),
                                                             dbp.getHost(),
                                                             dbp.getCalledAE(),
                                                             dbp.getCallingAE(),
                                                             dbp.getDBPort()));
                // addTab appends at the end, so index getTabCount()-1 is the viewer tab just
                // added, which becomes the selected tab.
                dicdb.myRF.TabbedPaneFuerExplorers.setSelectedIndex(dicdb.myRF.TabbedPaneFuerExplorers.getTabCount()-1);
            } catch (Exception e) {
                // If the viewer constructor throws, addTab is never called, so no tab appears and
                // only the trace is printed.
                e.printStackTrace();
            }
            }});
            SwingUtilities.invokeLater(new Runnable(){
                public void run() {

                }
            });
            } 
        };
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
        t=null;
        
    }// end:CreateOneDICOM_DB_MenuItem_actionPerformed

}// end:DBEinstellungen
