/*
 * Copies a single file, CD_DVD_Writer.toAction, onto the tree node picked as the target, on a
 * low-priority worker thread. The room check compares the writer's HOME_VOLUMEN against a fixed CD
 * or DVD limit chosen from the device name. The file is copied through LokalFileSystem to a name
 * built from the target node. After a successful copy the explorer view and the target node are
 * refreshed, and a dialog reports the outcome. A directory in toAction is not copied.
 */
package rootframe;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

class CopyToTargetAltAction extends AbstractActionMy {
	final CD_DVD_Writer writer;
	CopyToTargetAltAction(
		CD_DVD_Writer writer,
		String text,
		Icon icon,
		String desc,
		DefaultMutableTreeNode n) {
		super(text, icon, desc, n);
		this.writer = writer;
	}

	public void actionPerformed(ActionEvent e) {
		writer.ZielFolder = this.getZugabe();
		CD_DVD_Writer.targetCD = this.getZielNode();
		// The worker keeps the target it was made for, so a later copy to another target does not
		// redirect it.
		Thread copy_folder = new Thread() {
			final DefaultMutableTreeNode targetCD = CD_DVD_Writer.targetCD;
			public void run() {
				// Only files are handled; for a directory the worker just clears the info text.
				if (CD_DVD_Writer.toAction.isFile()) {
					long max_capasity;
					long groese_datei_byte = CD_DVD_Writer.toAction.length();
					if (groese_datei_byte > 1024 * 1024 * 5) {
						CD_DVD_Writer.proot.rf_object.setCursor(
							Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						CD_DVD_Writer.proot.rf_object.setDiagrammProgress(1);
					}
					 // When writer.dt is null, no copy takes place and no message is shown; the busy
					 // state set above is reset.
					 if(writer.dt!=null) {
					   // A device string containing "DVD" anywhere (case-sensitive), such as
					   // "DVD-RW", selects DVD_MAX; any other, such as "CD-RW", selects CD_MAX;
					   // the limit is that count times writer.mb.
					   if(CD_DVD_Writer.vCDR_DEVICE.indexOf("DVD")==-1) max_capasity=writer.CD_MAX*writer.mb;
						else max_capasity=writer.DVD_MAX*writer.mb;
					   if(LokalFileSystem.testeKapatitaetFile(CD_DVD_Writer.toAction,writer.HOME_VOLUMEN,max_capasity)==true){
						   // The destination name is built from the captured target node rather
						   // than from a folder path.
						   boolean wahr=LokalFileSystem.copy_file(CD_DVD_Writer.toAction.getAbsolutePath(), LokalFileSystem.createEinEindeutigeNameFuerAddedFile1(CD_DVD_Writer.toAction, targetCD ));
							if(wahr==true){
								try{
								  // A failed explorer refresh is only printed; the node refresh
								  // and success message still follow.
								  writer.updateEBrowser();
							    }catch (Exception ex) {ex.printStackTrace();}
								try{
								  // The tree is changed on the event thread, and the worker waits for it.
								  SwingUtilities.invokeAndWait(new Runnable() { public void run() {
								  DefaultMutableTreeNode childTarget=null;
								  // Clears the target's first child without adding anything back,
								  // then reloads the target subtree; getFirstChild throws on a
								  // childless node, and the catch below prints it.
								  childTarget=(DefaultMutableTreeNode)targetCD.getFirstChild();
								  if(childTarget!=null){
									  childTarget.removeAllChildren();
									  ((DefaultTreeModel)CD_DVD_Writer.m_tree.getModel()).nodeStructureChanged(childTarget);
									  ((DefaultTreeModel)CD_DVD_Writer.m_tree.getModel()).reload(targetCD);
							      }
								  }});
								  
						         }catch (Exception ex) {ex.printStackTrace();}

								// Same 5,242,880-byte threshold as at the start, so cursor and
								// progress are reset only for files that set them.
								if(groese_datei_byte>1024*1024*5) {
									CD_DVD_Writer.proot.rf_object.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
									CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
								}

								JOptionPane.showMessageDialog(CD_DVD_Writer.proot,RootFrame.getString("is_ausfuerbar"), RootFrame.getString("Programm_Titel"),JOptionPane.INFORMATION_MESSAGE);

							}else{
								if(groese_datei_byte>1024*1024*5) {
										CD_DVD_Writer.proot.rf_object.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
										CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
								}
								try{

									  JOptionPane.showMessageDialog(CD_DVD_Writer.proot,RootFrame.getString("copyError1")+" "+LokalExplorer.getCD_Name(CD_DVD_Writer.node)+" "+RootFrame.getString("copyError2"), RootFrame.getString("Programm_Titel"),JOptionPane.ERROR_MESSAGE);
								}catch (Exception pxx) {}
							}
					  }else{
						if(groese_datei_byte>1024*1024*5) {
										CD_DVD_Writer.proot.rf_object.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
										CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
						}
						   // Room test failed: nothing is copied and only the disc-full message is
						   // shown.
						   JOptionPane.showMessageDialog(CD_DVD_Writer.proot,RootFrame.getString("nicht_kopiert_voll"), RootFrame.getString("Programm_Titel"),JOptionPane.ERROR_MESSAGE);
					  }
				  }else if(groese_datei_byte>1024*1024*5) {
					CD_DVD_Writer.proot.rf_object.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
				  }
				}

				CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField("");
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
					}
				});
			}
		};

		copy_folder.setPriority(Thread.MIN_PRIORITY);
		copy_folder.start();
	}
}
