/*
 * Menu action that starts a new EmptyTrashThread at minimum priority each time it fires, so
 * emptying the trash runs off the event thread.
 */
package rootframe;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class EmptyTrashAction extends AbstractAction{
	EmptyTrashAction(String text,Icon icon) {
	super(text,icon);
	}
   
    public void actionPerformed(ActionEvent e){
    	Thread mutig;
		mutig=new EmptyTrashThread(this);
		mutig.setPriority(Thread.MIN_PRIORITY);
		mutig.start();
		mutig=null;
		   }     //Ende von void actionPerformed() 
		}      //Ende von der Klase
