/*
 * Menu action that starts a new RestoreFromTrashThread each time it fires, at normal priority
 * unlike the delete actions, so the import runs off the event thread.
 */
package rootframe;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RestoreFromTrashAction extends AbstractAction{
	RestoreFromTrashAction(String text,Icon icon) {
	super(text,icon);
	}
   
    public void actionPerformed(ActionEvent e){
    	Thread mutig;
		mutig=new RestoreFromTrashThread(this);
		mutig.setPriority(Thread.NORM_PRIORITY);
		mutig.start();
		mutig=null;      
	}      
	}  //Ende der KLasse
