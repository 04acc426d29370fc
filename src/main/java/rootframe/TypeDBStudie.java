/*
 * Wraps a study identifier as a tree node. The Identifier constructor reads three attributes by
 * number into the title, date and instance UID, and falls back to "unknown" for each read that
 * throws. The String constructors set the title and date directly instead. The getters put
 * "UNKNOWN" in place of empty text, and compareTo orders studies by UID, title and dotted date
 * joined into one string, compared case-insensitively.
 */
package rootframe;

import fr.apteryx.imageio.dicom.Identifier;

class TypeDBStudie implements TypeOfDBNode
{
  String Titel        = "NO_Name";
  String DataDDMMJJJJ = "00000000"; // Format
  String InstanceUID  = "";
  /**
   * Only the Identifier constructor sets this; the other constructors leave it null.
   */
  Identifier studie   = null;      // Studienobjekt


  public TypeDBStudie(Identifier id)
  {
    studie = id;

    // Titel
    try {
      // A null attribute makes toString throw a NullPointerException, which this catch also turns
      // into "unknown".
      Titel = id.getAttribute(2097168).toString().trim();
    }
    catch (Exception e) { Titel = "unknown";}

    // Datum
    try {
      DataDDMMJJJJ = id.getAttribute(524320).toString().trim();
    }
    catch (Exception e) { DataDDMMJJJJ = "unknown";}

    // InstanceUID
    try {
      InstanceUID = id.getAttribute(2097165).toString().trim();
    }
    catch (Exception e) { InstanceUID = "unknown";}
  }

  
  public Identifier getIdentifier() {
    return studie;
  }
  
  
  public TypeDBStudie(String label)
  {
    super();
    Titel = label.trim();
  }

  /**
   * @param label
   * @param datum in Format: DDMMJJJJ d.h. ohne Punkte
   */
  public TypeDBStudie(String label,String datum)
  {
    super();
    Titel = label.trim();
    DataDDMMJJJJ=datum.trim();
  }

  public TypeDBStudie()
  {
    super();
  }

  public String getDatum()
  {
    String datum=DataDDMMJJJJ;
    // Only an eight-character value is dotted, so "24121999" becomes "24.12.1999"; "unknown" or
    // any other length is returned unchanged.
    if (DataDDMMJJJJ.length()==8) {
      datum = DataDDMMJJJJ.substring(0,2)+"."+DataDDMMJJJJ.substring(2,4)+"."+DataDDMMJJJJ.substring(4);
    }
    return datum;
  }

  public String toString()
  {
    return getTitel();
  }
  
  public String toString1() {
    StringBuffer buff = new StringBuffer();
    buff.append(RootFrame.getString("Studie")).append(": ");
    buff.append(getTitel());
    buff.append("(");
    buff.append(getDatum());
    buff.append(")");
    return buff.toString();
  }  

  public String getTitel()
  {
    if (Titel.length()>0)
      return Titel;
    else
      return "UNKNOWN";
  }

  public String getInstanceUID()
  {
    if (InstanceUID.length()>0)
      return InstanceUID;
    else
      return "UNKNOWN";
  }  
  
  public int compareTo(Object obj)
  {
    // Because the UID comes first in the joined key, studies sort by UID before title. A non-study
    // argument is compared against its toString().
    if (obj instanceof TypeDBStudie)
      return ( (getInstanceUID()+getTitel() + getDatum()).compareToIgnoreCase(
        ( ( (TypeDBStudie) obj).getInstanceUID() + ( (TypeDBStudie) obj).getTitel() +
          ( (TypeDBStudie) obj).getDatum())));
    else
     return ( (getInstanceUID()+getTitel() + getDatum()).compareToIgnoreCase(obj.toString()));
  }
}
