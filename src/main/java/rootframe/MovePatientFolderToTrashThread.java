/*
 * Moves a patient node dt to the trash after confirmation. For a node with children, it makes a
 * new folder under $TRASH$ and copies each child's file tree into it with FolderKopy. Only if
 * every copy worked does it delete each child's parent folder with FolderDelete, and dt leaves
 * m_tree only when both passes succeed. The progress bar, cursor and status text are reset once
 * the confirmed work ends.
 */
package rootframe;

import static rootframe.DeleteJExplorerMenuItem.*;

import java.awt.Cursor;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

class MovePatientFolderToTrashThread extends Thread{
    
    private final MovePatientFolderToTrashAction owner;

    MovePatientFolderToTrashThread(MovePatientFolderToTrashAction owner) {
        this.owner = owner;
    }    
    public void run(){
		
		JOptionPane jop=new JOptionPane();
				jop.setLocale(proot.rf_object.currentLocale);
				jop.updateUI();
				// The user object of dt must hold a TypePatient; otherwise the cast throws and the
				// thread ends before any dialog.
				int n=JOptionPane.showConfirmDialog(proot,
													RootFrame.getString("Frage_in_den_Papierkorb1")  //Antwort=0 -> JA
													+" "
													+RootFrame.getString("Folder")+" "+"\""
													+((TypePatient)((IconData)dt.getUserObject()).getObject()).getName()+"\" "
													+RootFrame.getString("Frage_in_den_Papierkorb2")
													,RootFrame.getString("Programm_Titel"),
													JOptionPane.YES_NO_OPTION, 
													JOptionPane.QUESTION_MESSAGE);
				if(n==JOptionPane.YES_OPTION){ //Antwort "JA" nach Quatierhafen fragen wgm Korb zu senden
					proot.rf_object.setDiagrammProgress(5);
					proot.rf_object.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					proot.rf_object.setTextTo_InfoTextField(RootFrame.getString("inKorb"));
					proot.rf_object.setTextTo_InfoTextField(RootFrame.getString("inKorb"));			
					// A patient node with children is moved to the trash. A leaf node takes the
					// else branch, which deletes matching data without a trash copy.
					if(!dt.isLeaf()){
						TypePatient tp=((TypePatient)((IconData)dt.getUserObject()).getObject());
						String virtualpatiente=LokalExplorer.createEinEindeutigeNameFuerDeletedVirtualPatienten(tp,proot.rf_object.LOKAL_DATA_FOLDER.getAbsolutePath()+"/$TRASH$/");
						// If mkdir fails, for example because the name already exists, nothing is
						// copied or deleted, no message shows, and only the final reset runs.
						if(new File(proot.rf_object.LOKAL_DATA_FOLDER.getAbsolutePath()+"/$TRASH$/"+virtualpatiente).mkdir()){	
							Enumeration children=dt.children();
							boolean kopiert=true;
							boolean geloescht=true;
							try{
								while (children.hasMoreElements()){
									// Each child must carry a FileNode. Otherwise the cast throws,
									// and the catch below shows the error.
									File deletFile=((FileNode)((IconData)((DefaultMutableTreeNode)children.nextElement()).getUserObject()).getObject()).getFile();
									// A failed copy shows a message for that child. The loop goes
									// on, but the delete pass below is skipped.
									if(FolderKopy(deletFile.getAbsolutePath(),proot.rf_object.LOKAL_DATA_FOLDER.getAbsolutePath()+"/$TRASH$/"+virtualpatiente)==false){
											kopiert=false;
											JOptionPane.showMessageDialog(proot,RootFrame.getString("fehler_beimInKorb"),RootFrame.getString("Programm_Titel"),JOptionPane.OK_OPTION);} //Ende von if  -Blok
								}//Ende von while Schleife
								// A fresh enumeration, since the copy loop used up the first one.
								children=dt.children();
								while(kopiert&&children.hasMoreElements()){
									File deleteFile=((FileNode)((IconData)((DefaultMutableTreeNode)children.nextElement()).getUserObject()).getObject()).getFile();
									// The parent folder of each child's file is deleted, not the
									// file alone: for file /a/b/c, FolderDelete("/a/b") runs. The
									// exists check skips children whose folder an earlier child
									// already removed.
									if(deleteFile.getParentFile().exists()){
										// A failure resets the busy state and shows the error, but
										// the loop goes on with the next child.
										if(FolderDelete(deleteFile.getParentFile().getAbsolutePath())==false){
											geloescht=false;
											proot.rf_object.setDiagrammProgress(0);
											proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
											proot.rf_object.setTextTo_InfoTextField("");
											JOptionPane.showMessageDialog(proot
																				  ,RootFrame.getString("fehler_beimInKorb")
																				  ,RootFrame.getString("Programm_Titel")
																				  ,JOptionPane.OK_OPTION);
											}//Ende if FolderDelete(deleteFile.getParentFile().getAbsolutePath())==false
										}//Ende if deleteFile.getParentFile().exists()
									}  //Ende von while (children.hasMoreElements())
								proot.rf_object.setDiagrammProgress(0);
								proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								proot.rf_object.setTextTo_InfoTextField("");							
								try{
								proot.updateOtherTrees();
								}catch(Exception pl){pl.printStackTrace();}
								// Read before removeFromParent, which leaves dt without a parent.
								DefaultMutableTreeNode parent=null;
								try{
									parent=(DefaultMutableTreeNode)(dt.getParent());
									}catch(Exception ghgh){}
								// The node stays while its folders are not all copied and deleted.
								try{
								if(kopiert&&geloescht)dt.removeFromParent();
								// dt is cleared even when the node stays, so a new action needs a
								// fresh create call.
								dt=null;
								}catch(Exception pl){pl.printStackTrace();}
								try{
								((DefaultTreeModel)m_tree.getModel()).reload(parent);
								}catch(Exception jk){}
								try{
								proot.AktualisierePapierkorbInGeoeffnetenBaum();
								}catch(Exception pk){}
								}   //Ende von try
							catch(Exception pl){
								// Any exception in either pass, such as a child without a
								// FileNode, ends up here, and the tree is not changed.
								JOptionPane.showMessageDialog(proot
															,RootFrame.getString("fehler_beimInKorb")
															,RootFrame.getString("Programm_Titel")
															,JOptionPane.OK_OPTION);
												}       // Ende von catch Blok
							}       //Ende von if
						}
					else{
						try{
							// Leaf node: the patient's file name is looked up, and every matching
							// entry under LOKAL_DATA_FOLDER is deleted; nothing is copied to
							// $TRASH$.
							String serchpatienteName=LokalExplorer.getFileNamePatient((TypePatient)((IconData)dt.getUserObject()).getObject());
							removeAllPatientenWithNAme(serchpatienteName,proot.rf_object.LOKAL_DATA_FOLDER);
							}catch(Exception pl){pl.printStackTrace();}
							proot.rf_object.setDiagrammProgress(0);
							proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							proot.rf_object.setTextTo_InfoTextField("");
							try{
								try{
								proot.updateOtherTrees();
								}catch(Exception pl){pl.printStackTrace();}
								DefaultMutableTreeNode parent=null;
								try{
									parent=(DefaultMutableTreeNode)(dt.getParent());
									}catch(Exception ghgh){}
								try{
								// The node is removed even when the delete above threw, since that
								// exception is only printed.
								dt.removeFromParent();
								dt=null;
								}catch(Exception pl){pl.printStackTrace();}
								try{
								((DefaultTreeModel)m_tree.getModel()).reload(parent);
								}catch(Exception jk){}
								try{
								proot.AktualisierePapierkorbInGeoeffnetenBaum();
								}catch(Exception pop){}
							    }catch(Exception mn){}
					}
					// Runs after either branch, and also when the trash folder could not be made.
					proot.rf_object.setDiagrammProgress(0);
					proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					proot.rf_object.setTextTo_InfoTextField("");
			}
		// Queued on every path, including when the user answered No.
		SwingUtilities.invokeLater(new MovePatientFolderToTrashDoneRunnable(this));
		
	}   //Ende von run() 
	}     //Ende von der Klase
