/*
 * Restores the trashed file toAction by importing it again into proot.LOKAL_DATA_FOLDER with
 * LokalFileSystem.importDicomFile_new_YYYYMM. On success, all local explorers are refreshed; on
 * failure, an error message shows. The wait cursor and status text are set first and cleared in
 * both cases.
 */
package rootframe;

import static rootframe.DeleteJExplorerMenuItem.*;

import java.awt.Cursor;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class RestoreFromTrashThread extends Thread{
    
    private final RestoreFromTrashAction owner;

    RestoreFromTrashThread(RestoreFromTrashAction owner) {
        this.owner = owner;
    }    
    public void run(){
				
			proot.rf_object.setTextTo_InfoTextField(RootFrame.getString("wiederherstelle"));
			proot.rf_object.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// Runs on this worker thread, and only a true result refreshes the explorers.
			if(LokalFileSystem.importDicomFile_new_YYYYMM(proot.rf_object
					                              ,toAction
					                              ,proot.LOKAL_DATA_FOLDER
					                              ,true
					                              ,true
					                              ,proot.rf_object.currentLocale
					                              ,proot.rf_object.messages)){
				proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			    proot.AktualisiereLokalExplorers();
				}
			else JOptionPane.showMessageDialog(null
								  ,RootFrame.getString("fehler_beiwiederherstellen")
								  ,RootFrame.getString("Programm_Titel")
								  ,JOptionPane.INFORMATION_MESSAGE );
				proot.rf_object.setTextTo_InfoTextField("");
				proot.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
		SwingUtilities.invokeLater(new RestoreFromTrashDoneRunnable(this));
	}   //Ende von run() 
	}        //Ende von der Klase
