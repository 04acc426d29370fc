/*
 * A text file node with a display name, a file string, a date and the fixed format "TXT". The name
 * serves as both the label and the sort key. The constructor trims the file and date but keeps the
 * name as given.
 */
package rootframe;

class TypeTextFile implements TypeOfNode
{
  String DataDDMMJJJJ = "00000000";
  /**
   * Set by the constructor but never read by any method here.
   */
  String TextFile     = "";       // Datei
  String Name         = "";
  String Format       = "TXT";  // default 
  
  
  public TypeTextFile(String name,String file, String datum)
  {
    super();
    TextFile=file.trim();
    DataDDMMJJJJ=datum.trim();
    Name = name;
  }

  
  
  public TypeTextFile()
  {
    super();
  }

    /**
     * Sortierung erfolgt nach Name
     *
     * @param obj Object
     * @return int
     */
    public int compareTo(Object obj)
    {
      // toString returns getName, so both branches compare names ignoring case.
      if (obj instanceof TypeTextFile)
        return ( (this.getName()).compareToIgnoreCase( ( (TypeTextFile) obj).getName()));
      else
       return ( (this.toString()).compareToIgnoreCase(obj.toString()));
    }

 

   
    public String toString()
    {
      return(getName());
    }


    public String toString1()
    {
      // For name "Notiz" and date "01022003" this yields "Notiz(Format:TXT;<Datum
      // caption>:01022003)"; the date is not dotted.
      return (new StringBuffer().append(getName()).append("(")
                                      .append("Format:")
                                      .append(Format)
                                      .append(";").append((RootFrame.getString("Datum")))
                                      .append(":")
                                      .append(getDatum()).append(")").toString());
    }

   public String getName()
   {
      // Has no fallback for an empty name, so a node built without arguments has an empty label.
      return  Name;
   }
   
   
   public String getFileFormat() {
	  return Format;
   }

   
   public String getDatum()
   {
      return DataDDMMJJJJ;
   }
}
