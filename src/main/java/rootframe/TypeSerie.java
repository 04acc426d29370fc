/*
 * A series node with a title, a hash string and a modality code. toString shows the title followed
 * by the modality in parentheses, and that text is also the case-insensitive sort key.
 */
package rootframe;

class TypeSerie implements TypeOfNode
{
  String Titel = "NO_Name";
  String InstUID_hash = "12345";
  String MODALITAET = "00";

  public TypeSerie(String label, String hash, String modality)
  {
    super();
    Titel = label.trim();
    InstUID_hash = hash.trim();
    MODALITAET = modality.trim();
    // Stores the modality in upper case, so "ct" becomes "CT".
    try {
      MODALITAET = MODALITAET.toUpperCase();
    } catch (Exception e) {}
  }


  public TypeSerie(String label)
  {
    super();
    Titel=label.trim();
  }

  public TypeSerie()
  {
    super();
  }

  public String toString()
  {
    // For example, title "Thorax" with modality "CT" gives "Thorax(CT)", and an empty modality
    // shows as "OO".
    StringBuffer buff = new StringBuffer(20);
    buff.append(getTitel());
    buff.append("(");
    buff.append(getModality());
    buff.append(")");
    return buff.toString();
  }
  
  public String toString1() {
    StringBuffer buff = new StringBuffer();
    // Adds the looked-up "Serie" caption in front of the toString label.
    buff.append(RootFrame.getString("Serie")).append(": ");
    buff.append(toString());
    return buff.toString();
  }  
  
  public String getTitel()
  {
    if (Titel.length()>0)
      return Titel;
    else
      return "UNKNOWN";
  }

  public String getModality()
  {
    if (MODALITAET.length()>0)
      return MODALITAET;
    else
      return "OO";
  }  
  
  public int compareTo(Object obj)
  {
    return ((toString()).compareToIgnoreCase(obj.toString()));
  }
}
