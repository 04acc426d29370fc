package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Full-view window. It holds the viewer cards (VollAnsichtViewer) in four tab panes, laid out by
 * the mode: 1 one pane, 2 left/right, 3 top/bottom, 4 quadrants. Pane 1 is full, left, top or
 * top-left; pane 2 right or top-right; pane 3 bottom or bottom-left; pane 4 bottom-right.
 */
public class VollansichtFrame extends RootFrameVollansichtInterface {

	/** Dialog position code handed to the geva viewer; the same value as LokalFileSystem's. */
	public static int DIALOG_FRAME_POSITION = LokalFileSystem.DIALOG_FRAME_POSITION;
	/** Overlay text and line colour of the viewer (orange, green or white). */
	public static Color TextLinienColor = Color.orange;
	/** Index of TextLinienColor in DialogProperty's list: 0 orange, 1 green, 2 white. */
	public int selectedColor = 0;
	/** Card title content: 0 patient, 1 series, 2 series//study, 3 image number, else file name. */
	public int SelectedInhalt = 0;

	private RootFrame rf = null;
	private int mode = 1;

	JPanel ObenPanel = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT, 2, 2);
	JPanel MittePanel = new JPanel();
	GridLayout gridLayout1 = new GridLayout(1, 1, 2, 2);
	JTabbedPane TabbedPane_fuer_Vollansicht_karten = new JTabbedPane();
	JTabbedPane TabbedPane_fuer_Vollansicht_karten_2 = new JTabbedPane();
	JTabbedPane TabbedPane_fuer_Vollansicht_karten_3 = new JTabbedPane();
	JTabbedPane TabbedPane_fuer_Vollansicht_karten_4 = new JTabbedPane();
	JButtonXXL Mode1Button = new JButtonXXL();
	JButtonXXL Mode2Button = new JButtonXXL();
	JButtonXXL Mode3Button = new JButtonXXL();
	JButtonXXL Mode4Button = new JButtonXXL();
	JButtonXXL KonfigButton = new JButtonXXL();
	JButtonXXL ButtonHilfe = new JButtonXXL();
	JButtonXXL ManagementUmschaltButton = new JButtonXXL();

	/** Builds the window on the given screen; RootFrame shows it. */
	public VollansichtFrame(RootFrame rf, GraphicsConfiguration gc) {
		super(gc);
		this.rf = rf;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// start with the settings the root frame loaded
		TextLinienColor = RootFrame.TextLinienColor;
		if (Color.green.equals(TextLinienColor)) selectedColor = 1;
		else if (Color.white.equals(TextLinienColor)) selectedColor = 2;
		SelectedInhalt = rf.SelectedInhalt;

		this.setTitle(RootFrame.getString("Programm_Titel"));
		this.setBounds(getGraphicsConfiguration().getBounds());
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new VollansichtFrame_this_windowAdapter(this));

		Mode1Button.setIcon(IconeInterface.To_MODE_1_ICON);
		Mode2Button.setIcon(IconeInterface.To_MODE_2_ICON);
		Mode3Button.setIcon(IconeInterface.To_MODE_3_ICON);
		Mode4Button.setIcon(IconeInterface.To_MODE_4_ICON);
		Mode1Button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setMode(1);
			}
		});
		Mode2Button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setMode(2);
			}
		});
		Mode3Button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setMode(3);
			}
		});
		Mode4Button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setMode(4);
			}
		});
		KonfigButton.setIcon(IconeInterface.PROPERTY_DISPLAY_ICON);
		KonfigButton.setToolTipText(RootFrame.getString("viewer_prop"));
		KonfigButton.addActionListener(new VollansichtFrame_KonfigButton_actionAdapter(this));
		ButtonHilfe.setIcon(IconeInterface.HILFE_GROSS_ICON);
		ButtonHilfe.setToolTipText(RootFrame.getString("HilfeThemen"));
		ButtonHilfe.addActionListener(new VollansichtFrame_ButtonHilfe_actionAdapter(this));
		ManagementUmschaltButton.setIcon(IconeInterface.TAUSCH_2_DISPLAY_ICON);
		ManagementUmschaltButton.setToolTipText(RootFrame.getString("toManagement"));
		ManagementUmschaltButton.addActionListener(new VollansichtFrame_ManagementUmschaltButton_actionAdapter(this));

		ObenPanel.setLayout(flowLayout1);
		ObenPanel.setBackground(RootFrame.BackgroundAll);
		ObenPanel.add(Mode1Button, null);
		ObenPanel.add(Mode2Button, null);
		ObenPanel.add(Mode3Button, null);
		ObenPanel.add(Mode4Button, null);
		ObenPanel.add(KonfigButton, null);
		ObenPanel.add(ButtonHilfe, null);
		// like the viewers' switch buttons: only needed when both windows share one screen
		if (RootFrame.aufEinemBildschirm) {
			ObenPanel.add(ManagementUmschaltButton, null);
		}

		JTabbedPane[] panes = getPanes();
		for (int i = 0; i < panes.length; i++) {
			panes[i].setBackground(RootFrame.BackgroundAll);
			panes[i].setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
		}
		MittePanel.setLayout(gridLayout1);
		MittePanel.setBackground(RootFrame.BackgroundAll);
		this.getContentPane().setBackground(RootFrame.BackgroundAll);
		this.getContentPane().add(ObenPanel, BorderLayout.NORTH);
		this.getContentPane().add(MittePanel, BorderLayout.CENTER);
		setMode(1);
	}

	public RootFrame getRootFrame() {
		return rf;
	}

	/** 1 full, 2 left/right, 3 top/bottom, 4 quadrants. */
	public int getMode() {
		return mode;
	}

	public JTabbedPane getTabbedPane_fuer_Vollansicht_karten() {
		return TabbedPane_fuer_Vollansicht_karten;
	}

	public JTabbedPane getTabbedPane_fuer_Vollansicht_karten_2() {
		return TabbedPane_fuer_Vollansicht_karten_2;
	}

	public JTabbedPane getTabbedPane_fuer_Vollansicht_karten_3() {
		return TabbedPane_fuer_Vollansicht_karten_3;
	}

	public JTabbedPane getTabbedPane_fuer_Vollansicht_karten_4() {
		return TabbedPane_fuer_Vollansicht_karten_4;
	}

	private JTabbedPane[] getPanes() {
		return new JTabbedPane[] { TabbedPane_fuer_Vollansicht_karten, TabbedPane_fuer_Vollansicht_karten_2,
				TabbedPane_fuer_Vollansicht_karten_3, TabbedPane_fuer_Vollansicht_karten_4 };
	}

	/**
	 * Lays out the panes of mode m. Cards in a pane that m does not show go to pane 1, and every
	 * card gets the pane and move buttons of its new place.
	 */
	void setMode(int m) {
		mode = m;
		JTabbedPane[] panes = getPanes();
		boolean[] sichtbar = { true, m == 2 || m == 4, m == 3 || m == 4, m == 4 };
		for (int i = 1; i < panes.length; i++) {
			while (!sichtbar[i] && panes[i].getTabCount() > 0) {
				String titel = panes[i].getTitleAt(0);
				Component karte = panes[i].getComponentAt(0);
				panes[i].remove(0);
				panes[0].addTab(titel, karte);
			}
		}
		MittePanel.removeAll();
		gridLayout1.setRows(m == 3 || m == 4 ? 2 : 1);
		gridLayout1.setColumns(m == 2 || m == 4 ? 2 : 1);
		for (int i = 0; i < panes.length; i++) {
			if (sichtbar[i]) MittePanel.add(panes[i], null);
			for (int k = 0; k < panes[i].getTabCount(); k++) {
				if (panes[i].getComponentAt(k) instanceof VollAnsichtViewer) {
					VollAnsichtViewer karte = (VollAnsichtViewer) panes[i].getComponentAt(k);
					karte.setNewTabbedPane(panes[i]);
					setzeLage(karte, i);
				}
			}
		}
		MittePanel.revalidate();
		MittePanel.repaint();
		updateBeschriftung();
	}

	/** Shows the move buttons that fit pane i (0..3) in the current mode. */
	private void setzeLage(VollAnsichtViewer karte, int i) {
		if (mode == 1) karte.LiegtVoll();
		else if (mode == 2) {
			if (i == 0) karte.LiegtLinks(); else karte.LiegtRechts();
		} else if (mode == 3) {
			if (i == 0) karte.LiegtOben(); else karte.LiegtUnten();
		} else {
			if (i == 0) karte.LiegtLinksOben();
			else if (i == 1) karte.LiegtRechtsOben();
			else if (i == 2) karte.LiegtLinksUnten();
			else karte.LiegtRechtsUnten();
		}
	}

	/** Re-titles every card with the content chosen in SelectedInhalt. */
	public void updateBeschriftung() {
		JTabbedPane[] panes = getPanes();
		for (int i = 0; i < panes.length; i++) {
			for (int k = 0; k < panes[i].getTabCount(); k++) {
				if (panes[i].getComponentAt(k) instanceof VollAnsichtViewer) {
					((VollAnsichtViewer) panes[i].getComponentAt(k)).TitelUpdate(SelectedInhalt);
				}
			}
		}
	}

	/**
	 * The open actions and the viewers' switch buttons call this to change to the full view: the
	 * window comes to the front (and shows again if it was closed).
	 */
	public void transferFocus() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setVisible(true);
				toFront();
			}
		});
	}

	void ButtonHilfe_actionPerformed(ActionEvent e) {
		HilfeHTML hilfe = new HilfeHTML(this, RootFrame.getString("HilfeThemen"), RootFrame.currentLocale.getLanguage(), false);
		hilfe.setSize(640, 480);
		hilfe.setLocationRelativeTo(this);
		hilfe.setVisible(true);
	}

	void KonfigButton_actionPerformed(ActionEvent e) {
		// modal: returns when the dialog is closed; the title content may have changed
		new DialogProperty(this, RootFrame.getString("viewer_prop"), this);
		updateBeschriftung();
	}

	/** Back to the management window. */
	void ManagementUmschaltButton_actionPerformed(ActionEvent e) {
		rf.toFront();
	}

	/** Closing only hides the window; the program keeps running. */
	void this_windowClosing(WindowEvent e) {
		this.setVisible(false);
	}

	void this_windowClosed(WindowEvent e) {
	}
}
