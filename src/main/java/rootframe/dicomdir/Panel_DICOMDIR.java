package rootframe.dicomdir;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.dcm4che.data.Dataset;
import org.dcm4che.dict.Tags;
import org.dcm4che.media.DirBuilderFactory;
import org.dcm4che.media.DirReader;
import org.dcm4che.media.DirRecord;

import rootframe.RootFrame;

/**
 *
 * Hauptpanel für die DicomDir
 *
 */

public class Panel_DICOMDIR extends Panel
{
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel panel_mit_kill_button = new JPanel();
    private FlowLayout flowLayout_für_panel_mit_kill_button = new FlowLayout(FlowLayout.RIGHT,2,2);
    private java.awt.ScrollPane awt_scroll_Pane;
    private JTree DIR_TREE;
    private java.awt.Panel panel_for_imageButtons;
    private JTextField jts;

    private DirReader dicomdirReader = null;

    private byte[] dicomdirBuffer = null;

    private final boolean onlyInUse = true;

    /**
     * Static, so it is shared by every Panel_DICOMDIR; each new panel sets it to its own tree's
     * selection (null without one), and it then holds the last node selected there.
     */
    private static DefaultMutableTreeNode selectedNode = null;

    /**
     * Der Contructor.
     * @param dir Die DICOMDIR
     */
    public Panel_DICOMDIR(String dir)
    {
        selectedNode = null;
        this.awt_scroll_Pane = new ScrollPane();
        this.jts = new JTextField();
        panel_mit_kill_button.setLayout(flowLayout_für_panel_mit_kill_button);
        panel_mit_kill_button.setBackground(RootFrame.BackgroundAll);
        this.setLayout(borderLayout2);
        this.add(panel_mit_kill_button,BorderLayout.NORTH);
        this.add(awt_scroll_Pane,BorderLayout.CENTER);
        this.add(jts,BorderLayout.SOUTH);
        this.setBackground(RootFrame.BackgroundAll);

       CDDIR m_cd = null;
       STUDIE studie = null;
       PATIENT patient_cd = null;
       SERIE serie = null;
       DICOM_IMAGE image = null;

        try
        {
            // The whole DICOMDIR is read into memory first, so the file is closed before parsing
            // starts and the reader works only on the byte array.
            dicomdirBuffer = fileToByteBuffer(new File(dir));
            ImageInputStream iis = ImageIO.createImageInputStream(
                    new ByteArrayInputStream(dicomdirBuffer));
            dicomdirReader = DirBuilderFactory.getInstance().newDirReader( iis );
            m_cd = new CDDIR(new File(dir).getName());

                    // Walks PATIENT → STUDY → SERIES → IMAGE records, each level via
                    // getFirstChild/getNextSibling. Records of any other type are skipped
                    // silently.
                    for (DirRecord rec = dicomdirReader.getFirstRecord(true); rec != null; rec = rec.getNextSibling(true))
            {
             ///Patients
                if ("PATIENT".equals(rec.getType())) // type groß geschrieben immer
                {
                      // Each level has its own catch-all. A failing record is dropped with its
                      // subtree and the walk continues with its next sibling. A patient is added
                      // before its studies are read, so it stays even if all of them fail.
                      try{
                        Dataset ds = rec.getDataset();

                        //dicomobjekt anfertigen
                        patient_cd=new PATIENT(ds.getString(Tags.PatientName),ds.getString(Tags.PatientID));
                        //und in die vektoren einfügen
                        m_cd.addNewPatient(patient_cd);

                   ////////Ordner mit studie
                    for (DirRecord srec = rec.getFirstChild(true); srec != null;srec = srec.getNextSibling(true))
                    {
                        if ("STUDY".equals(srec.getType()))
                        {
                              try{
                                    Dataset sds = srec.getDataset();
                                    //dicomobjekt anfertigen

                                     studie = new STUDIE(sds.getString(Tags.StudyID),sds.getString(Tags.StudyDate),patient_cd);
                                    //und in die vektoren einfügen
                                    patient_cd.addNewStudie(studie);

                                ///////////Ordnerknoten mit serie

                                  for ( DirRecord sesrec = srec.getFirstChild(true); sesrec != null; sesrec = sesrec.getNextSibling(true))
                                {
                                     if ("SERIES".equals(sesrec.getType()))
                                      {
                                          try{
                                          Dataset sesds = sesrec.getDataset();
                                          //dicomobjekt anfertigen
                                          serie = new SERIE(sesds.getString(Tags.SeriesNumber),studie);
                                          // Own try so a missing Modality keeps the series;
                                          // modality then stays "" from the SERIE default.
                                          try{ //der Modality-Tag kann fehlen
                                            serie.setModality(sesds.getString(Tags.Modality));
                                          }catch(Exception modality_error){ System.out.println("Modality-Tag ist"+
                                      "nicht in der DICOM-DIR enthalten");}

                                          //wird dann mit studie verbunden
                                          studie.addSerie(serie);

                                    ///////Ordner knoten mit images

                                     for ( DirRecord imrec = sesrec.getFirstChild(true); imrec != null;imrec = imrec.getNextSibling(true))
                                        {
                                      if ("IMAGE".equals(imrec.getType()))
                                     {
                                      try{
                                          Dataset imds = imrec.getDataset();

                                          // Paths resolve against the DICOMDIR's folder. If a
                                          // record has no referenced file IDs, buildFile returns
                                          // null, getAbsolutePath throws, and the image-level
                                          // catch drops that image and prints the error.
                                          String pfad = (buildFile(new File(dir), imrec.getRefFileIDs())).getAbsolutePath();
                                          ///////dicom objekt anfertigen
                                          image = new DICOM_IMAGE(imds.getString(Tags.InstanceNumber),"",pfad,serie);

                                          //ob zum aktuellen image ein audioobjekt paßt
                                          try{
                                          // Sidecar files are found by appending to the full image
                                          // path, e.g. /cd/DIR1/IMG1 → /cd/DIR1/IMG1.I.WAV (and
                                          // .I.TXT below).
                                          if( (new File(pfad+".I.WAV")).exists()){
                                              image.addNewAudio(new AUDIO("Information (Audio)","",pfad+".I.WAV",image));
                                          }
                                          }catch(Exception audio_error){ }

                                          //ob zum aktuellen bild ein textobjekt paßt
                                          try{
                                          if( (new File((pfad+".I.TXT"))).exists()   ){
                                             image.addNewText(new TEXT("Information (Text)","",pfad+".I.TXT",image));
                                          }
                                          }catch(Exception text_error){}
                                          //und wenn alles durch serie
                                          serie.addNewImage(image);

                                          }
                                          catch (Exception image_error)
                                                    { System.err.println("IMAGE: " + image_error); }

                                }

                            }

                          } catch (Exception serien_error)
                            { }
                 }

                }

                 }      catch (Exception studie_error)
                { }

                    }
                }

     }      catch (Exception patient_error)
     { }
                }
     }
     // Reached only if no IOException occurred. On IOException no tree is built and getTree
     // returns null until addTree is called.
     DIR_TREE = (new TreeDIR()).JTreeDIR(m_cd);
     this.awt_scroll_Pane.add(DIR_TREE,null);
     DIR_TREE.addTreeSelectionListener(
                                       new DIRSelectionListener());
     // the selection made while the tree was built: the first patient, none in an empty tree
     selectedNode = (DefaultMutableTreeNode)DIR_TREE.getLastSelectedPathComponent();
            }catch(IOException ioe)
            {
                System.err.println("IO: " + ioe);
                JLabel jl_fehler_beim_einlesen = new JLabel(RootFrame.getString("FileOpenError"));
                jl_fehler_beim_einlesen.setForeground(Color.red);
                this.awt_scroll_Pane.add(jl_fehler_beim_einlesen,null);
                this.awt_scroll_Pane.setSize(230,350);
            }

    }

    /**
    * Innere Klasse TreeSelectionListener alias Klasse DIRSelectionListener
    */
    class DIRSelectionListener implements TreeSelectionListener
    {
       /**
        * Any node whose user object is not IconTreeData carrying a CDNode throws
        * ClassCastException, which ends in the error dialog below.
        */
       public void valueChanged(TreeSelectionEvent event)
       {
           TreePath path = event.getPath();

           try
           {
               Object o = path.getLastPathComponent();
               DefaultMutableTreeNode node = (DefaultMutableTreeNode)o;

               // Stored before the null check, so even a selection that is later rejected becomes
               // the selected node.
               selectedNode=node;

               if (node == null)
                   return;
               Object userObject = node.getUserObject();
               IconTreeData  treeData = (IconTreeData)userObject;
               Object userInfo = treeData.getObject();
               CDNode nod = (CDNode)userInfo;

               setInfoContent(nod.toString());
           }
           catch (Exception e)
                {
                    JOptionPane.showMessageDialog(Panel_DICOMDIR.this,e.toString(),"Info", JOptionPane.ERROR_MESSAGE);
                }
       }
    }

    /**
     * Setzen des Labels des Knoten.
     * @param s Der Name des Knotens
     */
    public void setInfoContent(String s)
    {
                    jts.setText(s);
    }

    /**
     * Wandelt eine DatenFile in einen Array von Bytes um.
     * @param file Die zu wandelnde Datei
     * @throws java.io.IOException
     * @return Die gewandelte Datei
     */
    private byte[] fileToByteBuffer(File file) throws IOException
    {
        DataInputStream in = null;
        try
        {
            // The size is taken once up front; readFully throws EOFException if fewer bytes
            // arrive.
            byte[] buf = new byte[(int)file.length()];
            in = new DataInputStream(new FileInputStream(file));
            in.readFully(buf);
            return buf;
        }
        finally
        {
            try
            {
                // Close errors are swallowed so they never replace the returned buffer or the
                // exception already in flight.
                if ( in != null )
                    in.close();
            } catch ( Exception ign ) {}
        }
    }

    /**
     * Bildet das Datenfile.
     * @param file Das File das gebaut werden soll
     * @param fileIDs Der Bauplan
     * @return Das gebaute File
     */
    private File buildFile(File file, String[] fileIDs)
    {
        // Callers get null for a record without file IDs and must handle it.
        if ( fileIDs == null )
            return null;

        // IDs are joined onto the DICOMDIR's parent, e.g. /cd/DICOMDIR with {"DIR1","IMG1"} →
        // /cd/DIR1/IMG1.
        String path = file.getAbsoluteFile().getParent();
        for ( int i = 0 ; i < fileIDs.length ; ++i )
            path += File.separator + fileIDs[i];
        return new File(path);
    }

    /**
     * Zeigt den slektierten Knoten an.
     * @return Der selektierte Knoten
     */
    public static DefaultMutableTreeNode getSelectedNode()
    {
        return selectedNode;
    }

    /**
     * Fügt ein Panel hinzu.
     * @param panel Das Panel
     */
    public void addPanel(Panel panel)
    {
        // An AWT ScrollPane holds a single child, so this replaces whatever was shown before,
        // including the tree.
        this.panel_for_imageButtons = panel;
        this.awt_scroll_Pane.add(panel_for_imageButtons,null);
    }

    /**
     * Liefert das Panel mit den Image-Buttons.
     * @return Das Panel
     */
    public java.awt.Panel getImageButtonPanel()
    {
        return panel_for_imageButtons;
    }

    /**
     * Macht einen Tree an den ScolleSpane.
     * @param dir_tree Der Tree
     */
    public void addTree(JTree dir_tree)
    {
        this.DIR_TREE = dir_tree;
        // Replaces the current child of the scroll pane, such as the image-button panel.
        this.awt_scroll_Pane.add(DIR_TREE,null);
    }

    /**
     * Returned Tree.
     * @return DIR_TREE Der Tree
     */
    public JTree getTree()
    {
        return this.DIR_TREE;
    }
}
