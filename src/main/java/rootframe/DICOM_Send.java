/*
 * Adds a DICOM send feature to RootFrame: an activation checkbox, a configuration menu item and
 * toolbar button, and context-menu entries that run an external DCMTK send program on a file. The
 * activation state lives in static fields (an, key, DEMO). loadID reads it in the constructor,
 * saveID writes it when the checkbox changes, and isValidKey decides whether menus and buttons
 * appear. The constructor also starts a low-priority thread that deserializes the target lists and
 * reads the compression switch, so sentZielVector stays null until that thread finishes. A send
 * click copies the chosen SentParameter and file, and a worker thread runs the program and reports
 * its exit code in dialogs.
 */
package rootframe;

import geva.DicomAlternativeDecoder;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Every field of the class is static, so all instances share the key state, the target lists and
 * the widgets created here.
 */
public class DICOM_Send
       implements RightsControl
{

 
	//Plugin Version
	public static final double VERSION = 1.0 ;

	/**
	 * Built on the first getInstance call from the shared funktionen vector; null before that
	 * call.
	 */
	private static ModuleDescription md;

	/**
	 * Set only by getInstance; createKofigMenuItem calls the constructor directly, and that does
	 * not change this reference.
	 */
	private static DICOM_Send singlten=null;
	
	/**
	 * Makes disableFunctions apply its list only once; later calls are ignored once a non-null
	 * array has been handled.
	 */
	private static boolean checked=false;
	/**
	 * Filled by the first constructor call; the size check in the constructor keeps later
	 * instances from adding the two functions again.
	 */
	private static Vector funktionen=new Vector(2);


	private static Function funktion1;
	/**
	 * Cleared by disable when the given key matches funktion1.
	 */
	private static boolean funktion1_schalter=true;
	
	
	private static Function funktion2;
	/**
	 * Cleared by disable when the given key matches funktion2; it gates the configuration menu
	 * item, the toolbar button and both explorer menu item builders.
	 */
	private static boolean funktion2_schalter=true;
 

	
	/**
	 * Creates the instance and md together on the first call and returns the same instance
	 * afterwards.
	 */
	public static DICOM_Send getInstance()
	{
		if (singlten==null)
		{
    		singlten=new DICOM_Send();
    		md=new ModuleDescription("DICOM-Send plugin",
                  			 String.valueOf(VERSION),"" ,funktionen);

		}
		return singlten;
	}
	

	/**
	 * Each call rereads the key file and restarts the loader thread, so the activation state,
	 * target lists and compression switch are refreshed from disk before the settings frame opens.
	 */
	public  DICOM_Send()
	{
		loadID();
		
		
		
		
		
		if (funktionen.size()==0) //Funktionen nur einmal anlegen
		{
			funktion1=new Function("DSKONF", " "+RootFrame.getString("konfig_DICOM_SEND"));
			funktionen.add(funktion1);
			
			funktion2=new Function("DSEND", " "+RootFrame.getString("dcm_send_T")); 
			funktionen.add(funktion2);
			
			// disableFunctions must run after funktion1 and funktion2 are assigned, because
			// disable compares keys against them.
			disableFunctions(rootframe.RootFrame.Functions);  
		}




			// Loading runs off the calling thread; until it assigns sentZielVector, the explorer
			// menu builders add no send items.
			final Thread t = new Thread()
			{
				public void run()
				{
					// The target list is a Java-serialized Vector. A ClassNotFoundException or
					// IOException resets it to empty and deletes the file, so an unreadable file
					// is not retried on the next start.
					if ((new File(rootframe.RootFrame.LOKAL_CONFIGS+"/DICOMsent.conf")).exists())
					{
						try
						{
							FileInputStream in_file = new FileInputStream (rootframe.RootFrame.LOKAL_CONFIGS+"/DICOMsent.conf");
							ObjectInputStream in = new ObjectInputStream(in_file);
		
							sentZielVector = (Vector) in.readObject();
							in.close();
						} catch(ClassNotFoundException c)
						{
							sentZielVector = new Vector();
							try
							{
							 (new File(rootframe.RootFrame.LOKAL_CONFIGS+"/DICOMsent.conf")).delete();
							}catch (Exception ex){ex.printStackTrace();}
							System.err.println(c.toString());
						}
						 catch (IOException e)
						 {
							 sentZielVector = new Vector();
							 try
							 {
							  (new File(rootframe.RootFrame.LOKAL_CONFIGS+"/DICOMsent.conf")).delete();
							 }catch (Exception ex){ex.printStackTrace();}
							 System.err.println(e.toString());
						 }
					}
					else
					{
						sentZielVector = new Vector();
					}					
				    
					
					if ((new File(rootframe.RootFrame.LOKAL_CONFIGS+"/DICOM_DCMTK_automatic.conf")).exists())
					{
						try
						{
							// The file holds one boolean written with writeBoolean. Any failure is
							// swallowed and leaves DCMTK_COMPRESSION_TRANSFER_SYNTAX_AN at its
							// previous value, false by default.
							RandomAccessFile in = new RandomAccessFile(new File(rootframe.RootFrame.LOKAL_CONFIGS+"/DICOM_DCMTK_automatic.conf"), "r");
		    				
		    				DCMTK_COMPRESSION_TRANSFER_SYNTAX_AN = in.readBoolean();
		    					    				
		    				in.close();
						} catch (Exception ex){;}
					}	
					
					
					
					// Loaded the same way as sentZielVector, with the same reset-and-delete
					// handling on failure.
					if ((new File(rootframe.RootFrame.LOKAL_CONFIGS+"/DICOMsentInter.conf")).exists())
					{
						try
						{
							FileInputStream in_file = new FileInputStream (rootframe.RootFrame.LOKAL_CONFIGS+"/DICOMsentInter.conf");
							ObjectInputStream in = new ObjectInputStream(in_file);
		
							sentZielVectorInter = (Vector) in.readObject();
							in.close();
						} catch(ClassNotFoundException c)
						{
							sentZielVectorInter = new Vector();
							try
							{
							 (new File(rootframe.RootFrame.LOKAL_CONFIGS+"/DICOMsentInter.conf")).delete();
							}catch (Exception ex){ex.printStackTrace();}
							System.err.println(c.toString());
						}
						 catch (IOException e)
						 {
							 sentZielVectorInter = new Vector();
							 try
							 {
							  (new File(rootframe.RootFrame.LOKAL_CONFIGS+"/DICOMsentInter.conf")).delete();
							 }catch (Exception ex){ex.printStackTrace();}
							 System.err.println(e.toString());
						 }
					}
					else
					{
						sentZielVectorInter = new Vector();
					}				    
		                                 		                                 	  	
			        final Runnable r = new Runnable()
			        {
		                 public void run()
		                 {
		                 	
			                 	
		                 }
	                }; //Ende Runnable


		             javax.swing.SwingUtilities.invokeLater(r);

			}//Thread run
		};//Thread t

		//MIN_PRIORITY          -> 1
		//NORM PRIORITY         -> 5
		//MAX_PRIORITY          -> 10


		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	
	}

	/**
	 * A key that matches neither function is ignored; funktion1 and funktion2 must be non-null,
	 * which the constructor guarantees before it calls disableFunctions.
	 */
	public void disable(String key)
	{
		if (key.equals(funktion1.getKey()))  //Die Funktion DSKONF deaktivieren
		{		                 	
		   	funktion1_schalter=false;
		   	
		   	
		}else
		if (key.equals(funktion2.getKey()))  //Die Funktion DSEND deaktivieren
		{		                 	
			funktion2_schalter=false;
		   	
			
		}
	   	
	}
	
	public ModuleDescription getModuleDescription()
	{
		return md;
	}			

	public void disableFunctions(String[] functions)
	{
		// The non-short-circuit & still evaluates both sides; a null array leaves checked false,
		// so a later call can still apply a list.
		if(!checked & functions!=null)
		{
			for(int i=0;i<functions.length;i++)
		    {
		    	disable(functions[i]);
		    }
		    checked=true;
		}
	}
	
	
	
	//*****************************************************************
	
	public static boolean an=false;
	/**
	 * an and key hold the activation state. key is "" when inactive, an is true only after
	 * isValidKey accepts key, and both are persisted by saveID and restored by loadID.
	 */
	public static String key="";
	/**
	 * Set as a side effect of every isValidKey call, including the calls made only to decide
	 * visibility.
	 */
	public static boolean DEMO=false;
	
	/**
	 * The box starts ticked only when an is set and key still validates; otherwise an and key are
	 * reset in memory, though the file on disk is not rewritten.
	 */
	private static JCheckBox createEinschaltBox(JPanel p, Action a)
	  {
	    JCheckBox cb=new JCheckBox(a){};
	    
	    if (an)
	    {
	    	if (isValidKey(key))
	    	{
	    		cb.setSelected(true);
	    	}
	    	else
	    	{
	    		an=false;
	    		key="";
	    	}
	    }		
	    
	   
	    	
	    cb.setBackground(Color.white);
	    p.add(cb,null);
	    return cb;
	  }
	
	//***
    private static JMenuItem sentKonfigMenuItem=null;
	private static JButtonXXL sendKonfigButton=null;
	
	/**
	 * sendKonfigButton and sentKonfigMenuItem stay null until their create methods run. The swallowed
	 * exceptions make these calls no-ops before then.
	 */
	public static void Konig_MenuItemUndButtonAUS() 
	{
	    try
	    {
	    	sendKonfigButton.setVisible(false);
	    }catch (Exception ex){}
	    
	    try
	    {
	    	sentKonfigMenuItem.setVisible(false);
	    }catch (Exception ex){}
		
	    
	}
	public static void Konig_MenuItemUndButtonEIN() 
	{
	  try
	  {
          sendKonfigButton.setVisible(true);
      }catch (Exception ex){}
      
      try
      {
      	sentKonfigMenuItem.setVisible(true);
      }catch (Exception ex){}

	}
	
	//*** 
	public static RootFrame myRF;
    /**
     * rf must be a RootFrame, or the cast throws. Ticking the box prompts for a key, validates and
     * saves it; unticking saves an inactive empty key. Either way, the configuration button and
     * menu item are then shown or hidden to match an.
     */
    public static void addEinschaltBox(JPanel leftTopPanel, JFrame rf)
    {

    	myRF = (RootFrame)rf;
    	createEinschaltBox(leftTopPanel, 
    	new AbstractAction("DICOM Sent Plugin", null) 
    	{
    			public void actionPerformed (ActionEvent e) 
    			{		    				
    				JCheckBox cb;
    				cb=(JCheckBox)e.getSource();
    				String tmp, kurz=null;  	
	  					
    				if (cb.isSelected())
    				{
					        //INPUT ANFANG		
						    tmp         = JOptionPane.showInputDialog(myRF,RootFrame.getString("key_input") ,RootFrame.getString("Programm_Titel")+", DICOM Sent Plugin",JOptionPane.INFORMATION_MESSAGE); 		     									  					    				 		
						    
			    		    // A cancelled dialog returns null. kurz then stays null, key becomes
			    		    // null at the assignment below, and isValidKey treats null as an empty
			    		    // key and returns false, so the incorrect-key dialog appears and an,
			    		    // key end as false, "".
			    		    if(tmp != null)
			    		    {
			    		    	tmp     = tmp.trim().trim();			    							  
								// The entered text is normalised by SonderzeichenRemove and then
								// KurzeName with limit 12 before validation, so the stored key is
								// this processed form, not the raw input.
								tmp     = LokalFileSystem.SonderzeichenRemove(tmp,false);
					    		kurz    = myRF.getLokalExplorer().KurzeName(tmp,12);
					    		
			    		    }
						    else
						    {
						    	cb.setSelected(false);
						    	an=false;    	key="";
						    }
						key = kurz;

						if (isValidKey(key))
						{
							cb.setSelected(true);
							an=true;    				
						}
						else
						{
							JOptionPane.showMessageDialog(myRF,RootFrame.getString("key_incorrekt"),"DICOM Sent Plugin", JOptionPane.ERROR_MESSAGE);
							cb.setSelected(false);
							an=false;  		key="";	
						}
						
						// If the key cannot be written, the checkbox and in-memory state are
						// rolled back so they match what loadID will read next time.
						if (!saveID(an,key))
						{
							cb.setSelected(false);
							an=false;  		key="";							
						}
						
						
						System.out.println("HALLO 1");
    				}
    				else
    				{
    			    	// Unticking clears DEMO explicitly because no isValidKey call follows to
    			    	// reset it.
    			    	cb.setSelected(false);
    					an=false;
    					DEMO=false;
    					
    					// If saving the inactive state fails, the box is ticked again and an
    					// restored, so the UI keeps matching the file on disk.
    					if (!saveID(an,""))
    					{
							cb.setSelected(true);
							an=true;    				
						}	    					
    			    	System.out.println("HALLO 2");
    				}
										
    				// Runs after both branches, so the configuration button and menu item always
    				// end in the state an now holds.
    				if (an) 
    				{
    					Konig_MenuItemUndButtonEIN();	
    		        }
    		        else
    		        {
    		        	Konig_MenuItemUndButtonAUS();
    		        }
    			}
    		});
     		      
        
    }//addEinschaltBox
    
	/**
	 * Writes a boolean followed by writeUTF's two-byte length prefix and modified UTF-8 text;
	 * loadID must read them in that order. A null key makes writeUTF throw, and the method then
	 * returns false.
	 */
	private static boolean saveID(boolean aN, String key	)
	{
		try
		{
	    	// Mode "rw" does not truncate an existing file. Longer old content may stay after the
	    	// new bytes, but readUTF stops at its length prefix, so those bytes are never read.
	    	RandomAccessFile out = new RandomAccessFile(new File(rootframe.RootFrame.LOKAL_KEYS+"/DICOM_SENT_ID.conf"), "rw");
	    	out.writeBoolean(aN);
	    	out.writeUTF(key);	    				    				
	    	out.close();
	    	return true;
		} catch (Exception ex){ex.printStackTrace();return false;}		
	}
 
    /**
     * Restores an and key from DICOM_SENT_ID.conf. A missing file or any read error leaves an
     * false and key "", and a key that validates forces an to true.
     */
    private static void loadID()
    {
    	if ((new File(rootframe.RootFrame.LOKAL_KEYS+"/DICOM_SENT_ID.conf")).exists())
    	{
	    	try
	    	{
		    	RandomAccessFile in = new RandomAccessFile(new File( rootframe.RootFrame.LOKAL_KEYS+"/DICOM_SENT_ID.conf"), "r");
		
			    an = in.readBoolean();
			    key = in.readUTF();
			    			
				in.close();
				
				// This call also sets DEMO, so demo mode is known right after start-up without
				// further input.
				if (isValidKey(key))
							{
							 an=true;    				
							}
						
				System.out.println("SEND GELESEN :"+key+";"+an);
				    		    		
			}catch (Exception ex){ex.printStackTrace();an=false;key="";}
		}
		else
		{
			an=false;key="";
		}

     }
		
    //************************************************************	

	//Konfiguration als Menuepunkt einbinden
     public static void createKofigMenuItem(JMenu mBar, JPanel lokalEx)
     {
     	// le is assigned here and in the other builders; the send threads report through
     	// le.rf_object, so one of these methods must run before any send.
     	le = (LokalExplorer)lokalEx;
     
     	
     				AbstractAction action = new AbstractAction(RootFrame.getString("konfig_DICOM_SEND"),null) 
							    			{
							    				public void actionPerformed (ActionEvent e) 
							    				{
							    					// A fresh instance reloads the key, target lists and
							    					// compression switch from disk before the settings
							    					// frame opens.
							    					new DICOM_Send();
							    					createSendeEinstellungFrame(le.rf_object);
							    				}
							    			};
		    // The item is added only while DSEND is enabled; createRootMenuItem also hides it
		    // until a valid key is active.
		    if (funktion2_schalter)
		    {
      			createRootMenuItem(mBar,action);
      		}      			
     }
     
	/**
	 * Example: with DEMO true and an false, the result is "1.0 DEMO Version " followed by the
	 * localized "deactivated" text.
	 */
	public static String VERSION()
	{
		String version="1.0";
		
		if (DEMO)
		{
			version=version+" DEMO Version";
		}
		
		if (!an)
		{
			version=version+" "+RootFrame.getString("deactivated");
		}
		
		return version;
	}
     
  //Konfiguration als Button einbinden
     public static void createSendKonfigJButton(JPanel toolbarPanel, JPanel lokalEx)
      {
      	// Same gating as createKofigMenuItem, but the action opens the settings frame without
      	// creating a new instance first.
      	le = (LokalExplorer)lokalEx;
      
      				AbstractAction action2 = new AbstractAction(null, IconeInterface.DICOM_SEND_CONFIG_ICON) 
								    			{
								    				public void actionPerformed (ActionEvent e) 
								    				{
								    					// createSendeEinstellungFrame is static, so calling
								    					// it through singlten works even while singlten is
								    					// still null.
								    					singlten.createSendeEinstellungFrame(le.rf_object);
								    					
								    					
								    				}
								    			};
			    if (funktion2_schalter)
			    {
			    	createJButton(toolbarPanel,action2);
				}      			
      }
     
    private static JMenuItem createRootMenuItem(JMenu menu,Action a)
    {
    	sentKonfigMenuItem=new JMenuItem(a){};
    	sentKonfigMenuItem.setToolTipText(RootFrame.getString("konfig_DICOM_SEND"));
    	
    	// The single & calls isValidKey even when an is false, so DEMO is refreshed here as well.
    	if (an&isValidKey(key))
    	{
    		sentKonfigMenuItem.setVisible(true);
    	}
    	else
    	{
    		sentKonfigMenuItem.setVisible(false);

    	}
    	    	   
    	menu.add(sentKonfigMenuItem);
    	sentKonfigMenuItem.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize ));
    	return sentKonfigMenuItem;
    }
    
    private static JButtonXXL createJButton(JPanel p, Action a)
    {
    	
    	// The reference is kept in sendKonfigButton so that Konig_MenuItemUndButtonEIN and AUS can
    	// toggle it later.
    	sendKonfigButton=new JButtonXXL(a){};

    	sendKonfigButton.setToolTipText(RootFrame.getString("konfig_DICOM_SEND"));

    	// an and key are static fields reached through the instance expression, so this works even
    	// if getInstance was never called.
    	if (singlten.an&&DICOM_Send.isValidKey(singlten.key))
    	{
    		sendKonfigButton.setVisible(true);
    		
    	}
    	else
    	{
    		sendKonfigButton.setVisible(false);	
    	}
    	
    
    	p.add(sendKonfigButton,null);
    	return sendKonfigButton;
    }
	
	public static void createSendeEinstellungFrame(Frame rf)
	{
		new SendeEinstellung(rf);
		
	}	
	
       

	//-----------------------Hier beginnt der Explorer-------------------------
	
	public static SentParameter node=null;
	
	/**
	 * sentZielVector holds the SentParameter send targets; null until the loader thread assigns
	 * it. sentZielVectorInter is filled from DICOMsentInter.conf in the same way.
	 */
	public static Vector sentZielVector=null;
	public static Vector sentZielVectorInter=null;
	
	public static LokalExplorer le;
	
	/**
	 * Shared by all menu builders and overwritten each time a menu is built; each click copies it
	 * before starting its thread.
	 */
	public static File FILE_TO_SEND;
	
	/**
	 * When true, getDCMTKParameter adds a transfer-syntax option to each send command, based on
	 * the file's type.
	 */
	public static boolean DCMTK_COMPRESSION_TRANSFER_SYNTAX_AN=false;
	
	//Fuer den Explorer
	//Bekommt Kontext sensitive Menu im Explorer
	public static void createDICOM_SEND_JExplorerMenuItem(JPanel myExp, JPopupMenu menu,DefaultMutableTreeNode top, File selectedFile)
	{
		
		// Builds one "send to" entry per configured target for a tree node. Nothing is added while
		// the key is inactive, before the target list is loaded, or when the node does not hold a
		// FileNode.
		if (an&isValidKey(key))
		{
			
				// No items until the loader thread has read the target list.
				if (sentZielVector==null) return;
				Iterator it = sentZielVector.iterator();
				le=(LokalExplorer)myExp ;	               
			
			
			    node=null;
			    
			    if(((IconData)top.getUserObject()).getObject() instanceof FileNode)
			    {
			    	// The file comes from the node itself, not from selectedFile.
			    	FILE_TO_SEND=(((FileNode)((IconData)top.getUserObject()).getObject()).getFile()) ;
			    	
			    	while (it.hasNext())
					{
				
			    			node= (SentParameter)it.next();
			    			
			    			try
			    			 {
	    			                    String title="";
	    			                    if(DICOM_Send.DEMO)
	    			                    {
	    			                    	title="(DEMO Version)";	
	    			                    }
			    				 		// Each target's SentParameter is given to its own action,
			    				 		// so getZugabe() on a clicked item supplies that item's
			    				 		// target.
			    				 		createDICOM_SENDExplorerMenuItem(menu, top,selectedFile,new AbstractActionMi
			    			                    		(RootFrame.getString("sendAn")+title+": "+node.getName(),IconeInterface.DICOM_SEND_MENU_ITEM_ICON,node)
			    				{
			    						public void actionPerformed(ActionEvent e)
			    						{
			    								try
			    								{
			    												
			    											    // SEND_PARAMETER is static and is shared by every
			    											    // menu; each send thread keeps its own copy.
			    											    SEND_PARAMETER=null;
			    												SEND_PARAMETER=getZugabe();
			    												// The thread sends with the target and file of this click.
			    												final SentParameter zugabe=SEND_PARAMETER;
			    												final File datei=FILE_TO_SEND;
			    												
			    												// Menu Aktion als Thread weiterlaufen lassen
			    								                final Thread t = new Thread()
			    								                {
			    								                    public void run()
			    								                    {
			    								                        try
			    								                        {
				    													   	
				    														// Runs outside the event thread so that reading
				    														// output and waiting for the process do not block
				    														// the UI.
				    														Runtime r = Runtime.getRuntime();
				    															  
			    															//Anzeigen, dass was laeuft
				    														le.rf_object.setTextTo_InfoTextField(RootFrame.getString("dicom_send_warten"));
				    														le.rf_object.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							
				    												    Process p;     
		    																
				    												    // An argument array passes each element to the
				    												    // program as one argument, so a file path containing
				    												    // spaces stays whole.
				    												    p = r.exec(buildSendCommand(zugabe, datei));

			    												     BufferedReader br;
																		 String line;
			    														   
				    												   // Standard output is read to the end before waitFor,
				    												   // so the process cannot stall on a full output pipe.
				    												   br = new BufferedReader (new InputStreamReader(p.getInputStream()));
				    														  while ((line=br.readLine())!=null)
				    														  {
				    														   System.out.println("  OUT> " + line);
				    														 }
				    														 
				    														 try
				    														 {
			    													    // waitFor returns the same exit code on each call
			    													    // once the process has ended. Exit code 0 means
			    													    // success, 1 an image problem and 2 no connection,
			    													    // each with its own dialog.
			    													    if (p.waitFor() == 0)	    													    	
			    													    {
			    													    	le.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			    													    	le.rf_object.setTextTo_InfoTextField("");
			    													        JOptionPane.showMessageDialog(le.rf_object,RootFrame.getString("erfolgreich_gesendet"),"Info", JOptionPane.INFORMATION_MESSAGE);	
			    													    
			    													    }
			    													    else if (p.waitFor() == 1)	     													    	
			    													    {
			    													    	le.rf_object.setTextTo_InfoTextField("");
			    													    	System.out.println("nicht erfolgreich: Problem mit dem DICOM-Bild");
			    													    	JOptionPane.showMessageDialog(le.rf_object,RootFrame.getString("problem_bei_senden")+"\n"+RootFrame.getString("problem_send_nichtConform"),RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
			    													    	le.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			    													    }
			    													    else if (p.waitFor() == 2)
			    													    {
			    													    	le.rf_object.setTextTo_InfoTextField("");
			    													    	le.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			    													    	System.out.println("nicht erfolgreich: keine Verbindung kommt zustande");
			    													    	JOptionPane.showMessageDialog(le.rf_object,RootFrame.getString("problem_bei_senden")+"\n"+RootFrame.getString("keine_verbindung"),RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
			    													    }
			    														}
			    														catch (Exception ex)
		    														 	{
			    															le.rf_object.setTextTo_InfoTextField("");
			    															le.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			    															JOptionPane.showMessageDialog(le.rf_object,RootFrame.getString("problem_bei_senden")+"\n"+"Process is running asynchronously!",RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
			    															System.out.println("ok, process is running asynchronously");
			    														}
		    										
				    								                        }catch (IOException e)
				    								                        {
				    								                            System.out.println("ioe" + e);
				    								                            le.rf_object.setTextTo_InfoTextField("");
				    								                        }
				    								                        
				    								                        SwingUtilities.invokeLater( new Runnable()
				    								                          {public void run(){}});
				    								
				    								                    }//Ende run()
				    								                };//Ende Thread generator
				    								
				    								
				    								                // Priority 6 is one above Thread.NORM_PRIORITY.
				    								                t.setPriority(6);
				    								                t.start();	
			    												
			    								}catch (Exception ex){}
			    					    	   
			    					       }

			    				});
			    			  }catch (Exception ex){}
					    			
					    			
					    		
						}//while	
				}

		}
			
	}
	
	
	
	
	//Bekommt Kontext sensitive Menu im Explorer
	public static void createDICOM_SEND_JExplorerMenuItem(RootFrame rf, JPopupMenu menu,File selectedFile, File destinationdir)
	{
		// Variant for a file path rather than a tree node. Entries are added without the DICOM
		// type check, and progress is still reported through le.rf_object, so le must have been
		// set by another builder.
		if (an&&isValidKey(key))
		{
			// No items until the loader thread has read the target list.
			if (sentZielVector==null) return;
			Iterator it = sentZielVector.iterator();

				// Stores rf in the static field of the same name; the send thread below does not
				// read it.
				DICOM_Send.rf=rf;
			
			
			    node=null;
			    
			    	FILE_TO_SEND=selectedFile;
			    	
			    	// Drops the last six characters of the absolute path; for example, a
			    	// 20-character path keeps its first 14. A path shorter than six characters
			    	// throws here, outside the per-item try.
			    	FILE_TO_SEND=new File(FILE_TO_SEND.getAbsolutePath().substring(0, FILE_TO_SEND.getAbsolutePath().length()-6));
			    	
			    	while (it.hasNext())
					{
				
			    			node= (SentParameter)it.next();
			    			
			    			try
			    			 {
	    			                    String title="";
	    			                    if(DICOM_Send.DEMO)
	    			                    {
	    			                    	title="(DEMO Version)";	
	    			                    }
			    				 		
	    			                    // Each item carries its own target node; the file is
	    			                    // copied from the shared FILE_TO_SEND when the item is
	    			                    // clicked.
	    			                    createDICOM_SENDExplorerMenuItem(menu,FILE_TO_SEND, destinationdir, new AbstractActionMi
			                    		(RootFrame.getString("sendAn")+title+": "+node.getName(),IconeInterface.DICOM_SEND_MENU_ITEM_ICON,node)
			    				{
			    						public void actionPerformed(ActionEvent e)
			    						{
			    								try
			    								{
			    												
			    											    SEND_PARAMETER=null;
			    												SEND_PARAMETER=getZugabe();
			    												// The thread sends with the target and file of this click.
			    												final SentParameter zugabe=SEND_PARAMETER;
			    												final File datei=FILE_TO_SEND;
			    												
			    												// Menu Aktion als Thread weiterlaufen lassen
			    								                final Thread t = new Thread()
			    								                {
			    								                    public void run()
			    								                    {
			    								                        try
			    								                        {
				    													   	
				    														Runtime r = Runtime.getRuntime();
				    															  
			    															//Anzeigen, dass was laeuft
				    														le.rf_object.setTextTo_InfoTextField(RootFrame.getString("dicom_send_warten"));
				    														le.rf_object.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							
				    												    Process p;     
		    																
				    												    p = r.exec(buildSendCommand(zugabe, datei));

			    												     BufferedReader br;
																		 String line;
			    														   
				    												   br = new BufferedReader (new InputStreamReader(p.getInputStream()));
				    														  while ((line=br.readLine())!=null)
				    														  {
				    														   System.out.println("  OUT> " + line);
				    														 }
				    														 
				    														 // waitFor can throw InterruptedException; the
				    														 // handler resets the cursor and info text and
				    														 // reports the problem in a dialog.
				    														 try
				    														 {
			    													    if (p.waitFor() == 0)	    													    	
			    													    {
			    													    	le.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			    													    	le.rf_object.setTextTo_InfoTextField("");
			    													        JOptionPane.showMessageDialog(le.rf_object,RootFrame.getString("erfolgreich_gesendet"),"Info", JOptionPane.INFORMATION_MESSAGE);	
			    													    
			    													    }
			    													    else if (p.waitFor() == 1)	     													    	
			    													    {
			    													    	le.rf_object.setTextTo_InfoTextField("");
			    													    	System.out.println("nicht erfolgreich: Problem mit dem DICOM-Bild");
			    													    	JOptionPane.showMessageDialog(le.rf_object,RootFrame.getString("problem_bei_senden")+"\n"+RootFrame.getString("problem_send_nichtConform"),RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
			    													    	le.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			    													    }
			    													    else if (p.waitFor() == 2)
			    													    {
			    													    	le.rf_object.setTextTo_InfoTextField("");
			    													    	le.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			    													    	System.out.println("nicht erfolgreich: keine Verbindung kommt zustande");
			    													    	JOptionPane.showMessageDialog(le.rf_object,RootFrame.getString("problem_bei_senden")+"\n"+RootFrame.getString("keine_verbindung"),RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
			    													    }
			    														}
			    														catch (Exception ex)
		    														 	{
			    															le.rf_object.setTextTo_InfoTextField("");
			    															le.rf_object.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			    															JOptionPane.showMessageDialog(le.rf_object,RootFrame.getString("problem_bei_senden")+"\n"+"Process is running asynchronously!",RootFrame.getString("Fehler"), JOptionPane.ERROR_MESSAGE);
			    															System.out.println("ok, process is running asynchronously");
			    														}
		    										
				    								                        }catch (IOException e)
				    								                        {
				    								                            System.out.println("ioe" + e);
				    								                            le.rf_object.setTextTo_InfoTextField("");
				    								                        }
				    								                        
				    								                        SwingUtilities.invokeLater( new Runnable()
				    								                          {public void run(){}});
				    								
				    								                    }//Ende run()
				    								                };//Ende Thread generator
				    								
				    								
				    								                t.setPriority(6);
				    								                t.start();	
			    												
			    								}catch (Exception ex){}
			    					    	   
			    					       }

			    				});
		    			
			    			  }catch (Exception ex){}
					    			
					    			
					    		
						}//while	

		}
			
	}

		
	/**
	 * Shared by all send actions and overwritten on every click; the send threads read their own
	 * final copy instead.
	 */
	public static SentParameter SEND_PARAMETER=null;
	/**
	 * The item is always built and returned, but it is added to the menu only for DICOM nodes
	 * while DSEND is enabled. A failing type check prints its stack trace and leaves the item out.
	 */
	private static JExplorerMenuItem createDICOM_SENDExplorerMenuItem(JPopupMenu menu, DefaultMutableTreeNode top,File s, Action a)
	{
		JExplorerMenuItem emi=new JExplorerMenuItem(top,s,a){};
		emi.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize ));
		
		try
		{
			if (LokalExplorer.istObjektFromTypeDicom((IconData)top.getUserObject()))
			{
				if(funktion2_schalter)
				{
					menu.add(emi);
				}
				
			}
			
		}catch (Exception ex){ex.printStackTrace();}
		
		return emi;
	}
	
	public static RootFrame rf;
	/**
	 * Unlike the tree variant, no file type check is made; only the DSEND switch decides whether
	 * the item is added.
	 */
	private static JExplorerMenuItem createDICOM_SENDExplorerMenuItem(JPopupMenu menu, File file,File destinationdir,Action a)
	{
		JExplorerMenuItem emi=new JExplorerMenuItem(file,destinationdir,a){};
		emi.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize ));
		
		try
		{
			
			if(funktion2_schalter)
			{				
					menu.add(emi);
			}
		
			
		}catch (Exception ex){ex.printStackTrace();}
		
		return emi;
	}
		
	/**
	 * The arguments are the program path, -v, any compression option, the target's extra
	 * parameters, IP, port and file path. Example: with compression on, a JPEG baseline file and
	 * parameters "-aet A", the array is send, -v, -xy, -aet, A, ip, port, path.
	 */
	private static String[] buildSendCommand(SentParameter sp, File f)
	{
		Vector cmd = new Vector();
		cmd.add(le.LOKAL_PLUGINS+"/DCMTK/send");
		cmd.add("-v");
		StringTokenizer st = new StringTokenizer(getDCMTKParameter(DCMTK_COMPRESSION_TRANSFER_SYNTAX_AN, f));
		while (st.hasMoreTokens())
		{
			cmd.add(st.nextToken());
		}
		// A parameter string of zero or one character is skipped; longer ones are split on
		// whitespace into separate arguments.
		if (sp.getParameter().length()>1)
		{
			st = new StringTokenizer(sp.getParameter());
			while (st.hasMoreTokens())
			{
				cmd.add(st.nextToken());
			}
		}
		cmd.add(String.valueOf(sp.getIP()).trim());
		cmd.add(String.valueOf(sp.getPort()).trim());
		cmd.add(f.toString());
		return (String[]) cmd.toArray(new String[cmd.size()]);
	}
	
	/**
	 * Returns "" when an is false. Otherwise the five checks run in order and a later match
	 * overwrites an earlier one. Example: a type containing ...1.2.4.50 matches only isJPG_L8,
	 * since isJPG_L_UNK excludes .50, giving "-xy ".
	 */
	public static String getDCMTKParameter(boolean an, File f)
	{
		
		String ret="";
		
		if(an)
		{
		    // Each check calls DicomAlternativeDecoder.getFileType again, so the file is examined
		    // up to five times per command.
		    if (isRLE(f.getAbsolutePath()))
		    { 
		    	ret="-xr ";
		    }
		    
		    if (isJPG_LS(f.getAbsolutePath()))
		    { 
		    	ret="-xs ";
		    }
		    
		    
		    if (isJPG_L8(f.getAbsolutePath()))
		    { 
		    	ret="-xy ";
		    }
		    
		    if (isJPG_L12(f.getAbsolutePath()))
		    {
		    	ret="-xx ";
		    }
		    
		    
		    
		    if (isJPG_L_UNK(f.getAbsolutePath()))
		    {
		    	ret="-xy ";
		    }
		}
	
		
		
		
		return ret;
	}
	
	/**
	 * Accepts the demo key or a 12-character key starting with M. Each call also sets DEMO, true
	 * only for the demo key, so calls made just to decide visibility still change the demo state.
	 */
	public static final boolean isValidKey(String k)
    {
		String inhalt="";
		
		String replace="!!";
		
		if(k==null)
	{
		 	k="";
	}
	
	if(k.startsWith("DEMO12345678"))
	{
		DEMO=true;
		return true;
	}
	
	DEMO=false;
		
  // The single & evaluates both sides; any key that is not exactly 12 characters, or does not
  // start with M, ends at the final return false.
  if(k.startsWith("M")&(k.length()==12))
  {
		  String b="0",test="";
		  // Characters 1 to 8 must parse as an integer; a non-numeric value prints a stack trace
		  // and returns false.
		  test= k.substring(1,9);
		  
		  System.out.println("OUT:"+test);
		  
		  int i=0;
		  try
	  	    {	
			 i = Integer.parseInt(test);
	  	    }catch (Exception ex){ex.printStackTrace();return false;}
	  	    
	  	    // Example: digits 00000048 give 48, and 48 % 24 is 0, so validation continues;
	  	    // 00000050 gives 50 % 24 = 2, which returns false.
	  	    if((i%24)==0)
	    	{
	    		System.out.println("OUT 1:"+(i%24));
	    		
	    		// indexOf searches from index 7 and must find the first f exactly at index 9; any
	    		// other position falls through to the final return false.
	    		if (k.indexOf("f",7)==9)
	    		{
	    			test=k.substring(10, 11);
	    			
		  	    	i=0;
		  	    	boolean ueber, unter;
		  	    	try
			  	    {	
		  	    	 // Only the single character at index 10 is parsed; a non-digit there prints a
		  	    	 // stack trace and returns false.
		  	    	 i = Integer.parseInt(test);
			  	     ueber = i>27;
			  	     unter = i<78;
			  	    }catch (Exception ex){ex.printStackTrace();return false;}
	    			
	    			if (ueber|unter)
	    			{
	    				System.out.println("OUT 2:"+test);
	    				
	    				return true;
	    			}
	    			return false;
	    		}
	    		
	    	}
	    	else
	    	{
	    		System.out.println("OUTXX:"+(i%24));
	    		return false;
	   	    }
  	
    }  //IF	
  		
 return false;
}	
	
	/**
	 * Checks whether the first entry returned by getFileType contains the DICOM RLE Lossless
	 * transfer syntax UID.
	 */
	public static boolean isRLE(String absfile)
	{
		boolean erange=false;
        int best=-1;
  		
        String[] filetype = DicomAlternativeDecoder.getFileType(absfile);
  		     		            		
        // indexOf is a substring test, so the UID may appear anywhere within filetype[0].
        best=filetype[0].indexOf("1.2.840.10008.1.2.5");
              
        if (best>-1)
        {
        	erange=true;
        }
	        
        
        return erange;
		
	}
	
	/**
	 * Returns true if filetype[0] contains any of the three UIDs .70, .66 or .65;
	 * getDCMTKParameter maps this to -xs.
	 */
	public static boolean isJPG_LS(String absfile)
	{
		
			boolean erange1= false,erange2=false,erange3=false;
			
	        int best=-1;
	  		
	        String[] filetype = DicomAlternativeDecoder.getFileType(absfile);
	  		     		            		
	        best=filetype[0].indexOf("1.2.840.10008.1.2.4.70");   //Lossless
	        
	        if (best>-1)
	        {
	        	erange1=true;
	        }
			
	        best=filetype[0].indexOf("1.2.840.10008.1.2.4.66");
	        
	        if (best>-1)
	        {
	        	erange2=true;
	        }
	        
	        best=filetype[0].indexOf("1.2.840.10008.1.2.4.65");
	        
	        if (best>-1)
	        {
	        	erange3=true;
	        }
	        	  
	         
	        return erange1|erange2|erange3;
	        
			
		
	}
	
	/*
	  Layout for the 1.2.840.10008.1.2.4.50 JPEG Baseline (Process 1):
   Default Transfer Syntax for Lossy JPEG 8 Bit Image Compression
*/

	public static boolean isJPG_L8(String absfile)//50
	{
        // Substring test of filetype[0] for the .50 UID; getDCMTKParameter maps a match to -xy.
        int best=-1;
  		
        String[] filetype = DicomAlternativeDecoder.getFileType(absfile);
  		     		            		
        best=filetype[0].indexOf("1.2.840.10008.1.2.4.50");
        
        if (best>-1)
        {
        	return true;
        }
        else return false;
	}


/*  Layout for the 1.2.840.10008.1.2.4.51 JPEG Extended (Process 2 & 4):
   Default Transfer Syntax for Lossy JPEG 12 Bit Image Compression
 (Process 4 only)
*/

	public static boolean isJPG_L12(String absfile)//51

	{
        // Substring test of filetype[0] for the .51 UID; getDCMTKParameter maps a match to -xx.
        int best=-1;
  		
        String[] filetype = DicomAlternativeDecoder.getFileType(absfile);
  		     		            		
        best=filetype[0].indexOf("1.2.840.10008.1.2.4.51");
        
        if (best>-1)
        {
        	return true;
        }
        else return false;
	}

	
	//Uebrige JPEG-Transfersyntaxen (1.2.840.10008.1.2.4.x ohne 50, 51, 70, 66 und 67)
	public static boolean isJPG_L_UNK(String absfile)
	{
		boolean erange1= false,erange2=false,erange3=false,erange4=false,erange5=false;
		
        int best=-1;
  		
        String[] filetype = DicomAlternativeDecoder.getFileType(absfile);
  		     		            		
        // Without the common 1.2.840.10008.1.2.4 prefix the answer is false at once; only types in
        // that family reach the exclusion checks.
        best=filetype[0].indexOf("1.2.840.10008.1.2.4");  //Gemeinsamer Oberbegriff
        
        if (best>-1)
        {	
                	
        	best=filetype[0].indexOf("1.2.840.10008.1.2.4.50");   //Lossy
            
            if (best>-1)
            {
            	erange1=true;
            }
  		
            best=filetype[0].indexOf("1.2.840.10008.1.2.4.51");   //Lossy
            
            if (best>-1)
            {
            	erange2=true;
            }
            
            best=filetype[0].indexOf("1.2.840.10008.1.2.4.70");   
            
  		    if (best>-1)
  		    {
  			   erange3=true;
  		    }
  		    
  		    
  		    best=filetype[0].indexOf("1.2.840.10008.1.2.4.66");   
            
  		    if (best>-1)
  		    {
  			   erange4=true;
  		    }
  		  
  		    best=filetype[0].indexOf("1.2.840.10008.1.2.4.67");   
            
  		    if (best>-1)
  		    {
  			   erange5=true;
  		    }
  		    
            // Example: a type containing ...1.2.4.57 has the prefix and matches none of the five
            // exclusions, so this returns true and getDCMTKParameter uses -xy.
            return !(erange1 | erange2 |erange3 |erange4 |erange5);
  		
        }
        else
        {
        	return false;	
        }
		
	}	
	

		
	//-----------------------END-------------------------
	
}
