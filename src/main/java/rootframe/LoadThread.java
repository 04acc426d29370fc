/*
 * Background thread that reads the five stored plugin keys in a fixed order, then posts a
 * LoadDoneTask to the Swing event thread.
 */
package rootframe;

import javax.swing.SwingUtilities;

class LoadThread extends Thread{
	private final VisualisationPluginLoader VPL;
	LoadThread(VisualisationPluginLoader VPL_){
		VPL=VPL_;
	}
	public void run(){

		
		
		VPL.loadID_TIF();
		VPL.loadID_AVI();
		VPL.loadID_RLE();
		VPL.loadID_JPG();
		VPL.loadID_JPG2000();
				
		SwingUtilities.invokeLater(new LoadDoneTask(this));
	}
}
