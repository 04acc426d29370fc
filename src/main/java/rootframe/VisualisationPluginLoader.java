/*
 * Manages five optional plugins (TIF, AVI, RLE, JPEG, JPEG 2000), each with the same set of static
 * members: an on flag, a stored key, a demo flag, a key check, a save and a load of a small config
 * file, and a checkbox through which the user enters a key. The constructor stores the frame and
 * starts a LoadThread that calls each loadID_ method, which sets the shared static flag and key
 * fields. The checkbox builders read those fields when they run, so a box starts checked only if
 * loading has set its flag by then. Each toggle validates the key, writes the result to the file
 * and updates the fields. TIF and AVI keys are checked by a fixed pattern in this class, and the
 * other three by handing the key to the DICOM image reader library.
 */
package rootframe;

import fr.apteryx.imageio.dicom.DicomReader;
import fr.apteryx.imageio.dicom.Plugin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public final class VisualisationPluginLoader{
	

	//*************************************
	public static boolean anTIFF=false;
	/**
	 * TIF plugin state: anTIFF is true when the plugin is switched on, keyTIFF holds the key last
	 * read or entered, and DEMO_TIFF is set by the key check when the demo key is used. The other
	 * four groups below follow the same pattern.
	 */
	public static String keyTIFF="";
	public static boolean DEMO_TIFF=false;
	//*************************************
	public static boolean anAVI=false;
	public static String keyAVI="";
	public static boolean DEMO_AVI=false;
	
	//*************************************
	public static boolean anRLE=false;
	public static String keyRLE="";
	public static boolean DEMO_RLE=false;
	
	//*************************************
	public static boolean anJPG=false;
	public static String keyJPG="";
	public static boolean DEMO_JPG=false;
	
	//*************************************
	public static boolean anJPG2000=false;
	public static String keyJPG2000="";
	public static boolean DEMO_JPG2000=false;
	
	
	/**
	 * RF is set by the constructor. Each myRF field holds the frame passed to one
	 * add_*_EinschaltBox method and is the parent of that plugin's dialogs.
	 */
	public static RootFrame RF=null;
	public static RootFrame myRF=null;
	public static RootFrame myRFA=null;
	public static RootFrame myRFR=null;
	public static RootFrame myRFJ=null;
	public static RootFrame myRFJ2=null;	
	
	/**
	 * Stores the frame in the static RF and starts the background load. Loading runs on another
	 * thread, so the key fields may still hold their defaults when the constructor returns.
	 */
	public VisualisationPluginLoader(RootFrame RF_){
		RF=RF_;
		loadID();
	}
	
	//***************************************************************************************************************************************************************************************
	//TIFF
	//***************************************************************************************************************************************************************************************




		public static final boolean t64753488_TIF(String QQ){
			// Key check for TIF. A null key is treated as empty. A key starting with the fixed
			// demo prefix passes at once; any other key clears DEMO_TIFF. Otherwise the key must
			// be 12 characters starting with M, its characters 1 to 8 must form an int divisible
			// by 167, the first t at or after index 7 must sit at index 9, and index 10 must parse
			// as an integer.
			String add="";
			String subKey=null;
			if(QQ==null)QQ="";
			
			// The demo branch returns before any format check, and it is the only place that sets
			// DEMO_TIFF to true.
			if(QQ.startsWith("DEMO23432TIF")){
				DEMO_TIFF=true;
				return true;
			}
			else{
				DEMO_TIFF=false;
			}
		
			// The non-short-circuit & evaluates both sides, but neither side can throw. Requiring
			// length 12 keeps the later substring calls, which reach up to index 10, in range.
			if(QQ.startsWith("M")&(QQ.length()==12)){
				
				add="0";
				// Characters 1 to 8, eight in all, form the number. Integer.parseInt throws on
				// anything it cannot parse, and the catch turns that into false.
				subKey=QQ.substring(1,9);	
				System.out.println("OUT:"+subKey);
				
				int keyzahl__=0;	
				
				
				try{
					keyzahl__=Integer.parseInt(subKey);				
				}
				catch(Exception e){e.printStackTrace();return false;}	
				
				// Example: digits 00000100 give 100 % 167 = 100, so the key is rejected here and
				// the remainder is printed.
				if((keyzahl__%167)==0){
					System.out.println("OUT 1:"+(keyzahl__%167));
					
					// indexOf from 7 finds the first t at index 7 or later. Indexes 7 and 8 were
					// already parsed as digits, so this in effect requires a t at index 9.
					if(QQ.indexOf("t",7)==9){
						int bv=0;
						add="";
						// Only the single character at index 10 is read; index 11 is never
						// examined. A non-digit there makes the parse fail and the method return
						// false.
						String addKey=QQ.substring(10,11);					
						try{
							int ix=Integer.parseInt(addKey);
								bv|=(ix>15)?1:0; 
								bv|=(ix<23)?1:0; 
						}
						catch(Exception e){e.printStackTrace();return false;}
						if(bv!=0){
							System.out.println("OUT 2:"+addKey);
							return true;
						}

					}				
				}	
				else{	
					System.out.println("OUTXX:"+(keyzahl__%167));
				}	
			}
			return false;
		}




		/**
		 * Writes the on flag with writeBoolean, then the key with writeUTF (a two-byte length
		 * followed by modified UTF-8), to DICOM_TO_TIFF_ID.conf under RootFrame.LOKAL_KEYS. It
		 * returns false on any exception so callers can roll back. Mode rw does not truncate the
		 * file, but the reader stops after the length-prefixed key, so stale trailing bytes are
		 * not read.
		 */
		private static boolean saveID_TIF(boolean ON,String key){
			try{
				RandomAccessFile ffff=new RandomAccessFile(new File(RootFrame.LOKAL_KEYS+"/"+"DICOM_TO_TIFF_ID.conf"),"rw");
				
				ffff.writeBoolean(ON);
				ffff.writeUTF(key);
				ffff.close();
			}
			catch(Exception e){e.printStackTrace();return false;}
		
			return true;
		}





		/**
		 * Reads the flag and the key in the order saveID_TIF wrote them. A key that passes forces
		 * anTIFF to true; a key that fails leaves the flag as read, for create_TIFF_EinschaltBox
		 * to recheck. A missing file, or a read error such as EOFException on a truncated file,
		 * leaves the plugin off with an empty key.
		 */
		final void loadID_TIF(){
			if(new File(RootFrame.LOKAL_KEYS+"/"+"DICOM_TO_TIFF_ID.conf").exists()==true){

				try{

					
					RandomAccessFile ffff=new RandomAccessFile(new File(RootFrame.LOKAL_KEYS+"/"+"DICOM_TO_TIFF_ID.conf"),"r");
					anTIFF=ffff.readBoolean();
					

					keyTIFF=ffff.readUTF();
					
					ffff.close();
					
					
					
				
					if(t64753488_TIF(keyTIFF))anTIFF=true;
					System.out.println("gelesen_tiff:"+anTIFF);
					
				}
				catch(Exception e){e.printStackTrace();anTIFF=false;keyTIFF="";}
			}
			else{anTIFF=false;keyTIFF="";System.out.println("tiff.conf existiert nicht");}
		}





	
	
		/**
		 * Remembers the frame for dialogs and adds a checkbox whose action handles both directions
		 * of a toggle. The cast requires RF_ to be a RootFrame and throws ClassCastException
		 * otherwise.
		 */
		public static void add_TIFF_EinschaltBox(JPanel RJP_LT,JFrame RF_){
			myRF=((RootFrame)RF_);
			create_TIFF_EinschaltBox(RJP_LT,new AbstractAction("TIF Encoder Plugin",null){
				public void actionPerformed(ActionEvent ae){

					// Swing has already flipped the box before actionPerformed runs, so isSelected
					// reports the state the user just asked for.
					JCheckBox jc=(JCheckBox)ae.getSource();
					if(jc.isSelected()){

						
						String QQ=JOptionPane.showInputDialog(myRF, RootFrame.getString("key_input"),RootFrame.getString("Programm_Titel")+", "+ "TIF Encoder Plugin",JOptionPane.INFORMATION_MESSAGE);
						// Cancel leaves QQ null and clears the flags, but the branch does not
						// return, so the null goes on through getLabel, the check and the save
						// below.
						if(QQ!=null){QQ=QQ.trim();}else{jc.setSelected(false);anTIFF=false;keyTIFF="";}
						// The trimmed input passes through RootFrame.getLabel, and the check and
						// the save both use its result.
						keyTIFF=QQ;keyTIFF=RootFrame.getLabel(keyTIFF);
						
						
						
						
						if(t64753488_TIF(keyTIFF)){
							jc.setSelected(true);
							anTIFF=true;
						}
						else{
							JOptionPane.showMessageDialog(myRF, RootFrame.getString("key_incorrekt"), "TIF Encoder Plugin", JOptionPane.ERROR_MESSAGE);
							
							jc.setSelected(false);
							anTIFF=false;
							keyTIFF="";
						}
						// The result is saved whether or not the key passed, so a rejected key
						// overwrites the file with off and an empty key. A failed write turns the
						// box and the fields off, even after a valid key.
						if(saveID_TIF(anTIFF,keyTIFF)==false){
							jc.setSelected(false);
							anTIFF=false;
							keyTIFF="";
						}
						System.out.println("HALLO 1");

					}
					else{
						// Unchecking clears the flag and the demo flag and stores off with an
						// empty key. If that write fails, the box and the flag are turned back on.
						jc.setSelected(false);
						anTIFF=false;
						DEMO_TIFF=false;
						if(saveID_TIF(anTIFF,"")==false){
							jc.setSelected(true);
							anTIFF=true;
						}
						System.out.println("HALLO 2");

					}

				}
			});

		}
		
		
		/**
		 * The action supplies the checkbox label. The box starts checked only when anTIFF is set
		 * and keyTIFF still passes the check, and the recheck also sets or clears DEMO_TIFF again.
		 * Example: a file holding true with a rejected key leaves anTIFF true after loadID_TIF,
		 * and this method then leaves the box unchecked and clears the flag and the key.
		 */
		private static JCheckBox create_TIFF_EinschaltBox(JPanel RJP_LT,Action action){
			
			JCheckBox JCB=new JCheckBox(action){
			};
			
			if(anTIFF){
				if(t64753488_TIF(keyTIFF)){
					JCB.setSelected(true);
				}
				else{
					anTIFF=false;
					keyTIFF="";
				}
			}
			
			JCB.setBackground(Color.white);
			// Adding with a null constraint lets the panel's layout manager place the box.
			RJP_LT.add(JCB, null);
			return JCB;
			
		}
		
	
	
	

	
	
	//***************************************************************************************************************************************************************************************
	//AVI
	//***************************************************************************************************************************************************************************************
	
	
	
	
	
	
		public static final boolean t64753488_AVI(String QQ){
			// Same structure as the TIF check, with its own demo prefix setting DEMO_AVI, divisor
			// 347 instead of 167, and a required a instead of t at index 9.
			String add="";
			String subKey=null;
			if(QQ==null)QQ="";
			
			if(QQ.startsWith("DEMO23432AVI")){
				DEMO_AVI=true;
				return true;
			}
			else{
				DEMO_AVI=false;
			}
		
			if(QQ.startsWith("M")&(QQ.length()==12)){
				
				add="0";
				subKey=QQ.substring(1,9);	
				System.out.println("OUT:"+subKey);
				
				int keyzahl__=0;	

				try{
					keyzahl__=Integer.parseInt(subKey);								
				}
				catch(Exception e){e.printStackTrace();return false;}	
		
				
				// Example: digits 00000500 give 500 % 347 = 153, so the key is rejected.
				if((keyzahl__%347)==0){
					System.out.println("OUT 1:"+(keyzahl__%347));
					
					if(QQ.indexOf("a",7)==9){
						int bv=0;
						add="";
						String addKey=QQ.substring(10,11);					
						try{
							int ix=Integer.parseInt(addKey);
								bv|=(ix>10)?1:0; 
								bv|=(ix<23)?1:0; 
						}
						catch(Exception e){e.printStackTrace();return false;}
						if(bv!=0){
							System.out.println("OUT 2:"+addKey);
							return true;
						}

					}				
				}	
				else{	
					System.out.println("OUTXX:"+(keyzahl__%347));
				}	
			}
			return false;
		}




		/**
		 * Same record layout as saveID_TIF, stored in DICOM_TO_AVI_ID.conf.
		 */
		private static boolean saveID_AVI(boolean ON,String key){
			try{
				RandomAccessFile ffff=new RandomAccessFile(new File(RootFrame.LOKAL_KEYS+"/"+"DICOM_TO_AVI_ID.conf"),"rw");
				
				
					ffff.writeBoolean(ON);
					ffff.writeUTF(key);
				
				
				ffff.close();
			}
			catch(Exception e){e.printStackTrace(); return false;}
		
			return true;
		}





		/**
		 * Mirrors loadID_TIF for the AVI file and fields. A rejected key keeps the stored flag
		 * until create_AVI_EinschaltBox rechecks it.
		 */
		final void loadID_AVI(){
			if(new File(RootFrame.LOKAL_KEYS+"/"+"DICOM_TO_AVI_ID.conf").exists()==true){
				
				try{
					RandomAccessFile ffff=new RandomAccessFile(new File(RootFrame.LOKAL_KEYS+"/"+"DICOM_TO_AVI_ID.conf"),"r");
					anAVI=ffff.readBoolean();
					
					keyAVI=ffff.readUTF();
					

					
					ffff.close();
				
					if(t64753488_AVI(keyAVI))anAVI=true;
					System.out.println("gelesen_avi:"+anAVI);
				}
				catch(Exception e){e.printStackTrace();anAVI=false;keyAVI="";}
			}
			else{anAVI=false;keyAVI="";System.out.println("avi.conf existiert nicht");}
		}





	
	
		/**
		 * Same toggle logic as the TIF box, with the AVI fields, dialogs parented to myRFA, and
		 * saveID_AVI.
		 */
		public static void add_AVI_EinschaltBox(JPanel RJP_LT,JFrame RF_){
			myRFA=((RootFrame)RF_);
			create_AVI_EinschaltBox(RJP_LT,new AbstractAction("AVI Encoder Plugin",null){
				public void actionPerformed(ActionEvent ae){

					JCheckBox jc=(JCheckBox)ae.getSource();
					if(jc.isSelected()){

						
						String QQ=JOptionPane.showInputDialog(myRFA, RootFrame.getString("key_input"),RootFrame.getString("Programm_Titel")+", "+ "AVI Encoder Plugin",JOptionPane.INFORMATION_MESSAGE);
						// As in the TIF handler, Cancel does not return, so the null key still
						// goes on to getLabel, the check and the save.
						if(QQ!=null){QQ=QQ.trim();}else{jc.setSelected(false);anAVI=false;keyAVI="";}
						keyAVI=QQ;
						keyAVI=RootFrame.getLabel(keyAVI);
						
						
						if(t64753488_AVI(keyAVI)){
							jc.setSelected(true);
							anAVI=true;
						}
						else{
							JOptionPane.showMessageDialog(myRFA, RootFrame.getString("key_incorrekt"), "AVI Encoder Plugin", JOptionPane.ERROR_MESSAGE);
							
							jc.setSelected(false);
							anAVI=false;
							keyAVI="";
						}
						if(saveID_AVI(anAVI,keyAVI)==false){
							jc.setSelected(false);
							anAVI=false;
							keyAVI="";
						}
						System.out.println("HALLO 1");

					}
					else{
						jc.setSelected(false);
						anAVI=false;
						DEMO_AVI=false;
						// Turns the box back on if storing the off state fails.
						if(saveID_AVI(anAVI,"")==false){
							jc.setSelected(true);
							anAVI=true;
						}
						System.out.println("HALLO 2");

					}


				}
			});

		}
		
		
		
		

		/**
		 * Checks the box only when anAVI is set and keyAVI still passes t64753488_AVI; otherwise a
		 * set flag is cleared along with the key.
		 */
		private static JCheckBox create_AVI_EinschaltBox(JPanel RJP_LT,Action action){
			
			JCheckBox JCB=new JCheckBox(action){
			};
			
			if(anAVI){
				if(t64753488_AVI(keyAVI)){
					JCB.setSelected(true);
				}
				else{
					anAVI=false;
					keyAVI="";
				}
			}
			
			JCB.setBackground(Color.white);
			RJP_LT.add(JCB, null);
			return JCB;
			
		}
			
		
		
		//***************************************************************************************************************************************************************************************
		//RLE
		//***************************************************************************************************************************************************************************************
	

		
		// the key is handed to the DICOM plugin; a valid key is one it accepts without an Error
		public static final boolean t64753488_RLE(String QQ){
				// The outer catch returns false, and the inner catch prints the trace and falls
				// through to the final return false, so every exception path ends in false.
				try{
					String add="";
					String subKey=null;
					if(QQ==null)QQ="";
					
						try{
							
							Iterator imageReaders =null;
							// Asks ImageIO for every reader registered under the format name
							// dicom. Both branches inside return, so only the first reader that is
							// a DicomReader is used.
							imageReaders = ImageIO.getImageReadersByFormatName("dicom");
							while (imageReaders.hasNext()) {
								ImageReader te = (ImageReader) imageReaders.next();
								if (te instanceof DicomReader) {
									DicomReader points = (DicomReader) te;
									
									try{
										// Plugin.setLicenseKey is a static call and receives no
										// reader, so finding a DicomReader only gates the call.
										// Only an Error counts as a rejection; an Exception thrown
										// here reaches the inner catch and still ends in false.
										Plugin.setLicenseKey(QQ);
										return true;
										
									}
									catch(Error r){
										
										
										return false;
										
									}
								}
							}
							// No DicomReader among the registered readers, including when none are
							// registered at all, means rejection.
							return false;
							
						}
						catch(Exception e){e.printStackTrace();}
				}
				catch(Exception e){return false;}
			
			return false;
		}




		/**
		 * Same record layout as saveID_TIF, stored in RLE_DICOM_ID.conf.
		 */
		private static boolean saveID_RLE(boolean ON,String key){
			try{
				RandomAccessFile ffff=new RandomAccessFile(new File(RootFrame.LOKAL_KEYS+"/"+"RLE_DICOM_ID.conf"),"rw");
				
				
					ffff.writeBoolean(ON);
					ffff.writeUTF(key);
				
				
				ffff.close();
			}
			catch(Exception e){e.printStackTrace(); return false;}
		
			return true;
		}





		/**
		 * Like loadID_TIF but for RLE_DICOM_ID.conf, with an extra outer catch that also resets
		 * the fields. Validating a stored key here also passes it to Plugin.setLicenseKey.
		 */
		final void loadID_RLE(){
			try{
				if(new File(RootFrame.LOKAL_KEYS+"/"+"RLE_DICOM_ID.conf").exists()==true){
					
					try{
						RandomAccessFile ffff=new RandomAccessFile(new File(RootFrame.LOKAL_KEYS+"/"+"RLE_DICOM_ID.conf"),"r");
						anRLE=ffff.readBoolean();
						
						keyRLE=ffff.readUTF();
						

						
						ffff.close();
						if(keyRLE==null)keyRLE="";
						if(t64753488_RLE(keyRLE))anRLE=true; else System.out.println("ge");
						System.out.println("gelesen_rle:"+anRLE);
					}
					catch(Exception e){System.out.println("&&&&&&&&&");e.printStackTrace();anRLE=false;keyRLE="";}
				}
				else{anRLE=false;keyRLE="";System.out.println("tiff.conf existiert nicht");}
			}
			catch(Exception e){anRLE=false;keyRLE="";};
		}


		/**
		 * Same toggle logic as the TIF box, for the RLE fields and file; here a key counts as
		 * valid when the DICOM library accepts it.
		 */
		public static void add_RLE_EinschaltBox(JPanel RJP_LT,JFrame RF_){
			myRFR=((RootFrame)RF_);
			create_RLE_EinschaltBox(RJP_LT,new AbstractAction("Plugin for RLE compressed DICOM-Files",null){
				public void actionPerformed(ActionEvent ae){

					JCheckBox jc=(JCheckBox)ae.getSource();
					if(jc.isSelected()){

						
						String QQ=JOptionPane.showInputDialog(myRFR, RootFrame.getString("key_input"),RootFrame.getString("Programm_Titel")+", "+ "RLE compressed DICOM File-Decoder Plug In",JOptionPane.INFORMATION_MESSAGE);
						if(QQ!=null){QQ=QQ.trim();}else{jc.setSelected(false);anRLE=false;keyRLE="";}
						keyRLE=QQ;
						keyRLE=RootFrame.getLabel(keyRLE);
						
						
						if(t64753488_RLE(keyRLE)){
							jc.setSelected(true);
							anRLE=true;
						}
						else{
							JOptionPane.showMessageDialog(myRFR, RootFrame.getString("key_incorrekt"), "RLE compressed DICOM Decoder Plug In", JOptionPane.ERROR_MESSAGE);
							
							jc.setSelected(false);
							anRLE=false;
							keyRLE="";
						}
						if(saveID_RLE(anRLE,keyRLE)==false){
							jc.setSelected(false);
							anRLE=false;
							keyRLE="";
						}
						System.out.println("HALLO 1");

					}
					else{
						jc.setSelected(false);
						anRLE=false;
						DEMO_RLE=false;
						if(saveID_RLE(anRLE,"")==false){
							jc.setSelected(true);
							anRLE=true;
						}
						System.out.println("HALLO 2");

					}


				}
			});
		}
		
		
		
		

		/**
		 * Rechecks a stored on flag by passing keyRLE to the DICOM library again before checking
		 * the box. A rejected key clears the flag and the key.
		 */
		private static JCheckBox create_RLE_EinschaltBox(JPanel RJP_LT,Action action){
			
			JCheckBox JCB=new JCheckBox(action){
			};
			
			if(anRLE){
				if(t64753488_RLE(keyRLE)){
					JCB.setSelected(true);
				}
				else{
					anRLE=false;
					keyRLE="";
				}
			}
			
			JCB.setBackground(Color.white);
			RJP_LT.add(JCB, null);
			return JCB;
			
		}
		




		//***************************************************************************************************************************************************************************************
		//JPEG
		//***************************************************************************************************************************************************************************************





				public static final boolean t64753488_JPG(String QQ){
					// Identical to the RLE check: the key goes to the same Plugin.setLicenseKey
					// call, so any key string gets the same verdict for RLE, JPEG and JPEG 2000.
					try{
						String add="";
						String subKey=null;
						if(QQ==null)QQ="";
						
							try{
								
								Iterator imageReaders =null;
								// Only the first DicomReader found is used, and having no DICOM
								// reader means false.
								imageReaders = ImageIO.getImageReadersByFormatName("dicom");
								while (imageReaders.hasNext()) {
									ImageReader te = (ImageReader) imageReaders.next();
									if (te instanceof DicomReader) {
										DicomReader points = (DicomReader) te;
										
										try{
																				
											Plugin.setLicenseKey(QQ);
											return true;
											
										}
										catch(Error r){
											
											
											return false;
											
										}
									}
								}
								return false;
								
							}
							catch(Exception e){e.printStackTrace();}
					}
					catch(Exception e){return false;}
				
				return false;
				}




				/**
				 * Same record layout as saveID_TIF, stored in JPG_DICOM_ID.conf.
				 */
				private static boolean saveID_JPG(boolean ON,String key){
					try{
						RandomAccessFile ffff=new RandomAccessFile(new File(RootFrame.LOKAL_KEYS+"/"+"JPG_DICOM_ID.conf"),"rw");
						
						
							ffff.writeBoolean(ON);
							ffff.writeUTF(key);
						
						
						ffff.close();
					}
					catch(Exception e){e.printStackTrace(); return false;}
				
					return true;
				}





				/**
				 * Loads JPG_DICOM_ID.conf like the others. A file too short to hold a boolean and
				 * a UTF string throws EOFException, which the catch turns into JPEG off with an
				 * empty key.
				 */
				final void loadID_JPG(){
					if(new File(RootFrame.LOKAL_KEYS+"/"+"JPG_DICOM_ID.conf").exists()==true){
						
						try{
							RandomAccessFile ffff=new RandomAccessFile(new File(RootFrame.LOKAL_KEYS+"/"+"JPG_DICOM_ID.conf"),"r");
							anJPG=ffff.readBoolean();
							
							keyJPG=ffff.readUTF();
							

							
							ffff.close();
							if(keyJPG==null)keyJPG="";
							if(t64753488_JPG(keyJPG))anJPG=true;
							System.out.println("gelesen_jpg:"+anJPG);
						}
						catch(Exception e){e.printStackTrace();anJPG=false;keyJPG="";}
					}
					else{anJPG=false;keyJPG="";System.out.println("jpg.conf existiert nicht");}
				}





			
			
				/**
				 * Same toggle flow as the other boxes, with dialogs parented to myRFJ and results
				 * stored by saveID_JPG.
				 */
				public static void add_JPG_EinschaltBox(JPanel RJP_LT,JFrame RF_){
					myRFJ=((RootFrame)RF_);
					create_JPG_EinschaltBox(RJP_LT,new AbstractAction("Plugin for JPEG compressed DICOM-Files",null){
						public void actionPerformed(ActionEvent ae){

							JCheckBox jc=(JCheckBox)ae.getSource();
							if(jc.isSelected()){

								
								String QQ=JOptionPane.showInputDialog(myRFJ, RootFrame.getString("key_input"),RootFrame.getString("Programm_Titel")+", "+ "Plugin for JPEG compressed DICOM-Files ",JOptionPane.INFORMATION_MESSAGE);
								if(QQ!=null){QQ=QQ.trim();}else{jc.setSelected(false);anJPG=false;keyJPG="";}
								keyJPG=QQ;
								keyJPG=RootFrame.getLabel(keyJPG);
								
								
								if(t64753488_JPG(keyJPG)){
									jc.setSelected(true);
									anJPG=true;
								}
								else{
									JOptionPane.showMessageDialog(myRFJ, RootFrame.getString("key_incorrekt"), "Plugin for JPEG compressed DICOM-Files ", JOptionPane.ERROR_MESSAGE);
									
									jc.setSelected(false);
									anJPG=false;
									keyJPG="";
								}
								// A failed save forces the box off even if the library accepted
								// the key.
								if(saveID_JPG(anJPG,keyJPG)==false){
									jc.setSelected(false);
									anJPG=false;
									keyJPG="";
								}
								System.out.println("HALLO 1");

							}
							else{
								jc.setSelected(false);
								anJPG=false;
								DEMO_JPG=false;
								if(saveID_JPG(anJPG,"")==false){
									jc.setSelected(true);
									anJPG=true;
								}
								System.out.println("HALLO 2");

							}


						}
					});

				}
		
		
				
				

				/**
				 * Checks the box only if anJPG is set and keyJPG still passes. Each call to the
				 * check hands the key to the library again.
				 */
				private static JCheckBox create_JPG_EinschaltBox(JPanel RJP_LT,Action action){
					
					JCheckBox JCB=new JCheckBox(action){
					};
					
					if(anJPG){
						if(t64753488_JPG(keyJPG)){
							JCB.setSelected(true);
						}
						else{
							anJPG=false;
							keyJPG="";
						}
					}
					
					JCB.setBackground(Color.white);
					RJP_LT.add(JCB, null);
					return JCB;
					
				}
		

		
		
		//****************************JPG2000**********************************************
		
				//JPEG 2000
				public static final boolean t64753488_JPG2000(String QQ){
					// Same as the RLE and JPEG checks: the key goes to the same library call.
					try{
						String add="";
						String subKey=null;
						if(QQ==null)QQ="";
						
							try{
								
								Iterator imageReaders =null;
								imageReaders = ImageIO.getImageReadersByFormatName("dicom");
								while (imageReaders.hasNext()) {
									ImageReader te = (ImageReader) imageReaders.next();
									if (te instanceof DicomReader) {
										DicomReader points = (DicomReader) te;
										
										try{
																				
											Plugin.setLicenseKey(QQ);
											return true;
											
										}
										catch(Error r){
											
											
											return false;
											
										}
									}
								}
								return false;
								
							}
							catch(Exception e){e.printStackTrace();}
					}
					catch(Exception e){return false;}
				
				return false;
				}




				/**
				 * Same record layout as saveID_TIF, stored in JPG2000_DICOM_ID.conf.
				 */
				private static boolean saveID_JPG2000(boolean ON,String key){
					try{
						RandomAccessFile ffff=new RandomAccessFile(new File(RootFrame.LOKAL_KEYS+"/"+"JPG2000_DICOM_ID.conf"),"rw");
						
						
							ffff.writeBoolean(ON);
							ffff.writeUTF(key);
						
						
						ffff.close();
					}
					catch(Exception e){e.printStackTrace(); return false;}
				
					return true;
				}





				/**
				 * Loads JPG2000_DICOM_ID.conf as the JPEG loader does. LoadThread calls it last,
				 * so when it finishes all five loaders have run.
				 */
				final void loadID_JPG2000(){
					if(new File(RootFrame.LOKAL_KEYS+"/"+"JPG2000_DICOM_ID.conf").exists()==true){
						
						try{
							RandomAccessFile ffff=new RandomAccessFile(new File(RootFrame.LOKAL_KEYS+"/"+"JPG2000_DICOM_ID.conf"),"r");
							anJPG2000=ffff.readBoolean();
							
							keyJPG2000=ffff.readUTF();
							

							
							ffff.close();
							if(keyJPG2000==null)keyJPG2000="";
							if(t64753488_JPG2000(keyJPG2000))anJPG2000=true;
							System.out.println("gelesen_jpg:"+anJPG2000);
						}
						catch(Exception e){e.printStackTrace();anJPG2000=false;keyJPG2000="";}
					}
					else{anJPG2000=false;keyJPG2000="";System.out.println("jpg2000.conf existiert nicht");}
				}





			
			
				/**
				 * Same toggle flow as the other four boxes, with the JPEG 2000 fields, myRFJ2 and
				 * saveID_JPG2000.
				 */
				public static void add_JPG2000_EinschaltBox(JPanel RJP_LT,JFrame RF_){
					myRFJ2=((RootFrame)RF_);
					create_JPG2000_EinschaltBox(RJP_LT,new AbstractAction("Plugin for JPEG 2000 compressed DICOM-Files",null){
						public void actionPerformed(ActionEvent ae){

							JCheckBox jc=(JCheckBox)ae.getSource();
							if(jc.isSelected()){

								
								String QQ=JOptionPane.showInputDialog(myRFJ2, RootFrame.getString("key_input"),RootFrame.getString("Programm_Titel")+","+ "Plugin for JPEG 2000 compressed DICOM-Files ",JOptionPane.INFORMATION_MESSAGE);
								// As in the other handlers, Cancel does not return, so the null
								// key still reaches getLabel, the check and the save.
								if(QQ!=null){QQ=QQ.trim();}else{jc.setSelected(false);anJPG2000=false;keyJPG2000="";}
								keyJPG2000=QQ;
								keyJPG2000=RootFrame.getLabel(keyJPG2000);
								
								
								if(t64753488_JPG2000(keyJPG2000)){
									jc.setSelected(true);
									anJPG2000=true;
								}
								else{
									JOptionPane.showMessageDialog(myRFJ2, RootFrame.getString("key_incorrekt"), "Plugin for JPEG 2000 compressed DICOM-Files ", JOptionPane.ERROR_MESSAGE);
									
									jc.setSelected(false);
									anJPG2000=false;
									keyJPG2000="";
								}
								if(saveID_JPG2000(anJPG2000,keyJPG2000)==false){
									jc.setSelected(false);
									anJPG2000=false;
									keyJPG2000="";
								}
								System.out.println("HALLO 1");

							}
							else{
								jc.setSelected(false);
								anJPG2000=false;
								DEMO_JPG2000=false;
								// If storing the off state fails, the box and anJPG2000 go back to
								// on.
								if(saveID_JPG2000(anJPG2000,"")==false){
									jc.setSelected(true);
									anJPG2000=true;
								}
								System.out.println("HALLO 2");

							}


						}
					});

				}
		
		
				
				

				/**
				 * Same rule for the starting state: checked only if anJPG2000 is set and the key
				 * still passes; otherwise a set flag is cleared along with the key.
				 */
				private static JCheckBox create_JPG2000_EinschaltBox(JPanel RJP_LT,Action action){
					
					JCheckBox JCB=new JCheckBox(action){
					};
					
					if(anJPG2000){
						if(t64753488_JPG2000(keyJPG2000)){
							JCB.setSelected(true);
						}
						else{
							anJPG2000=false;
							keyJPG2000="";
						}
					}
					
					JCB.setBackground(Color.white);
					RJP_LT.add(JCB, null);
					return JCB;
					
				}
		

		
		
		//alle zusammen
		public static void add_Visualisation_EinschaltBox(JPanel RJP_LT,JFrame RF_){
		
			// Adds all five boxes to the same panel in this order. Each box reads its fields at
			// this moment, so one whose flag loading has not yet set starts unchecked.
			add_TIFF_EinschaltBox(RJP_LT,RF_);
			add_AVI_EinschaltBox(RJP_LT,RF_);
			add_RLE_EinschaltBox(RJP_LT,RF_);
			add_JPG_EinschaltBox(RJP_LT,RF_);
			add_JPG2000_EinschaltBox(RJP_LT,RF_);
		}
		
		
		
		/**
		 * Starts LoadThread at Thread.MIN_PRIORITY (1) and does not wait for it. The local
		 * reference is then dropped, so nothing here can join or stop the thread.
		 */
		private void loadID(){
			Thread tt=new LoadThread(this);
			tt.setPriority(1);
			tt.start();
			tt=null;
		}
		
		
}
