/*
 * A study node with a title and a date. The two-argument constructor computes the dotted date
 * once, and getDatum returns that stored form. Ordering uses the title and dotted date joined into
 * one string, compared case-insensitively.
 */
package rootframe;

class TypeStudie implements TypeOfNode
{
  String Titel = "NO_Name";
  String DataDDMMJJJJ = "00000000";
  String DataDDMMJJJJwithPoints = "00.00.0000";

  public TypeStudie(String label, String datum)
  {
    super();
    Titel = label.trim();
    DataDDMMJJJJ = datum.trim();
    // A date of any length other than eight keeps "00.00.0000"; "24121999" becomes "24.12.1999".
    if (DataDDMMJJJJ.length()==8) {
      DataDDMMJJJJwithPoints = DataDDMMJJJJ.substring(0,2)+"."+DataDDMMJJJJ.substring(2,4)+"."+DataDDMMJJJJ.substring(4);
    }

  }


  public TypeStudie(String label)
  {
    super();
    Titel = label.trim();
  }

  public TypeStudie()
  {
    super();
  }

  public String getDatum()
  {
    // Returns only the precomputed form; changing DataDDMMJJJJ later does not update it.
    return DataDDMMJJJJwithPoints;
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

  public int compareTo(Object obj)
  {
    // For a non-study argument, title+date is compared against that object's toString().
    if (obj instanceof TypeStudie)
      return ( (getTitel() + getDatum()).compareToIgnoreCase(
        ( ( (TypeStudie) obj).getTitel() + ( (TypeStudie) obj).getDatum())));
    else
     return ( (getTitel() + getDatum()).compareToIgnoreCase(obj.toString()));
  }
}
