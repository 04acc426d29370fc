/*
 * Copies the single file CD_DVD_Writer.toAction into the target folder that was taken when the
 * thread was built, away from the event thread. It reads the target's current volume and maximum
 * capacity and lets testeKapatitaetFile decide whether the file fits. It then copies the file
 * under a name made by LokalFileSystem for that folder, refreshes the other explorer trees, stores
 * the new volume from findLaenge and shows a success dialog. A failed copy or a full target each
 * show an error dialog instead. At the end the info text field is cleared and a
 * CopyDbImageToCdDoneRunnable is queued on the event thread.
 */
package rootframe;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class CopyDbImageToCdThread extends Thread{
	private final CopyDbImageToCdAction action;
	// The target folder as it was when this copy was started; a later copy does not redirect it.
	private final String ZielFolder;

	CopyDbImageToCdThread(CopyDbImageToCdAction action){
		this.action = action;
		this.ZielFolder = action.writer.ZielFolder;
	}

	public void run(){
		System.out.println("ZielFolder:===============:"+ZielFolder);
		System.out.println("==========++++=====:"+CD_DVD_Writer.toAction.getAbsolutePath());
		// If toAction is not a regular file, nothing is copied and no dialog appears. Only the
		// closing cleanup runs.
		if(CD_DVD_Writer.toAction.isFile()){
			System.out.println("toAction:2======:"+CD_DVD_Writer.toAction.getAbsolutePath());
			// Volume and capacity come from the target folder.
			int aktuell_a = CD_DVD_Writer.getAktualVolumen(new File(ZielFolder));
			int capasity_max_file = CD_DVD_Writer.getMaxCapatitaet(new File(ZielFolder));
			System.out.println("aktuel_volumen:"+aktuell_a+"; max_capasity:"+capasity_max_file);
			if(CD_DVD_Writer.testeKapatitaetFile(CD_DVD_Writer.toAction, aktuell_a,capasity_max_file)){
				boolean kopiert = LokalFileSystem.DateiKopy(CD_DVD_Writer.toAction.getAbsolutePath(), LokalFileSystem.createEinEindeutigeNameFuerAddedFile1(CD_DVD_Writer.toAction, ZielFolder));
				if(kopiert){
					try{
						action.writer.DBproot.rf_object.getLokalExplorer().updateOtherTrees();
					}catch(Exception ex){ex.printStackTrace();}
					int capasity_point = CD_DVD_Writer.findLaenge(CD_DVD_Writer.toAction,aktuell_a);
					CD_DVD_Writer.setCDNewVolumen(new File(ZielFolder), capasity_point);
					JOptionPane.showMessageDialog(action.writer.DBproot,RootFrame.getString("is_ausfuerbar"),RootFrame.getString("Programm_Titel"),JOptionPane.INFORMATION_MESSAGE);
				}else{
					try{
						JOptionPane.showMessageDialog(action.writer.DBproot,RootFrame.getString("copyError1")+" "+LokalExplorer.getCD_Name(CD_DVD_Writer.node)+" "+RootFrame.getString("copyError2"),RootFrame.getString("Programm_Titel"),JOptionPane.ERROR_MESSAGE);

					}catch(Exception ex){ex.printStackTrace();}
				}
			}else{
				JOptionPane.showMessageDialog(action.writer.DBproot,RootFrame.getString("nicht_kopiert_voll"),RootFrame.getString("Programm_Titel"),JOptionPane.ERROR_MESSAGE);
			}
		}
		action.writer.DBproot.rf_object.setTextTo_InfoTextField("");
		SwingUtilities.invokeLater(new CopyDbImageToCdDoneRunnable(this));
	}
}
