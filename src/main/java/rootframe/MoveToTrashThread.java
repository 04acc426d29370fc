package rootframe;

import static rootframe.DeleteJExplorerMenuItem.*;

import java.awt.Cursor;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Moves a FileNode target to the trash. A file is copied and then deleted. A non-empty folder is
 * copied under a unique name and then deleted. An empty folder is deleted directly, without copy
 * or confirmation.
 */
class MoveToTrashThread extends Thread{
    
    private final MoveToTrashAction owner;

    MoveToTrashThread(MoveToTrashAction owner) {
        this.owner = owner;
    }    
    public void run(){
		
		if(toAction.isFile()){
				JOptionPane jop=new JOptionPane();
				jop.setLocale(proot.rf_object.currentLocale);
				jop.updateUI();
				int n=JOptionPane.showConfirmDialog(proot,
													RootFrame.getString("Frage_in_den_Papierkorb1")  //Antwort=0 -> JA					
													+" "
													+RootFrame.getString("File")
													+" "+"\""+ tofd.toString()+"\" "
													+RootFrame.getString("Frage_in_den_Papierkorb2")
													,RootFrame.getString("Programm_Titel"),
													JOptionPane.YES_NO_OPTION, 
													JOptionPane.QUESTION_MESSAGE);
				if(n==JOptionPane.YES_OPTION){ //Antwort "JA" nach Quatierhafen fragen wgm Korb zu senden
					proot.rf_object.setTextTo_InfoTextField(RootFrame.getString("inKorb"));	
					long dateigr=0;
					dateigr=toAction.length(); // durch 1048576 Byet durch teilen fuer MB
					// 5*1024*1024 = 5242880 bytes. The same test guards every cursor reset, so
					// files up to 5 MB never touch cursor or progress.
					if(dateigr>(5*1024*1024)){
						proot.rf_object.setCursor(new Cursor(Cursor.WAIT_CURSOR));
						proot.rf_object.setDiagrammProgress(5);}
					
					
					// Once the copy succeeds, the node leaves the tree and the trash view is
					// refreshed before the original is deleted. If that delete then fails, the
					// error shows and the tree is read again, so the file is shown again.
					if(LokalFileSystem.DateiKopy(toAction.getAbsolutePath(), LokalFileSystem.createEinEindeutigeNameFuerDeletedFile1(toAction,proot.rf_object.LOKAL_DATA_FOLDER.getAbsolutePath()+"/$TRASH$/"))){
						try{
						proot.updateOtherTrees();
						}catch(Exception pl){pl.printStackTrace();}
						DefaultMutableTreeNode parent=null;
						try{
							parent=(DefaultMutableTreeNode)(dt.getParent());
							}catch(Exception ghgh){}
						try{
						dt.removeFromParent();
						dt=null;
						}catch(Exception pl){pl.printStackTrace();}
						try{
						((DefaultTreeModel)m_tree.getModel()).reload(parent);
						}catch(Exception mn){}
						try{
						proot.AktualisierePapierkorbInGeoeffnetenBaum();
						}catch(Exception mn){}
						// Both deletes run. The error shows when the file itself could not be
						// deleted.
						boolean geloescht=toAction.delete();
						new File(toAction.getAbsolutePath()+".V.JPG").delete();
						if(!geloescht){
							if(dateigr>(5*1024*1024)){
							proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							proot.rf_object.setDiagrammProgress(0);
							}
							JOptionPane.showMessageDialog(proot,RootFrame.getString("fehler_beimInKorb"),RootFrame.getString("Programm_Titel"),JOptionPane.OK_OPTION);
							try{proot.UpdateNode(m_tree);
							}catch(Exception pl){}
							} //Ende von if(!toAction.delete())
						}  //Ende von n if
					else {
						if(dateigr>(5*1024*1024)){
						proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
 						proot.rf_object.setDiagrammProgress(0);
						}
						JOptionPane.showMessageDialog(proot,RootFrame.getString("fehler_beimInKorb"),RootFrame.getString("Programm_Titel"),JOptionPane.OK_OPTION);
					}
					if(dateigr>(5*1024*1024)){
							proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
 							proot.rf_object.setDiagrammProgress(0);
							}
				}   //Ende von if n.
			}   //Ende toAction.isFile()
		else {
			boolean hasDir_orFile=false;
			try{
				// False for empty folders and for folders that cannot be listed. Both go to the
				// else branch below.
				hasDir_orFile=hasSubdirORFile(toAction);
			if(hasDir_orFile){
				JOptionPane jop=new JOptionPane();
				jop.setLocale(proot.rf_object.currentLocale);
				jop.updateUI();
				int n=JOptionPane.showConfirmDialog(proot,
													RootFrame.getString("Frage_in_den_Papierkorb1")  //Antwort=0 -> JA
													+" "
													+RootFrame.getString("Folder")+" "+"\""
													+tofd.toString()+"\" "
													+RootFrame.getString("Frage_in_den_Papierkorb2")
													,RootFrame.getString("Programm_Titel"),
													JOptionPane.YES_NO_OPTION, 
													JOptionPane.QUESTION_MESSAGE);
				if(n==JOptionPane.YES_OPTION){ //Antwort "JA" nach Quatierhafen fragen wgm Korb zu senden
					try{
						proot.rf_object.setDiagrammProgress(5);
						proot.rf_object.setCursor(new Cursor(Cursor.WAIT_CURSOR));
						proot.rf_object.setTextTo_InfoTextField(RootFrame.getString("inKorb"));				
						// Contents land in $TRASH$\<unique name>. The original is deleted only
						// after the copy reported success.
						if(FolderKopy(toAction.getAbsolutePath(),proot.rf_object.LOKAL_DATA_FOLDER.getAbsolutePath()+"/$TRASH$/"
								,LokalFileSystem.createEinEindeutigeNameFuerDeletedFile1(toAction,proot.rf_object.LOKAL_DATA_FOLDER.getAbsolutePath()+"/$TRASH$/"))){
							// If deleting the original fails, the copy stays in the trash and the
							// node stays in the tree.
							if(FolderDelete(toAction.getAbsolutePath())==false){JOptionPane.showMessageDialog(proot
																			,RootFrame.getString("fehler_beimInKorb")
																			,RootFrame.getString("Programm_Titel")
																			,JOptionPane.OK_OPTION);} //Ende von if  -Blok
							else { 
								try{
								proot.updateOtherTrees();
								}catch(Exception pl){pl.printStackTrace();}
								DefaultMutableTreeNode parent=null;
								try{
									parent=(DefaultMutableTreeNode)(dt.getParent());
									}catch(Exception ghgh){}
								try{
								dt.removeFromParent();
								dt=null;
								}catch(Exception pl){pl.printStackTrace();}
								try{
								((DefaultTreeModel)m_tree.getModel()).reload(parent);
								}catch(Exception jk){}
								try{
								proot.AktualisierePapierkorbInGeoeffnetenBaum();
								}catch(Exception p){}
								}
							proot.rf_object.setDiagrammProgress(0);
							proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							}  //Ende von if -Blok 
						else  {
							proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
 							proot.rf_object.setDiagrammProgress(0);  
							JOptionPane.showMessageDialog(proot,RootFrame.getString("fehler_beimInKorb"),RootFrame.getString("Programm_Titel"),JOptionPane.OK_OPTION);
							} // Ende von  else -Blok 
						proot.rf_object.setTextTo_InfoTextField("");
						}  //Ende von der Try Blok
					catch(Exception m){proot.rf_object.setTextTo_InfoTextField("");proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));proot.rf_object.setDiagrammProgress(0);}
					}   //Ende von if n.
				} //Ende if( hasDir_orFile)
			else {	
				// No confirmation and no trash copy on this path. The node is removed from the
				// tree whatever delete returns.
				new File(toAction.getAbsolutePath()).delete();
				try{
				proot.updateOtherTrees();
				}catch(Exception pl){pl.printStackTrace();}
				DefaultMutableTreeNode parent=null;
				try{
					parent=(DefaultMutableTreeNode)(dt.getParent());
					}catch(Exception ghgh){}
				try{
				dt.removeFromParent();
				dt=null;
				}catch(Exception pl){pl.printStackTrace();}
				try{
				((DefaultTreeModel)m_tree.getModel()).reload(parent);
				}catch(Exception mn){}
				try{
				proot.AktualisierePapierkorbInGeoeffnetenBaum();
				}catch(Exception mn){}
				}
				}catch(Exception eer){System.out.println("pl"+eer);}
			// Progress is reset on every folder path, including after "No" and after an exception.
			proot.rf_object.setDiagrammProgress(0);
			}	  // else von if(toAction.isFile()) 	
		
	SwingUtilities.invokeLater(new MoveToTrashDoneRunnable(this));
	
	}   //Ende von run() 
	}     //Ende von der Klase
