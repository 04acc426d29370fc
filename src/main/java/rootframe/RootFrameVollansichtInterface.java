package rootframe;

import java.awt.GraphicsConfiguration;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * Type of the full-view window as the root frame hands it out. A class, not an interface: the
 * callers pass it where VollAnsichtViewer expects a java.awt.Frame.
 */
public abstract class RootFrameVollansichtInterface extends JFrame {

	public RootFrameVollansichtInterface(GraphicsConfiguration gc) {
		super(gc);
	}

	/** Tab pane for the cards: full view, left, top or top-left, depending on the mode. */
	public abstract JTabbedPane getTabbedPane_fuer_Vollansicht_karten();

	/** Re-titles all cards after one was added. */
	public abstract void updateBeschriftung();
}
