/*
 * Shows one opened DICOM file, or one stack built from several files, inside a panel that lives as
 * a tab in one of the owning VollansichtFrame's tabbed panes. A toolbar row of arrow buttons and a
 * close button sits at the top, and the image window goes into the center. The arrow handlers move
 * this panel from its current tabbed pane to a neighboring one, and then call one of the Liegt
 * methods. Each Liegt method records the new position in LIEGT and shows only the arrows that
 * still lead somewhere. The frame's mode (1 to 4) decides which positions exist.
 */
package rootframe;

import geva.DICOM;
import geva.DICOM_CTStackCreator;
import geva.gui.ImageWindow;
import geva.gui.StackWindow;
import geva.io.FileInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class VollAnsichtViewer extends Panel {

	/**
	 * Panel fuer die Vollansicht einer geoeffneten Datei oder eines
	 * Bildstapels, mit Buttons zum Verschieben zwischen den Kartenreitern.
	 */

	private BorderLayout borderLayout2 = new BorderLayout();

	/**
	 * Toolbar row placed at NORTH; it is also handed to the image loader as its parent
	 * sub-container.
	 */
	private JPanel panel_mit_kill_button = new JPanel();

	/**
	 * Replaced by addPanel; until then it is never added to this panel.
	 */
	private Panel MittePanel_vollansicht = new Panel();
	private FlowLayout flowLayout_für_panel_mit_kill_button = new FlowLayout(
			FlowLayout.RIGHT, 2, 2);

	private JButton KillButton = new JButton();
	private JButton toRechtsButton = new JButton();
	private JButton toLinksButton = new JButton();
	private JButton toTopButton = new JButton();
	private JButton toBottomButton = new JButton();

	/**
	 * Tabbed pane that currently holds this panel; the move handlers compare it by identity to
	 * decide where to go, so it must be updated after every move.
	 */
	private JTabbedPane VaterTabbedPane1;
	/**
	 * Image metadata taken from the loader at the end of construction; TitelUpdate(int) reads its
	 * fields, and null there only produces an empty title.
	 */
	private FileInfo fio = null;
	/**
	 * Only the single-file constructor sets this path; TitelUpdate uses it for the file-name
	 * title.
	 */
	String pfadX = "";
	/**
	 * Set only by the stack constructor.
	 */
	String[] Xpfads;
	/**
	 * Same frame object as gv, exposed publicly for dialogs.
	 */
	public VollansichtFrame forDialogs = null;

	/**
	 * Position codes returned by getPosition; the value 2 is not used.
	 */
	public static int LIEGT_LINKS = 0;
	public static int LIEGT_RECHTS = 1;
	public static int LIEGT_VOLL = 3;
	public static int LIEGT_OBEN = 4;
	public static int LIEGT_UNTEN= 5;
	public static int LIEGT_LINKS_UNTEN= 6;
	public static int LIEGT_RECHTS_UNTEN= 7;
	public static int LIEGT_LINKS_OBEN= 8;
	public static int LIEGT_RECHTS_OBEN= 9;

	/**
	 * Starts as full view, which is kept when the frame mode matches none of the cases in the
	 * constructor.
	 */
	private int LIEGT = LIEGT_VOLL;

	private VollansichtFrame gv = null;

	/**
	 * Loads a single file: it builds the toolbar, sets the button state for the frame mode, and
	 * then lets the DICOM loader add its image window to this panel at "Center". The Frame
	 * argument must be a VollansichtFrame, or the cast fails before anything is built.
	 */
	public VollAnsichtViewer(JTabbedPane jt, String Xpfad, Frame ff)
			throws Exception {
		VaterTabbedPane1 = jt;
		gv = (VollansichtFrame)ff;
		// in dialogs
		pfadX = Xpfad;
		this.forDialogs = (VollansichtFrame) ff;

		KillButton
				.setPreferredSize(new Dimension(30 + RootFrame.UI_ZUGABE, 30 + RootFrame.UI_ZUGABE));
		KillButton.setBackground(RootFrame.BackgroundAll);
		KillButton.setBorder(null);
		KillButton.setIcon(IconeInterface.KILL_BUTTON_ICON);
		toRechtsButton.setToolTipText("-->R");
		toLinksButton.setToolTipText("L<--");

		toLinksButton.setBackground(RootFrame.BackgroundAll);
		toLinksButton.setBorder(null);
		toRechtsButton.setBackground(RootFrame.BackgroundAll);

		toRechtsButton.setBorder(null);
		toRechtsButton.setPreferredSize(new Dimension(30, 30));
		toLinksButton.setPreferredSize(new Dimension(30, 30));

		toRechtsButton.setIcon(IconeInterface.To_Rechts_ICON);
		toLinksButton.setIcon(IconeInterface.To_Links_ICON);
		toTopButton.setBackground(RootFrame.BackgroundAll);
		toBottomButton.setBackground(RootFrame.BackgroundAll);

		toTopButton.setPreferredSize(new Dimension(30, 30));
		toBottomButton.setPreferredSize(new Dimension(30, 30));
		toTopButton.setIcon(IconeInterface.To_Oben_ICON);
		toBottomButton.setIcon(IconeInterface.To_Unten_ICON);

		toTopButton.setBorder(null);
		toBottomButton.setBorder(null);
		// Mode 1 is full view, 2 is the left/right column pair, 3 is the top/bottom row pair and 4
		// is the four quadrants; a new viewer always starts in the first pane of its layout.
		if (gv.getMode() == 1)
			LiegtVoll();
		else if (gv.getMode() == 2) {
			LiegtLinks();
		} else if (gv.getMode() == 3) {
			LiegtOben();
		} else if (gv.getMode() == 4) {
			LiegtLinksOben();
		}

		// The buttons keep this order even when hidden, since the Liegt methods only toggle
		// visibility.
		panel_mit_kill_button
				.setLayout(flowLayout_für_panel_mit_kill_button);
		panel_mit_kill_button.add(toTopButton, null);
		panel_mit_kill_button.add(toBottomButton, null);
		panel_mit_kill_button.add(toRechtsButton, null);
		panel_mit_kill_button.add(toLinksButton, null);
		panel_mit_kill_button.add(KillButton, null);

		panel_mit_kill_button.setBackground(RootFrame.BackgroundAll);

		KillButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				KillButton_actionPerformed(e);
			}
		});
		toRechtsButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				toRechtsButton_actionPerformed(e);
			}
		});
		toLinksButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				toLinksButton_actionPerformed(e);
			}
		});
		toTopButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				toObenButton_actionPerformed(e);
			}
		});
		toBottomButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				toUntenButton_actionPerformed(e);
			}
		});

		// The toolbar must be at NORTH before the loader adds the image, so the two use separate
		// BorderLayout regions.
		this.setLayout(borderLayout2);
		this.add(panel_mit_kill_button, BorderLayout.NORTH);

		try {

			// The static DICOM settings below are global and shared by every loader; they are
			// applied before CreateDicom so that this image uses them.
			DICOM dicom = new DICOM(pfadX);

			DICOM.setFontType(RootFrame.fonttype);
			DICOM.setLineWidth(RootFrame.line_width);

			dicom.setComponentForDialogs(ff);
			dicom.setParentSubContaner(panel_mit_kill_button);

			DICOM.setBGcolor(RootFrame.BackgroundAll);

			DICOM.setInterpolationArt(RootFrame.interpolation);

			DICOM.setTIFencoderKEY(VisualisationPluginLoader.keyTIFF);

			DICOM.setAVIencoderKEY(VisualisationPluginLoader.keyAVI);

			DICOM.setRLEkey(VisualisationPluginLoader.keyRLE);

			DICOM.setJPGkey(VisualisationPluginLoader.keyJPG);

			DICOM.setJPG2000key(VisualisationPluginLoader.keyJPG2000);

			// Passes the global conversion setting to this loader before the image is created.
			dicom.doConvertTo8(RootFrame.convertTo);

			// Builds the image and adds it to this panel in the "Center" region, with dialogs
			// placed at the frame's dialog position.
			dicom.CreateDicom(VollansichtFrame.DIALOG_FRAME_POSITION, RootFrame.currentLocale.getLanguage(), true, this, "Center", VollansichtFrame.TextLinienColor);
			fio = dicom.getInfo();

		} catch (Exception ex) {
			ex.printStackTrace();
			// Any loader failure is printed and rethrown as a plain Exception whose message
			// carries the original text, so callers see only the generic type.
			throw new Exception("Exception:::::::: " + ex);
		}
	}

	/**
	 * Stack variant of the single-file constructor: it builds the same toolbar and mode state,
	 * then a DICOM_CTStackCreator assembles all given paths into one stack in the "Center" region.
	 * pfadX is left unchanged here, so file-name titles do not reflect the stack paths.
	 */
	public VollAnsichtViewer(JTabbedPane jt, String[] XpfadS, Frame ff)
			throws Exception {
		VaterTabbedPane1 = jt;
		Xpfads = XpfadS;
		gv = (VollansichtFrame)ff;
		// in dialogs
		this.forDialogs = (VollansichtFrame) ff;
		
		KillButton
				.setPreferredSize(new Dimension(30 + RootFrame.UI_ZUGABE, 30 + RootFrame.UI_ZUGABE));
		KillButton.setIcon(IconeInterface.KILL_BUTTON_ICON);
		
		KillButton.setBackground(RootFrame.BackgroundAll);
		KillButton.setBorder(null);
		toRechtsButton.setToolTipText("-->R");
		toLinksButton.setToolTipText("L<--");
		toRechtsButton.setPreferredSize(new Dimension(30, 30));
		toLinksButton.setPreferredSize(new Dimension(30, 30));

		toRechtsButton.setIcon(IconeInterface.To_Rechts_ICON);
		toLinksButton.setIcon(IconeInterface.To_Links_ICON);
		toLinksButton.setBackground(RootFrame.BackgroundAll);
		toLinksButton.setBorder(null);
		toRechtsButton.setBackground(RootFrame.BackgroundAll);
		toRechtsButton.setBorder(null);

		toTopButton.setBackground(RootFrame.BackgroundAll);
		toBottomButton.setBackground(RootFrame.BackgroundAll);
		// Repeats the two background calls above with the same values.
		toTopButton.setBackground(RootFrame.BackgroundAll);
		toBottomButton.setBackground(RootFrame.BackgroundAll);

		toTopButton.setPreferredSize(new Dimension(30, 30));
		toBottomButton.setPreferredSize(new Dimension(30, 30));
		toTopButton.setIcon(IconeInterface.To_Oben_ICON);
		toBottomButton.setIcon(IconeInterface.To_Unten_ICON);
		toTopButton.setBorder(null);
		toBottomButton.setBorder(null);

		// Same mode-to-position mapping as in the single-file constructor.
		if (gv.getMode() == 1)
			LiegtVoll();
		else if (gv.getMode() == 2) {
			LiegtLinks();
		} else if (gv.getMode() == 3) {
			LiegtOben();
		} else if (gv.getMode() == 4) {
			LiegtLinksOben();
		}

		panel_mit_kill_button
				.setLayout(flowLayout_für_panel_mit_kill_button);
		panel_mit_kill_button.add(toTopButton, null);
		panel_mit_kill_button.add(toBottomButton, null);
		panel_mit_kill_button.add(toRechtsButton, null);
		panel_mit_kill_button.add(toLinksButton, null);
		panel_mit_kill_button.add(KillButton, null);
		
		panel_mit_kill_button.setBackground(RootFrame.BackgroundAll);

		KillButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				KillButton_actionPerformed(e);
			}
		});

		toRechtsButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				toRechtsButton_actionPerformed(e);
			}
		});

		toLinksButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				toLinksButton_actionPerformed(e);
			}
		});

		toTopButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				toObenButton_actionPerformed(e);
			}
		});
		toBottomButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				toUntenButton_actionPerformed(e);
			}
		});

		this.setLayout(borderLayout2);

		this.add(panel_mit_kill_button, BorderLayout.NORTH);

		// Only this constructor colors the outer panel itself; the single-file one colors just the
		// toolbar.
		this.setBackground(RootFrame.BackgroundAll);

		try {

			// Global settings are applied before the stack creator is constructed, so it picks
			// them up.
			DICOM.setFontType(RootFrame.fonttype);

			DICOM.setLineWidth(RootFrame.line_width);

			DICOM.setInterpolationArt(RootFrame.interpolation);

			DICOM.setTIFencoderKEY(VisualisationPluginLoader.keyTIFF);

			DICOM.setAVIencoderKEY(VisualisationPluginLoader.keyAVI);

			DICOM.setRLEkey(VisualisationPluginLoader.keyRLE);

			DICOM.setJPGkey(VisualisationPluginLoader.keyJPG);

			DICOM.setJPG2000key(VisualisationPluginLoader.keyJPG2000);

			DICOM_CTStackCreator dicom = new DICOM_CTStackCreator(
					Xpfads, "Center", this, // get the ParentContaner
					RootFrame.BackgroundAll, VollansichtFrame.TextLinienColor,RootFrame.currentLocale.getLanguage());

			dicom.setComponentForDialogs(ff);
			dicom.setParentSubContaner(panel_mit_kill_button);
			
			String keyForEncodeforAVI = VisualisationPluginLoader.keyAVI;
			// The AVI and TIFF keys are passed again explicitly, besides the static setters above.
			dicom.createDICOM_stack(keyForEncodeforAVI,
					VisualisationPluginLoader.keyTIFF);
			fio = dicom.getInfo();
		} catch (Exception ex) {
			// As in the single-file constructor, the cause is printed and then rethrown.
			ex.printStackTrace();
			throw new Exception("Exception:::::::: " + ex);
		}

	}

	/**
	 * Returns one of the LIEGT_ codes, as last set by a Liegt method.
	 */
	public int getPosition() {
		return LIEGT;
	}

	/**
	 * Called after each move so that later button clicks use the new pane as the starting point.
	 */
	public void setNewTabbedPane(JTabbedPane jt) {
		this.VaterTabbedPane1 = jt;
	}

	/**
	 * Right column: only the left arrow stays, because there is no pane further right or above or
	 * below in the two-column layout.
	 */
	public void LiegtRechts() {
		LIEGT = LIEGT_RECHTS;
		toLinksButton.setVisible(true);
		toRechtsButton.setVisible(false);
		toTopButton.setVisible(false);
		toBottomButton.setVisible(false);
	}

	/**
	 * Left column of the two-column layout; it is also set inside toLinksButton before the mode
	 * check, so mode 4 overrides it right away.
	 */
	public void LiegtLinks() {
		LIEGT = LIEGT_LINKS;
		toLinksButton.setVisible(false);
		toRechtsButton.setVisible(true);
		toTopButton.setVisible(false);
		toBottomButton.setVisible(false);
	}

	/**
	 * Top-left quadrant: the only exits are right (to the top-right pane) and down (to the
	 * bottom-left pane).
	 */
	public void LiegtLinksOben() {
		LIEGT = LIEGT_LINKS_OBEN;
		toLinksButton.setVisible(false);
		toRechtsButton.setVisible(true);
		toTopButton.setVisible(false);
		toBottomButton.setVisible(true);
	}

	/**
	 * Bottom-left quadrant: the exits are right and up.
	 */
	public void LiegtLinksUnten() {
		LIEGT = LIEGT_LINKS_UNTEN;
		toLinksButton.setVisible(false);
		toRechtsButton.setVisible(true);
		toTopButton.setVisible(true);
		toBottomButton.setVisible(false);
	}

	/**
	 * Top-right quadrant: the exits are left and down.
	 */
	public void LiegtRechtsOben() {
		LIEGT = LIEGT_RECHTS_OBEN;
		toLinksButton.setVisible(true);
		toRechtsButton.setVisible(false);
		toTopButton.setVisible(false);
		toBottomButton.setVisible(true);
	}

	/**
	 * Bottom-right quadrant: the exits are left and up.
	 */
	public void LiegtRechtsUnten() {
		LIEGT = LIEGT_RECHTS_UNTEN;
		toLinksButton.setVisible(true);
		toRechtsButton.setVisible(false);
		toTopButton.setVisible(true);
		toBottomButton.setVisible(false);
	}

	/**
	 * Lower row of the two-row layout: only the up arrow.
	 */
	public void LiegtUnten() {
		LIEGT = LIEGT_UNTEN;
		toLinksButton.setVisible(false);
		toRechtsButton.setVisible(false);
		toTopButton.setVisible(true);
		toBottomButton.setVisible(false);
	}

	/**
	 * Upper row of the two-row layout: only the down arrow.
	 */
	public void LiegtOben() {
		LIEGT = LIEGT_OBEN;
		toLinksButton.setVisible(false);
		toRechtsButton.setVisible(false);
		toTopButton.setVisible(false);
		toBottomButton.setVisible(true);
	}

	/**
	 * Full view has a single pane, so every arrow is hidden; the close button is never touched by
	 * these methods.
	 */
	public void LiegtVoll() {
		LIEGT = LIEGT_VOLL;
		toLinksButton.setVisible(false);
		toRechtsButton.setVisible(false);
		toTopButton.setVisible(false);
		toBottomButton.setVisible(false);
	}

	/**
	 * BorderLayout keeps one component per region, so the given panel takes over the CENTER slot
	 * of the layout.
	 */
	public void addPanel(Panel r) {
		MittePanel_vollansicht = r;
		this.add(MittePanel_vollansicht, BorderLayout.CENTER);
	}

	/**
	 * Returns the first direct child that is an ImageWindow, or null when there is none.
	 */
	public Component getViewerPanel() {

		Component[] comps = this.getComponents();
		if (comps != null) {
			for (int i2 = 0; i2 < comps.length; i2++) {
				if (comps[i2] instanceof ImageWindow)
					return comps[i2];
			}
		}
		return null;
	}

	/**
	 * Closes this viewer: it finalizes each image window child, removes this panel from its
	 * current tabbed pane, asks for garbage collection and finalizes itself. The debug line is
	 * printed once per child, not once per click.
	 */
	void KillButton_actionPerformed(ActionEvent e) {
		Component[] comps = this.getComponents();
		for (int i1 = 0; i1 < comps.length; i1++) {
			System.out
					.println("$$$$$$$$$$$$$$$$$---KillButton_actionPerformed---$$$$$$$$$$$$$$$$$$$$$");
			if (comps[i1] instanceof ImageWindow) {
				try {
					((ImageWindow) comps[i1]).finalize();
				} catch (Throwable ex) {

				}
			}
		}

		// Removes the tab from whichever pane VaterTabbedPane1 points to, which is why that field
		// must follow every move.
		VaterTabbedPane1.remove(this);

		// try to give fast memory back
		System.gc();

		try {
			this.finalize();
		} catch (Throwable ex2) {
			ex2.printStackTrace();
		}

	}

	/**
	 * Moves the panel one column to the right: top-left goes to top-right, and bottom-left goes to
	 * bottom-right. In any other pane nothing happens.
	 */
	void toRechtsButton_actionPerformed(ActionEvent e) {

		String tabTitle = "";

		// von oben links nach oben rechts
		if (VaterTabbedPane1.equals(gv.getTabbedPane_fuer_Vollansicht_karten())) {
			// The panel is removed before it is added elsewhere; a component can have only one
			// parent.
			VaterTabbedPane1.remove(this);
			gv.getTabbedPane_fuer_Vollansicht_karten_2().add(this, tabTitle);
			this.setNewTabbedPane(gv.getTabbedPane_fuer_Vollansicht_karten_2());
			// Update About Title to journal
			TitelUpdate(gv.SelectedInhalt);
			// add appends at the end, so the last index selects the tab just moved. For example,
			// with three tabs already there, the moved tab gets index 3, which is getTabCount() -
			// 1 = 4 - 1.
			gv.getTabbedPane_fuer_Vollansicht_karten_2().setSelectedIndex(
					gv.getTabbedPane_fuer_Vollansicht_karten_2().getTabCount() - 1);
			// Update Buttons
			// Entweder 2 spalten oder 4 Spalten
			if (gv.getMode() == 2) {
				this.LiegtRechts();
			} else if (gv.getMode() == 4) {
				this.LiegtRechtsOben();
			}

		}
		// von unten links nach unten rechts
		else if (VaterTabbedPane1.equals(gv.getTabbedPane_fuer_Vollansicht_karten_3())) {
			VaterTabbedPane1.remove(this);
			gv.getTabbedPane_fuer_Vollansicht_karten_4().add(this, tabTitle);
			this.setNewTabbedPane(gv.getTabbedPane_fuer_Vollansicht_karten_4());
			// Update About Title to journal
			TitelUpdate(gv.SelectedInhalt);
			gv.getTabbedPane_fuer_Vollansicht_karten_4().setSelectedIndex(
					gv.getTabbedPane_fuer_Vollansicht_karten_4().getTabCount() - 1);
			if (gv.getMode() == 4) {
				this.LiegtRechtsUnten();
			}

		}

	}

	/**
	 * Moves the panel one column to the left: top-right goes to top-left, and bottom-right goes to
	 * bottom-left.
	 */
	void toLinksButton_actionPerformed(ActionEvent e) {

		// von oben rechts nach oben links
		if (VaterTabbedPane1.equals(gv.getTabbedPane_fuer_Vollansicht_karten_2())) {
			VaterTabbedPane1.remove(this);
			// Added without a title, so the tab first shows the component's name until TitelUpdate
			// replaces it.
			gv.getTabbedPane_fuer_Vollansicht_karten().add(this);
			this.setNewTabbedPane(gv.getTabbedPane_fuer_Vollansicht_karten());
			this.LiegtLinks();
			// Update About Title to journal
			TitelUpdate(gv.SelectedInhalt);
			gv.getTabbedPane_fuer_Vollansicht_karten().setSelectedIndex(
					gv.getTabbedPane_fuer_Vollansicht_karten().getTabCount() - 1);
			// Update Buttons
			// Entweder 2 spalten oder 4 Spalten
			if (gv.getMode() == 2) {
				this.LiegtLinks();
			} else if (gv.getMode() == 4

			) {
				this.LiegtLinksOben();
			}

		}
		// von unten rechts nach unten links
		else if (VaterTabbedPane1.equals(gv.getTabbedPane_fuer_Vollansicht_karten_4())) {
			VaterTabbedPane1.remove(this);
			gv.getTabbedPane_fuer_Vollansicht_karten_3().add(this);
			this.setNewTabbedPane(gv.getTabbedPane_fuer_Vollansicht_karten_3());
			// Update About Title to journal
			TitelUpdate(gv.SelectedInhalt);
			gv.getTabbedPane_fuer_Vollansicht_karten_3().setSelectedIndex(
					gv.getTabbedPane_fuer_Vollansicht_karten_3().getTabCount() - 1);
			if (gv.getMode() == 4) {
				this.LiegtLinksUnten();
			}

		}

	}

	/**
	 * Moves the panel one row up: bottom-left goes to top-left, and bottom-right goes to
	 * top-right. In mode 3 the bottom-left pane acts as the lower row.
	 */
	void toObenButton_actionPerformed(ActionEvent e) {

		String tabTitle = "";

		// von unten links nach oben links
		if (VaterTabbedPane1.equals(gv.getTabbedPane_fuer_Vollansicht_karten_3())) {
			VaterTabbedPane1.remove(this);
			gv.getTabbedPane_fuer_Vollansicht_karten().add(this, tabTitle);
			this.setNewTabbedPane(gv.getTabbedPane_fuer_Vollansicht_karten());
			// Update About Title to journal
			TitelUpdate(gv.SelectedInhalt);
			gv.getTabbedPane_fuer_Vollansicht_karten().setSelectedIndex(
					gv.getTabbedPane_fuer_Vollansicht_karten().getTabCount() - 1);
			// Update Buttons
			// Entweder 2 spalten oder 4 Spalten
			if (gv.getMode() == 3) {
				this.LiegtOben();
			} else if (gv.getMode() == 4) {
				this.LiegtLinksOben();
			}

		}
		// von unten rechts nach oben rechts
		else if (VaterTabbedPane1.equals(gv.getTabbedPane_fuer_Vollansicht_karten_4())) {
			VaterTabbedPane1.remove(this);
			gv.getTabbedPane_fuer_Vollansicht_karten_2().add(this, tabTitle);
			this.setNewTabbedPane(gv.getTabbedPane_fuer_Vollansicht_karten_2());
			// Update About Title to journal
			TitelUpdate(gv.SelectedInhalt);
			gv.getTabbedPane_fuer_Vollansicht_karten_2().setSelectedIndex(
					gv.getTabbedPane_fuer_Vollansicht_karten_2().getTabCount() - 1);
			if (gv.getMode() == 4) {
				this.LiegtRechtsOben();
			}
			
		}

	}

	/**
	 * Moves the panel one row down: top-left goes to bottom-left, and top-right goes to
	 * bottom-right. The mode-3 check sets the lower-row state when the two-row layout is used.
	 */
	void toUntenButton_actionPerformed(ActionEvent e) {
		String tabTitle = "";

		// von oben links nach unten links
		if (VaterTabbedPane1.equals(gv.getTabbedPane_fuer_Vollansicht_karten())) {
			VaterTabbedPane1.remove(this);
			gv.getTabbedPane_fuer_Vollansicht_karten_3().add(this, tabTitle);
			this.setNewTabbedPane(gv.getTabbedPane_fuer_Vollansicht_karten_3());
			// The title is refreshed only after the add, because TitelUpdate looks up the tab
			// through the new parent.
			TitelUpdate(gv.SelectedInhalt);
			gv.getTabbedPane_fuer_Vollansicht_karten_3().setSelectedIndex(
					gv.getTabbedPane_fuer_Vollansicht_karten_3().getTabCount() - 1);
			// Update Buttons
			// Entweder 2 spalten oder 4 Spalten

			if (gv.getMode() == 3) {
				this.LiegtUnten();
			} else if (gv.getMode() == 4) {
				this.LiegtLinksUnten();
			}
		}
		// von oben rechts nach unten rechts
		else if (VaterTabbedPane1.equals(gv.getTabbedPane_fuer_Vollansicht_karten_2())) {
			VaterTabbedPane1.remove(this);
			gv.getTabbedPane_fuer_Vollansicht_karten_4().add(this, tabTitle);
			this.setNewTabbedPane(gv.getTabbedPane_fuer_Vollansicht_karten_4());
			// Update About Title to journal
			TitelUpdate(gv.SelectedInhalt);
			gv.getTabbedPane_fuer_Vollansicht_karten_4().setSelectedIndex(
					gv.getTabbedPane_fuer_Vollansicht_karten_4().getTabCount() - 1);
			if (gv.getMode() == 4) {
				this.LiegtRechtsUnten();
			}

		}

	}

	/**
	 * Returns the metadata from the loader, or whatever setFileInfo stored last.
	 */
	public FileInfo getFileInfo() {
		return fio;

	}

	/** Kuerzt den Text auf die angegebene Laenge und haengt "~" an. */
	public static String KurzeName(String tt, int LAENGE) {
		// Cuts only when the text is longer than LAENGE. For example, "ABCDEFGHIJ" with 4 gives
		// "ABCD~", while a text of exactly 4 characters is returned unchanged; null text throws.
		if (tt.length() > LAENGE)
			return tt.substring(0, LAENGE) + "~";
		return tt;
	}

	/**
	 * Replaces the metadata that later title updates read.
	 */
	public void setFileInfo(FileInfo neue_fio) {
		this.fio = neue_fio;
	}

	/**
	 * Builds the tab title from the metadata, choosing the variant by SHOW_NUMBER: 0 adds the
	 * patient name, 1 the series, 2 series and study, 3 only the image number, and anything else
	 * the shortened file name. The two-line variants use HTML so the tab shows a line break.
	 */
	public void TitelUpdate(int SHOW_NUMBER) {

		String DateiTitel = "";

		String DateiName = "";

		try {

			try {
				// The file name is used only by the default case.
				DateiName = new File(this.pfadX).getName();
			} catch (Exception ex) {
			}

			// Both are empty, so they add nothing to the title text.
			String html_Start = "";
			String html_End = "";

			switch (SHOW_NUMBER) {
			case 0: // Patientname ##################################
				DateiTitel = "<html>" + html_Start + "Img.Nr.: "
						+ fio.Image_ID_Number + html_End + "<br>" + html_Start
						+ KurzeName(fio.Patient_Name, 20) + html_End;
				break;
			case 1: // Seriennummer#####################################
				DateiTitel = "<html>" + html_Start + "Img.Nr.: "
						+ fio.Image_ID_Number + html_End + "<br>" + html_Start
						+ "SerieID:" + KurzeName(fio.Series_Number, 22)
						+ html_End;
				break;
			case 2:// Seriennummer || Studie_ID #####################
				DateiTitel = "<html>" + html_Start + "Img.Nr.: "
						+ fio.Image_ID_Number + html_End + "<br>" + html_Start
						+ KurzeName(fio.Series_Number + "//" + fio.Studie_ID,
								22) + html_End;
				break;
			case 3:// Image_ID_Number #######################################
				DateiTitel = "<html>" + html_Start + "Img.Nr.: "
						+ fio.Image_ID_Number + html_End + "";

				break;
			default:// DateiName ###############################################
				DateiTitel = KurzeName(DateiName, 22);
				break;

			}// end of switch
		} catch (Exception ex) {
		}
		this.TitelUpdate(DateiTitel);
	}

	/**
	 * Sets the title on the tab that holds this panel, looking it up by index in the parent. If
	 * the parent is missing or is not a JTabbedPane, the exception is ignored and nothing changes.
	 */
	public void TitelUpdate(String DateiTitel) {
		try {
			JTabbedPane y = (JTabbedPane) this.getParent();
			// Writes only when the title differs, which avoids needless title changes on repeated
			// updates.
			if (!y.getTitleAt(y.indexOfComponent(this)).equals(DateiTitel)) {
				y.setTitleAt(y.indexOfComponent(this), DateiTitel);
			}
		} catch (Exception y) {
			// es ist egal
		}

	}

	/**
	 * Passes the new background color to each image or stack window child and repaints it. Both
	 * kinds are cast to ImageWindow, and any exception ends the loop and is printed, leaving later
	 * children unchanged.
	 */
	public void UpdateBuckgroundColor(Color IQColor) {

		Component[] comps = null;
		try {
			comps = this.getComponents();
			for (int i2 = 0; i2 < comps.length; i2++) {
				if (comps[i2] instanceof ImageWindow
						|| comps[i2] instanceof StackWindow) {
					((ImageWindow) comps[i2]).updateBuckgroundColor(IQColor);
					comps[i2].repaint();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}



}
