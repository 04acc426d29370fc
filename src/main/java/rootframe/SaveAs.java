package rootframe;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * "Save as" plug-in: adds the explorer popup item that opens SaveAsChooserDialog for a DICOM
 * image. It has no function keys of its own, so there is nothing to disable.
 */
public class SaveAs implements RightsControl {

	public static final double VERSION = 1.0;
	private static SaveAs singlten = null;
	private static ModuleDescription md;

	public ModuleDescription getModuleDescription() {
		return md;
	}

	public void disable(String key) {
	}

	public void disableFunctions(String[] Funktionen) {
	}

	/** Creates the singleton and its ModuleDescription on first call. */
	public static SaveAs getInstance() {
		if (singlten == null) {
			singlten = new SaveAs();
			md = new ModuleDescription(RootFrame.getString("saveAs"), " 1.0", "", null);
		}
		return singlten;
	}

	/**
	 * Adds the item only for a DICOM image node. le must be a LokalExplorer and the node's user
	 * object an IconData.
	 */
	public void createSaveAs_JExplorerMenuItem(JPanel le, JPopupMenu popup, DefaultMutableTreeNode node) {
		final LokalExplorer explorer = (LokalExplorer) le;
		if (LokalExplorer.istObjektFromTypeDicom((IconData) node.getUserObject())) {
			final File datei = ((FileNode) ((IconData) node.getUserObject()).getObject()).getFile();
			JExplorerMenuItem item = new JExplorerMenuItem(node, new AbstractAction(RootFrame.getString("saveAs"), IconeInterface.SAVE_AS_MENU_IETM_ICON) {
				public void actionPerformed(ActionEvent e) {
					new SaveAsChooserDialog(explorer.rf_object, datei);
				}
			});
			item.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
			popup.add(item);
		}
	}
}
