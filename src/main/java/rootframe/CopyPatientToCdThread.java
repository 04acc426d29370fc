/*
 * Copies each child of the patient node writer.dt into a new folder below the target folder that
 * was taken when the thread was built. It sets a progress mark, a wait cursor and a status text,
 * then creates the folder. For each child it reads the target's volume and capacity again, checks
 * the fit, copies the child's file with FolderKopy and stores the new volume. After each
 * successful copy, the CD tree node is reset before the next child is handled. A full target stops
 * the loop, and an empty patient only shows an info dialog. At the end the info field is cleared
 * and a CopyPatientToCdDoneRunnable is queued.
 */
package rootframe;

import java.awt.Cursor;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

class CopyPatientToCdThread extends Thread{
	private final CopyPatientToCdAction action;
	// The target folder as it was when this copy was started; a later copy does not redirect it.
	private final String ZielFolder;

	CopyPatientToCdThread(CopyPatientToCdAction action){
		this.action = action;
		this.ZielFolder = action.writer.ZielFolder;
	}

	@Override
	public void run() {
		if(action.writer.dt.getChildCount()!=0){
			CD_DVD_Writer.proot.rf_object.setDiagrammProgress(1);
			CD_DVD_Writer.proot.rf_object.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField(RootFrame.getString("kopy_progress"));
			// The folder name is built from the patient object held in dt's IconData together with
			// ZielFolder.
			String eindeutigerName =LokalExplorer.createEinEindeutigeNameFuerAddedVirtualPatienten((TypePatient)((IconData)action.writer.dt.getUserObject()).getObject(), ZielFolder);
			// The path is joined with a backslash. If mkdir returns false, for example because the
			// folder already exists, nothing is copied and no dialog is shown.
			if(new File(ZielFolder+"\\"+eindeutigerName).mkdir()){
				Enumeration knoten = action.writer.dt.children();
				try{
					while(knoten.hasMoreElements()){
						// Each child's user object must be an IconData that wraps a FileNode. Any
						// other shape throws ClassCastException, which the outer catch reports
						// with the generic error.
						File sou_file = ((FileNode)((IconData)((DefaultMutableTreeNode)knoten.nextElement()).getUserObject()).getObject()).getFile();
						int aktuel_volumen = 0;
						// These defaults, an empty volume and a capacity of 650, are used if
						// reading the target's volume or capacity throws.
						int max_capasity=650;
						try{
							// The volume is read again each round because the previous copy
							// changed it through setCDNewVolumen.
							aktuel_volumen = CD_DVD_Writer.getAktualVolumen(new File(ZielFolder));
							max_capasity = CD_DVD_Writer.getMaxCapatitaet(new File(ZielFolder));
						}catch(Exception ex){ex.printStackTrace();}
						if(CD_DVD_Writer.testeKapatitaetFile(sou_file, aktuel_volumen, max_capasity)){
							boolean ok =CD_DVD_Writer.FolderKopy(sou_file.getAbsolutePath(), ZielFolder+"\\"+eindeutigerName);
							if(ok){
								CD_DVD_Writer.setCDNewVolumen(new File(ZielFolder), CD_DVD_Writer.findLaenge(sou_file, aktuel_volumen));
								try{
									CD_DVD_Writer.proot.updateOtherTrees();
								}catch(Exception ex){ex.printStackTrace();}
								try{
									// The tree is changed on the event thread, and the worker waits for it.
									SwingUtilities.invokeAndWait(new Runnable() { public void run() {
									DefaultMutableTreeNode nodeOne = null;
									// getFirstChild throws NoSuchElementException, rather than
									// returning null, when targetCD has no children. invokeAndWait
									// passes that on wrapped, and the catch below prints it.
									DefaultMutableTreeNode hilfe = (DefaultMutableTreeNode)CD_DVD_Writer.targetCD.getFirstChild();
									if(hilfe!=null){
										// replace the children by a placeholder so the node is reloaded when expanded
										hilfe.removeAllChildren();
										((DefaultTreeModel)CD_DVD_Writer.m_tree.getModel()).nodeStructureChanged(hilfe);

										hilfe.add(new DefaultMutableTreeNode(new Boolean(true)));
										((DefaultTreeModel)CD_DVD_Writer.m_tree.getModel()).reload(CD_DVD_Writer.targetCD);
									}
									}});
								}catch(Exception ex){ex.printStackTrace();}
								// Busy state and success message end the copy, after its last child.
								if(!knoten.hasMoreElements()){
								CD_DVD_Writer.proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
								JOptionPane.showMessageDialog(CD_DVD_Writer.proot,RootFrame.getString("is_ausfuerbar"),RootFrame.getString("Programm_Titel"),JOptionPane.INFORMATION_MESSAGE);
								}
							}else{
								// A failed copy shows an error, but the loop goes on to the next
								// child.
								CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
								CD_DVD_Writer.proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								JOptionPane.showMessageDialog(CD_DVD_Writer.proot,RootFrame.getString("copyError1")+" "+LokalExplorer.getCD_Name(CD_DVD_Writer.node)+" "+RootFrame.getString("copyError2"),RootFrame.getString("Programm_Titel"),JOptionPane.ERROR_MESSAGE);
							}
						}else{
							CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
							CD_DVD_Writer.proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							JOptionPane.showMessageDialog(CD_DVD_Writer.proot,RootFrame.getString("nicht_kopiert_voll"),RootFrame.getString("Programm_Titel"),JOptionPane.ERROR_MESSAGE);
							// A full target ends the loop, so the children after this one are not
							// copied.
							break;
						}
					}

					// Reached whichever way the loop ends, so progress and cursor are reset even
					// if a branch above already reset them.
					CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
					CD_DVD_Writer.proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField("");
				}catch(Exception ex){
					ex.printStackTrace();
					CD_DVD_Writer.proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField("");
					CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
					JOptionPane.showMessageDialog(CD_DVD_Writer.proot,RootFrame.getString("copyError1")+" "+"CD/DVD"+" "+RootFrame.getString("copyError2"),RootFrame.getString("Programm_Titel"),JOptionPane.ERROR_MESSAGE);
				}
			}
		}else{
			CD_DVD_Writer.proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
			CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField("");
			JOptionPane.showMessageDialog(CD_DVD_Writer.proot,RootFrame.getString("patient_leer_info"),RootFrame.getString("Programm_Titel"),JOptionPane.INFORMATION_MESSAGE);
		}

		CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField("");
		SwingUtilities.invokeLater(new CopyPatientToCdDoneRunnable(this));
	}
}
