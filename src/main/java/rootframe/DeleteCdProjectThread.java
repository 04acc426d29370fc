package rootframe;

import static rootframe.DeleteJExplorerMenuItem.*;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

class DeleteCdProjectThread extends Thread{
    
    private final DeleteCdProjectAction owner;

    DeleteCdProjectThread(DeleteCdProjectAction owner) {
        this.owner = owner;
    }    
    /**
     * Deletes toAction permanently, without a trash copy, after confirmation. Then removes dt from
     * the tree.
     */
    public void run(){
	     String S="";
	     try{
	     	// If tofd is null, the dialog shows the file's name instead.
	     	S=tofd.toString();
	     	}catch(Exception nu){S=toAction.getName();}
		JOptionPane jop=new JOptionPane();
				jop.setLocale(proot.rf_object.currentLocale);
				jop.updateUI();
				int n=JOptionPane.showConfirmDialog(proot.rf_object,
													RootFrame.getString("Frage_aus_Papierkorb1")  //Antwort=0 -> JA
													+" \""
													+S+"\" "
													+RootFrame.getString("Frage_aus_Papierkorb2")
													,RootFrame.getString("Programm_Titel"),
													JOptionPane.YES_NO_OPTION, 
													JOptionPane.QUESTION_MESSAGE);
				if(n==JOptionPane.YES_OPTION){ //Antwort "JA" nach Quatierhafen fragen wgm Korb zu senden
					proot.rf_object.setTextTo_InfoTextField(RootFrame.getString("object_delete"));
					try{
				if(FolderDelete(toAction.getAbsolutePath())){
					try{
					proot.updateOtherTrees();
					}catch(Exception pl){pl.printStackTrace();}
					// The tree is changed on the event thread, and this thread waits for it. Parent is
					// read before removeFromParent, because afterwards dt has no parent left to reload.
					SwingUtilities.invokeAndWait(new Runnable(){public void run(){
					DefaultMutableTreeNode parent=null;
					try{
						parent=(DefaultMutableTreeNode)(dt.getParent());
						}catch(Exception ghgh){}
					try{
					dt.removeFromParent();
					dt=null;
					}catch(Exception pl){pl.printStackTrace();}
					try{
						((DefaultTreeModel)m_tree.getModel()).reload(parent);
						}catch(Exception mn){}
					}});
					}  //Ende von n if
				else {
						JOptionPane.showMessageDialog(proot,RootFrame.getString("fehler_beimLoeshen"),RootFrame.getString("Programm_Titel"),JOptionPane.OK_OPTION);
					}
					}catch(Exception yt){}
					// Info text is cleared whether the delete succeeded, failed or threw.
					proot.rf_object.setTextTo_InfoTextField("");
		   }       //Ende von if(n==JOptionPane.Yes_OPTION)
		   
	SwingUtilities.invokeLater(new DeleteCdProjectDoneRunnable(this));
	}   //Ende von run() 
}        //Ende von der Klase
