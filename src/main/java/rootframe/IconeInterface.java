/*
 * Loads the application's icon images from the classpath once and publishes each as a shared
 * public static ImageIcon constant for the Swing user interface. Every path is resolved relative
 * to package rootframe. Some icons come from a fixed images folder. Others come from a folder
 * whose name begins with RootFrame.ICONSIZE, so that value decides which size set is loaded. All
 * loading runs during class initialization, in declaration order, the first time any member is
 * used, and nothing is reloaded afterwards.
 */
package rootframe;

import javax.swing.ImageIcon;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance carries no state of its own, and callers reach every icon
 * through the class name. If any field initializer below throws, the whole class fails to
 * initialize and none of its icons can be used.
 */
public final class IconeInterface {

   /**
    * Class.getResource resolves a name without a leading slash against the class's package, so
    * "images/calibration.gif" is looked up as rootframe/images/calibration.gif. getResource
    * returns null when no such file is on the classpath, and that null goes straight into
    * ImageIcon unchecked. Every path in this class must therefore match a packaged file exactly,
    * including case, because lookups inside a jar are case sensitive.
    */
   public static final ImageIcon CALIBRATION = 
       new ImageIcon(RootFrame.class.getResource( 
          	  "images/calibration.gif"));
   
   /**
    * Like CALIBRATION, this icon is found through RootFrame's Class.
    */
   public static final ImageIcon ADMIN_LOGO = 
       new ImageIcon(RootFrame.class.getResource( 
          	  "images/ADMIN_LOGO.gif"));
   /**
    * The folder name is built by concatenating RootFrame.ICONSIZE with "_images". A value X
    * therefore gives the resource rootframe/X_images/home.gif. Each size-prefixed field below
    * needs its file present in every folder that ICONSIZE can select, not only in one.
    */
   public static final ImageIcon ICON_HOME = 
       new ImageIcon(RootFrame.class.getResource( 
           	  RootFrame.ICONSIZE+"_images/home.gif"));
   /**
    * From here on the lookup class is IconeInterface itself instead of RootFrame. Both classes are
    * in package rootframe, so relative names resolve to the same folder either way.
    */
   public static final ImageIcon ICON_PROGRAM = 
       new ImageIcon(IconeInterface.class.getResource( 
          	  "images/ICON.jpg"));
   /**
    * The lookup class differs from ICON_HOME, but the same ICONSIZE prefix and package-relative
    * folder apply.
    */
   public static final ImageIcon ICON_COMPUTER =
       new ImageIcon(IconeInterface.class.getResource( 
          	  RootFrame.ICONSIZE+"_images/computer1.gif"));
   public static final ImageIcon ICON_TRASH = 
       new ImageIcon(IconeInterface.class.getResource( 
      	  RootFrame.ICONSIZE+"_images/Trash1.gif"));
   public static final ImageIcon ICON_CD_FOLDER = 
       new ImageIcon(IconeInterface.class.getResource( 
    	RootFrame.ICONSIZE+"_images/cd16.gif"));

   /**
    * The closed and expanded folder icons are separate files, folder.gif and expandedfolder.gif,
    * in the same size folder. Each field holds its own ImageIcon, and the pair is not tied
    * together by any code here.
    */
   public static final ImageIcon ICON_FOLDER_CLOSED = 
       new ImageIcon(IconeInterface.class.getResource( 
	 	 RootFrame.ICONSIZE+"_images/folder.gif"));
   public static final ImageIcon ICON_FOLDER_EXPANDED = 
       new ImageIcon(IconeInterface.class.getResource( 
    	RootFrame.ICONSIZE+"_images/expandedfolder.gif"));
   public static final ImageIcon ICON_DISK = 
       new ImageIcon(IconeInterface.class.getResource( 
          	  RootFrame.ICONSIZE+"_images/uhr.gif"));
   
   
   /**
    * Loads the same images/TrashMenu.gif as IN_PAPIERKORB_MENU_ITEM_ICON, but as a second,
    * independent ImageIcon. Changing the image of one instance does not change the other.
    */
   public static final ImageIcon ICON_KLEIN_T = 
       new ImageIcon(IconeInterface.class.getResource( 
   	  "images/TrashMenu.gif"));
   /**
    * The open state uses movi.gif and the closed state uses Closed_movi.gif, so the closed file
    * carries the prefix here.
    */
   public static final ImageIcon ICON_Pesentation = 
       new ImageIcon(IconeInterface.class.getResource( 
   	  RootFrame.ICONSIZE+"_images/movi.gif"));
   public static final ImageIcon ICON_PesentationClosed = 
       new ImageIcon(IconeInterface.class.getResource( 
  	 RootFrame.ICONSIZE+"_images/Closed_movi.gif"));

   /**
    * The naming runs the other way from the Pesentation pair. The open icon loads
    * StudieExpanded.gif and the closed icon loads plain Studie.gif. Renaming either file means
    * updating the matching field, not the one with the similar name.
    */
   public static final ImageIcon ICON_Studie = 
       new ImageIcon(IconeInterface.class.getResource( 
  	 RootFrame.ICONSIZE+"_images/StudieExpanded.gif"));
   public static final ImageIcon ICON_StudieClosed = 
       new ImageIcon(IconeInterface.class.getResource( 
  	 RootFrame.ICONSIZE+"_images/Studie.gif"));
   /**
    * Has no ICONSIZE prefix, so this icon comes from the same images folder whatever size set is
    * selected.
    */
   public static final ImageIcon ICON_CT_STACK = 
       new ImageIcon(IconeInterface.class.getResource( 
  	 "images/ctstack.gif"));

   public static final ImageIcon ICON_Patient = 
       new ImageIcon(IconeInterface.class.getResource( 
  	 RootFrame.ICONSIZE+"_images/user.gif"));
   public static final ImageIcon ICON_Patient_Tree = 
       new ImageIcon(IconeInterface.class.getResource( 
	 RootFrame.ICONSIZE+"_images/user_2.gif"));
  
   /**
    * The three DICOM file icons differ only in the suffix of their file names, dicom, dicom_d and
    * dicom_e. All three are in the size-prefixed folder, so each size folder needs all three
    * files.
    */
   public static final ImageIcon ICON_FILE_DICOM = 
       new ImageIcon(IconeInterface.class.getResource( 
	 RootFrame.ICONSIZE+"_images/dicom.gif"));
   public static final ImageIcon ICON_FILE_DICOM_DIAGNOSE = 
       new ImageIcon(IconeInterface.class.getResource( 
	 RootFrame.ICONSIZE+"_images/dicom_d.gif"));
   public static final ImageIcon ICON_FILE_DICOM_EDUCATION = 
       new ImageIcon(IconeInterface.class.getResource( 
	 RootFrame.ICONSIZE+"_images/dicom_e.gif"));

   /**
    * Each of these constants is a single ImageIcon object. Any number of components can paint the
    * same instance, so a change made through it, such as setImage, shows wherever it is used.
    */
   public static final ImageIcon ICON_FILE_SOUND = 
       new ImageIcon(IconeInterface.class.getResource( 
	 RootFrame.ICONSIZE+"_images/audio.gif"));
   public static final ImageIcon ICON_FILE_TEXT = 
       new ImageIcon(IconeInterface.class.getResource( 
	 RootFrame.ICONSIZE+"_images/text.gif"));
   /**
    * Prepending the empty string leaves the name unchanged, so the path is simply
    * images/GIF_JPG_TIF.gif, with no size folder involved.
    */
   public static final ImageIcon ICON_FILE_MAGE_OTHER = 
       new ImageIcon(IconeInterface.class.getResource( 
	 ""+"images/GIF_JPG_TIF.gif"));
   public static final ImageIcon ICON_SEARCH = 
       new ImageIcon(IconeInterface.class.getResource( 
	 RootFrame.ICONSIZE+"_images/search.gif"));
   public static final ImageIcon ICON_DB_SEARCH = 
       new ImageIcon(IconeInterface.class.getResource( 
	 RootFrame.ICONSIZE+"_images/DB_search.gif"));
   public static final ImageIcon ICON_DB_USER = 
       new ImageIcon(IconeInterface.class.getResource( 
	 RootFrame.ICONSIZE+"_images/DB_user.gif"));
   
   public static final ImageIcon ICON_DICOM_DB_CLOSE = 
       new ImageIcon(IconeInterface.class.getResource( 
	 "images/db_dicom_close.gif"));
   
   public static final ImageIcon ICON_CD_DRIN = 
       new ImageIcon(IconeInterface.class.getResource( 
	 "images/CD_DRIN.gif"));

   public static final ImageIcon ICON_NEW_CD_BIG = 
       new ImageIcon(IconeInterface.class.getResource( 
        	  "images/newCD_BIG.gif"));
   /**
    * This loads lower-case db_dicom.gif from the fixed images folder. DB_DICOM_ICON loads
    * upper-case DB_dicom.gif from the size folder. The two are different resources, and case alone
    * separates the names.
    */
   public static final ImageIcon ICON_NEW_DB_DICOM = 
       new ImageIcon(IconeInterface.class.getResource( 
   	  "images/db_dicom.gif"));

   
   public static final ImageIcon DB_DICOM_ICON = 
       new ImageIcon(IconeInterface.class.getResource( 
	 RootFrame.ICONSIZE+"_images/DB_dicom.gif"));
   
    public static final ImageIcon KILL_BUTTON_ICON = 
        new ImageIcon(IconeInterface.class.getResource( 
        	  "images/cill_butoon.gif"));
    public static final ImageIcon IN_PAPIERKORB_MENU_ITEM_ICON = 
        new ImageIcon(IconeInterface.class.getResource( 
            	  "images/TrashMenu.gif"));
    
    public static final ImageIcon AUS_PAPIERKORB_MENU_ITEM_ICON = 
        new ImageIcon(IconeInterface.class.getResource( 
            	  "images/LeerenTrashMenu.gif"));
    
    /**
     * This is a PNG, while most neighbours are GIFs. ImageIcon decodes through the AWT Toolkit,
     * which handles GIF, JPEG and PNG alike, so mixing formats needs no other change.
     */
    public static final ImageIcon TIME_CLUSTER_EDIT_MENU_ITEM_ICON = 
        new ImageIcon(IconeInterface.class.getResource( 
            	  "images/menu_edit_cluster.png"));
    
    public static final ImageIcon DELETE_UNDO_MENU_ITEM_ICON = 
        new ImageIcon(IconeInterface.class.getResource( 
            	  "images/TrashMenu_undo.gif"));
    
    public static final ImageIcon NACH_CD_MENU_ITEM_ICON = 
        new ImageIcon(IconeInterface.class.getResource( 
            	  "images/CDMenu.gif"));
    
    public static final ImageIcon INFO_CD_MENU_ITEM_ICON = 
        new ImageIcon(IconeInterface.class.getResource( 
            	  "images/CDInfoMenu.gif"));
    public static final ImageIcon ADD_AUDIO_MENU_ITEM_ICON = 
        new ImageIcon(IconeInterface.class.getResource( 
            	  "images/set_audio_gr.gif"));
    public static final ImageIcon ADD_TEXT_MENU_ITEM_ICON = 
        new ImageIcon(IconeInterface.class.getResource( 
            	  "images/set_text_gr.gif"));
    
    public static final ImageIcon EDIT_AUDIO_MENU_ITEM_ICON = 
        new ImageIcon(IconeInterface.class.getResource( 
            	  "images/o_audio.gif"));
    public static final ImageIcon EDIT_TEXT_MENU_ITEM_ICON = 
        new ImageIcon(IconeInterface.class.getResource( 
            	  "images/o_text.gif"));
    
    public static final ImageIcon WRITE_CD_MENU_ITEM_ICON = 
        new ImageIcon(IconeInterface.class.getResource( 
            	  "images/CDMenuBrennen.gif"));
    public static final ImageIcon DICOM_SEND_MENU_ITEM_ICON = 
        new ImageIcon(IconeInterface.class.getResource( 
            	  "images/SentMenu.gif"));
    public static final ImageIcon EMAIL_SEND_MENU_ITEM_ICON = 
        new ImageIcon(IconeInterface.class.getResource( 
            	  "images/MAILMenu.gif"));
    public static final ImageIcon DICOM_DELETE_CD_POJECT_MENU_ITEM_ICON = 
        new ImageIcon(IconeInterface.class.getResource( 
            	  "images/Del_CDMenu.gif"));

    
   /**
    * The back and forward icons are plain fixed-folder files with no size prefix.
    */
   public static final ImageIcon zurueck_Button_ICON = 
       new ImageIcon(IconeInterface.class.getResource( 
	 "images/zurueck.gif"));

   public static final ImageIcon vorwerds_Button_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
       "images/vorwerds.gif"));
   /**
    * Only the small help icon follows ICONSIZE. The large and round help icons below always come
    * from the fixed images folder.
    */
   public static final ImageIcon HILFE_KLEIN_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 RootFrame.ICONSIZE+"_images/help_kl.gif"));
   public static final ImageIcon HILFE_GROSS_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/Hilfe.gif"));
   public static final ImageIcon HILFE_KLEIN_RUND_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/help_rund.gif"));
   public static final ImageIcon RELOAD_GROSS_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/reload22_1.gif"));
   public static final ImageIcon NEW_OBJECT_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/newCD.gif"));
   public static final ImageIcon DICOM_SEND_CONFIG_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/konfigSend1.gif"));
   public static final ImageIcon V2_2_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/2_2.gif"));
   public static final ImageIcon V4_4_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/4_4.gif"));
   public static final ImageIcon DSPLAY_SMAL_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/DisplayControl.gif"));

   /**
    * The two swap icons load the files 003.gif and 004.gif. Their field names are the only link to
    * their purpose, so keep both in step when a file is renamed.
    */
   public static final ImageIcon TAUSCH_1_DISPLAY_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/003.gif"));
   public static final ImageIcon TAUSCH_2_DISPLAY_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/004.gif"));
   public static final ImageIcon PROPERTY_DISPLAY_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/KONFIG.gif"));
   public static final ImageIcon TO_VOLLANSICHT_MENU_ITEM_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/Menu_voll.gif"));
   public static final ImageIcon PRIO_MENU_ITEM_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/prio.gif"));
   /**
    * Nested folders are written with "/" in the resource name whatever the operating system, so
    * this resolves to rootframe/images/mail/mail_sent.gif.
    */
   public static final ImageIcon SENT_MAIL_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/mail/mail_sent.gif"));
   public static final ImageIcon STOP_MAIL_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/mail/mail_kill.gif"));
   public static final ImageIcon KILL_LIST_MAIL_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/mail/mail_list_kill.gif"));
   /**
    * The space inside "del_gross Kopie.gif" is part of the resource name and must appear exactly
    * so in the packaged file name.
    */
   public static final ImageIcon EXIT_MAIL_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/mail/del_gross Kopie.gif"));
   public static final ImageIcon SAVE_AS_MENU_IETM_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/SaveAsMenu.gif"));
   /**
    * The field name says new folder, but it loads searchButton.gif, and the path is what decides
    * the picture.
    */
   public static final ImageIcon NEW_FOLDER_BUTTON_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/searchButton.gif"));
   public static final ImageIcon PRINT_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/menu_print.gif"));
   
   /**
    * The four mode icons each load their own file. The number in each field name has no link to
    * the file names, for example To_MODE_3_ICON loads VERTICAL_2_BILD_Modus.gif.
    */
   public static final ImageIcon To_MODE_1_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/EIN_BILD_Modus.gif"));
   public static final ImageIcon To_MODE_2_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/VergleichModus.gif"));
   public static final ImageIcon To_MODE_3_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/VERTICAL_2_BILD_Modus.gif"));
   public static final ImageIcon To_MODE_4_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/4_BILD_Modus.gif"));

   /**
    * The four direction icons share the images folder. Left and right use ToLinks and ToRechts,
    * while up and down use ToTop and ToBottom.
    */
   public static final ImageIcon To_Links_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/ToLinks.gif"));
   public static final ImageIcon To_Rechts_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/ToRechts.gif"));
   public static final ImageIcon To_Oben_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/ToTop.gif"));
   public static final ImageIcon To_Unten_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/ToBottom.gif"));
   public static final ImageIcon SCREENSCHORT_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/screen.gif"));
   
   public static final ImageIcon TIME_CLUSTER_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/EditTimeCluster.png"));
   
   
   /**
    * The diagram icons, and the array below, all come from the images/diagram subfolder.
    */
   public static final ImageIcon BRENN_DIAGRAM_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/diagram/brenn.gif"));
   public static final ImageIcon SEND_DIAGRAM_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/diagram/sent.gif"));
   public static final ImageIcon SAVE_DIAGRAM_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/diagram/floppy.gif"));
   public static final ImageIcon SIMPLE_DIAGRAM_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/diagram/diagramm1.gif"));
   
   public static final ImageIcon DISPLAY_DIAGRAM_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/diagram/display_k.gif"));
   public static final ImageIcon KILL_DIAGRAM_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/diagram/kill.gif"));
   
   /**
    * Holds seven icons in reverse file order: index i loads d(7 - i).gif. Index 0 is d7.gif, index
    * 2 is d5.gif and index 6 is d1.gif. The reference is final, but the array is public, so its
    * elements can still be replaced by any code. The trailing comma after the last element is
    * allowed by Java and adds no entry.
    */
   public static final ImageIcon DIAGRAMM_ARRY[]= new ImageIcon[]{
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/diagram/d7.gif")), 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/diagram/d6.gif")), 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/diagram/d5.gif")), 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/diagram/d4.gif")),
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/diagram/d3.gif")), 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/diagram/d2.gif")),
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/diagram/d1.gif")), 
   };

   /**
    * The ready and run icons for the DICOM directory are two separate fixed-folder files,
    * OK_BUTTON.gif and RUN_BUTTON.gif.
    */
   public static final ImageIcon DICOM_DIR_READY_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/OK_BUTTON.gif"));

   public static final ImageIcon DICOM_DIR_RUN_ICON = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/RUN_BUTTON.gif"));
   /**
    * The frame-control icons come from the upper-case ICO subfolder, and that case must match
    * inside a jar as well.
    */
   public static final ImageIcon EXPAND_FRAME = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/ICO/MAX.gif"));
   public static final ImageIcon COLLAPCE_FRAME = 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/ICO/MIN.gif"));
   /**
    * Lock and unlock are separate files, Lock.gif and Unlock.gif, in the same ICO subfolder as the
    * expand and collapse icons.
    */
   public static final ImageIcon LOCK_FRAME= 
       new ImageIcon(IconeInterface.class.getResource(  
		"images/ICO/Lock.gif"));
   public static final ImageIcon UNLOCK_FRAME= 
       new ImageIcon(IconeInterface.class.getResource(  
		 "images/ICO/Unlock.gif"));

}
