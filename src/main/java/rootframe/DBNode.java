/*
 * Builds the children of one node in a DICOM browsing tree by querying a remote archive one level
 * below the node: studies for a patient, series for a study, and images for a series. `expand`
 * drops the node's current children and asks `listNodes_with_TypeOfDBNode` for child records,
 * which it sorts with `compareTo`. It then adds them to the Swing tree on the event thread. For a
 * series, the images are also fetched from the archive and written as files into the series' temp
 * folder. A child node that is not an image gets a `Boolean` placeholder child so it can be
 * expanded in turn.
 */
package rootframe;

import fr.apteryx.imageio.dicom.DicomMetadata;
import fr.apteryx.imageio.dicom.DicomReader;
import fr.apteryx.imageio.dicom.DicomWriter;
import fr.apteryx.imageio.dicom.Identifier;
import fr.apteryx.imageio.dicom.PeerAE;
import fr.apteryx.imageio.dicom.Plugin;
import fr.apteryx.imageio.dicom.QueryRetrieveSCU;
import fr.apteryx.imageio.dicom.ReceivedObject;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.stream.FileImageOutputStream;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Wraps one tree record together with the connection settings and the viewer, both of which are
 * passed on unchanged to every child node it creates.
 */
class DBNode {
	
	// DICOM tags (group << 16 | element)
	private static final int PATIENT_ID = 0x00100020;
	private static final int STUDY_INSTANCE_UID = 0x0020000D;
	private static final int STUDY_DATE = 0x00080020;
	private static final int STUDY_ID = 0x00200010;
	private static final int SERIES_INSTANCE_UID = 0x0020000E;
	private static final int MODALITY = 0x00080060;
	private static final int SERIES_NUMBER = 0x00200011;
	private static final int SOP_INSTANCE_UID = 0x00080018;
	private static final int INSTANCE_NUMBER = 0x00200013;
	
	/**
	 * The patient, study, series or image record this node stands for; its type picks the label,
	 * the icon and which query level is used.
	 */
	private TypeOfDBNode m_knoten;
	/**
	 * Host, port and AE titles of the peer that all queries and retrievals for this node and its
	 * children go to.
	 */
	private SearchDBProperty m_sdbp;
	private DICOM_DB_Viewer viewer;

    public DBNode(TypeOfDBNode knoten, SearchDBProperty sdbp, DICOM_DB_Viewer viewer) {
    	this.viewer=viewer;
        m_knoten = knoten;
        m_sdbp=sdbp;
    }
    public TypeOfDBNode getKnoten() {
    	return m_knoten;
    }

    /**
     * Returns the value unchanged if it holds no '/', '\\' or platform separator, so it can only
     * name a file inside the temp folder. A null value passes through and ends up as the text
     * "null" when concatenated into the name.
     */
    private static String fileNamePart(String value) throws IOException {
    	if (value != null && (value.indexOf('/') >= 0 || value.indexOf('\\') >= 0
    			|| value.indexOf(File.separatorChar) >= 0)) {
    		throw new IOException("Invalid instance number for file name: " + value);
    	}
    	return value;
    }
    SearchDBProperty getSearchDBProperty(){
    	return m_sdbp;
    }

    /**
     * Orders nodes by their records' own comparison. If that throws, it falls back to a
     * case-insensitive comparison of the text labels.
     */
    public int compareTo(DBNode node)
    {
    	int value=0;
    	try{value=getKnoten().compareTo(node.getKnoten());}
    	catch(Exception eio){value=m_knoten.toString().compareToIgnoreCase(node.toString());}
        return value;        
    }

    /**
     * When `LokalExplorer` asks for detailed labels, patient, study, series and image records use
     * their longer label methods; otherwise, and for any other record type, the plain `toString`
     * of the record is used.
     */
    public String toString() {
    	String temp=null;
        if (getKnoten() instanceof TypeDBPatient) {
            if(LokalExplorer.isAusfuerlicheLabels())temp=((TypeDBPatient)getKnoten()).toString2();
            else temp=getKnoten().toString();
        }
        else
        	if (getKnoten() instanceof TypeDBStudie) {
                 if(LokalExplorer.isAusfuerlicheLabels())temp=((TypeDBStudie)getKnoten()).toString1();
                 else temp=getKnoten().toString();
        	}
        else
        	if (getKnoten() instanceof TypeDBSerie) {
                 if(LokalExplorer.isAusfuerlicheLabels())temp=((TypeDBSerie)getKnoten()).toString1();
                 else temp=getKnoten().toString();
        }
        else
        	if (getKnoten() instanceof TypeDBImage) {
                 if(LokalExplorer.isAusfuerlicheLabels())temp=((TypeDBImage)getKnoten()).toString1();
                 else temp=getKnoten().toString();
        }
        else
            temp = m_knoten.toString();
        return temp;
    }


    /**
     * Returns false only when the first child is null. Otherwise it returns true, even when the
     * lookup failed and the node was left empty. It blocks on `invokeAndWait`, so it must not be
     * called on the event thread itself.
     */
    public boolean expand(DefaultMutableTreeNode parent)
    {
        DefaultMutableTreeNode flag = 
            (DefaultMutableTreeNode)parent.getFirstChild();
        if (flag == null)     // No flag
            return false;
        // Children are removed before the lookup, so a failed lookup leaves this node with no
        // children at all, not even the placeholder. The shown tree changes on the event thread.
        try{SwingUtilities.invokeAndWait(new Runnable(){public void run(){parent.removeAllChildren();}});}
        catch(Exception eio){}
        // Any exception from the lookup, including the size print on a null result, is turned into
        // a null vector, which ends the expansion with no children.
        Vector sonsVector =null;
    	try{sonsVector=listNodes_with_TypeOfDBNode(); 
        System.out.println("Vector Size: "+sonsVector.size());}catch(Exception eio){sonsVector=null;}
       
        if(sonsVector ==null)return true; 

        
        // Insertion sort into `m_lista`: a node goes before the first entry it compares strictly
        // less than, so equal nodes keep arrival order. Example: arrivals B, A, C give [B], then
        // [A, B] since A < B, then [A, B, C] since C is never smaller.
        Vector m_lista = new Vector();
        DBNode m_currentNode2add;
        boolean added;
        Enumeration allObjects = sonsVector.elements();
        while(allObjects.hasMoreElements()){
        	TypeOfDBNode temp=(TypeOfDBNode)allObjects.nextElement();

        	m_currentNode2add=new DBNode(temp,getSearchDBProperty(), viewer);
        	added=false;
        	for(int i=0; i<m_lista.size(); i++) {
        		if(m_currentNode2add.compareTo((DBNode)m_lista.elementAt(i))<0){
        			m_lista.insertElementAt(m_currentNode2add,i);        			
        			added=true;
        			break;
        		}
        	}
        	if(!added)
        		m_lista.addElement(m_currentNode2add);

        }
        
        // Tree nodes are added on the event thread in the sorted order, each wrapping a
        // `DBIconData` with a closed icon, an expanded icon and the `DBNode`.
        try{SwingUtilities.invokeAndWait(new Runnable(){public void run(){
        for (int i=0; i<m_lista.size(); i++) {
        	DBNode nextNode=(DBNode)m_lista.elementAt(i);

        	DBIconData idata;
            boolean hasSon = true;

            if(nextNode.getKnoten() instanceof TypeDBPatient){
            	idata = new DBIconData(IconeInterface.ICON_Patient_Tree,
            			IconeInterface.ICON_Patient_Tree, nextNode);
            	hasSon = true;
            }
            else if(nextNode.getKnoten() instanceof TypeDBStudie){
            	idata = new DBIconData(IconeInterface.ICON_StudieClosed,
            			IconeInterface.ICON_Studie, nextNode);
            	hasSon = true;
            }
            else if(nextNode.getKnoten() instanceof TypeDBImage){
            	idata = new DBIconData(IconeInterface.ICON_FILE_DICOM,
                        null, nextNode);
            	hasSon = false;
            }
            else{ // otherwise
            idata = new DBIconData(IconeInterface.ICON_FOLDER_CLOSED,
                    IconeInterface.ICON_FOLDER_EXPANDED, nextNode);
            
            hasSon = true;
            }
            
          	DefaultMutableTreeNode node = new DefaultMutableTreeNode(idata);
            parent.add(node);
            if (hasSon) {
                // placeholder child so the node can be expanded later
                node.add(new DefaultMutableTreeNode(
                    new Boolean(true)));
            }

        
        }        
        }});}
        catch(Exception eio){}
        
        return true;
    }
    
    /**
     * Returns a vector of child records for a patient, study or series node. It returns null for
     * image nodes, when no DICOM plugin license could be set, and after most failures.
     */
    protected Vector listNodes_with_TypeOfDBNode() throws Exception { 
        DicomMetadata metadataNextImage;
        DicomWriter   writer=null;
        //------ Definieren eines dicom Leser
        boolean driverPossible=false;
        DicomReader reader=null;
        // `reader` ends up as the last `DicomReader` found. `driverPossible` reflects only the
        // most recent `setLicenseKey` attempt across the reader and writer loops.
        ImageIO.scanForPlugins();
        Iterator itR = ImageIO.getImageReadersByFormatName("dicom");
        while(itR.hasNext()) {
        	Object rO = itR.next();
        	if(rO instanceof DicomReader)
            {
        		reader = (DicomReader) rO;
            	try{
                    Plugin.setLicenseKey("YOUR_LICENSE_KEY"); 
                     driverPossible=true; }
                catch(Error eNoProb){driverPossible=false;          }
        		
            }
        }
        //------ Definieren eines dicom Schreiben
    	WarningListener wL = new WarningListener();
    	// `writer` ends up as the last `DicomWriter` found, with a warning listener attached. It
    	// is used only in the series branch to save retrieved images.
    	try{
            ImageIO.scanForPlugins();
            Iterator w = ImageIO.getImageWritersByFormatName("dicom");
            while(w.hasNext())
            {
            	Object wO = w.next();
                if(wO instanceof DicomWriter)
                {   
                	writer = (DicomWriter) wO;
                	writer.addIIOWriteWarningListener(wL);
                	Calendar.getInstance();
                	try{Plugin.setLicenseKey("YOUR_LICENSE_KEY"); driverPossible=true;}
                	catch(Error eNoProb){driverPossible=false;}
                } 
            } 
        }
        catch(Exception e){e.printStackTrace();}
    	// Without a licensed plugin there is no query at all, and the viewer button is not
    	// touched.
    	if (!driverPossible) 
    		return null;
        if (m_knoten instanceof TypeDBImage)
        	return null;
        // The viewer is called with false before any query and with true before a list is returned
        // or before null is returned after an exception.
        try {
            //------------------------------------
            viewer.VerbindenButtonDisable(false);

            // Patient level: a study-level find matched on the patient ID, asking for study UID,
            // date and ID. Each result becomes a `TypeDBStudie`.
            if (m_knoten instanceof TypeDBPatient) {
                if (!driverPossible){
                	System.out.println("**DRIVER_Problem**");
                	return null;
                }	
            	SearchDBProperty sdbp=getSearchDBProperty(); 
            	PeerAE queryTarget = new PeerAE(sdbp.host, sdbp.zilport,sdbp.callingAE,sdbp.calledAE);
                // create an SCU to perform queries and retrieves against the peer
                QueryRetrieveSCU scu = new QueryRetrieveSCU(queryTarget, reader);

                try {
                    // create a study-level identifier for the patient and
                    // request the study attributes
                    Identifier id = new Identifier(0, "STUDY");
                    id.setAttribute(PATIENT_ID, m_knoten.getIdentifier().getAttribute(PATIENT_ID));
                    id.requestAttribute(STUDY_INSTANCE_UID);
                    id.requestAttribute(STUDY_DATE);
                    id.requestAttribute(STUDY_ID);

                    // query the studies and collect them as TypeDBStudie nodes
                    Iterator i = null;
                    try{
                    	i = scu.find(id);
                        Vector m_listatemp = new Vector();                    
                        scu.close();
                        while (i.hasNext()) {
                        	System.out.println("****hasNextStudie");
                            Identifier studyResult = (Identifier) i.next();
                           	m_listatemp.add(new TypeDBStudie(studyResult));
                           	System.out.println("****Studie Added");
                        }
                    	// The study list is returned even if it is empty, which gives an expanded
                    	// node with no children.
                    	viewer.VerbindenButtonDisable(true);
                    	return m_listatemp;
                    }
                    catch(Exception e){
                       // After a failed find the code falls through to `finally` and then past the
                       // branch chain, where null is returned.
                       e.printStackTrace(); 
                       
                       viewer.VerbindenButtonDisable(true);
                       try{scu.close();}
                       catch(Exception e1){e1.printStackTrace(); 
                       viewer.VerbindenButtonDisable(true);
                       }
                    }


                } finally {
                    scu.close();
                }
                //------------------------------------
            } else if (m_knoten instanceof TypeDBStudie) {    
                // Study level: a series-level find matched on patient ID and study UID, asking for
                // series UID, modality and series number.
                if(!driverPossible)
                	return null;
	        	SearchDBProperty sdbp=getSearchDBProperty(); 
                PeerAE queryTarget = new PeerAE(sdbp.host, sdbp.zilport,sdbp.callingAE,sdbp.calledAE);
                // create an SCU to perform queries and retrieves against the peer
                QueryRetrieveSCU scu = new QueryRetrieveSCU(queryTarget, reader);	        	
                try {
                    // create a series-level identifier of the study and
                    // request the series attributes
                    Identifier id = new Identifier(0, "SERIES");
                    id.setAttribute(PATIENT_ID, m_knoten.getIdentifier().getAttribute(PATIENT_ID));
                    id.setAttribute(STUDY_INSTANCE_UID, m_knoten.getIdentifier().getAttribute(STUDY_INSTANCE_UID));
                    
                    id.requestAttribute(SERIES_INSTANCE_UID);
                    id.requestAttribute(MODALITY);
                    id.requestAttribute(SERIES_NUMBER);
                    
                    // query the series and collect them as TypeDBSerie nodes
                    Iterator i = null;
                    try{
                    	i = scu.find(id);
                        Vector m_listatemp = new Vector();                    
                        scu.close();
                        while (i.hasNext()) {
                        	System.out.println("****hasNextSerie");
                            Identifier seriesResult = (Identifier) i.next();
                           	// Each series result becomes a `TypeDBSerie`, whose identifier later
                           	// supplies the keys for the image-level query.
                           	m_listatemp.add(new TypeDBSerie(seriesResult));
                        }
                    	viewer.VerbindenButtonDisable(true);
                    	return m_listatemp;
                    }
                    catch(Exception e){e.printStackTrace(); viewer.VerbindenButtonDisable(true);
                       try{scu.close();}
                       catch(Exception e1){e1.printStackTrace(); viewer.VerbindenButtonDisable(true);}	        		
                    }
                } finally {
                    scu.close();
                }
            } else if (m_knoten instanceof TypeDBSerie ){
                // Series level: an image-level find matched on patient, study and series keys,
                // followed by one retrieval per image found.
                if(!driverPossible)
                	return null;	        			        	        	

	        	SearchDBProperty sdbp=getSearchDBProperty(); 
                PeerAE queryTarget = new PeerAE(sdbp.host, sdbp.zilport,sdbp.callingAE,sdbp.calledAE);
	            // create an SCU to perform queries and retrieves against the peer
	            QueryRetrieveSCU scu = new QueryRetrieveSCU(queryTarget, reader);	        
	            try {
	                // create an image-level identifier of the series
	                Identifier id = new Identifier(0, "IMAGE");
                    id.setAttribute(PATIENT_ID, m_knoten.getIdentifier().getAttribute(PATIENT_ID));
                    id.setAttribute(STUDY_INSTANCE_UID, m_knoten.getIdentifier().getAttribute(STUDY_INSTANCE_UID));
                    id.setAttribute(SERIES_INSTANCE_UID,m_knoten.getIdentifier().getAttribute(SERIES_INSTANCE_UID));
                    id.requestAttribute(SOP_INSTANCE_UID);
                    id.requestAttribute(INSTANCE_NUMBER);
                    
                    
                    // query the images, retrieve each one into the temp folder and collect them as TypeDBImage nodes
                    Iterator i = null;
                    try{
                    	i = scu.find(id);
                        Vector m_listatemp = new Vector();      
                        File localImage=null;
                        scu.close();
                        while (i.hasNext()) {
                        	localImage=null;
                        	Identifier imageResult = (Identifier) i.next();
                        	System.out.println("****hasNextImage:"+imageResult.toString());

                			// Each image gets its own SCU, and the shared identifier `id` is
                			// overwritten with that result's four keys. This includes the SOP
                			// instance UID, so the retrieval targets exactly one instance.
                			QueryRetrieveSCU imageScu = new QueryRetrieveSCU(queryTarget, reader);
                	        id.setAttribute(PATIENT_ID,imageResult.getAttribute(PATIENT_ID));
                	        id.setAttribute(STUDY_INSTANCE_UID,imageResult.getAttribute(STUDY_INSTANCE_UID));
                	        id.setAttribute(SERIES_INSTANCE_UID,imageResult.getAttribute(SERIES_INSTANCE_UID));
                	        id.setAttribute(SOP_INSTANCE_UID,imageResult.getAttribute(SOP_INSTANCE_UID));

                			
                			Iterator itResponds=null;
                			// The retrieving SCU is closed right after `get` returns, before its
                			// responses are iterated. If `get` throws, `itResponds` stays null.
                			try{itResponds=imageScu.get(id);}
                			finally{imageScu.close();}
                			
                			while(itResponds.hasNext()){
                				ReceivedObject receivedObject = (ReceivedObject) itResponds.next();
                				// Each received object becomes the reader's input, so the metadata
                				// and frames below come from that object.
                				reader.setInput(receivedObject);
                				int picturesCount=0;	
                				metadataNextImage=reader.getDicomMetadata();
                				// Elements the writer cannot encode are dropped before the
                				// metadata starts the output sequence.
                				metadataNextImage.removeUnwritableElements();				
                				System.out.println("START_________");
                				System.out.println(metadataNextImage.toString()); 
                				System.out.println("_________END");
                							            					
                				// Example: temp folder "/tmp" and instance number 12 give
                				// "/tmp/$MOD_DB$UID_12$.DCM". Two images with the same
                				// instance number map to the same file. If several objects arrive,
                				// localImage keeps the last one.
                				localImage=new File( ((TypeDBSerie)m_knoten).getTempFolder()+"/"+"$MOD_DB"+"$UID_"+fileNamePart(metadataNextImage.getAttributeString(INSTANCE_NUMBER))+"$.DCM");
                				// The output stream is closed in `finally`, so an exception while
                				// writing does not leave the file open.
                				FileImageOutputStream ausgabe=new FileImageOutputStream(localImage);
                				try{
                				writer.setOutput(ausgabe);
                				writer.prepareWriteSequence(metadataNextImage);
                					  //Process Frames:					      	
	                				picturesCount=reader.getNumImages(true); 
	                				// A multi-frame object is written frame by frame, from 0 to
	                				// `picturesCount` - 1. Otherwise only frame 0 is written; each
	                				// sequence is ended only when `canWriteSequence` is true.
	                				if(picturesCount>1){
	                				  int frameIndex=0;
	                					while(frameIndex<picturesCount) {
	                						writer.writeToSequence(new IIOImage(reader.read(frameIndex),null,null),null);
	                						frameIndex++;
	                					}
	                					if(writer.canWriteSequence()){
											writer.endWriteSequence();
									 		System.out.println("Saved as Multiframe_DCM");
									 	}
									 	else System.out.println("Kann nicht geschrieben werden Multiframe_DCM");		 					 
	                				}
									else {
										writer.writeToSequence(new IIOImage(reader.read(0),null,null) , null);			 					
										if(writer.canWriteSequence()){
											writer.endWriteSequence();
									 	}
									 	else System.out.println("Kann not saved as Normal_frame_DCM");
									}
                				}finally{ausgabe.close();}
                			}
                			// The image node pairs the query result with the last file written for
                			// it. This is null when no object was received.
                			m_listatemp.add(new TypeDBImage(imageResult,localImage));
                        }
                    	// An `Error` in the series branch closes the SCU and falls through to the
                    	// shared null return below.
                    	viewer.VerbindenButtonDisable(true);
                    	return m_listatemp;
                    }
                    
                    catch(java.lang.Error eg){scu.close();}
                    catch(Exception e){e.printStackTrace(); viewer.VerbindenButtonDisable(true);
                       try{scu.close();}
                       catch(Exception e1){viewer.VerbindenButtonDisable(true);}	        		
                    }
	            } 
	            finally {
                  scu.close();
	            }
	        }
        // This is reached when a branch's find or retrieval failed, or when the record is of none
        // of the handled types.
        viewer.VerbindenButtonDisable(true);
        return null;
    }  
    
    catch(Exception ec){
   	 viewer.VerbindenButtonDisable(true);
        return null;}
    
    }
}
