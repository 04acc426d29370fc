/*
 * A Swing button shows a scaled preview of one image file and takes its label and colour from that
 * file's name. The constructor reads the relevance code and UID out of the name, sizes the icon,
 * and wires three reactions: border feedback through the button's own MouseListener methods, a
 * right-click popup rebuilt on every release, and an action listener that opens the image in a new
 * tab of the full-view frame. The relevance methods get a new name from LokalFileSystem and then
 * update linked, BildPfad, REL and the text colour together, so all four stay consistent.
 */
package rootframe;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/** * Preview button for one image file; opens the full view on click and offers a popup menu */
public class ImageButton extends JButton implements MouseListener {
	/** Das Bild */
	ImageIcon im;

	/** Bildpfad */
	File BildPfad=null;

	/** Group with possible size of icons */
	public static int iconSizeMode=100;

	/** UID des Bildes(Sender Image UID): */
	private String UID="";
	/** Relevanz des Bildes */
	private String REL="";
	RootFrame rf;
	JPopupMenu m_popupIB;
	/**
	 * Extra pixels around the preview: the button is buttonSize+20 wide and buttonSize+40 high,
	 * which leaves room for the UID text below the icon.
	 */
	int ZUGABE=40;
	/**
	 * This default is always overwritten in the constructor with rf.InternalSizeOfPreviewImages.
	 */
	int buttonSize=100;
	
	Border raisedBorder;
	Border loweredBorder;

	/**
	 * The file the ".V.JPG" preview stands for, or null when the preview has no such suffix or
	 * that file did not exist.
	 */
	private File linked=null;
	
	/** * Konstruktor (!!) <br> * acknowledged filename structure: $REL_<REL>$UID_<UID>$.<extension> */
	public ImageButton(File Path,ImageIcon icon,RootFrame rf) {
		this.rf=rf;
		
		buttonSize=rf.InternalSizeOfPreviewImages;
		
		setBorder(BorderFactory.createEmptyBorder());
		addMouseListener(this);
		
		raisedBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,Color.lightGray,new Color(103, 101, 98),Color.lightGray);
		loweredBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.lightGray,Color.white,Color.lightGray,new Color(103, 101, 98));
		
		BildPfad=Path;
		// The name must contain both "$UID_" and "$.DCM", or substring fails. For
		// "$REL_NR$UID_123$.DCM.V.JPG", p=7 and o=15, so REL="NR" (chars 5 to 6) and UID="123".
		int p=Path.getName().indexOf("$UID_");
		int o=Path.getName().indexOf("$.DCM");
		REL=Path.getName().substring(5,p);
		UID=Path.getName().substring(p+5,o);
		im=icon;
		setSize(buttonSize+ZUGABE/2,buttonSize+ZUGABE);
		int buttonFontSize=10;
		// The default size is 10 points, and only fonts larger than 13 follow the frame. For
		// example, FontSize 16 gives 13.
		if (rf.FontSize>13) {buttonFontSize=rf.FontSize-3;}
		setFont(new java.awt.Font("SansSerif", Font.BOLD, buttonFontSize ));
		setIcon(new ImageIcon(getResizedImage(im.getImage(),buttonSize)));
		setBackground(rf.BackgroundAll);
		setForeground(rf.getColorForCurrentRelevanceOfImageObjekt(REL));
		setText(UID);
		setToolTipText(rf.getString("img_no")+": "+UID);
		// This runs after BildPfad is set because the linked file is derived from that path.
		linked=getLinkedFile(BildPfad);
		setHorizontalTextPosition(JButton.CENTER);
		setVerticalTextPosition(JButton.BOTTOM);
		setHorizontalAlignment(JButton.CENTER);
		setVerticalAlignment(JButton.CENTER);
		m_popupIB = new JPopupMenu();
		// This is a second listener next to the button itself (added above). Both receive
		// mouseReleased, so the border update and the popup each happen on the same release.
		addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				boolean isPopup=false;
				// isPopupTrigger differs by platform, so a plain right-button release also counts
				// as a popup request.
				try{isPopup=e.isPopupTrigger()||SwingUtilities.isRightMouseButton(e);}catch(Exception exx){}
				if(isPopup){
					try{
					// The menu is emptied and rebuilt each time, so its items use the current
					// BildPfad even after a relevance rename.
					m_popupIB.removeAll();
					int x= e.getX();
					int y= e.getY();
					DICOM_Send ds=DICOM_Send.getInstance(); ds.createDICOM_SEND_JExplorerMenuItem(ImageButton.this.rf, m_popupIB, BildPfad, new File(""));
					SimpleMail sm=SimpleMail.getInstance();   sm.createEMAIL_SEND_JExplorerMenuItem(ImageButton.this.rf, m_popupIB, BildPfad, new File(""));
					WinPrint wp=new WinPrint();               wp.createPrint_ImageButtonMenuItem(ImageButton.this.rf, m_popupIB, BildPfad, new File(""));
					DeleteJExplorerMenuItem dj=DeleteJExplorerMenuItem.getInstance(); dj.createDeleteJExplorerMenuItemIB(ImageButton.this, m_popupIB, BildPfad, ImageButton.this.rf);
					add(m_popupIB);
					m_popupIB.show(ImageButton.this, x, y);
					}catch(Exception e1) {e1.printStackTrace();}
				}
			}});
		
		addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {ImageButton_actionPerformed(e);}});
		
	}

	/** Get the root frame */
	public RootFrame getRF(){return rf;}

	/** Get an current icon size mode */
	public static int getIconSizeMode(){return iconSizeMode;}
	/** Set an current icon size mode */
	public static void setIconSizeMode(int mode){iconSizeMode=mode;}
	/** Erzeugt ein Bild der gewünschten neuen Größe <br> durch herunterrechnen des existierenden */
	final Image getResizedImage(Image img,int size) {
		// When the requested size equals iconSizeMode (100 by default), the original image is
		// returned unscaled.
		if(size==iconSizeMode){return img;}
		java.awt.Image imgR=null;
		// The shorter side becomes size and the longer side keeps the aspect ratio. For example,
		// 400 high by 200 wide at size 100 gives 100 wide by 100*400/200 = 200 high. A square
		// image becomes size by size.
		if(img.getHeight(null)>img.getWidth(null)) { //ALTE IMAGEGROESSE
			imgR=img.getScaledInstance(size,getScalledHight(img.getHeight(null),img.getWidth(null),size) ,java.awt.Image.SCALE_DEFAULT);
		}
		else{if(img.getHeight(null)<img.getWidth(null)) {//ALTE IMAGEGROESSE
			imgR=img.getScaledInstance(getScalledWight(img.getHeight(null),img.getWidth(null),size) ,size ,java.awt.Image.SCALE_DEFAULT);
		}
		else{imgR=img.getScaledInstance(size ,size ,java.awt.Image.SCALE_DEFAULT);}}
		return imgR;
	}
	/** Ermittlet die neue höhe bei resize<br> Berücksichtigt das seitenverhältnis des orginalbildes */
	public static int getScalledHight(int oldHeight,int oldWidth,int size){return (size*oldHeight)/oldWidth;}
	/** Ermittlet die neue breite bei resize<br> Berücksichtigt das seitenverhältnis des orginalbildes */
	public static int getScalledWight(int oldHeight,int oldWidth,int size){return (size*oldWidth)/oldHeight;}
	/** Programmende */
	public void kill() throws Throwable{rf=null;im=null;m_popupIB=null;super.finalize();}
	/** Get the file Object to which the ImageObject refers*/
	public File getPfad() {return BildPfad;}
	/** Get the file Object to which the file linked */
	public File getLink(){return linked;}
	/** Returns TRUE if the linked file is missing */
	public boolean isDeleted(){
		// A preview with no linked file also counts as deleted.
		if(getLink()!=null){
			if(getLink().exists()) {return false;}
			else {return true;}
		}
		else{return true;}
	
	}/** attempts to figure which reason for deletion of imagefilemay be true, and sets the relevance */
	public boolean isRenamed(){
		if(isDeleted()){
			if(getLink()==null){return false;}
			// fil.substring(7) drops "$REL_" and the two-letter code. For "$REL_DR$UID_5$.DCM",
			// the method probes "$REL_NR$UID_5$.DCM", then the DR and ER variants, in that order.
			String dir=getLink().getParent();
			String fil=getLink().getName(); 
			if (new File(dir+File.separator+"$REL_"+"NR"+fil.substring(7)).exists()) {
				// The first variant that exists wins. updateRelevance then adopts the new name
				// without renaming anything itself.
				this.updateRelevance("NR");return true;
			}
			if (new File(dir+File.separator+"$REL_"+"DR"+fil.substring(7)).exists()) {
				this.updateRelevance("DR");return true;
			}
			if (new File(dir+File.separator+"$REL_"+"ER"+fil.substring(7)).exists()) {
				this.updateRelevance("ER");return true;
			}
			else{return false;}
		}
		else{return false;}
	}
	// file a .V.JPG preview refers to, or null if it is missing
	private static File getLinkedFile(File in){
		File tempFile=null;
		// Only the first ".V.JPG" is cut, so ".../a.DCM.V.JPG" refers to ".../a.DCM".
		if(in.getName().endsWith(".V.JPG")){
			String tempString=in.getAbsolutePath();
			tempFile=new File(tempString.substring(0,tempString.indexOf(".V.JPG")));
			if(!tempFile.exists()){tempFile=null;}
		}
		return tempFile;
	}
	/** Get the UID of this object*/
	public String getUID() {return UID;}

	/** Get the Relevance of this object*/
	public String getRelevance() {return REL;}
	/** Updates this object and changes Relevance to a new level*/
	public boolean updateRelevance(String newREL) {
		// Asking for the current relevance succeeds without touching any file.
		if(newREL.equals(REL)){return true;}
		String newFileName=null;
		newFileName=LokalFileSystem.getNewFilenameAfterRelevanceUpdate(getLink(),REL,newREL);
		// A null name leaves every field unchanged and reports false.
		if(newFileName!=null) {
			linked=new File(newFileName);
			// The preview path is rebuilt by appending ".V.JPG", which mirrors how getLinkedFile
			// strips it.
			BildPfad=new File(newFileName+".V.JPG");
			REL=newREL;
			setForeground(rf.getColorForCurrentRelevanceOfImageObjekt(REL));
			updateUI();
			return true;
		}
		else{return false;}
	}
	/** Sets a new relevance to this , including filerename method */
	public boolean setRelevance(String newREL) {
		if(newREL.equals(REL)){return true;}
		String newFileName=null;
		// Unlike updateRelevance, this uses setNewRelevanceToFile. The rest of the state update is
		// identical.
		newFileName=LokalFileSystem.setNewRelevanceToFile(getLink(),REL,newREL);
		if(newFileName!=null) {
			linked=new File(newFileName);
			BildPfad=new File(newFileName+".V.JPG");
			REL=newREL;
			setForeground(rf.getColorForCurrentRelevanceOfImageObjekt(REL));
			updateUI();
			return true;
		}
		else{return false;}
	}
	/** Updates Typ letters color. */
	public void updateTextColor(Color c) {
		setForeground(c);
		updateUI();
	}

	public void updateSize(int size) {
		// Nothing is done when the size is unchanged, which avoids rescaling the image again.
		if(size!=buttonSize) {
			buttonSize=size;
			updateUI();
			// The icon is scaled on a low-priority thread, but join() below makes the caller wait
			// until the new icon is set. An interrupted wait is ignored.
			Thread updateSizeThread=new Thread() {
				public void run() {
					setIcon(new ImageIcon(getResizedImage(im.getImage(),buttonSize)));
					repaint();
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
						} });
				}
			};
			updateSizeThread.setPriority(Thread.MIN_PRIORITY);
			updateSizeThread.start();
			try {updateSizeThread.join();} catch(InterruptedException ie) {}
			updateSizeThread=null;
		}
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		setBorder(loweredBorder);
	}

	public void mouseReleased(MouseEvent e) {
		// The raised border comes back only if the pointer is still over the button. mouseExited
		// clears it to an empty border.
		if(contains(e.getPoint())) setBorder(raisedBorder);
	}

	public void mouseEntered(MouseEvent e) {
		setBorder(raisedBorder);
	}

	public void mouseExited(MouseEvent e) {
		setBorder(BorderFactory.createEmptyBorder());
	}
	private void jbInit() throws Exception{
		setBackground(rf.BackgroundAll);
		setForeground(Color.white);
	}
	// opens the image in a new tab of the full view
	void ImageButton_actionPerformed(ActionEvent e) {
		try {
			this.getRF().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// Garbage collection is requested before large files are opened, since the viewer
			// loads the whole image.
			if(BildPfad.length()>7242880L) {
				System.gc();
			}
			// The last 6 characters (".V.JPG") are removed to open the underlying file. For
			// example, "x.DCM.V.JPG" becomes "x.DCM".
			final String FilenameOfImagefile=BildPfad.getAbsolutePath().substring(0,BildPfad.getAbsolutePath().length()-6);
			try {
				// The tab title is the button text, which is the UID.
				getRF().getVollansichtFrame().getTabbedPane_fuer_Vollansicht_karten().add(new VollAnsichtViewer(getRF().getVollansichtFrame().getTabbedPane_fuer_Vollansicht_karten(),FilenameOfImagefile,getRF().getVollansichtFrame()),getText());
				this.getRF().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				// The last tab is the one just added, so it becomes the visible one.
				this.getRF().getVollansichtFrame().getTabbedPane_fuer_Vollansicht_karten().setSelectedIndex(getRF().getVollansichtFrame().getTabbedPane_fuer_Vollansicht_karten().getTabCount()-1);
			
				rf.getVollansichtFrame().updateBeschriftung();
			} catch(Exception ge) {ge.printStackTrace(); throw ge; }
			// Focus is passed on from a separate thread that is not joined, so this method returns
			// without waiting for it.
			Thread openfileThread=new Thread() {
				public void run() {
					try {
						ImageButton.this.getRF().getVollansichtFrame().transferFocus();
					}catch(Exception ce){ce.printStackTrace();}
					
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
						} });
				}
			};
			openfileThread.setPriority(Thread.NORM_PRIORITY);
			openfileThread.start();
			openfileThread=null;
		}catch(Exception ie) {this.getRF().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		JOptionPane.showMessageDialog((getRF().getVollansichtFrame().getTabbedPane_fuer_Vollansicht_karten()),rf.getString("FileOpenError")+    "\n"+ie, "Info", JOptionPane.ERROR_MESSAGE);
			}
	}
	
	/**
	 * The string is cut to max characters and "~" is added. For example, ("abcdef", 3) gives
	 * "abc~". Strings of at most max characters come back unchanged.
	 */
	public static String KurzeName(String n,int max) {
		if(n.length()>max)
		return n.substring(0,max)+"~";
		else return n;
	}
}
