package rootframe.dicomdir;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Erzeugt einen JTree for das hochladen von DICOMDIR.
 *
 */

class TreeDIR
{
    protected JTree m_tree = null;
    protected DefaultTreeModel m_model = null;
    protected JTextField m_display;

    protected CDDIR m_cdr;

    /////für den zugriff von außen
    public String pfad = "";
    public SERIE_PLAY spnd = null;
    public String imageInstanceID = "";

    /**
     * Erzeugt den JTree for DICOMDIR
     * @param cdr Das DICOMDIR File als Datenobjekt
     * @return Der Tree
     */
    public JTree JTreeDIR(CDDIR cdr)
    {
        m_cdr = cdr;
        // die Patientenknoten werden gesammelt; der erste wird unter der root selektiert
        Object nodes[] = new Object[m_cdr.getPatientsVector().toArray().length];

        /////anlegen der root
        DefaultMutableTreeNode m_root = new DefaultMutableTreeNode(new IconTreeData(Images_for_DIR_tree.root_all_Icon,Images_for_DIR_tree.root_all_Icon,null, "CD/DVD"));

        DefaultMutableTreeNode node, subnode;
        int q = 0;
        node = m_root;

        // Patients appear in the tree in vector order. Studies and series also keep insertion
        // order; only images are sorted.
        Enumeration e1 = m_cdr.getPatientsVector().elements();
        while (e1.hasMoreElements())
        {
            Object cont = e1.nextElement();

            /////ab hier patientenordner->obj->node
            subnode = new DefaultMutableTreeNode( new IconTreeData(Images_for_DIR_tree.patient_all_Icon,Images_for_DIR_tree.patient_all_Icon,null,new CDNode(cont,"PATIENT")) );
            nodes[q] = subnode;

            q++;
            // The subtree is completed before the patient node is attached to the root.
            createStudieNodes( subnode, cont); ///////////////////////////// Ordner mit Studies hinzufügen
            node.add(subnode);
        }

        // The model is created only after every node exists, so no insert events are needed.
        m_model = new DefaultTreeModel(m_root);
        m_tree = new JTree(m_model);
        TreeIconCellRenderer tcr = new TreeIconCellRenderer();
        m_tree.setCellRenderer(tcr);
        m_tree.setShowsRootHandles(true);
        m_tree.setEditable(false);
        if(q > 0){
            TreePath tp = new TreePath(new Object[]{m_root, nodes[0]});
            m_tree.setSelectionPath(tp);
        }

        return m_tree;
    }

    /**
     * Erzeugt die Studieknoten.
     * @param node
     * @param cont Der Ordner
     */
    private void createStudieNodes( DefaultMutableTreeNode node, Object cont)
    {
        Enumeration e = ((PATIENT)cont).getStudiesVector().elements();
        while (e.hasMoreElements())
        {
            Object dicom_cont = e.nextElement();
            DefaultMutableTreeNode knoten_mit_studie = new DefaultMutableTreeNode(new IconTreeData(Images_for_DIR_tree.studie_serie_clossed_Icon,Images_for_DIR_tree.studie_serie_expand_Icon,null, new CDNode(dicom_cont,"STUDIE")));
            createSerieNodes( knoten_mit_studie, dicom_cont );
            node.add( knoten_mit_studie );
        }
    }


    /**
     * Erzeugt die Serienknoten.
     * @param node
     * @param cont Die Studie
     */
     private void createSerieNodes( DefaultMutableTreeNode node, Object cont)
     {
         Enumeration e = ((STUDIE)cont).getSerieVector().elements();
         while (e.hasMoreElements())
         {
             Object dicom_cont = e.nextElement();
             DefaultMutableTreeNode knoten_mit_serie = new DefaultMutableTreeNode(new IconTreeData(Images_for_DIR_tree.studie_serie_clossed_Icon,Images_for_DIR_tree.studie_serie_expand_Icon,null, new CDNode(dicom_cont,"SERIE")));
             createImageNodes( knoten_mit_serie, dicom_cont );
             node.add( knoten_mit_serie );
         }
     }

    /**
     * Erzeugt die Imageknoten.
     * @param node
     * @param cont Der Ordner und die Images
     */
    private void createImageNodes( DefaultMutableTreeNode node, Object cont)
    {
        Vector image = ((SERIE)cont).getImageVector();

        // Bilder sortieren; danach enthält der Vektor der Serie die absoluten Pfade
        // a sorted copy keeps images that share a number
        Vector sortiert = new Vector(image);
        Collections.sort(sortiert, new DICOM_IMAGE_Comparator());
        Iterator i = sortiert.iterator();
        // Collects the full paths in sorted order; they replace the series' image vector after the
        // loop. Later calls on the same CDDIR then find Strings there and fail the DICOM_IMAGE
        // cast, so build the tree once per CDDIR.
        Vector vollPfade = new Vector();
         Object object = null;
         while(i.hasNext())
         {
             object = i.next();

             vollPfade.addElement(((DICOM_IMAGE)object).getVollPfad());
             DefaultMutableTreeNode knoten_mit_bild = new DefaultMutableTreeNode(new IconTreeData(Images_for_DIR_tree.file_tree_Icon,Images_for_DIR_tree.file_tree_Icon,null, new CDNode(object,"IMAGE")));
             //das audio objekt
             if(((DICOM_IMAGE)object).getAudioObjekt()!=null)
             {
               // Audio and text become children of the image node, audio first.
               DefaultMutableTreeNode knoten_mit_audio = new DefaultMutableTreeNode(new IconTreeData(Images_for_DIR_tree.audio_Icon,Images_for_DIR_tree.audio_Icon,null, new CDNode(((DICOM_IMAGE)object).getAudioObjekt(),"AUDIO")));
               knoten_mit_bild.add(knoten_mit_audio);
             }
             //das text objekt
             if(((DICOM_IMAGE)object).getTextObjekt()!=null)
             {
               DefaultMutableTreeNode knoten_mit_text = new DefaultMutableTreeNode(new IconTreeData(Images_for_DIR_tree.text_Icon,Images_for_DIR_tree.text_Icon,null, new CDNode(((DICOM_IMAGE)object).getTextObjekt(),"TEXT" )));
               knoten_mit_bild.add(knoten_mit_text);
             }

             node.add(knoten_mit_bild);
         }
         ((SERIE)cont).setImageVector(vollPfade);


     }

}
