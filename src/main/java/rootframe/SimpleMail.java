/*
 * Lets the user send one DICOM image from an explorer or DB viewer popup by e-mail over SMTP,
 * either as the DICOM file or as a JPEG rendered from it. A single instance, created by
 * getInstance, holds the mail dialog, while the on/off state and the SMTP host, port and sender
 * are static fields that loadConfig fills from mail.conf and saveConfig writes back. The popup
 * items appear only while the plug-in is on and MAIL_SEND has not been disabled; choosing one
 * calls showMailDialog, whose send button validates the input, stores the SMTP settings and hands
 * off to sendeMail. sendeMail runs a background thread that builds the JPEG if needed, calls send
 * and reports the result to the user.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import geva.DICOM;

/**
 * E-Mail-Client-Plugin: sendet ein DICOM-Bild (als DICOM oder als JPEG) per SMTP. Das Plugin wird
 * in DialogPlugIn ein- und ausgeschaltet (ohne Schluessel); der Zustand und die SMTP-Einstellungen
 * stehen in LOKAL_CONFIGS/mail.conf.
 */
public class SimpleMail
       implements RightsControl
{

	/**
	 * Created together with the singleton; it receives the funktionen vector, so the one function
	 * added by the constructor is part of the description.
	 */
	private static ModuleDescription md;

	private static SimpleMail singlten=null;

	/**
	 * Static, so the first disableFunctions call that gets a non-null array is the only one that
	 * takes effect; later calls are ignored.
	 */
	private static boolean checked=false;

	private static Vector funktionen=new Vector(1);

	private static Function funktion1;
	/**
	 * Cleared by disable for the MAIL_SEND key; while false, neither popup method adds its item,
	 * even when the plug-in is on.
	 */
	private static boolean funktion1_schalter=true;

	// Einstellungen aus mail.conf
	public static boolean an=false;
	/**
	 * These four fields are the mail.conf content; loadConfig overwrites them, and the send button
	 * replaces the last three with the dialog's values.
	 */
	public static String smtpHost="";
	public static int smtpPort=25;
	public static String absender="";

	// Mail-Fenster
	JDialog MailDialog=null;
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel FelderPanel = new JPanel();
	GridLayout gridLayout1 = new GridLayout(0, 2, 5, 5);
	JLabel LabelAn = new JLabel();
	JTextField TextFieldAn = new JTextField();
	JLabel LabelBetreff = new JLabel();
	JTextField TextFieldBetreff = new JTextField();
	JPanel TextPanel = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel LabelText = new JLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTextArea TextAreaText = new JTextArea();
	JPanel UntenPanel = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel EinstellungPanel = new JPanel();
	GridLayout gridLayout2 = new GridLayout(0, 2, 5, 5);
	JLabel LabelFormat = new JLabel();
	JComboBox ComboBoxFormat = new JComboBox();
	JLabel LabelAnhang = new JLabel();
	JTextField TextFieldAnhang = new JTextField();
	JLabel LabelHost = new JLabel();
	JTextField TextFieldHost = new JTextField();
	JLabel LabelPort = new JLabel();
	JTextField TextFieldPort = new JTextField();
	JLabel LabelAbsender = new JLabel();
	JTextField TextFieldAbsender = new JTextField();
	JPanel ButtonPanel = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton SendButton = new JButton();
	JButton CancelButton = new JButton();

	/**
	 * rf and FILE_TO_SEND are set by showMailDialog and read later by the send button, so they
	 * always belong to the most recent dialog opening.
	 */
	RootFrame rf=null;
	File FILE_TO_SEND=null;
	/**
	 * Kept in step with the format combo box by ComboBoxFormat_actionPerformed; it decides the
	 * attachment name and whether sendeMail renders a JPEG.
	 */
	String format="DICOM";

	/**
	 * Legt beim ersten Aufruf die Instanz und die ModuleDescription an; oeffnet kein Fenster.
	 */
	public static SimpleMail getInstance()
	{
		if (singlten==null)
		{
			singlten=new SimpleMail();
			md=new ModuleDescription("E-Mail Client plugin", "1.0", "", funktionen);
		}
		return singlten;
	}

	private SimpleMail()
	{
		// Loaded before the function list, so the static settings are current once the first
		// instance exists.
		loadConfig();

		// funktion1 is created before disableFunctions runs, and disable relies on it: calling
		// disable before the first getInstance would find funktion1 still null.
		if (funktionen.size()==0) //Funktionen nur einmal anlegen
		{
			funktion1=new Function("MAIL_SEND", " "+RootFrame.getString("mail_send"));
			funktionen.add(funktion1);

			disableFunctions(RootFrame.Functions);
		}
	}

	public void disable(String key)
	{
		if (key.equals(funktion1.getKey()))  //Die Funktion MAIL_SEND deaktivieren
		{
			funktion1_schalter=false;
		}
	}

	public ModuleDescription getModuleDescription()
	{
		return md;
	}

	public void disableFunctions(String[] functions)
	{
		// The array is checked for null, but the checked flag is only set after a full pass over a
		// non-null array.
		if(!checked & functions!=null)
		{
			for(int i=0;i<functions.length;i++)
			{
				disable(functions[i]);
			}
			checked=true;
		}
	}

	public static String VERSION()
	{
		// The file is read again here, so the version string shows the saved on/off state and not
		// a value held from an earlier read.
		loadConfig();

		String version="1.0";

		if (!an)
		{
			version=version+" "+RootFrame.getString("deactivated");
		}

		return version;
	}

	//*****************************************************************

	/**
	 * Ein/Aus ohne Schluessel; der Zustand wird sofort gespeichert. Misslingt das Speichern,
	 * gehen Box und Zustand zurueck.
	 */
	public static void addEinschaltBox(JPanel panel, JFrame rf)
	{
		// Read first so the box starts in the saved state.
		loadConfig();

		JCheckBox cb=new JCheckBox(new AbstractAction("E-Mail Client Plugin", null)
		{
			public void actionPerformed (ActionEvent e)
			{
				JCheckBox cb=(JCheckBox)e.getSource();

				// The current SMTP settings are written back unchanged, so switching the plug-in
				// on or off keeps host, port and sender.
				if (saveConfig(cb.isSelected(), smtpHost, smtpPort, absender))
				{
					an=cb.isSelected();
				}
				else
				{
					cb.setSelected(an);
				}
			}
		});

		cb.setSelected(an);
		cb.setBackground(Color.white);
		panel.add(cb,null);
	}

	/**
	 * mail.conf: boolean an, UTF host, int port, UTF absender. Fehlt die Datei: aus, kein Host,
	 * Port 25, kein Absender.
	 */
	private static void loadConfig()
	{
		// The defaults are set before reading, so with no file the plug-in is off with port 25; if
		// a read fails partway, values read before the failure stay and the rest keep these
		// defaults.
		an=false; smtpHost=""; smtpPort=25; absender="";

		if ((new File(RootFrame.LOKAL_CONFIGS+"/mail.conf")).exists())
		{
			try
			{
				RandomAccessFile in = new RandomAccessFile(new File(RootFrame.LOKAL_CONFIGS+"/mail.conf"), "r");
				// The order must match saveConfig: boolean, UTF string, int, UTF string.
				an = in.readBoolean();
				smtpHost = in.readUTF();
				smtpPort = in.readInt();
				absender = in.readUTF();
				in.close();
			}catch (Exception ex){ex.printStackTrace();}
		}
	}

	private static boolean saveConfig(boolean aN, String host, int port, String sender)
	{
		try
		{
			// Mode "rw" does not shorten an existing file, so a shorter new content leaves old
			// bytes at the end; loadConfig reads only the four values and never reaches them.
			RandomAccessFile out = new RandomAccessFile(new File(RootFrame.LOKAL_CONFIGS+"/mail.conf"), "rw");
			out.writeBoolean(aN);
			// writeUTF stores a two-byte length, so a string that encodes to more than 65535 bytes
			// throws, and the method then returns false.
			out.writeUTF(host);
			out.writeInt(port);
			out.writeUTF(sender);
			out.close();
			return true;
		} catch (Exception ex){ex.printStackTrace();return false;}
	}

	//-----------------------Menuepunkte-------------------------

	//Vorschau-Button und lokaler Explorer: selectedFile ist das .V.JPG-Vorschaubild
	public void createEMAIL_SEND_JExplorerMenuItem(final RootFrame rf, JPopupMenu menu, File selectedFile, File target)
	{
		// Example: "/bilder/IM0001.V.JPG" minus the last six characters gives "/bilder/IM0001".
		// The path must therefore be at least six characters long.
		if (an&&funktion1_schalter)
		{
			// ".V.JPG" (die letzten sechs Zeichen) abschneiden ergibt die DICOM-Datei
			final File dicom=new File(selectedFile.getAbsolutePath().substring(0, selectedFile.getAbsolutePath().length()-6));

			JExplorerMenuItem emi=new JExplorerMenuItem(selectedFile, target, new AbstractAction(RootFrame.getString("mail_send"), IconeInterface.EMAIL_SEND_MENU_ITEM_ICON)
			{
				public void actionPerformed(ActionEvent e)
				{
					showMailDialog(rf, dicom);
				}
			}){};
			emi.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
			menu.add(emi);
		}
	}

	//DICOM-DB-Viewer: nur fuer einen abgerufenen Bild-Knoten (TypeDBImage)
	public void createMailJDBMenuItem(JPanel dbViewer, JPopupMenu menu, DefaultMutableTreeNode node, File target)
	{
		if (an&&funktion1_schalter)
		{
			// node's user object must be a DBIconData and dbViewer a DICOM_DB_Viewer, because both
			// are cast without a check.
			if(((DBIconData)node.getUserObject()).getObject() instanceof DBNode)
			{
				if(((DBNode)((DBIconData)node.getUserObject()).getObject()).getKnoten() instanceof TypeDBImage)
				{
					final File dicom=((TypeDBImage)((DBNode)((DBIconData)node.getUserObject()).getObject()).getKnoten()).getFile();
					final RootFrame rf=((DICOM_DB_Viewer)dbViewer).rf_object;

					JExplorerMenuItem emi=new JExplorerMenuItem(node, target, new AbstractAction(RootFrame.getString("mail_send"), IconeInterface.EMAIL_SEND_MENU_ITEM_ICON)
					{
						public void actionPerformed(ActionEvent e)
						{
							showMailDialog(rf, dicom);
						}
					}){};
					emi.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
					menu.add(emi);
				}
			}
		}
	}

	//-----------------------Mail-Fenster-------------------------

	void showMailDialog(RootFrame rf, File dicom)
	{
		this.rf=rf;
		FILE_TO_SEND=dicom;
		try
		{
			// The dialog and its components are built once and reused; later openings only reset
			// the fields below.
			if (MailDialog==null)
			{
				// Modal, so the setVisible(true) call at the end blocks until the send or cancel
				// button hides the dialog again.
				MailDialog=new JDialog(rf, RootFrame.getString("mail_titel"), true);
				jbInit();
			}
			// Subject and text are cleared for each image, but TextFieldAn is left as it was, so
			// the last recipient stays filled in.
			TextFieldBetreff.setText("");
			TextAreaText.setText("");
			TextFieldHost.setText(smtpHost);
			TextFieldPort.setText(String.valueOf(smtpPort));
			TextFieldAbsender.setText(absender);
			// Index 0 is "DICOM", the first item added in jbInit.
			ComboBoxFormat.setSelectedIndex(0);
			TextFieldAnhang.setText(getAnhangName(FILE_TO_SEND, format));
			MailDialog.setLocationRelativeTo(rf);
			MailDialog.setVisible(true);
		}catch (Exception ex){ex.printStackTrace();}
	}

	private void jbInit() throws Exception
	{
		panel1.setLayout(borderLayout1);
		borderLayout1.setHgap(5);
		borderLayout1.setVgap(5);
		// GridLayout(0, 2) places each label beside its field and adds one row per pair.
		FelderPanel.setLayout(gridLayout1);
		LabelAn.setText(RootFrame.getString("mail_an"));
		LabelBetreff.setText(RootFrame.getString("mail_betreff"));
		TextPanel.setLayout(borderLayout2);
		LabelText.setText(RootFrame.getString("mail_text"));
		TextAreaText.setLineWrap(true);
		TextAreaText.setWrapStyleWord(true);
		UntenPanel.setLayout(borderLayout3);
		EinstellungPanel.setLayout(gridLayout2);
		LabelFormat.setText(RootFrame.getString("mail_format"));
		ComboBoxFormat.addItem("DICOM");
		ComboBoxFormat.addItem("JPEG");
		ComboBoxFormat.addActionListener(new SimpleMail_ComboBoxFormat_actionAdapter(this));
		LabelAnhang.setText(RootFrame.getString("mail_anhang"));
		LabelHost.setText(RootFrame.getString("mail_smtp_host"));
		LabelPort.setText(RootFrame.getString("mail_smtp_port"));
		LabelAbsender.setText(RootFrame.getString("mail_absender"));
		ButtonPanel.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		SendButton.setText(RootFrame.getString("mail_senden"));
		SendButton.setIcon(IconeInterface.SENT_MAIL_ICON);
		SendButton.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {SendButton_actionPerformed(e);}});
		CancelButton.setText(RootFrame.getString("abbrechen"));
		CancelButton.setIcon(IconeInterface.EXIT_MAIL_ICON);
		CancelButton.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {CancelButton_actionPerformed(e);}});
		MailDialog.getContentPane().add(panel1);
		panel1.add(FelderPanel, BorderLayout.NORTH);
		FelderPanel.add(LabelAn, null);
		FelderPanel.add(TextFieldAn, null);
		FelderPanel.add(LabelBetreff, null);
		FelderPanel.add(TextFieldBetreff, null);
		panel1.add(TextPanel, BorderLayout.CENTER);
		TextPanel.add(LabelText, BorderLayout.NORTH);
		TextPanel.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(TextAreaText, null);
		panel1.add(UntenPanel, BorderLayout.SOUTH);
		UntenPanel.add(EinstellungPanel, BorderLayout.CENTER);
		EinstellungPanel.add(LabelFormat, null);
		EinstellungPanel.add(ComboBoxFormat, null);
		EinstellungPanel.add(LabelAnhang, null);
		EinstellungPanel.add(TextFieldAnhang, null);
		EinstellungPanel.add(LabelHost, null);
		EinstellungPanel.add(TextFieldHost, null);
		EinstellungPanel.add(LabelPort, null);
		EinstellungPanel.add(TextFieldPort, null);
		EinstellungPanel.add(LabelAbsender, null);
		EinstellungPanel.add(TextFieldAbsender, null);
		UntenPanel.add(ButtonPanel, BorderLayout.SOUTH);
		ButtonPanel.add(SendButton, null);
		ButtonPanel.add(CancelButton, null);
		MailDialog.setSize(new Dimension(480, 480));
	}

	void ComboBoxFormat_actionPerformed(ActionEvent e)
	{
		format=(String)ComboBoxFormat.getSelectedItem();
		TextFieldAnhang.setText(getAnhangName(FILE_TO_SEND, format));
	}

	// DICOM: der Dateiname; JPEG: der Dateiname ohne Endung plus ".jpg"
	static String getAnhangName(File dicom, String format)
	{
		if (dicom==null) return "";
		String name=dicom.getName();
		if (format.equals("JPEG"))
		{
			// Examples: "IM0001.dcm" becomes "IM0001.jpg" and "IM0001" becomes "IM0001.jpg";
			// ".hidden" has its dot at index 0, which is not > 0, so it becomes ".hidden.jpg".
			if (name.lastIndexOf('.')>0) name=name.substring(0, name.lastIndexOf('.'));
			name=name+".jpg";
		}
		return name;
	}

	void SendButton_actionPerformed(ActionEvent e)
	{
		String empfaenger=TextFieldAn.getText().trim();
		String host=TextFieldHost.getText().trim();

		// The checks run in the order recipient, host, port; the first one that fails shows its
		// warning and leaves the dialog open with the input unchanged.
		if (empfaenger.length()==0)
		{
			JOptionPane.showMessageDialog(MailDialog, RootFrame.getString("mail_kein_empfaenger"), RootFrame.getString("mail_titel"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (host.length()==0)
		{
			JOptionPane.showMessageDialog(MailDialog, RootFrame.getString("mail_kein_host"), RootFrame.getString("mail_titel"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		int port;
		try
		{
			// Only input that is not a number is rejected; values such as 0 or negative numbers
			// pass this check.
			port=Integer.parseInt(TextFieldPort.getText().trim());
		}catch (NumberFormatException nfe)
		{
			JOptionPane.showMessageDialog(MailDialog, RootFrame.getString("mail_port_falsch"), RootFrame.getString("mail_titel"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		smtpHost=host;
		smtpPort=port;
		absender=TextFieldAbsender.getText().trim();
		// The settings are stored before the mail is sent, so they are kept even if sending fails;
		// the on/off state is written back as it is, and the result of the save is ignored.
		saveConfig(an, smtpHost, smtpPort, absender);

		// Hiding the modal dialog lets showMailDialog return; sending then continues on its own
		// thread.
		MailDialog.setVisible(false);

		sendeMail(rf, FILE_TO_SEND, format, empfaenger, TextFieldBetreff.getText(), TextAreaText.getText(), TextFieldAnhang.getText().trim());
	}

	void CancelButton_actionPerformed(ActionEvent e)
	{
		MailDialog.setVisible(false);
	}

	//-----------------------Senden-------------------------

	/**
	 * Sendet im eigenen Thread mit den gespeicherten SMTP-Einstellungen; ein JPEG-Anhang wird in
	 * LOKAL_TEMP erzeugt und danach geloescht.
	 */
	void sendeMail(final RootFrame rf, final File dicom, final String format, final String empfaenger,
	               final String betreff, final String text, final String anhangName)
	{
		// The static settings are copied at call time, so later changes to them do not reach a
		// send that is already running.
		final String host=smtpHost;
		final int port=smtpPort;
		final String sender=absender;

		final Thread t = new Thread()
		{
			public void run()
			{
				rf.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				rf.setDiagrammProgress(1);
				rf.setTextTo_InfoTextField(RootFrame.getString("mail_warten"));

				String fehler=null;
				File jpg=null;
				try
				{
					if (format.equals("JPEG"))
					{
						// The JPEG is only a temporary rendering; the attachment name comes from
						// anhangName, not from the temp file.
						jpg=createJPEG(rf, dicom);
						if (jpg==null)
						{
							fehler=RootFrame.getString("mail_kein_jpeg");
						}
						else
						{
							send(host, port, sender, empfaenger, betreff, text, jpg, "image/jpeg", anhangName);
						}
					}
					else
					{
						send(host, port, sender, empfaenger, betreff, text, dicom, "application/dicom", anhangName);
					}
				}
				catch (MessagingException ex)
				{
					// fehler keeps the text of the last failure; a null fehler means the mail went
					// out, and it selects the dialog shown below.
					fehler=ex.getMessage();
				}
				catch (IOException ex)
				{
					fehler=ex.toString();
				}

				// The temp JPEG is removed whether or not sending succeeded.
				if (jpg!=null)
				{
					jpg.delete();
				}

				rf.setDiagrammProgress(0);
				rf.setTextTo_InfoTextField("");
				rf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

				if (fehler==null)
				{
					JOptionPane.showMessageDialog(rf, RootFrame.getString("erfolgreich_gesendet"), "Info", JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					JOptionPane.showMessageDialog(rf, RootFrame.getString("problem_bei_senden")+"\n"+fehler, RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
				}
			}
		};
		// One step above Thread.NORM_PRIORITY, which is 5.
		t.setPriority(6);
		t.start();
	}

	/**
	 * Die Mail selbst (javax.mail): Text und eine Datei als Anhang an die Empfaenger (durch Komma
	 * getrennt).
	 */
	static void send(String host, int port, String sender, String empfaenger, String betreff, String text,
	                 File anhang, String typ, String anhangName) throws MessagingException, IOException
	{
		Properties props=new Properties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", String.valueOf(port));
		// Both limits are in milliseconds: 20 seconds to connect and 20 seconds for each read from
		// the server.
		props.put("mail.smtp.connectiontimeout", "20000");
		props.put("mail.smtp.timeout", "20000");

		// A new session is built from these properties for each mail, so changed host or port
		// values apply at once.
		MimeMessage message=new MimeMessage(Session.getInstance(props));
		message.setFrom(new InternetAddress(sender));
		// InternetAddress.parse splits the list at commas and throws AddressException, a
		// MessagingException, if an entry cannot be parsed.
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(empfaenger));
		message.setSubject(betreff, "UTF-8");

		MimeBodyPart textPart=new MimeBodyPart();
		textPart.setText(text, "UTF-8");

		MimeBodyPart anhangPart=new MimeBodyPart();
		anhangPart.attachFile(anhang, typ, null);
		// Setting the name after attachFile replaces the temp file's name, so the receiver sees
		// the name from the dialog field.
		anhangPart.setFileName(anhangName);

		// The text comes first and the attachment second, in that order in the multipart.
		MimeMultipart multipart=new MimeMultipart();
		multipart.addBodyPart(textPart);
		multipart.addBodyPart(anhangPart);
		message.setContent(multipart);

		Transport.send(message);
	}

	/**
	 * Wie WinPrint das Druckbild erzeugt, nur in eine temporaere Datei in LOKAL_TEMP. null, wenn
	 * das Bild nicht erzeugt werden kann.
	 */
	static File createJPEG(RootFrame rf, File dicom)
	{
		try
		{
			DICOM dcm = new DICOM(dicom.getAbsolutePath());
			// The decoder keys are taken from the visualisation plug-in loader before the image is
			// converted and drawn.
			DICOM.setRLEkey(rf.getVisualisationPluginLoader().keyRLE);
			DICOM.setJPGkey(rf.getVisualisationPluginLoader().keyJPG);
			DICOM.setJPG2000key(rf.getVisualisationPluginLoader().keyJPG2000);
			dcm.doConvertTo8(1);
			dcm.CreateDicom(0, "EN", false, null, "Center", Color.black);

			// createTempFile gives each call its own name ("mail...jpg") in LOKAL_TEMP, so two
			// sends at once do not share a file.
			File jpg=File.createTempFile("mail", ".jpg", RootFrame.LOKAL_TEMP);
			if (DICOM.saveAsJpeg1(dcm, jpg.getAbsolutePath(), 1.0f))
			{
				return jpg;
			}
			// When saveAsJpeg1 returns false, the empty temp file is removed and the method
			// returns null.
			jpg.delete();
		}catch (Exception ex){ex.printStackTrace();}
		return null;
	}

	//-----------------------END-------------------------
}
