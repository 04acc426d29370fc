/*
 * Copies the folder that holds CD_DVD_Writer.toAction into the target folder that was taken when
 * the thread was built. The steps follow the single-image copy: read the target's volume and
 * capacity, test the fit of the whole folder with testeKapatitaetFile, copy with FolderKopy,
 * refresh the other trees, store the new volume from findLaenge, then show a success or error
 * dialog. An exception thrown during these steps is caught and reported with a generic CD/DVD
 * error message. At the end the info field is cleared and a CopyDbSeriesToCdDoneRunnable is queued
 * on the event thread.
 */
package rootframe;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class CopyDbSeriesToCdThread extends Thread{
	private final CopyDbSeriesToCdAction action;
	// The target folder as it was when this copy was started; a later copy does not redirect it.
	private final String ZielFolder;

	CopyDbSeriesToCdThread(CopyDbSeriesToCdAction action){
		this.action = action;
		this.ZielFolder = action.writer.ZielFolder;
	}

	public void run(){
		System.out.println("ZielFolder:===============:"+ZielFolder);
		System.out.println("toAction:===============:"+CD_DVD_Writer.toAction.toString());
		File folder = null;
		folder = CD_DVD_Writer.toAction.getParentFile();
		// When the parent is not a directory, nothing is copied and only the closing cleanup runs.
		if(folder.isDirectory()){
			System.out.println("toAction:===============:"+folder.getAbsolutePath());
			int aktuell_f = CD_DVD_Writer.getAktualVolumen(new File(ZielFolder));
			int capasity_max_file = CD_DVD_Writer.getMaxCapatitaet(new File(ZielFolder));
			System.out.println("aktuel_volumen:"+aktuell_f+"; max_capasity:"+capasity_max_file);
			if(CD_DVD_Writer.testeKapatitaetFile(folder, aktuell_f,capasity_max_file)){

				try{
					// The folder is copied straight into ZielFolder. Unlike the single-image copy,
					// no unique name is made for it here.
					boolean kopiert = LokalFileSystem.FolderKopy(folder.getAbsolutePath(), ZielFolder);
					if(kopiert){
						try{
							action.writer.DBproot.rf_object.getLokalExplorer().updateOtherTrees();
						}catch(Exception ex){ex.printStackTrace();}
						int capasity_point = CD_DVD_Writer.findLaenge(folder, aktuell_f);
						CD_DVD_Writer.setCDNewVolumen(new File(ZielFolder), capasity_point);
						JOptionPane.showMessageDialog(action.writer.DBproot,RootFrame.getString("is_ausfuerbar"),RootFrame.getString("Programm_Titel"),JOptionPane.INFORMATION_MESSAGE);

					}else{
						try{
							JOptionPane.showMessageDialog(action.writer.DBproot,RootFrame.getString("copyError1")+" "+LokalExplorer.getCD_Name(CD_DVD_Writer.node)+" "+RootFrame.getString("copyError2"),RootFrame.getString("Programm_Titel"),JOptionPane.ERROR_MESSAGE);

						}catch(Exception ex){ex.printStackTrace();}
					}
				}catch(Exception ex){
					ex.printStackTrace();
					JOptionPane.showMessageDialog(action.writer.DBproot,RootFrame.getString("copyError1")+" "+"CD/DVD"+" "+RootFrame.getString("copyError2"),RootFrame.getString("Programm_Titel"),JOptionPane.ERROR_MESSAGE);
				}
			}else{
				JOptionPane.showMessageDialog(action.writer.DBproot,RootFrame.getString("nicht_kopiert_voll"),RootFrame.getString("Programm_Titel"),JOptionPane.ERROR_MESSAGE);
			}
		}
		action.writer.DBproot.rf_object.setTextTo_InfoTextField("");
		SwingUtilities.invokeLater(new CopyDbSeriesToCdDoneRunnable(this));
	}
}
