/*
 * After confirmation, deletes the whole $TRASH$ folder under proot.LOKAL_DATA_FOLDER with
 * FolderDelete and makes it again, empty, then refreshes m_tree.
 */
package rootframe;

import static rootframe.DeleteJExplorerMenuItem.*;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class EmptyTrashThread extends Thread{
    
    private final EmptyTrashAction owner;

    EmptyTrashThread(EmptyTrashAction owner) {
        this.owner = owner;
    }    
    public void run(){
			JOptionPane jop=new JOptionPane();
				jop.setLocale(proot.rf_object.currentLocale);
				jop.updateUI();
				int n=JOptionPane.showConfirmDialog(proot,
													RootFrame.getString("Frage_leeren")  //Antwort=0 -> JA
													,RootFrame.getString("Programm_Titel"),
													JOptionPane.YES_NO_OPTION, 
													JOptionPane.QUESTION_MESSAGE);
				if(n==JOptionPane.YES_OPTION){ //Antwort "JA" nach Quatierhafen fragen wgm Korb zu senden
					proot.rf_object.setTextTo_InfoTextField(RootFrame.getString("trasch_leeren"));
					try{
				// A false result shows an error. An exception, for example when the trash folder
				// is missing, is swallowed, and no folder is made.
				if(FolderDelete(proot.LOKAL_DATA_FOLDER+"/"+"$TRASH$")){
						// If the folder cannot be made again, the error shows, and one more mkdir
						// is tried when the folder is still absent; that second result brings no
						// further message.
						if(!new File(proot.LOKAL_DATA_FOLDER+"/"+"$TRASH$").mkdir()){
						JOptionPane.showMessageDialog(proot,RootFrame.getString("fehler_beimLoeshen"),RootFrame.getString("Programm_Titel"),JOptionPane.OK_OPTION);
						if(!new File(proot.LOKAL_DATA_FOLDER+"/"+"$TRASH$").exists()){
							new File(proot.LOKAL_DATA_FOLDER+"/"+"$TRASH$").mkdir();
							}
						}  //Ende von n if
					}
				else {
						JOptionPane.showMessageDialog(proot,RootFrame.getString("fehler_beimLoeshen"),RootFrame.getString("Programm_Titel"),JOptionPane.OK_OPTION);
					}
					}catch(Exception yt){}
					proot.rf_object.setTextTo_InfoTextField("");
		   }       //Ende von if(n==JOptionPane.Yes_OPTION)
		   // Runs whether or not the user agreed.
		   try{proot.UpdateNode(m_tree);
		   }catch(Exception pl){}
		   
	SwingUtilities.invokeLater(new EmptyTrashDoneRunnable(this));
	}   //Ende von run() 
   }        //Ende von der Klase
