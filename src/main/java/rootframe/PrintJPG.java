/*
 * Print dialog for a JPEG file. On construction it looks up the print services that accept JPEG
 * input streams. If it finds any, it builds and shows a frame with a printer choice, a resolution
 * choice (300 or 600 dpi) and a copy count (1 to 4). If it finds none, it shows an error dialog,
 * and the frame is neither laid out nor shown. The print button reads the choices into auf1, auf2
 * and menge, sends print.jpeg from the RootFrame's LOKAL_PLUGINS directory to the chosen service,
 * and hides the frame; cancel only hides it.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.PrinterResolution;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

class PrintJPG extends JFrame {
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JButton DruckenButton = new JButton();
  JButton CancelButton = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanelDrucker = new JPanel();
  Border border1;
  TitledBorder titledBorder1;
  JPanel jPanel4 = new JPanel();
  Border border2;
  TitledBorder titledBorder2;
  /**
   * Filled from the service array in jbInit and left null when no JPEG-capable service exists; the
   * print handler casts its selection back to PrintService.
   */
  JComboBox DrukerNameComboBox;
  FlowLayout flowLayout2 = new FlowLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JComboBox AufloesungComboBox;
  JComboBox AnzahlComboBox;
  /**
   * Display strings for the two choice boxes; the print handler reads only the selected index,
   * never this text.
   */
  String aufl[] = { "300*300", "600*600" };
  String anz[] = { "1", "2", "3", "4" };
  /**
   * Horizontal dpi, copy count and vertical dpi sent with the job; they start at 300, 1 and 300.
   */
  int auf1 = 300;
  int menge = 1;
  int auf2 = 300;
  RootFrame rf = null;

  /**
   * Builds the window at once; an exception from jbInit is only printed, and the constructor still
   * returns.
   */
  public PrintJPG(RootFrame rf) {
    this.rf = rf;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // find the services
    DocFlavor flavor = DocFlavor.INPUT_STREAM.JPEG;
    // The empty attribute set means services are filtered by the JPEG flavor alone.
    PrintService[] services = PrintServiceLookup.lookupPrintServices(flavor, new HashPrintRequestAttributeSet());
    if (services.length > 0) {
      for (int i = 0; i < services.length; i++) {
        try {
          System.out.println(" printer: " + services[i].getName());
        }
        catch (Exception ii) {
          System.out.println("Hier wird eng!!!!!!!" + ii);
        }
      }
      // -- passe neuen Drucker eigenschaften an
      try {
        DrukerNameComboBox = new JComboBox(services);
      }
      catch (Exception ex) {

      }
    }
    else {
      System.out.println("Kein Printer gefunden");
      JOptionPane.showMessageDialog(null, "Kein Printer wurde gefunden, bitte richten einen neuen Printer ein\n" +
                                    "und versuchen sie wieder.", "DICOMDISK Druck-Fehler", JOptionPane.ERROR_MESSAGE);
    }
    // Repeats the check so that the layout below runs only when there is a service list to show.
    if (services.length > 0) {
      AufloesungComboBox = new JComboBox(aufl);
      AnzahlComboBox = new JComboBox(anz);
      border1 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
      titledBorder1 = new TitledBorder(border1, RootFrame.getString("pr"));
      border2 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
      titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
                                       RootFrame.getString("Print features"));
      //Drucken Button
      DruckenButton.setText(RootFrame.getString("print"));
      DruckenButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          DruckenButton_actionPerformed(e);
        }
      });
      // Cancel Button
      CancelButton.setText(RootFrame.getString("abbrechen"));
      CancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          CancelButton_actionPerformed(e);
        }
      });
      jPanel2.setLayout(flowLayout1);
      flowLayout1.setAlignment(FlowLayout.RIGHT);
      flowLayout1.setHgap(40);

      // Null layout, so jPanelDrucker and jPanel4 are placed by their setBounds calls. jPanel4
      // places its own children the same way: labels at x 15, boxes at x 166, on rows at y 36 and
      // y 73/76.
      jPanel1.setLayout(null);
      jPanelDrucker.setBorder(titledBorder1);
      jPanelDrucker.setBounds(new Rectangle(15, 27, 400, 65));
      jPanelDrucker.setLayout(flowLayout2);
      jPanel4.setBorder(titledBorder2);
      jPanel4.setBounds(new Rectangle(16, 107, 400, 182));
      jPanel4.setLayout(null);
      flowLayout2.setAlignment(FlowLayout.LEFT);
      flowLayout2.setHgap(40);
      jLabel1.setText(RootFrame.getString("bez"));
      DrukerNameComboBox.setPreferredSize(new Dimension(200, 25));
      jLabel3.setBounds(new Rectangle(15, 36, 140, 25));
      jLabel4.setBounds(new Rectangle(15, 73, 140, 25));
      jLabel3.setText(RootFrame.getString("blatt_anz"));
      jLabel4.setText(RootFrame.getString("res") + "(dpi)");
      jLabel2.setText(RootFrame.getString("size") + "                            ISO A4");
      jLabel2.setBounds(new Rectangle(15, 109, 321, 24));

      AufloesungComboBox.setBounds(new Rectangle(166, 76, 106, 25));
      AnzahlComboBox.setBounds(new Rectangle(166, 36, 106, 25));

      jPanelDrucker.add(jLabel1, null);
      jPanel2.add(DruckenButton, null);
      jPanel2.add(CancelButton, null);

      jPanel1.add(jPanelDrucker, null);
      jPanelDrucker.add(DrukerNameComboBox, null);
      jPanel1.add(jPanel4, null);
      jPanel4.add(jLabel4, null);
      jPanel4.add(jLabel3, null);
      jPanel4.add(jLabel2, null);
      jPanel4.add(AufloesungComboBox, null);
      jPanel4.add(AnzahlComboBox, null);
      this.setTitle(RootFrame.getString("print"));
      // A fixed 450 by 400 window holds the two panels, which reach down to y 289 (107 + 182).
      this.setSize(450, 400);
      this.setLocation(50, 70);
      getContentPane().add(jPanel1, BorderLayout.CENTER);
      getContentPane().add(jPanel2, BorderLayout.SOUTH);
      this.setVisible(true);
    }
  }

  void DruckenButton_actionPerformed(ActionEvent e) {
    // Index 0 ("300*300") leaves auf1 and auf2 unchanged; index 1 ("600*600") sets both to 600.
    if (AufloesungComboBox.getSelectedIndex() > 0) {
      auf1 = 600;
      auf2 = 600;
    }
    try {
      // The copy count is the selected index plus one, e.g. index 2 ("3") gives 3 copies. With no
      // selection the index is -1, which gives 0, and the check below raises that to 1.
      menge = AnzahlComboBox.getSelectedIndex();
      menge++;
    }
    catch (Exception ii) {
      System.out.println("Exception:" + ii);
    }
    System.out.print("Anzahl:" + menge);
    if (menge < 1) {
      menge = 1;
    }
    DocFlavor flavor = DocFlavor.INPUT_STREAM.JPEG;
    // find the printer to use
    PrintService ps = (PrintService)DrukerNameComboBox.getSelectedItem();
    // The box was built from the service array, so its selected item is the PrintService itself.
    DocPrintJob job = ps.createPrintJob();
    PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
    // Both feed directions get the same value, e.g. 600 x 600 after the second resolution entry
    // was chosen.
    aset.add(new PrinterResolution(auf1, auf2, PrinterResolution.DPI));
    aset.add(new Copies(menge));

    // The document is always print.jpeg in the plugins directory, so that file has to exist before
    // printing; the flavor tells the service to expect JPEG bytes.
    Doc doc = new InputStreamDoc(rf.LOKAL_PLUGINS.getAbsolutePath() +
                                 "/print.jpeg", flavor);

    try {
      job.print(doc, aset);
    }
    catch (PrintException printe) {
      // Print failures are only logged; the frame is hidden below in either case.
      System.out.println("======" + printe);
    }
    this.setVisible(false);
  }

  // Cancel
  void CancelButton_actionPerformed(ActionEvent e) {
    // Only hides the frame; the fields keep any values set by an earlier print.
    this.setVisible(false);
  }
}
