/*
 * Builds the popup menu items for moving to trash, deleting CD projects, removing one trash entry,
 * emptying the trash and restoring, and holds the recursive copy and delete helpers their threads
 * use. Each create method stores the selected tree, node, file and node type in public static
 * fields and wraps a new Action in a JExplorerMenuItem. The thread that Action later starts reads
 * those same fields, so they hold whatever the most recent create call set. An item joins the
 * popup only when the node's place in the tree fits and its switch, funktion1_schalter or
 * funktion2_schalter, is still on.
 */
package rootframe;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Used as a singleton through getInstance. The switches and the Function list are static, so every
 * instance shares them.
 */
public class DeleteJExplorerMenuItem implements RightsControl {
	
	
	
	/**
	 * File the next started action works on. The create methods set it, and the thread reads it
	 * when it runs, after the menu was built.
	 */
	public static File toAction;
	/**
	 * Becomes true after the first disableFunctions call with a non-null array; later calls then
	 * change nothing.
	 */
	private static boolean initilisiert=false;
	public static final double VERSION=1.0;
	
	/**
	 * Type of the selected node; its toString is the name shown in the confirm dialogs.
	 */
	public static TypeOfNode tofd;
	/**
	 * Explorer panel the threads use as dialog parent, for status text and for tree refreshes.
	 */
	public static LokalExplorer proot;
	public static JTree m_tree;
	/**
	 * Selected node. Threads remove it from its parent and then set it to null, so each action
	 * needs a fresh create call.
	 */
	public static DefaultMutableTreeNode dt;
	public static RootFrame rootF;
	private static DeleteJExplorerMenuItem singlten=null;
	/**
	 * Shared list of the two Function entries, also handed to the ModuleDescription.
	 */
	private static Vector funktionen= new Vector(2);
	private static ModuleDescription md;
	private static Function funktion1;
	/**
	 * When false, the trash, CD delete and image-button items are built but not added to the
	 * popup.
	 */
	private static boolean funktion1_schalter=true;
	private static Function funktion2;
	/**
	 * When false, the empty-trash and delete-one-from-trash items are built but not added.
	 */
	private static boolean funktion2_schalter=true;
	public static ImageButton ibut;
	
	public DeleteJExplorerMenuItem(){
		
		// Guard so the two entries are added only once, however many instances are constructed.
		if(funktionen.size()==0){
			funktion1=new Function("DEL_FILE"," "+RootFrame.getString("move_to_tr"));
			funktionen.add(funktion1);
			funktion2=new Function("CLEAR_TRASH"," "+RootFrame.getString("del_temp"));
			funktionen.add(funktion2);
			}
		// Turns off the switches named in RootFrame.Functions. Only the first non-null array takes
		// effect.
		disableFunctions(RootFrame.Functions);
		}
	private Collection getFunktionNames(){return this.funktionen;}

	public ModuleDescription getModuleDescription(){return md;}

	/**
	 * Keys that match neither Function key are ignored. For example, the key "CLEAR_TRASH" sets
	 * funktion2_schalter to false.
	 */
	public void disable(String key){
		
		if(key.equals(this.funktion1.getKey()))this.funktion1_schalter=false;
		else if(key.equals(funktion2.getKey()))this.funktion2_schalter=false;
		}

	public void disableFunctions(String[] Funktionen) {
		// A null array leaves initilisiert false, so a later non-null array is still applied.
		if(!initilisiert&Funktionen!=null)	{
			for(int f=0;f<Funktionen.length;f++)this.disable(Funktionen[f]);
			initilisiert=true;
			}
		}
	
	/**
	 * Creates the instance and its ModuleDescription on the first call. Until then,
	 * getModuleDescription returns null.
	 */
	public static DeleteJExplorerMenuItem getInstance(){
		if(singlten==null){
			singlten=new DeleteJExplorerMenuItem();
			md=new ModuleDescription("Datenträgerbereinigung"," 1.0","",funktionen);
			}
		return singlten;
		}
	
	
	/**
	 * Image-button variant. No tree node is involved, so only rootF, ibut and toAction are set,
	 * and MoveFileToTrashIBThread later reads rootF rather than proot. A path of 20 characters
	 * keeps its first 14; a path shorter than 6 throws StringIndexOutOfBoundsException.
	 */
	public static JExplorerMenuItem createDeleteJExplorerMenuItemIB(ImageButton b,JPopupMenu m,File f,RootFrame rf){
	    rootF=rf;
        try{ibut=b;}catch(Exception sn){}
		//Dateiname ohne die letzten 6 Zeichen
		toAction= new File(f.getAbsolutePath().substring(0,f.getAbsolutePath().length()-6));
		MoveFileToTrashIBAction moveToTrash= new MoveFileToTrashIBAction(RootFrame.getString("In_den_Papierkorb"),IconeInterface.IN_PAPIERKORB_MENU_ITEM_ICON);
		// Trash folder is LOKAL_DATA_FOLDER plus "/$TRASH$/".
		return createDeleteIBExplorerMenuItem(m,toAction,new File(rootF.LOKAL_DATA_FOLDER.getAbsolutePath()+"/$TRASH$/"),moveToTrash);
	}
	
	/**
	 * The node's user object must be an IconData. A FileNode gets MoveToTrashAction with toAction
	 * and tofd set, and a TypePatient gets MovePatientFolderToTrashAction, whose thread reads only
	 * dt. Any other object leaves the action null.
	 */
	public static JExplorerMenuItem createDeleteJExplorerMenuItem(JTree tree,JPopupMenu m,DefaultMutableTreeNode dt,JPanel rf){
		proot=(LokalExplorer)rf;
		m_tree=tree;
		Action moveToTrash=null;
		DeleteJExplorerMenuItem.dt=dt;
		if(((IconData)dt.getUserObject()).getObject() instanceof FileNode){
			   toAction=((FileNode)((IconData)dt.getUserObject()).getObject()).getFile();
			   tofd=((FileNode)((IconData)dt.getUserObject()).getObject()).getTypeOfNode();
			   moveToTrash= new MoveToTrashAction(RootFrame.getString("In_den_Papierkorb"),IconeInterface.IN_PAPIERKORB_MENU_ITEM_ICON);
			}
		else if(((IconData)dt.getUserObject()).getObject() instanceof TypePatient){
				moveToTrash= new MovePatientFolderToTrashAction(RootFrame.getString("In_den_Papierkorb"),IconeInterface.IN_PAPIERKORB_MENU_ITEM_ICON);
			}
		return createDeleteExplorerMenuItem(m,dt,rf,moveToTrash);
		}

	/**
	 * Only FileNode objects get a DeleteCdProjectAction; other nodes yield an item with a null
	 * action.
	 */
	public static JExplorerMenuItem createDeleteCD_Poject_JExplorerMenuItem(JTree tree,JPopupMenu m,DefaultMutableTreeNode dt,File f,JPanel rf){
		proot=(LokalExplorer)rf;
		m_tree=tree;
		Action remove=null;
		DeleteJExplorerMenuItem.dt=dt;
		if(((IconData)dt.getUserObject()).getObject() instanceof FileNode){
			System.out.println("**************************************DELETE instanceof FileNode");
			toAction=((FileNode)((IconData)dt.getUserObject()).getObject()).getFile();
			 System.out.println("******************************toAction:"+toAction.getName());
			try{
				// Unknown types get a TypeUnknown named after the file, so the confirm dialog
				// still has a name to show. An exception here is printed and leaves tofd as it
				// was.
				if(!LokalExplorer.istObjektFromTypeUnknown((IconData)dt.getUserObject())){
					System.out.println("****************IST nicht unbekannt*****************");
				 tofd=((FileNode)((IconData)dt.getUserObject()).getObject()).getTypeOfNode();
				 }
			 else{
				 tofd=new TypeUnknown(toAction.getName());
				 }
				
			}catch(Exception pl){pl.printStackTrace();}
			remove= new DeleteCdProjectAction(RootFrame.getString("Loeschen"),IconeInterface.DICOM_DELETE_CD_POJECT_MENU_ITEM_ICON);
			}
		
		return createDeleteCDExplorerMenuItem(m,dt,f,remove);
		}

	/**
	 * Always builds an EmptyTrashAction. Only proot is set, and the thread takes the trash path
	 * from proot.LOKAL_DATA_FOLDER.
	 */
	public static JExplorerMenuItem createDeletePapirkorbJExplorerMenuItem(JPopupMenu m,DefaultMutableTreeNode dt,JPanel rf){
		proot=(LokalExplorer)rf;
		Action delete=null;
		 delete= new EmptyTrashAction(RootFrame.getString("trasch_leeren"),IconeInterface.AUS_PAPIERKORB_MENU_ITEM_ICON);
		return createLeerenExplorerMenuItem(m,dt,new File(""),delete);
	}
	
	/**
	 * For one entry inside the trash: a FileNode gets a DeleteOneFromTrashAction with toAction and
	 * tofd set, and any other object gets a null action.
	 */
	public static JExplorerMenuItem createDeleteOneObjectFromPapirkorbJExplorerMenuItem(JTree tree,JPopupMenu m,DefaultMutableTreeNode dt,JPanel rf){
		m_tree=tree;
		proot=(LokalExplorer)rf;
		Action delete=null;
		DeleteJExplorerMenuItem.dt=null;
		DeleteJExplorerMenuItem.dt=dt;
		if(((IconData)dt.getUserObject()).getObject() instanceof FileNode){
			toAction=((FileNode)((IconData)dt.getUserObject()).getObject()).getFile();
			tofd=((FileNode)((IconData)dt.getUserObject()).getObject()).getTypeOfNode();
			delete= new DeleteOneFromTrashAction(RootFrame.getString("Loeschen"),IconeInterface.AUS_PAPIERKORB_MENU_ITEM_ICON);
		}
		return createLeerenOneExplorerMenuItem(m,dt,new File(""),delete);
	}


	/**
	 * Only a FileNode sets toAction and proot here, and the restore thread needs both.
	 */
	public static JExplorerMenuItem createUndoDeleteJExplorerMenuItem(JTree tree,JPopupMenu m,DefaultMutableTreeNode dt,JPanel rf){
		m_tree=tree;
		Action undoDelete=null;
		if(((IconData)dt.getUserObject()).getObject() instanceof FileNode){
			toAction=((FileNode)((IconData)dt.getUserObject()).getObject()).getFile();
			proot=(LokalExplorer)rf;
			undoDelete= new RestoreFromTrashAction(RootFrame.getString("delete_undo"),IconeInterface.DELETE_UNDO_MENU_ITEM_ICON);
		}
		return createUndoExplorerMenuItem(m,dt,new File(""),undoDelete);
	}

	
	
	
	/**
	 * Adds the item for ordinary nodes only. The node must not be a CD presentation or comment
	 * file, must not lie inside a CD presentation or the trash, must be below the root (path
	 * length above 1) and must not be the trash node itself, and funktion1_schalter must be on.
	 * The item is returned even when it is not added.
	 */
	private static JExplorerMenuItem createDeleteExplorerMenuItem(JPopupMenu m,DefaultMutableTreeNode dt,JPanel rf,Action f){
		JExplorerMenuItem jm=new JExplorerMenuItem(dt,rf,f){};
		jm.setFont(new Font("SansSerif", Font.PLAIN,RootFrame.FontSize));
		
		try{
			// The single | evaluates all three checks. An exception in any of them is printed, and
			// the item is left out.
			if(!(LokalExplorer.consistObjektFromTypeCD_TypePresentation(dt.getUserObjectPath())
				| LokalExplorer.istObjektFromTypeCD_Presentation((IconData)dt.getUserObject())
				| LokalExplorer.istObjektFrom_Komentar_File((IconData)dt.getUserObject()))&& 
				!(LokalExplorer.consistObjektFromTypePapierkorb(dt.getUserObjectPath()))){
				if(dt.getUserObjectPath().length>1&&
				  !(LokalExplorer.istObjektFromTypePapierkorb((IconData)dt.getUserObject()))&&
				   funktion1_schalter){ 
					m.addSeparator();
					m.add(jm);
					}
				}
			
			}catch(Exception pl){pl.printStackTrace();}
		
		return jm;
		}

	
	/**
	 * Adds the empty-trash item only on the trash node itself, below the root, with
	 * funktion2_schalter on.
	 */
	private static JExplorerMenuItem createLeerenExplorerMenuItem(JPopupMenu m,DefaultMutableTreeNode dt,File f,Action delete){
		JExplorerMenuItem jm=new JExplorerMenuItem(dt,f,delete){};
		jm.setFont(new Font("SansSerif", Font.PLAIN,RootFrame.FontSize));
		try{
			if(dt.getUserObjectPath().length>1
				&& LokalExplorer.istObjektFromTypePapierkorb((IconData)dt.getUserObject())&&funktion2_schalter){ 
				m.addSeparator();
				m.add(jm);
				}
		}catch(Exception pl){pl.printStackTrace();}
		return jm;
		}

	
	
	/**
	 * Adds the CD delete item for a non-root node that is not a DICOM folder and that is a CD
	 * presentation, lies inside one, or is a comment file. The & binds before the &&, so
	 * funktion1_schalter is tested last.
	 */
	private static JExplorerMenuItem createDeleteCDExplorerMenuItem(JPopupMenu m,DefaultMutableTreeNode dt,File f,Action delete){
		JExplorerMenuItem jm=new JExplorerMenuItem(dt,f,delete){};
		jm.setFont(new Font("SansSerif", Font.PLAIN,RootFrame.FontSize));
		try{
			if((dt.getUserObjectPath().length>1 && !LokalExplorer.istObjektFromTypeFolderDICOM((IconData)dt.getUserObject()))&
			(LokalExplorer.istObjektFromTypeCD_Presentation((IconData)dt.getUserObject())
			| LokalExplorer.consistObjektFromTypeCD_TypePresentation(dt.getUserObjectPath())
			| LokalExplorer.istObjektFrom_Komentar_File((IconData)dt.getUserObject()))&&funktion1_schalter){ 
				m.addSeparator();
				m.add(jm);
				}
			}catch(Exception pl){pl.printStackTrace();}
		return jm;
		}
	
	
	/**
	 * No tree checks here: only funktion1_schalter decides whether the item is added.
	 */
	private static JExplorerMenuItem createDeleteIBExplorerMenuItem(JPopupMenu m,File f,File f1,Action moveTrash){
	    JExplorerMenuItem jm=new JExplorerMenuItem(f,f1,moveTrash){};
		jm.setFont(new Font("SansSerif", Font.PLAIN,RootFrame.FontSize));
		if(funktion1_schalter){
		   	m.addSeparator();
		  	m.add(jm);
		   	}
		return jm;
		}
	
	
	
	/**
	 * Adds the delete-one item for a non-root entry inside the trash that is not the trash node
	 * itself, with funktion2_schalter on.
	 */
	private static JExplorerMenuItem createLeerenOneExplorerMenuItem(JPopupMenu m,DefaultMutableTreeNode dt,File f,Action delete){
		JExplorerMenuItem jm=new JExplorerMenuItem(dt,f,delete){};
		jm.setFont(new Font("SansSerif", Font.PLAIN,RootFrame.FontSize));
		try{
			if(LokalExplorer.consistObjektFromTypePapierkorb(dt.getUserObjectPath())
				&&dt.getUserObjectPath().length>1
				&& !LokalExplorer.istObjektFromTypePapierkorb((IconData)dt.getUserObject())&&funktion2_schalter){ 
				m.addSeparator();
				m.add(jm);
				}
		}catch(Exception pl){pl.printStackTrace();}
		return jm;
	}
	
	/**
	 * Same placement rule as the delete-one item, but the entry must also be a DICOM media file,
	 * and no switch is checked.
	 */
	private static JExplorerMenuItem createUndoExplorerMenuItem(JPopupMenu m,DefaultMutableTreeNode dt,File f,Action undo){
		JExplorerMenuItem jm=new JExplorerMenuItem(dt,f,undo){};
		jm.setFont(new Font("SansSerif", Font.PLAIN,RootFrame.FontSize));
		try{
			if(LokalExplorer.consistObjektFromTypePapierkorb(dt.getUserObjectPath())
				&&dt.getUserObjectPath().length>1
				&& !LokalExplorer.istObjektFromTypePapierkorb((IconData)dt.getUserObject())
				&&LokalExplorer.istObjektFromDicom_Media_File((IconData)dt.getUserObject())){ 
				m.addSeparator();
				m.add(jm);
				}
		}catch(Exception pl){pl.printStackTrace();}
		return jm;
	}
	
	/**
	 * Copies the contents of quelleFolder into zielVerzeichniss. Files go straight to
	 * zielVerzeichniss/name, and subfolders go through FolderKopy1, which recreates them by name.
	 * It keeps going after a failed entry and returns false if any entry failed. For example,
	 * /a/x.dcm and folder /a/s copied into /t give /t/x.dcm and /t/s.
	 */
	public static boolean InhaltFolderKopyTo(File quelleFolder,String zielVerzeichniss)throws Exception{
		boolean erfogreich=true;
		File[] quellenListe=null;
		try{
			quellenListe = quelleFolder.listFiles();
				}catch(Exception pl){}
			try	{
				// If listFiles gave null, because the path is not a folder or cannot be read, the
				// loop throws and the outer catch returns false.
				for (int index = 0; index < quellenListe.length; index++) {
					if (quellenListe[index].isFile()) {
						 if(!LokalFileSystem.DateiKopy(quellenListe[index].getAbsolutePath(), zielVerzeichniss+"/"+quellenListe[index].getName()))erfogreich=false;
						 }
					else if (quellenListe[index].isDirectory()) {
							try	{
								System.out.println("wohin:"+zielVerzeichniss+"/"+quellenListe[index].getName()+"\n"
										+ "wocher: "+quellenListe[index].getAbsolutePath());
								if(!FolderKopy1(quellenListe[index].getAbsolutePath(),zielVerzeichniss))erfogreich=false;
								}catch(Exception pl){erfogreich=false;System.out.println(pl);}//Exception wird gerfangen und deren Ausgabe 
							}
					   }
				}catch(Exception pl){erfogreich=false;}	
					
		return erfogreich;
	}

	/**
	 * True only for an existing folder with at least one entry. Files, missing paths, folders that
	 * cannot be listed and empty folders all give false.
	 */
	public static boolean hasSubdirORFile(File fd)throws Exception{
		boolean leerBaum=false;
		int anzahl=0;
		if (fd.exists()){
			if(fd.isFile()){leerBaum=false;} 
			else {
				String[] s=fd.list();
				if(s==null){
					leerBaum=false;
					return leerBaum;
					}
				else if ((anzahl=s.length)==0)leerBaum=false;
				else if(anzahl>0)leerBaum=true;
				}
			}
		return leerBaum;
		}
	
	
	/**
	 * Deletes a file, or a folder with everything below it, depth first. It returns false at the
	 * first entry that cannot be deleted, and entries deleted before that stay gone. A path that
	 * is neither a file nor a listable folder makes listFiles return null, so the call throws
	 * instead of returning false; callers wrap it in try.
	 */
	public static boolean FolderDelete(String quelleFolder)throws Exception{
		boolean geloescht=true;
		if(new File(quelleFolder).isFile()==true){
			if(new File(quelleFolder).delete()) return true;
			else return false;
			}
		// An empty folder is deleted at once.
		if(new File(quelleFolder).listFiles().length<1){if(!new File(quelleFolder).delete()){return false;}return true;}
		else{File[] quellenListe=new File(quelleFolder).listFiles();
		for (int index = 0; index < quellenListe.length; index++) {
			
			if (quellenListe[index].isFile()) {
				if(quellenListe[index].delete()==false){return false;}
				
				}
			else if (quellenListe[index].isDirectory()) {
				try{
					// Empty subfolders are deleted directly and the others by recursion. An
					// exception for a subfolder returns false.
					if(quellenListe[index].listFiles().length<1){
							if(quellenListe[index].delete()==false){return false;}
							}
					else if (FolderDelete(quellenListe[index].getAbsolutePath())==false)return false;
					}catch(Exception u){return false;}
				}
			}
		}
		// The folder itself goes once its contents are gone; listing it again confirms it is
		// empty.
		if(new File(quelleFolder).listFiles().length<1){
				if(!new File(quelleFolder).delete()){
					geloescht=false;return geloescht;
					}
				}
		return geloescht;
		}

	
	
	/**
	 * Creates zielVerzeichniss/<name of quelle>, copies files into it and recurses for everything
	 * else, stopping at the first failure. mkdir fails when that folder already exists or its
	 * parent is missing, and the method then returns false. Example: quelle /a/p1 holding file x
	 * and folder s, with ziel /t, gives /t/p1/x and, through FolderKopy("/a/p1/s","/t/p1"),
	 * /t/p1/s.
	 */
	public static boolean FolderKopy(String quelle, String zielVerzeichniss)throws Exception{
		boolean erfogreich=true;
		// Listed before mkdir. If quelle is not a listable folder, this gives null and the loop
		// throws.
		File[] quellenListe = new File(quelle).listFiles();
		try {
			if(!new File(zielVerzeichniss+"/"+new File(quelle).getName()).mkdir()){
				System.out.println("verzeichnis ist nicht erstellt");
				erfogreich=false;return erfogreich;
				}
			else System.out.println("verzeichnis ist  erstellt");
			}catch(Exception pl){System.out.println("verzeichnis ist nicht erstellt: "+pl);}
		for (int index = 0; index < quellenListe.length; index++) {
			if (quellenListe[index].isFile()) {
				 if(!LokalFileSystem.DateiKopy(quellenListe[index].getAbsolutePath(), zielVerzeichniss+"/"+new File(quelle).getName()+"/"+ quellenListe[index].getName())){
				 	return false;
					}
				}
			else{
				// Anything that is not a plain file is treated as a folder.
				if(!FolderKopy(quellenListe[index].getAbsolutePath(),zielVerzeichniss+"/"+new File(quelle).getName())){
					return false;
					}
				}
			}	
		return erfogreich;
		}

	
	/**
	 * Like the two-argument FolderKopy, but the new folder is zielVerzeichniss/sufix. It goes on
	 * after failed entries and returns false if any failed. Subfolders recurse through the
	 * two-argument form, so they keep their own names. Example: quelle /a/p1, ziel /t and sufix u
	 * give /t/u/x for file /a/p1/x.
	 */
	public static boolean FolderKopy(String quelle,String zielVerzeichniss,String sufix)throws Exception{
		boolean erfogreich=true;
		File[] quellenListe = new File(quelle).listFiles();
		String neuezVerzeichniss="";
			neuezVerzeichniss= zielVerzeichniss+"/"+sufix;
			// The whole copy stops if the folder cannot be made, for example because sufix already
			// exists there.
			if(! new File(neuezVerzeichniss).mkdir()){
				System.out.println("verzeichnis ist nicht erstellt");
				return false;
				}
			else System.out.println("verzeichnis ist  erstellt");
		for (int index = 0; index < quellenListe.length; index++) {
			if (quellenListe[index].isFile()) {
				try{
				if(!LokalFileSystem.DateiKopy(quellenListe[index].getAbsolutePath(), neuezVerzeichniss+"/"+ quellenListe[index].getName()))erfogreich=false;
				}catch(Exception pl){erfogreich=false;System.out.println("Ausnahme im Metod FolderKopy(String quelle, String zielVerzeichniss,String sufix)");}
				}
			else {
				if(FolderKopy(quellenListe[index].getAbsolutePath(),neuezVerzeichniss)==false){erfogreich=false;}
				}
			}	
		return erfogreich;
		}
	
	
	/**
	 * Same steps and results as the two-argument FolderKopy; subfolders recurse through
	 * FolderKopy, not through this method.
	 */
	public static boolean FolderKopy1(String quelle, String zielVerzeichniss)throws Exception{ //Dieser Metode nimmt ein Quellen Folder und dessen Name erzeugt gleicher Folder unter Zielfolder und kopiert alles alles Inhalt von Quelle nach Ziel.
		boolean erfogreich=true;
		File[] quellenListe = new File(quelle).listFiles();
		try {
			if(!new File(zielVerzeichniss+"/"+new File(quelle).getName()).mkdir()){
				System.out.println("verzeichnis ist nicht erstellt");
				erfogreich=false;return erfogreich;
				}
			else System.out.println("verzeichnis ist  erstellt");
			}catch(Exception pl){System.out.println("verzeichnis ist nicht erstellt: "+pl);}
		for (int index = 0; index < quellenListe.length; index++) {
			if (quellenListe[index].isFile()) {
				 if(!LokalFileSystem.DateiKopy(quellenListe[index].getAbsolutePath(), zielVerzeichniss+"/"+new File(quelle).getName()+"/"+ quellenListe[index].getName())){
				 	return false;
					}
				}
			else{
				if(!FolderKopy(quellenListe[index].getAbsolutePath(),zielVerzeichniss+"/"+new File(quelle).getName())){
					return false;
					}
				}
			}	
		return erfogreich;
		}  //Ende des Metodes
	
	
	/**
	 * Returns an array of exactly lese_menge bytes read from offset lesen_beginn. Positions that
	 * read does not fill keep 0. For example, asking for 10 bytes from offset 95 of a 100-byte
	 * file leaves the last 5 at 0.
	 */
	static byte[] DateiLesung2(String file_name, int lesen_beginn,int lese_menge)throws Exception{
		
		InputStream aktuelle_Datei= new FileInputStream(file_name);
	
		byte[] erg=new byte[lese_menge];
		aktuelle_Datei.skip(lesen_beginn);
		aktuelle_Datei.read(erg,0,lese_menge);
		aktuelle_Datei.close();
		return erg;
		}//Ende des metod`s byte[] DateiLesung2(String file_name, int lesen_beginn,int lese_menge)throws Exception
	
	
	/**
	 * Creates or overwrites filename with all of erg.
	 */
	static void DateiWrite(String filename,byte[] erg)throws Exception{
		FileOutputStream aktuelle_Datei= new FileOutputStream(filename);
		aktuelle_Datei.write(erg,0,erg.length);
		aktuelle_Datei.close();					
		}
	
	/**
	 * Under loschenVerzeichniss, lists the folders FilenameFilter_DataFolder accepts, and in each
	 * one deletes the entries FilenameFilter_CurentFolder(patienteName) accepts. Delete results
	 * are ignored, and File.delete removes only files and empty folders.
	 */
	public static void removeAllPatientenWithNAme(String patienteName,File loschenVerzeichniss)throws Exception{
		File[]archlisten=loschenVerzeichniss.listFiles(new FilenameFilter_DataFolder());
			
		File[] toDelete=null;
		for(int dt=0;dt<archlisten.length;dt++){
			toDelete=archlisten[dt].listFiles(new FilenameFilter_CurentFolder(patienteName));
			// A data folder that cannot be listed gives null and is skipped.
			if(toDelete!=null){
				for (int d=0; d<toDelete.length;d++){if(toDelete[d].delete());}
				}
			}
		}
	}  //Ende der Klasse
