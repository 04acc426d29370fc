/*
 * Copies the file or folder held in CD_DVD_Writer.toAction into the folder chosen for a target
 * disc, on a low-priority worker thread so the event thread is not held up. actionPerformed
 * publishes the target folder and tree node through shared writer and static fields, and the
 * worker copies both when it is created. For a file and for a folder alike, the worker first asks
 * CD_DVD_Writer whether the disc's recorded volume leaves room. If it does, the worker copies,
 * refreshes the other trees and the target node, records the new volume and reports the result in
 * a dialog. A wait cursor and progress state are shown while copying and reset afterwards.
 */
package rootframe;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

class CopyToTargetAction extends AbstractActionMy {
	/**
	 * Writer whose ZielFolder is set on each click and whose dt user object picks how a copied
	 * folder is named.
	 */
	final CD_DVD_Writer writer;
	CopyToTargetAction(CD_DVD_Writer writer, String text, Icon icon, String desc,DefaultMutableTreeNode n) {
		super(text, icon, desc,n);
		this.writer = writer;
	}

	/**
	 * Runs on the event thread and only sets the target and starts the worker, so the copy itself
	 * does not block the UI.
	 */
	public void actionPerformed(ActionEvent e) {
		// The worker takes its own copies of these shared fields when it is created, so they must
		// be assigned before the thread is made; a later copy to another target does not redirect it.
		writer.ZielFolder = this.getZugabe();		
		CD_DVD_Writer.targetCD =this. getZielNode();
		Thread copy_folder = new Thread() {
			final String ZielFolder = writer.ZielFolder;
			final DefaultMutableTreeNode targetCD = CD_DVD_Writer.targetCD;
			public void run() {
				System.out.println("===============:" + ZielFolder);
				// toAction is read from the shared static each time it is used, not captured like
				// the target.
				if (CD_DVD_Writer.toAction.isFile()) {
					long groese_datei_byte = CD_DVD_Writer.toAction.length();
					// Only files over 5,242,880 bytes (5 × 1024 × 1024) get the wait cursor and
					// progress; a file of exactly 5 MB or less copies without them, and each later
					// reset repeats this same test.
					if (groese_datei_byte > 1024*1024*5) {
						CD_DVD_Writer.proot.rf_object.setCursor(
							new Cursor(
								Cursor.WAIT_CURSOR));
						CD_DVD_Writer.proot.rf_object.setDiagrammProgress(1);
					}

					// Used volume and capacity of the target folder; both feed the room test, and
					// aktuel_volumen is used again for the volume update after a copy.
					int aktuel_volumen =
						CD_DVD_Writer.getAktualVolumen(new File(ZielFolder));
					int max_capasity =
						CD_DVD_Writer.getMaxCapatitaet(new File(ZielFolder));
					System.out.println(
						"aktuel_volumen:"
							+ aktuel_volumen
							+ "; max_capasity:"
							+ max_capasity);
					System.out.println(
						"===============:" + CD_DVD_Writer.toAction.getAbsolutePath());

					// When this is false nothing is written and the disc-full message is shown
					// instead.
					boolean hatPlatz =
						CD_DVD_Writer.testeKapatitaetFile(
							CD_DVD_Writer.toAction,
							aktuel_volumen,
							max_capasity);

					if (hatPlatz == true) {
						// Copies to the path that createEinEindeutigeNameFuerAddedFile1 builds
						// from the source file and ZielFolder.
						boolean kopiert =
							CD_DVD_Writer.DateiKopyInklKommentarsUndMessungen(
								CD_DVD_Writer.toAction.getAbsolutePath(),
								LokalFileSystem.createEinEindeutigeNameFuerAddedFile1(
									CD_DVD_Writer.toAction,
									ZielFolder));
						if (kopiert == true) {
							try {
								// A failure to refresh the other trees is only printed; the node
								// refresh, volume update and success message still follow.
								CD_DVD_Writer.proot.updateOtherTrees();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							try {
								// The tree is changed on the event thread, and the worker waits for it.
								SwingUtilities.invokeAndWait(new Runnable() { public void run() {
								// getFirstChild throws NoSuchElementException when targetCD has no
								// children; invokeAndWait passes it on wrapped in
								// InvocationTargetException, which the catch below prints.
								DefaultMutableTreeNode childTarget = null;
								childTarget =
									(DefaultMutableTreeNode) targetCD
										.getFirstChild();
								if (childTarget != null) {
									// Old children are removed and the model told first, then a
									// single child holding Boolean true is added and
									// reload(targetCD) makes the view re-read the whole target
									// subtree.
									childTarget.removeAllChildren();
									((DefaultTreeModel) CD_DVD_Writer.m_tree
										.getModel())
										.nodeStructureChanged(childTarget);
										childTarget.add(new DefaultMutableTreeNode(new Boolean(true)));
									((DefaultTreeModel) CD_DVD_Writer.m_tree
										.getModel())
										.reload(targetCD);
								}
								}});
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							try {
								// Stores the target's new volume, which findLaenge computes from
								// the copied item and the volume read before the copy; a failure
								// is printed and the success message still shows.
								CD_DVD_Writer.setCDNewVolumen(
									new File(ZielFolder),
									CD_DVD_Writer.findLaenge(
										CD_DVD_Writer.toAction,
										aktuel_volumen));
							} catch (Exception ex8) {
								ex8.printStackTrace();
							}

							// Same 5 MB test as at the start, so cursor and progress are reset
							// only when they were set.
							if (groese_datei_byte > 1024 * 1024 * 5) {
								CD_DVD_Writer.proot.rf_object.setCursor(
									new Cursor(
										Cursor.DEFAULT_CURSOR));
								CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
							}

							// Shown from the worker thread, which waits here until the user closes
							// the dialog.
							JOptionPane.showMessageDialog(
								CD_DVD_Writer.proot,
								RootFrame.getString("is_ausfuerbar"),
								RootFrame.getString("Programm_Titel"),
								JOptionPane.INFORMATION_MESSAGE);

						} else {
							if (groese_datei_byte > 1024 * 1024 * 5) {
								CD_DVD_Writer.proot.rf_object.setCursor(
									new Cursor(
										Cursor.DEFAULT_CURSOR));
								CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
							}
							try {
								// The disc name in the message comes from CD_DVD_Writer.node, not
								// from the target captured for this worker; any failure while
								// building the message is swallowed.
								JOptionPane.showMessageDialog(
									CD_DVD_Writer.proot,
									RootFrame.getString("copyError1")
										+ " "
										+ LokalExplorer.getCD_Name(CD_DVD_Writer.node)
										+ " "
										+ RootFrame.getString("copyError2"),
									RootFrame.getString("Programm_Titel"),
									JOptionPane.ERROR_MESSAGE);
							} catch (Exception pxx) {
							}
						}
					} else {
						if (groese_datei_byte > 1024 * 1024 * 5) {
							CD_DVD_Writer.proot.rf_object.setCursor(
								new Cursor(
									Cursor.DEFAULT_CURSOR));
							CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
						}
						// Room test failed, so the disc's recorded volume is left unchanged.
						JOptionPane.showMessageDialog(
							CD_DVD_Writer.proot,
							RootFrame.getString("nicht_kopiert_voll"),
							RootFrame.getString("Programm_Titel"),
							JOptionPane.ERROR_MESSAGE);
					}

					// Runs after every branch of the file case and repeats the reset for large
					// files.
					if (groese_datei_byte > 1024 * 1024 * 5) {
						CD_DVD_Writer.proot.rf_object.setCursor(
							new Cursor(Cursor.DEFAULT_CURSOR));
						CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
					}
				} else {
					// Folder case: the same volume and room test, but cursor and progress are set
					// only once a copy begins, whatever the folder's size.
					int aktuel_volumen =
						CD_DVD_Writer.getAktualVolumen(new File(ZielFolder));
					int max_capasity =
						CD_DVD_Writer.getMaxCapatitaet(new File(ZielFolder));

					boolean hatPlatz = CD_DVD_Writer.testeKapatitaetFile(CD_DVD_Writer.toAction, aktuel_volumen, max_capasity);
					if (hatPlatz == true) {
						try {
							// A folder with neither files nor subfolders is not copied and no
							// message is shown; only the info text is cleared below.
							if (CD_DVD_Writer.hasSubdirORFile(CD_DVD_Writer.toAction)) {
							// When writer.dt's user object is not of the data type, the copy
							// always gets a name from createEinEindeutigeNameFuerAddedFile1;
							// otherwise the folder keeps its own name unless that name already
							// exists. A user object that is not IconData throws
							// ClassCastException, which the outer catch prints.
							if (!LokalExplorer.istObjektFromTypeData((IconData)writer.dt.getUserObject())) {
								System.out.println("OBJECT NOT TYPE DATA");
								try {
									CD_DVD_Writer.proot.rf_object.setCursor(
										new Cursor(
											Cursor.WAIT_CURSOR));
									CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField(
										RootFrame.getString("kopy_progress"));
									CD_DVD_Writer.proot.rf_object.setDiagrammProgress(1);

									// FolderKopy takes the source path, the target folder and the
									// name the copy gets there.
									boolean wahr =
										CD_DVD_Writer.FolderKopy(
											CD_DVD_Writer.toAction.getAbsolutePath(),
											ZielFolder,
											LokalFileSystem.createEinEindeutigeNameFuerAddedFile1(CD_DVD_Writer.toAction,ZielFolder));
									if (wahr == true) {
										try {
											CD_DVD_Writer.proot.updateOtherTrees();
										} catch (Exception ex) {
											ex.printStackTrace();
										}
										try {
											SwingUtilities.invokeAndWait(new Runnable() { public void run() {
											DefaultMutableTreeNode childTarget = null;
											childTarget =
												(DefaultMutableTreeNode) targetCD
													.getFirstChild();
											if (childTarget != null) {
												childTarget.removeAllChildren();
												((DefaultTreeModel) CD_DVD_Writer.m_tree
													.getModel())
													.nodeStructureChanged(childTarget);
													childTarget.add(new DefaultMutableTreeNode(new Boolean(true)));
												((DefaultTreeModel) CD_DVD_Writer.m_tree
													.getModel())
													.reload(targetCD);
											}
											}});
										} catch (Exception ex) {
											ex.printStackTrace();
										}
										CD_DVD_Writer.proot.rf_object.setCursor(
											new Cursor(
												Cursor.DEFAULT_CURSOR));
										CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
										// Unlike the file case, this call has no try of its own,
										// so an exception here skips the success message and lands
										// in the catch below, which resets cursor, progress and
										// info text.
										CD_DVD_Writer.setCDNewVolumen(
											new File(ZielFolder),
											CD_DVD_Writer.findLaenge(
												CD_DVD_Writer.toAction,
												aktuel_volumen));
										JOptionPane.showMessageDialog(
											CD_DVD_Writer.proot,
											RootFrame.getString("is_ausfuerbar"),
											RootFrame.getString("Programm_Titel"),
											JOptionPane.INFORMATION_MESSAGE);

									} else {
										CD_DVD_Writer.proot.rf_object.setCursor(
											new Cursor(
												Cursor.DEFAULT_CURSOR));
										CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
										CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField(
											"");
										JOptionPane.showMessageDialog(
											CD_DVD_Writer.proot,
											RootFrame.getString("copyError1")
												+ " "
												+ LokalExplorer.getCD_Name(CD_DVD_Writer.node)
												+ " "
												+ RootFrame.getString("copyError2"),
											RootFrame.getString("Programm_Titel"),
											JOptionPane.ERROR_MESSAGE);
									}
								} catch (Exception pppp) {
									// Any exception from the copy or its follow-up ends here with
									// the UI reset and no message.
									CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
									CD_DVD_Writer.proot.rf_object.setCursor(
										new Cursor(
											Cursor.DEFAULT_CURSOR));
									CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField("");
								}
							} else {
								System.out.println("OBJECT TYPE DATA");
								try{
								  CD_DVD_Writer.proot.rf_object.setCursor(new Cursor(Cursor.WAIT_CURSOR));
								  CD_DVD_Writer.proot.rf_object.setDiagrammProgress(1);
								  CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField(RootFrame.getString("kopy_progress"));
								  
							      // The existence check joins ZielFolder and the folder's name
							      // with a backslash separator.
							      File newFilePath=new File(ZielFolder+"\\"+CD_DVD_Writer.toAction.getName());
								  if(newFilePath.exists()==false){
		  			                // No entry of that name exists yet, so the folder is copied
		  			                // under its own name.
		  			                boolean wahr=CD_DVD_Writer.FolderKopy(CD_DVD_Writer.toAction.getAbsolutePath(),ZielFolder,CD_DVD_Writer.toAction.getName());
									if(wahr==true){
										try{
										  CD_DVD_Writer.proot.updateOtherTrees();
									    }catch (Exception ex) {ex.printStackTrace();}
										try{
										  SwingUtilities.invokeAndWait(new Runnable() { public void run() {
										  DefaultMutableTreeNode childTarget=null;
										  childTarget=(DefaultMutableTreeNode)targetCD.getFirstChild();
										  if(childTarget!=null){
											  childTarget.removeAllChildren();
											  ((DefaultTreeModel)CD_DVD_Writer.m_tree.getModel()).nodeStructureChanged(childTarget);
											  childTarget.add(new DefaultMutableTreeNode(new Boolean(true)));
											  ((DefaultTreeModel)CD_DVD_Writer.m_tree.getModel()).reload(targetCD);
											}
										  }});
									      }catch (Exception ex) {ex.printStackTrace();}
									      CD_DVD_Writer.proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
									      CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
									      try{
								            CD_DVD_Writer.setCDNewVolumen(new File(ZielFolder), CD_DVD_Writer.findLaenge(CD_DVD_Writer.toAction,aktuel_volumen));
										   }catch (Exception exss) {exss.printStackTrace();}
  										   JOptionPane.showMessageDialog(CD_DVD_Writer.proot,RootFrame.getString("is_ausfuerbar"), RootFrame.getString("Programm_Titel"),JOptionPane.INFORMATION_MESSAGE);
									}else{
										CD_DVD_Writer.proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
										CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
										CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField("");
		                              JOptionPane.showMessageDialog(CD_DVD_Writer.proot,RootFrame.getString("copyError1")+" "+LokalExplorer.getCD_Name(CD_DVD_Writer.node)+" "+RootFrame.getString("copyError2"), RootFrame.getString("Programm_Titel"),JOptionPane.ERROR_MESSAGE);
									}
								  }else{
									// The name is taken, so createEinfachenEinandeitigenNamen
									// supplies the name used instead.
									boolean wahr=CD_DVD_Writer.FolderKopy(CD_DVD_Writer.toAction.getAbsolutePath(),ZielFolder,LokalExplorer.createEinfachenEinandeitigenNamen(CD_DVD_Writer.toAction,ZielFolder));
									if(wahr==true){
										try{
										  CD_DVD_Writer.proot.updateOtherTrees();
									    }catch (Exception ex) {ex.printStackTrace();}
										try{
										  SwingUtilities.invokeAndWait(new Runnable() { public void run() {
										  DefaultMutableTreeNode childTarget=null;
										  childTarget=(DefaultMutableTreeNode)targetCD.getFirstChild();
										  if(childTarget!=null){
											  childTarget.removeAllChildren();
											  ((DefaultTreeModel)CD_DVD_Writer.m_tree.getModel()).nodeStructureChanged(childTarget);
											  childTarget.add(new DefaultMutableTreeNode(new Boolean(true)));
											  ((DefaultTreeModel)CD_DVD_Writer.m_tree.getModel()).reload(targetCD);
											}
										  }});
									      }catch (Exception ex) {ex.printStackTrace();}
									      CD_DVD_Writer.proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
									      CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
									      try{
								            CD_DVD_Writer.setCDNewVolumen(new File(ZielFolder), CD_DVD_Writer.findLaenge(CD_DVD_Writer.toAction,aktuel_volumen));
										   }catch (Exception ex9) {ex9.printStackTrace();}
  										   JOptionPane.showMessageDialog(CD_DVD_Writer.proot,RootFrame.getString("is_ausfuerbar"), RootFrame.getString("Programm_Titel"),JOptionPane.INFORMATION_MESSAGE);
									}else{
										CD_DVD_Writer.proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
										CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
										CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField("");
		                              JOptionPane.showMessageDialog(CD_DVD_Writer.proot,RootFrame.getString("copyError1")+" "+LokalExplorer.getCD_Name(CD_DVD_Writer.node)+" "+RootFrame.getString("copyError2"), RootFrame.getString("Programm_Titel"),JOptionPane.ERROR_MESSAGE);
									}
								 }
								// Reached after either naming path and resets the busy state
								// again.
								CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
								CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField("");
								CD_DVD_Writer.proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								}catch(Exception exx){
								 CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
								 CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField("");
								 CD_DVD_Writer.proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								}
				            }
							}
					  } catch (Exception ex) {
							// Also reached by a ClassCastException from the IconData cast; only
							// the info text is cleared here.
							ex.printStackTrace();
							CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField("");
						}
					} else {
						CD_DVD_Writer.proot.rf_object.setDiagrammProgress(0);
						CD_DVD_Writer.proot.rf_object.setCursor(
							new Cursor(Cursor.DEFAULT_CURSOR));
						CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField("");
						JOptionPane.showMessageDialog(
							CD_DVD_Writer.proot,
							RootFrame.getString("nicht_kopiert_voll"),
							RootFrame.getString("Programm_Titel"),
							JOptionPane.ERROR_MESSAGE);
					}
					CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField("");
				}
				// The info text is cleared on every path that reaches the end of run.
				CD_DVD_Writer.proot.rf_object.setTextTo_InfoTextField("");
				// Posts an empty task to the event queue; it changes nothing on screen.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
					}
				}) ;
			}
		};
		// Low priority gives the event thread precedence wherever the scheduler honours
		// priorities.
		copy_folder.setPriority(Thread.MIN_PRIORITY);
		copy_folder.start();
	}
}
