package rootframe;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

class CopyPatientToCdAction extends AbstractActionMy{
	final CD_DVD_Writer writer;

	CopyPatientToCdAction(CD_DVD_Writer writer, String text, Icon icon, String desc,DefaultMutableTreeNode seq) {
		super(text, icon, desc,seq);
		this.writer = writer;
	}
	/**
	 * ZielFolder must be set before the thread is made, because the thread takes its copy then.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		writer.ZielFolder = getZugabe();
		Thread dateiAction = new CopyPatientToCdThread(this);
		// Minimum priority keeps the copy from competing with the interface.
		dateiAction.setPriority(Thread.MIN_PRIORITY);
		dateiAction.start();
		dateiAction = null;
	}
}
