/*
 * Reads a stored flag and key from a file under RootFrame.LOKAL_KEYS into the static fields
 * CD_DVD_Writer.an and key on a worker thread, then queues a LoadIdDoneRunnable.
 */
package rootframe;

import java.io.File;
import java.io.RandomAccessFile;

import javax.swing.SwingUtilities;

class LoadIdThread extends Thread{
	private final CD_DVD_Writer writer;

	LoadIdThread(CD_DVD_Writer writer){
		this.writer = writer;
	}

	public void run(){
		File files = new File(RootFrame.LOKAL_KEYS+"\\CDCREATOR_PRO_ID.conf");
		if(files.exists()){
			try{
				RandomAccessFile rl = new RandomAccessFile(RootFrame.LOKAL_KEYS+"\\CDCREATOR_PRO_ID.conf","r");
				// The file holds a boolean followed by a modified-UTF-8 string, read in that
				// order. A missing file or any read error sets an to false and key to empty.
				CD_DVD_Writer.an = rl.readBoolean();
				CD_DVD_Writer.key = rl.readUTF();
				rl.close();
				boolean befunden =CD_DVD_Writer.t64753488(CD_DVD_Writer.key);
				// A true result from t64753488 for the key sets an to true; a false result keeps
				// the stored flag.
				if(befunden)CD_DVD_Writer.an=true;
				System.out.println("gelesen_CD:"+CD_DVD_Writer.an);

			}catch(Exception ex){ex.printStackTrace();CD_DVD_Writer.an=false; CD_DVD_Writer.key="";}

		}else{CD_DVD_Writer.an=false; CD_DVD_Writer.key="";}

		SwingUtilities.invokeLater(new LoadIdDoneRunnable(this));
	}
}
