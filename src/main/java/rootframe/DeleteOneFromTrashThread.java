/*
 * Asks for confirmation, then deletes toAction for good with FolderDelete and removes the selected
 * node dt from m_tree. All input comes from the static fields that the create method of
 * DeleteJExplorerMenuItem set, so that call must come first. The dialog runs on this worker
 * thread, and the tree edit runs on the event thread through invokeAndWait, so the second
 * updateOtherTrees call runs only after the node is gone.
 */
package rootframe;

import static rootframe.DeleteJExplorerMenuItem.*;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

class DeleteOneFromTrashThread extends Thread{
    
    private final DeleteOneFromTrashAction owner;

    DeleteOneFromTrashThread(DeleteOneFromTrashAction owner) {
        this.owner = owner;
    }    
    public void run(){
	
	JOptionPane jop=new JOptionPane();
				jop.setLocale(proot.rf_object.currentLocale);
				jop.updateUI();
				int n=JOptionPane.showConfirmDialog(proot,
													RootFrame.getString("Frage_aus_Papierkorb1")  //Antwort=0 -> JA
													+" \""
													+tofd.toString()+"\" "
													+RootFrame.getString("Frage_aus_Papierkorb2")
													,RootFrame.getString("Programm_Titel"),
													JOptionPane.YES_NO_OPTION, 
													JOptionPane.QUESTION_MESSAGE);
				if(n==JOptionPane.YES_OPTION){ //Antwort "JA" nach Quatierhafen fragen wgm Korb zu senden
					proot.rf_object.setTextTo_InfoTextField(RootFrame.getString("object_delete"));
					try{
						// Read before deleting, and final so the event-thread Runnable can use it.
						// A null dt throws here, and the outer catch skips the delete with no
						// message.
						final DefaultMutableTreeNode parent=(DefaultMutableTreeNode)(dt.getParent());
				if(FolderDelete(toAction.getAbsolutePath())){
						try{
						proot.updateOtherTrees();
						}catch(Exception pl){pl.printStackTrace();}
						// The tree is changed on the event thread only.
						SwingUtilities.invokeAndWait(new Runnable(){
							public void run(){
						try{
						dt.removeFromParent();
						dt=null;
						}catch(Exception pl){pl.printStackTrace();}
						try{
						((DefaultTreeModel)m_tree.getModel()).reload(parent);
						}catch(Exception mn){}
							}
						});
						try{
						proot.updateOtherTrees();
						}catch(Exception jk){}
					}  //Ende von n if
				else {
						// Shown only when FolderDelete returns false. An exception, such as one
						// from a missing path, is swallowed silently.
						JOptionPane.showMessageDialog(proot,RootFrame.getString("fehler_beimLoeshen"),RootFrame.getString("Programm_Titel"),JOptionPane.OK_OPTION);
					}
					}catch(Exception yt){}
					proot.rf_object.setTextTo_InfoTextField("");
		   }       //Ende von if(n==JOptionPane.Yes_OPTION)
		   
	SwingUtilities.invokeLater(new DeleteOneFromTrashDoneRunnable(this));
	}   //Ende von run() 
	}        //Ende von der Klase
