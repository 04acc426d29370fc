/*
 * Menu action that starts a new MovePatientFolderToTrashThread at minimum priority each time it
 * fires. Any exception while starting it is swallowed, and the click then does nothing.
 */
package rootframe;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class MovePatientFolderToTrashAction extends AbstractAction{
	MovePatientFolderToTrashAction(String text,Icon icon) {
	super(text,icon);
	}
   
    public void actionPerformed(ActionEvent e){
			try{
				Thread mutig;
				mutig=new MovePatientFolderToTrashThread(this);
				mutig.setPriority(Thread.MIN_PRIORITY);
				mutig.start();
				mutig=null;
			}catch(Exception j){}
		}     //Ende von void actionPerformed() 
	}  //Ende der KLasse
