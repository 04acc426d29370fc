package rootframe;

import java.awt.Cursor;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

 /**
  * Moves the single file in toAction to the trash for the image-button menu. Uses rootF, which
  * createDeleteJExplorerMenuItemIB sets.
  */
 class MoveFileToTrashIBThread extends Thread{
    
    private final MoveFileToTrashIBAction owner;

    MoveFileToTrashIBThread(MoveFileToTrashIBAction owner) {
        this.owner = owner;
    }    

    public void run(){
		// Only regular files are handled. For anything else, only the done runnable is queued.
		if(DeleteJExplorerMenuItem.toAction.isFile()){
				JOptionPane jop=new JOptionPane();
				jop.setLocale(DeleteJExplorerMenuItem.rootF.currentLocale);
				jop.updateUI();
				int n=JOptionPane.showConfirmDialog(DeleteJExplorerMenuItem.rootF
													,RootFrame.getString("Frage_in_den_Papierkorb1")  //Antwort=0 -> JA
													+" "
													+RootFrame.getString("File")
													+" "+"\""+ DeleteJExplorerMenuItem.toAction.getName()+"\" "
													+RootFrame.getString("Frage_in_den_Papierkorb2")
													,RootFrame.getString("Programm_Titel"),
													JOptionPane.YES_NO_OPTION, 
													JOptionPane.QUESTION_MESSAGE);
				if(n==JOptionPane.YES_OPTION){ //Antwort "JA" nach Quatierhafen fragen wgm Korb zu senden
					// 5242880 bytes is 5 * 1024 * 1024, so only files above 5 MB get the wait
					// cursor and progress display.
					if(DeleteJExplorerMenuItem.toAction.length()>5242880){
						DeleteJExplorerMenuItem.rootF.setCursor(new Cursor(Cursor.WAIT_CURSOR));
						DeleteJExplorerMenuItem.rootF.setDiagrammProgress(5);}
					DeleteJExplorerMenuItem.rootF.setTextTo_InfoTextField(RootFrame.getString("inKorb"));	
					// Copy first, then delete, so the original is removed only after its copy
					// landed in the trash under a unique name.
					if(LokalFileSystem.DateiKopy(DeleteJExplorerMenuItem.toAction.getAbsolutePath(),
						LokalFileSystem.createEinEindeutigeNameFuerDeletedFile1(DeleteJExplorerMenuItem.toAction,
																			 DeleteJExplorerMenuItem.rootF.LOKAL_DATA_FOLDER.getAbsolutePath()+"/$TRASH$/"))){
						// Both deletes run, so the ".V.JPG" file beside the target goes too. The
						// error shows when the target itself could not be deleted.
						boolean geloescht=DeleteJExplorerMenuItem.toAction.delete();
						new File(DeleteJExplorerMenuItem.toAction.getAbsolutePath()+".V.JPG").delete();
						if(!geloescht){
								DeleteJExplorerMenuItem.rootF.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		 						DeleteJExplorerMenuItem.rootF.setDiagrammProgress(0);
								JOptionPane.showMessageDialog(DeleteJExplorerMenuItem.proot
																			,RootFrame.getString("fehler_beimInKorb")
																			,RootFrame.getString("Programm_Titel")
																			,JOptionPane.OK_OPTION);
								} //Ende von if  -Blok 
						} //Ende von if -Blok
					else  {
						DeleteJExplorerMenuItem.rootF.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
 						DeleteJExplorerMenuItem.rootF.setDiagrammProgress(0);
						JOptionPane.showMessageDialog(DeleteJExplorerMenuItem.proot
																			,RootFrame.getString("fehler_beimInKorb")
																			,RootFrame.getString("Programm_Titel")
																			,JOptionPane.OK_OPTION);
						} // Ende von  else -Blok 
				}  //Ende von if -Blok (n==JOptionPane.YES_OPTION)
				// Cursor and progress are reset on every path, including after "No".
				DeleteJExplorerMenuItem.rootF.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
 				DeleteJExplorerMenuItem.rootF.setDiagrammProgress(0);
				System.gc();
			}   //Ende toAction.isFile()
		
        SwingUtilities.invokeLater(new MoveFileToTrashIBDoneRunnable(this));
		} //Ende von run()
	}   //Ende der Klasse
