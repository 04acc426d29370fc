/*
 * Wraps a file or directory for a tree view and classifies it once, at construction, by parsing
 * marker patterns in its name into a TypeOfNode that holds the parsed fields. toString turns that
 * type into the label, choosing short or detailed text by LokalExplorer.isAusfuerlicheLabels.
 * expand lists the directory through FilenameFilter_V_JPG, sorts the entries with compareTo, wraps
 * each in an IconData chosen by its type, hangs the matching .I.TXT and .I.WAV companions under
 * image entries, and adds a Boolean(true) placeholder under each entry that has children; a later
 * expand call on that entry removes the placeholder and builds its real children.
 */
package rootframe;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

class   FileNode {

  /**
   * setFile replaces this without reclassifying, so typeofnode keeps describing the file given to
   * the constructor.
   */
  protected File m_file;
  /**
   * Stays null when the name fits none of the patterns in createTypeOfNode; toString then shows
   * the plain file name, and compareTo falls back to comparing names.
   */
  protected TypeOfNode typeofnode=null;


  public FileNode(File file){
    m_file = file;
    // Runs once per node; isFile is read from the disk, so a path that does not exist goes down
    // the directory branch.
    typeofnode=createTypeOfNode(m_file);
  }

  public File getFile(){
    return m_file;
  }

  public void setFile(File file){
    m_file = file;
  }


  /**
   * Gives the order used by expand's insertion sort: the types' own ordering first. If that call
   * throws, for example because this node's type is null, the names are compared ignoring case, so
   * "b" sorts before "C".
   */
  public int compareTo(FileNode toCompare){
    try{
      return getTypeOfNode().compareTo(toCompare.getTypeOfNode());
    }catch(Exception e){ return m_file.getName().compareToIgnoreCase(toCompare.m_file.getName()); }
  }

  /**
   *
   * @return the Type of the Node
   */
  public TypeOfNode getTypeOfNode() {
    return typeofnode;
  }
  /**
   *
   * @param file
   * @return Type of Node
   */
  private TypeOfNode createTypeOfNode(File file) {
    TypeOfNode ResultValue=null;
    String TEMP="";

    String FILENAME=file.getName();
    // Anything that is not a regular file is matched by prefix, and the first matching branch
    // wins; any name beginning with "$D" takes the year-month branch, since that test comes before
    // the "$PATIENT_", "$STUDIE_" and "$SER_" checks.
    if(file.isFile()==false){

      //Makeln Entdecken
      if(FILENAME.startsWith("$PRESENTATION_")){
        String name = "00";
        String autor = "";
        String datum = "";
         int PosMinName=10;
         int PosAutor=0;
         int PosDatum=0;
        PosAutor=FILENAME.indexOf("$AUTOR_");
        PosDatum=FILENAME.indexOf("$DATA_");
        // 10 + 4 is the length of "$PRESENTATION_", so the name runs from just after the prefix to
        // "$AUTOR_": "$PRESENTATION_Knee$AUTOR_X$DATA_d1" yields name "Knee", author "X" (after
        // the 7-character marker) and date "d1" (after the 6-character marker). Both markers must
        // be present in that order, or substring throws out of the constructor.
        name  = FILENAME.substring(PosMinName+4, PosAutor);
        autor = FILENAME.substring(PosAutor+7,PosDatum);
        datum = FILENAME.substring(PosDatum+6);
        ResultValue = new TypePresentation(name,datum,autor);
        //Makel Ende
      }else if(FILENAME.startsWith("$TRASH$")){
        ResultValue = new TypePapierkorb();
      }else if(FILENAME.startsWith("$Z00CD_DVD00_")){
        String fileName = "";
        String datum  = "";
        String PreFixName="$Z00CD_DVD00_";
        int  PosFileName=PreFixName.length()-1;
        // The name sits between the 13-character prefix and "$DATA_", and the date follows that
        // 6-character marker: "$Z00CD_DVD00_Backup$DATA_d1" gives "Backup" and "d1".
        PosFileName     = FILENAME.indexOf("$DATA_");
        fileName        = FILENAME.substring(PreFixName.length(),PosFileName);
        datum           = FILENAME.substring(PosFileName+6);
        ResultValue     = new TypeCD(fileName,datum);
      }else if(FILENAME.startsWith("$D")){
        TEMP="00";
        String Jahr  = TEMP;
        String Monat  = TEMP;
          // Fixed positions: characters 2 to 5 are the year and 6 to 7 the month, so "$DYYYYMM"
          // gives year "YYYY" and month "MM"; a name shorter than eight characters makes substring
          // throw.
          Jahr  = FILENAME.substring(2, 6);
          Monat  = FILENAME.substring(6, 8);
           ResultValue = new TypeData(Monat,Jahr);
      }else if(FILENAME.startsWith("$PATIENT_")){
        //Min Patien Level
        TEMP="00";
        String PatientName  = TEMP;
        TEMP="00";
        String PatientUID  = TEMP;
        TEMP="000";
        String PatientGESLECHT  = TEMP;
        TEMP="O";
        String PatientGEBURTSDATUM  = TEMP;
        TEMP="00";
        String Tag  = TEMP;
        // The markers must appear in the order "$UID_", "$SEX_", "$BDAT_":
        // "$PATIENT_P1$UID_42$SEX_m$BDAT_b1" gives name "P1", UID "42", sex "M" (upper-cased) and
        // birth date "b1".
        PatientName = FILENAME.substring("$PATIENT_".length(),FILENAME.indexOf("$UID_"));
        PatientUID  = FILENAME.substring(FILENAME.indexOf("$UID_")+"$UID_".length(),FILENAME.indexOf("$SEX_"));
        PatientGESLECHT  = FILENAME.substring(FILENAME.indexOf("$SEX_")+"$SEX_".length(),FILENAME.indexOf("$BDAT_")).toUpperCase();
        PatientGEBURTSDATUM  = FILENAME.substring(FILENAME.indexOf("$BDAT_")+"$BDAT_".length()) ;

        ResultValue = new TypePatient(PatientName,PatientUID,PatientGESLECHT,PatientGEBURTSDATUM);
      }else if(FILENAME.startsWith("$STUDIE_")){
        String STUDIEID  = "";
        int PreFixNamePos="$STUDIE_".length();
        int PosFileName=0;
        String datum  = "";
        // The search for "$DATA_" starts after the 8-character prefix: "$STUDIE_S1$DATA_d1" gives
        // ID "S1" and date "d1".
        PosFileName     = FILENAME.indexOf("$DATA_", PreFixNamePos);
        STUDIEID= FILENAME.substring(PreFixNamePos,PosFileName);
        datum           = FILENAME.substring(PosFileName+6);
        ResultValue     = new TypeStudie(STUDIEID,datum);
      }else if(FILENAME.startsWith("$SER_")){
        String SerienUID_hash  = "";
        String SerienBEZEICHNUNGNR  = "";
        String Modalitaet  = "";
        int  PosFileName=0;
        int  PosFileName_Normaltag=0;
        // Expects "$MOD_" before "$ID_": "$SER_CT01$MOD_CT$ID_7" gives description "CT01",
        // modality "CT" and UID hash "7". The "$ID_" search starts at index 10.
        PosFileName     = FILENAME.indexOf("$MOD_","$SER_".length());

        PosFileName_Normaltag     = FILENAME.indexOf("$ID_","$SER_".length()+5);

        SerienBEZEICHNUNGNR= FILENAME.substring("$SER_".length(),PosFileName);
        SerienUID_hash    = FILENAME.substring(PosFileName_Normaltag+"$ID_".length());
        Modalitaet= FILENAME.substring(PosFileName+"$MOD_".length(),PosFileName_Normaltag);

        ResultValue     = new TypeSerie(SerienBEZEICHNUNGNR, SerienUID_hash,Modalitaet);
      }
    } else {
      // Regular files get a type only in the four name forms below; any other file keeps a null
      // type.
      if(FILENAME.endsWith("$.DCM")){ //Wenn die Datei mit $.DCM endet
        TEMP="";
        String REL  = TEMP;
        TEMP="";
        String FileUID  = TEMP;
        // The relevance code starts at index 5 and ends at "$UID_". The UID lies between that
        // five-character marker and the "$.DCM" suffix.
        REL=FILENAME.substring(5,FILENAME.indexOf("$UID_"));
        FileUID=FILENAME.substring(FILENAME.indexOf("$UID_")+5,FILENAME.indexOf("$.DCM"));
        // expand picks this image's icon from the REL code ("NR", "DR" or "ER").
        ResultValue= new TypeDICOMImage(FileUID,REL);
      } else if(FILENAME.startsWith("OTHER_FORMAT_")){ //Grafik nach M
        TEMP="";
        String Dateiname  = TEMP;
        // Everything after the 13-character prefix is kept as the display name.
        Dateiname=FILENAME.substring("OTHER_FORMAT_".length());
        ResultValue= new TypeOtherImage(Dateiname);
      } else if(FILENAME.endsWith(".I.WAV")){
        SimpleDateFormat formater = new SimpleDateFormat("dd.MM.yyyy");
        ResultValue= new TypeSoundFile(RootFrame.getString("Kommentar"),file.getAbsolutePath(),formater.format(new Date(file.lastModified())));
      }else if(FILENAME.endsWith(".I.TXT")){
        SimpleDateFormat formater = new SimpleDateFormat("dd.MM.yyyy");
        ResultValue= new TypeTextFile(RootFrame.getString("Kommentar"),file.getAbsolutePath(),formater.format(new Date(file.lastModified())));
      }

    }

    return ResultValue;
  }


   /**
    * True when the file at name exists and its parent directory, listed through filter, holds an
    * entry whose name starts with this file's name; for "A.DCM" with the .I.TXT filter,
    * "A.DCM.I.TXT" matches. A missing file or a null listing gives false.
    */
   protected boolean exsistiertFile(String name,java.io.FilenameFilter filter) {
    boolean  FileFound =  false;
    String[] filenames  = null;
    File AKTFILE = new File(name);
    if(AKTFILE.exists()){
        File temp = AKTFILE.getParentFile();
        filenames=temp.list(filter);
        if(filenames==null) return false;

        for(int m=0; m<filenames.length;m++){
          if(filenames[m].startsWith(AKTFILE.getName())){
            FileFound=true;
            break;
          }
        }
        return FileFound;
      }
      return false;
  }

  /**
   * Same search as exsistiertFile, but returns the first matching File in listing order, or null.
   * expand uses it to find the .I.TXT and .I.WAV companions of an image entry.
   */
  protected File getExsistiertFile(String name,java.io.FilenameFilter filter) {
    boolean  FileFound =  false;
    File FILE=null;
    File[] files  = null;
    File AKTFILE = new File(name);
    if(AKTFILE.exists()){
        FILE = AKTFILE.getParentFile();
        files=FILE.listFiles(filter);
        if(files==null) return null;

        for(int m=0; m<files.length;m++){
          if(files[m].getName().startsWith(AKTFILE.getName())){
            FileFound  = true;
            return(files[m]);
          }
        }
        return null;
      }
      return null;
  }

  /**
  * @return  Den FileNamen als String
  */
  public String toString() {

  // Picks the label by type: with detailed labels on in LokalExplorer, most types use a longer
  // form (toString1, toString2 or toString3), otherwise toString or getLabel; TypeUnknown,
  // TypePapierkorb and TypeOtherImage always use toString. An untyped node shows its file name, or
  // the whole path when the name is empty, as for a filesystem root.
  String FileName = "";
  if(getTypeOfNode() instanceof TypeUnknown ){
     FileName = getTypeOfNode().toString();
  }else
  if(getTypeOfNode() instanceof TypePapierkorb ){
     FileName = getTypeOfNode().toString();
  }else
  if(getTypeOfNode() instanceof TypePresentation ){
    if(LokalExplorer.isAusfuerlicheLabels()==false){
       FileName = ((TypePresentation)getTypeOfNode()).getLabel();
    }else{
       FileName = ((TypePresentation)getTypeOfNode()).toString2();
    }
  }else
  if(getTypeOfNode() instanceof TypeCD ){
    if(LokalExplorer.isAusfuerlicheLabels()==false){
       FileName = ((TypeCD)getTypeOfNode()).getLabel();
    }else{
       FileName = ((TypeCD)getTypeOfNode()).toString1();
    }
  }else
  if(getTypeOfNode() instanceof TypeData ){
    if(LokalExplorer.isAusfuerlicheLabels()==false){
       FileName = getTypeOfNode().toString();
    }else{
       FileName = ((TypeData)getTypeOfNode()).toString1();
    }
  }else
  if(getTypeOfNode() instanceof TypePatient ){
    if(LokalExplorer.isAusfuerlicheLabels()==false){
       FileName = getTypeOfNode().toString();
    }else{
       FileName = ((TypePatient)getTypeOfNode()).toString3();
    }
  }else
  if(getTypeOfNode() instanceof TypeStudie ){
    if(LokalExplorer.isAusfuerlicheLabels()==false){
       FileName = getTypeOfNode().toString();
    }else{
       FileName = ((TypeStudie)getTypeOfNode()).toString1();
    }
  }else
  if(getTypeOfNode() instanceof TypeSerie ){
    if(LokalExplorer.isAusfuerlicheLabels()==false){
       FileName = getTypeOfNode().toString();
    }else{
       FileName = ((TypeSerie)getTypeOfNode()).toString1();
    }
  }else
  if(getTypeOfNode() instanceof TypeDICOMImage ){
    if(LokalExplorer.isAusfuerlicheLabels()==false){
       FileName = getTypeOfNode().toString();
    }else{
       FileName = ((TypeDICOMImage)getTypeOfNode()).toString1();
    }
  }else
  if(getTypeOfNode() instanceof TypeOtherImage ){
       FileName = getTypeOfNode().toString();
  }else
  if(getTypeOfNode() instanceof TypeSoundFile ){
    if(LokalExplorer.isAusfuerlicheLabels()==false){
       FileName = getTypeOfNode().toString();
    }else{
       FileName = ((TypeSoundFile)getTypeOfNode()).toString1();
    }
  }else
  if(getTypeOfNode() instanceof TypeTextFile ){
    if(LokalExplorer.isAusfuerlicheLabels()==false){
       FileName = getTypeOfNode().toString();
    }else{
       FileName = ((TypeTextFile)getTypeOfNode()).toString1();
    }
  }else{
      FileName = m_file.getName();
      if (FileName.length() <= 0) { FileName = m_file.getPath(); }
  }

    return FileName;
  }


  /**
   * Fills parent with one tree node per listed entry of this directory and returns true, or
   * returns false and leaves parent unchanged. parent must already hold at least one child: the
   * Boolean placeholder or an IconData wrapping a FileNode.
   */
  public boolean expand(DefaultMutableTreeNode parent) {
    DefaultMutableTreeNode flag = (DefaultMutableTreeNode) parent.getFirstChild();
    if (flag == null)   return false;   // No flag
    Object obj = flag.getUserObject();
    if(obj instanceof Boolean){
        //Nicht Löschen
    }else{
      // An image entry's first children are its .I.TXT and .I.WAV companions; finding one of them
      // first means the node already holds its full content, so it is left alone.
      if(((IconData)obj).getObject()instanceof FileNode){
        if((((FileNode)((IconData)obj).getObject()).getTypeOfNode())instanceof TypeSoundFile|(((FileNode)((IconData)obj).getObject()).getTypeOfNode())instanceof TypeTextFile)
        return false;     // Already expanded
      }
    }
    // Runs before removeAllChildren, so the old children are still attached when their references
    // are cleared.
    LokalExplorer.deleteAllChildrenReference(parent);
    try{
      parent.removeAllChildren();   // Remove Flag
    }catch(Exception e){
      //Kann nicht gelöscht werden
    }
    // listFiles hides .V.JPG, .M, .I.TXT, .I.WAV, .cap and .vol entries; null means this is not a
    // directory or the listing failed.
    File[] files = listFiles();
    if (files == null)  return true;   // Empty
    Vector v = new Vector(); // Store nodes before adding to the tree

    // zunächt alle File-Objekte in einem Vector abspeichern
    for (int k=0; k<files.length; k++) {
      File f = files[k];
      FileNode newNode = new FileNode(f);
      boolean isAdded = false;

      // danach alle Objekte (FileNode) nach einem vorher festgelegtem Kriterium
      // sortiert an den Vector anhängen
      for (int i=0; i<v.size(); i++) {
        FileNode nd = (FileNode)v.elementAt(i);
        // Insertion sort: each new node goes before the first node it compares lower than, else at
        // the end, so equal nodes keep listing order. With untyped names b, a, c: [b], then a goes
        // before b, then c goes last, giving a, b, c. This costs up to n*n/2 comparisons.
        if (newNode.compareTo(nd) < 0) {
          v.insertElementAt(newNode, i);
          isAdded = true;
          break;
        }
      }
      if (!isAdded)  v.addElement(newNode);

    }


      // Second pass: each node gets its icons by type (a closed and an open icon for containers, a
      // single icon for files) and is appended to parent in sorted order.
      for (int i=0; i<v.size(); i++) {

        IconData objFD=null;
        FileNode nd = (FileNode)v.elementAt(i);
        if(nd.getTypeOfNode() instanceof TypePresentation) {
          objFD= new IconData(IconeInterface.ICON_PesentationClosed,IconeInterface.ICON_Pesentation,nd);
        }else if(nd.getTypeOfNode()instanceof TypePatient) {
          objFD= new IconData(IconeInterface.ICON_Patient_Tree,IconeInterface.ICON_Patient_Tree,nd);
        }else if(nd.getTypeOfNode()instanceof TypeData) {
          objFD= new IconData(IconeInterface.ICON_DISK,IconeInterface.ICON_DISK,nd);
        }else if(nd.getTypeOfNode() instanceof TypeStudie){
          objFD= new IconData(IconeInterface.ICON_StudieClosed,IconeInterface.ICON_Studie,nd);
        }
        else if(nd.getTypeOfNode() instanceof TypeDICOMImage){
          TypeDICOMImage TYPE=(TypeDICOMImage)nd.getTypeOfNode();
          // The DICOM icon follows the relevance code; any other code leaves objFD null, and the
          // tree node then holds null.
          if(TYPE.getREL().equals("NR")){
          objFD= new IconData(IconeInterface.ICON_FILE_DICOM,null,nd);
            }else
          if(TYPE.getREL().equals("DR")){
          objFD= new IconData(IconeInterface.ICON_FILE_DICOM_DIAGNOSE,null,nd);
          }
          else
          if(TYPE.getREL().equals("ER")){
          objFD= new IconData(IconeInterface.ICON_FILE_DICOM_EDUCATION,null,nd);
          }
        }
        else if(nd.getTypeOfNode() instanceof TypeOtherImage){
          objFD= new IconData(IconeInterface.ICON_FILE_MAGE_OTHER,null,nd);

        }
        else
        { objFD= new IconData(IconeInterface.ICON_FOLDER_CLOSED,      IconeInterface.ICON_FOLDER_EXPANDED, nd);}
          DefaultMutableTreeNode k = new DefaultMutableTreeNode(objFD);

          // Image entries get companion children: the first .I.TXT and the first .I.WAV in the
          // same folder whose names start with the image's name. When none exists,
          // getExsistiertFile returns null, new FileNode(null) throws on getName, and the empty
          // catch adds no child.
          if (nd.getTypeOfNode() instanceof TypeDICOMImage |nd.getTypeOfNode() instanceof TypeOtherImage) {

            try{
               DefaultMutableTreeNode i2 = new DefaultMutableTreeNode(new IconData(IconeInterface.ICON_FILE_TEXT,  null, new FileNode(getExsistiertFile(nd.getFile().getAbsolutePath(),new FilenameFilterI_TXT()))));
              k.add(i2);
            }catch(Exception ee) {}

            try{
              DefaultMutableTreeNode i3 = new DefaultMutableTreeNode(new IconData(IconeInterface.ICON_FILE_SOUND, null, new FileNode(getExsistiertFile(nd.getFile().getAbsolutePath(),new FilenameFilterI_AUDIO()))));
              k.add(i3);
            }catch(Exception ee) {}
          }
          parent.add(k);
          // The placeholder makes k a non-leaf, so the tree shows it as expandable; expanding k
          // later replaces the placeholder with real children.
          if(nd.hasSubDirs())    k.add(new DefaultMutableTreeNode(new Boolean(true)));


       }
    return true;
  }

  // Überprüft ob ein DateiNode weitere Unterdateien hat
  public boolean hasSubDirs() {
    // Counts entries of any kind that pass FilenameFilter_V_JPG, not only directories, so a folder
    // holding only hidden files counts as empty; regular files and unreadable directories give
    // false.
    File[] files = listFiles();
    if (files == null)  return false;
    if (files.length > 0)   return true;
    return false;
  }

  // Die Liste mit allen Unter-Dateien diese Nodes zurückgeben.
  protected File[] listFiles() {
    if (!m_file.isDirectory()) return null;

    try {
      // File.listFiles returns null when the directory can't be read; the dialog covers only
      // thrown exceptions, after which null is returned as well.
      return m_file.listFiles(new FilenameFilter_V_JPG());
    }catch (Exception e) {
      JOptionPane.showMessageDialog(null,
        "Error reading directory "+m_file.getAbsolutePath(),
        "Warning", JOptionPane.WARNING_MESSAGE);
      return null;
  }
  }

  // Die Liste der Unter-Dateien dieses Nodes zurückgeben (gleicher Filter wie listFiles)
  protected File[] listDirs() {
    if (!m_file.isDirectory())  return null;
    try {
      return m_file.listFiles(new FilenameFilter_V_JPG());
    }catch (Exception e) {
      JOptionPane.showMessageDialog(null,
        "Error reading directory "+m_file.getAbsolutePath(),
        "Warning", JOptionPane.WARNING_MESSAGE);
      return null;
    }
  }

}
