/*
 * Starts burning on a separate thread. The action writes its extra value into the writer's
 * CD_inhalt_pfad, then starts a BurnCdThread named "Brennen" with priority 6, which reads that
 * shared path.
 */
package rootframe;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

class BurnCdAction extends AbstractActionMy{
	final CD_DVD_Writer writer;

	BurnCdAction(CD_DVD_Writer writer, String text, Icon icon, String desc,DefaultMutableTreeNode seq) {
		super(text, icon, desc,seq);
		this.writer = writer;
	}
	public void actionPerformed(ActionEvent ae)
	{
		try{
			writer.CD_inhalt_pfad = getZugabe();

			System.out.println("----$$%HALLOHALLOHALLO%$$----"+writer.CD_inhalt_pfad);
			CD_DVD_Writer.brenner_save = new BurnCdThread(this);
			CD_DVD_Writer.brenner_save.setName("Brennen");
			CD_DVD_Writer.brenner_save.setPriority(6);
			CD_DVD_Writer.brenner_save.start();
			// The static field holds the thread only while it is set up. Clearing it does not stop
			// the thread that has already started.
			CD_DVD_Writer.brenner_save = null;

		}catch(Exception ex){}
	}
}
