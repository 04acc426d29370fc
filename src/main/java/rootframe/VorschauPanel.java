/*
 * Shows the preview images of one series folder as a grid of thumbnail buttons in a tab of the
 * root frame, and can open the whole series in the full view. The constructor builds the widgets,
 * inserts the panel as the first tab and selects it, then starts loading. A builder thread makes
 * the buttons, and a second thread waits for it, sorts them and hands them to the event thread to
 * be added. The column count is recomputed from the viewport width when the scroll pane is
 * resized, when the images arrive and when the thumbnail size changes. buttonSize starts from the
 * root frame's setting and is changed by the two size buttons.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Preview card of one series folder: a grid of ImageButtons for its ".V.JPG" previews, ordered by
 * image number, with buttons for the thumbnail size (100/256), the series as a stack in the full
 * view, and close. It puts itself as the first tab of the root frame's preview pane.
 */
public class VorschauPanel extends JPanel {

	private File serieFolder = null;
	private RootFrame rf = null;
	/**
	 * Thumbnail edge in pixels, which updateSpalten uses for the minimum cell width.
	 */
	private int buttonSize = 100;

	BorderLayout borderLayout1 = new BorderLayout();
	JPanel ObenPanel = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT, 2, 2);
	JScrollPane jScrollPane1 = new JScrollPane();
	// keeps the grid at its preferred size in the top-left corner of the scroll pane
	JPanel AussenPanel = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout(FlowLayout.LEFT, 0, 0);
	JPanel BilderPanel = new JPanel();
	/**
	 * Zero rows lets the row count follow from the component count and the column count that
	 * updateSpalten sets; until then the grid has one column.
	 */
	GridLayout gridLayout1 = new GridLayout(0, 1, 2, 2);
	JButtonXXL Button100 = new JButtonXXL();
	JButtonXXL Button256 = new JButtonXXL();
	JButtonXXL ButtonCTStack = new JButtonXXL();
	JButtonXXL ButtonReserved = new JButtonXXL();
	JButtonXXL KillButton = new JButtonXXL();

	public VorschauPanel(File serieFolder, RootFrame rf) {
		this.serieFolder = serieFolder;
		this.rf = rf;
		// Overrides the default of 100 with the frame's preview size before jbInit builds the
		// layout.
		buttonSize = rf.InternalSizeOfPreviewImages;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Index 0 puts the new card in front of the earlier cards; the title comes from FileNode
		// and the tooltip is the folder's full path.
		rf.getTabbedPaneFuerVorschauKarten().insertTab(new FileNode(serieFolder).toString(), null, this,
				serieFolder.getAbsolutePath(), 0);
		rf.getTabbedPaneFuerVorschauKarten().setSelectedIndex(0);
		// Loading starts only after the panel is in the tab pane, and the buttons appear later,
		// asynchronously.
		ladeBilder();
	}

	private void jbInit() throws Exception {
		Button100.setText("100");
		Button100.addActionListener(new VorschauPanel_Button100_actionAdapter(this));
		Button256.setText("256");
		Button256.addActionListener(new VorschauPanel_Button256_actionAdapter(this));
		ButtonCTStack.setIcon(IconeInterface.ICON_CT_STACK);
		ButtonCTStack.setToolTipText(RootFrame.getString("ct_stack"));
		ButtonCTStack.addActionListener(new VorschauPanel_ButtonCTStack_actionAdapter(this));
		ButtonReserved.addActionListener(new VorschauPanel_ButtonReserved_actionAdapter(this));
		KillButton.setIcon(IconeInterface.KILL_BUTTON_ICON);
		KillButton.setToolTipText(RootFrame.getString("killbutton"));
		KillButton.addActionListener(new VorschauPanel_KillButton_actionAdapter(this));

		ObenPanel.setLayout(flowLayout1);
		ObenPanel.setBackground(RootFrame.BackgroundAll);
		ObenPanel.add(Button100, null);
		ObenPanel.add(Button256, null);
		ObenPanel.add(ButtonCTStack, null);
		ObenPanel.add(ButtonReserved, null);
		ObenPanel.add(KillButton, null);

		BilderPanel.setLayout(gridLayout1);
		BilderPanel.setBackground(RootFrame.BackgroundAll);
		AussenPanel.setLayout(flowLayout2);
		AussenPanel.setBackground(RootFrame.BackgroundAll);
		AussenPanel.add(BilderPanel, null);
		jScrollPane1.getViewport().add(AussenPanel, null);
		// Scrolls 20 pixels per arrow click or wheel step instead of one.
		jScrollPane1.getVerticalScrollBar().setUnitIncrement(20);
		// Each resize of the scroll pane recomputes the column count, so the grid rewraps when the
		// window changes width.
		jScrollPane1.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				updateSpalten();
			}
		});

		this.setLayout(borderLayout1);
		this.setBackground(RootFrame.BackgroundAll);
		this.add(ObenPanel, BorderLayout.NORTH);
		this.add(jScrollPane1, BorderLayout.CENTER);
	}

	/** Builds the buttons in the background, then shows them ordered by image number. */
	private void ladeBilder() {
		// listFiles returns null for an unreadable folder; both null and an empty result leave the
		// grid empty and start no threads.
		File[] vorschau = serieFolder.listFiles(new FilenameFilterNUR_V_JPG());
		if (vorschau == null || vorschau.length == 0) return;
		// The range passed covers indices 0 through length - 1, so for five previews it is 0 to 4.
		final IbBuilderThread builder = new IbBuilderThread(vorschau, 0, vorschau.length - 1, rf);
		builder.start();
		// The join runs on its own thread and not on the event thread, so the constructor returns
		// and the window stays responsive while the buttons are built.
		Thread warten = new Thread() {
			public void run() {
				try {
					builder.join();
				} catch (InterruptedException ie) {
				}
				// The set orders the buttons by the comparator, and buttons that the comparator
				// calls equal keep only one entry.
				final TreeSet sortiert = new TreeSet(new ReverseImageButtonComparator());
				sortiert.addAll(builder.getReadyJobs());
				// Swing components must be changed on the event thread, so the buttons are added
				// there.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						Iterator it = sortiert.iterator();
						while (it.hasNext()) BilderPanel.add((ImageButton) it.next(), null);
						// Columns are recomputed once the cells exist, because updateSpalten
						// measures the first component's preferred width.
						updateSpalten();
						BilderPanel.repaint();
					}
				});
			}
		};
		warten.start();
	}

	/** As many columns as fit into the visible width. */
	void updateSpalten() {
		// a landscape thumbnail is wider than buttonSize: take the cell width the grid really uses
		int zelle = BilderPanel.getComponentCount() > 0 ? BilderPanel.getComponent(0).getPreferredSize().width : buttonSize + 20;
		// The divisor is the cell width, at least buttonSize + 20, plus the gap. Example: viewport
		// 500, first button 110 wide, buttonSize 100 gives max(110, 120) + 2 = 122, and 500 / 122
		// = 4 columns. Integer division rounds down, and the Math.max below keeps at least one
		// column when the viewport is narrower or still 0 wide.
		int spalten = jScrollPane1.getViewport().getWidth() / (Math.max(zelle, buttonSize + 20) + gridLayout1.getHgap());
		gridLayout1.setColumns(Math.max(1, spalten));
		// revalidate lays the grid out again with the new column count.
		BilderPanel.revalidate();
	}

	/**
	 * Resizes every ImageButton in the grid and skips other components, then recomputes the
	 * columns, because the cell width has changed.
	 */
	private void setGroesse(int size) {
		buttonSize = size;
		Component[] buttons = BilderPanel.getComponents();
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] instanceof ImageButton) ((ImageButton) buttons[i]).updateSize(size);
		}
		updateSpalten();
		BilderPanel.repaint();
	}

	void Button100_actionPerformed(ActionEvent e) {
		setGroesse(100);
	}

	void Button256_actionPerformed(ActionEvent e) {
		setGroesse(256);
	}

	/** Opens all DICOM files of the series, ordered by image number, as one stack card. */
	void ButtonCTStack_actionPerformed(ActionEvent e) {
		// An unreadable folder or one without DICOM files opens nothing.
		File[] dicoms = serieFolder.listFiles(new FilenameFilterNUR_DICOM());
		if (dicoms == null || dicoms.length == 0) return;
		// Paths are handed to the viewer in comparator order; files the comparator calls equal
		// become one entry.
		TreeSet sortiert = new TreeSet(new ReverseStringComparator());
		sortiert.addAll(Arrays.asList(dicoms));
		// The array is sized from the set and not from dicoms, because the set can hold fewer
		// entries.
		String[] pfade = new String[sortiert.size()];
		Iterator it = sortiert.iterator();
		for (int i = 0; it.hasNext(); i++) pfade[i] = ((File) it.next()).getAbsolutePath();

		VollansichtFrame vf = rf.getVollansichtFrame();
		// The wait cursor is reset after the try block, on failure too, because the catch does not
		// rethrow.
		rf.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			// The new stack card is appended, and the next statement selects it as the last tab.
			vf.getTabbedPane_fuer_Vollansicht_karten().add(
					new VollAnsichtViewer(vf.getTabbedPane_fuer_Vollansicht_karten(), pfade, vf),
					new FileNode(serieFolder).toString());
			vf.getTabbedPane_fuer_Vollansicht_karten().setSelectedIndex(
					vf.getTabbedPane_fuer_Vollansicht_karten().getTabCount() - 1);
			vf.updateBeschriftung();
			vf.transferFocus();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any exception while building the viewer is shown to the user with its text.
			JOptionPane.showMessageDialog(this, RootFrame.getString("FileOpenError") + "\n" + ex, "Info",
					JOptionPane.ERROR_MESSAGE);
		}
		rf.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/** Platzhalter. */
	void ButtonReserved_actionPerformed(ActionEvent e) {
	}

	void KillButton_actionPerformed(ActionEvent e) {
		// Removing the panel from the preview tab pane closes its card.
		rf.getTabbedPaneFuerVorschauKarten().remove(this);
	}
}
