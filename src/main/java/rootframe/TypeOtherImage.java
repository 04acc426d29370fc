package rootframe;

/**
 * Spezialtyp für sonstige Bilddateien.
 */
class TypeOtherImage implements TypeOfNode
{
  String FileName = "Name";  // FileName der Datei
  String FileUID = "00";  // UID der Datei
  String Format = "no";    // format
  
  public TypeOtherImage() {
    super();
  }
  
  public TypeOtherImage(String label,String suffix)
  {
    super();
    FileName=label.trim();
    Format=suffix.trim();
  }

  /**
   * Konstruktor, Format wird aus der Dateiendung bestimmt
   * @param label
   */
  public TypeOtherImage(String label)
  {
    super();
    // The index is taken before trimming, so leading spaces shift where the suffix starts. With no
    // dot, indexOf returns -1 and substring throws. The format keeps the dot: "scan.jpg" gives
    // ".JPG".
    int position_of_point = label.indexOf('.');
    FileName=label.trim();
    Format=(FileName.substring(position_of_point)).toUpperCase();
  }
  
  /**
   * Konstruktor mit Name, UID und Format
   * @param label
   */
  public TypeOtherImage(String label,String uid,String suffix)
  {
    super();
    FileName=label.trim();
    FileUID=uid.trim();
    Format=suffix.trim();
  }

  public String toString()
  {
    return FileName;
  }
  
  
  public String getUID()
  {
    if (FileUID.length()>0)
      return FileUID;
    else return "UNKNOWN";
  }  
  
  public String getFileName()
  {
    if (FileName.length()>0)
      return FileName;
    else return "UNKNOWN";
  }  

  
  public int compareTo(Object obj)
  {
    // Compares the file name with any object's toString, ignoring case.
    return getFileName().compareToIgnoreCase(obj.toString());
  }
  
  public String getFileFormat() {
    return Format;
  }
  
}
