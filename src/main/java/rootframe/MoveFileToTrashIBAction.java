/*
 * Image-button action that starts a new MoveFileToTrashIBThread at minimum priority each time it
 * fires, keeping the copy to trash off the event thread.
 */
package rootframe;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

 class MoveFileToTrashIBAction extends AbstractAction{
	
	MoveFileToTrashIBAction(String text,Icon icon) {
	super(text,icon);
	}
   
    public void actionPerformed(ActionEvent e){
    	Thread mutig;
		mutig=new MoveFileToTrashIBThread(this);
		mutig.setPriority(Thread.MIN_PRIORITY);
		mutig.start();
		mutig=null;
		}
	}  //Ende der KLasse
