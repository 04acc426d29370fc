/*
 * Holds a patient node's name, ID, sex and birth date. Each length is cached in the *_l fields
 * when the object is built, and every getter and label method tests those cached lengths rather
 * than the current text. The getters replace missing parts with "UNKNOWN", "O" or "00000000".
 * toString picks the bare name or the long toString2 label according to LokalExplorer's setting,
 * and the long labels strip special characters from the name through LokalFileSystem. compareTo
 * and equals use all four parts together.
 */
package rootframe;

class TypePatient implements TypeOfNode
{
   String Name   = "NO Name";
   String UID    = "UNKNOWN";
   String SEX    = "O";
   String BirthData =  "00000000";
   java.io.File m_file = null;

   /**
    * These stay 0 unless a constructor sets them; the two-argument constructor leaves sex_l and
    * bdat_l at 0, so getSEX gives "O" and getGeburtstag gives "00000000".
    */
   int bdat_l;
   int name_l;
   int uid_l;
   int sex_l = 0;

  public TypePatient()
  {
    super();
  }

  public TypePatient(String n, String u)
  {
    super();
    Name = n.trim();
    UID  = u.trim();
    name_l = Name.length();
    uid_l = UID.length();
  }

  public TypePatient(String n, String u, String s)
  {
    super();
    Name = n.trim();
    UID  = u.trim();
    // A null s makes toUpperCase throw, so SEX keeps "O". sex_l then becomes 1, and the patient
    // shows sex "O" as if it were given.
    try {
      SEX = s.toUpperCase();
    } catch (Exception e) {}
    name_l = Name.length();
    uid_l = UID.length();
    sex_l = SEX.length();
  }

  public TypePatient(String n, String u, String s, String g)
  {
    super();
    Name = n.trim();
    UID = u.trim();
    try {
      SEX = s.toUpperCase();
    } catch (Exception e) {}
    BirthData = g.trim();

    bdat_l = BirthData.length();
    name_l = Name.length();
    uid_l = UID.length();
    sex_l = SEX.length();
  }


  public int compareTo(Object obj)
  {
    // For two patients the key is name+sex+ID+birth date. For example, "Meier" with "F" sorts
    // before "Meier" with "M" when the names match.
    if (obj instanceof TypePatient)
      return ((this.getName() + this.getSEX() + this.getUID()+ this.getGeburtstag()).
              compareToIgnoreCase((((TypePatient) obj).getName() + ((TypePatient) obj).getSEX() + ( (TypePatient) obj).getUID () + ( (TypePatient) obj).getGeburtstag())));
    else
      return ( (getName()).compareToIgnoreCase(obj.toString()));
  }
  
  public boolean equals(Object obj) {
    if (obj instanceof TypePatient){
      // All four getter values must match; because they are getter values, two empty IDs both read
      // "UNKNOWN" and count as equal.
      if (((TypePatient)obj).getName().equals(this.getName()) & ((TypePatient)obj).getGeburtstag().equals(this.getGeburtstag()) & ((TypePatient)obj).getSEX().equals(this.getSEX()) & ((TypePatient)obj).getUID().equals(this.getUID())) {
    		return true;
    	} else {
    		return false;
    	} 
    }     
    else {
      return false;
    }
  } 

  public String getNameToUpperCase() {
	  return this.getName().toUpperCase();
  }

  
  
  /**
   * Je nach Einstellung nur der Name oder die ausführliche Beschreibung
   *
   * @return String
   */
  public String toString()
  {
    if (!LokalExplorer.isAusfuerlicheLabels()) { return getName(); }
    else { return toString2(); }
  }
  
  public String getNameOhneSonderzeichen()
  {
    return 
    LokalFileSystem.SonderzeichenRemove(getName(),' ');
  }
  
  public String toString1()
  {
    // Branches only on whether sex and ID are present, never shows the birth date, and keeps the
    // name unstripped.
    if ((sex_l < 1) & (uid_l < 1))
      return getName();
    else if ((sex_l < 1) & (uid_l >= 1))
      return( getName() + " (ID:" + UID + ")");
    else if ((sex_l >= 1) & (uid_l < 1))
      return( getName() + " (" + RootFrame.getString("Sex") + ":" + SEX +")");
    else
      return( getName() + " (" + RootFrame.getString("Sex") + ":" + SEX +"; ID:" + UID + ")");
  }
  
  public String toString2() {
	  // Covers all three parts, none, birth date alone, sex alone and ID alone. Every other mix
	  // reaches the last branch, which drops the birth date and prints getSEX and getUID, so a
	  // missing part shows as "O" or "UNKNOWN".
	  if ((sex_l > 0) & (uid_l > 0) & (bdat_l > 0) )
		  return( getNameOhneSonderzeichen() + " (" + RootFrame.getString("Sex") + ":" + getSEX() + "; ID:" + getUID()  + ";" + " " + RootFrame.getString("Geburtsdatum") + ":" + getFormattedGeburtstag() + ")");
	  else if ((sex_l < 1) & (uid_l < 1) & (bdat_l < 1))
		  return getNameOhneSonderzeichen();
	  else if ((sex_l < 1) & (uid_l < 1) & (bdat_l >= 1))
		  return( getNameOhneSonderzeichen()  + ";" + " (" + RootFrame.getString("Geburtsdatum") + ":" + getFormattedGeburtstag() + ")");
	  else if ((sex_l >= 1) & (uid_l < 1) & (bdat_l < 1))
		  return( getNameOhneSonderzeichen() + "(" + RootFrame.getString("Sex") + ": " + getSEX()  + ")");
	  else if ((sex_l < 1) & (uid_l >= 1) & (bdat_l < 1))
		  return( getNameOhneSonderzeichen() + " (ID: " + getUID() + ")");
	  else 
		  return( getNameOhneSonderzeichen() + " (" + RootFrame.getString("Sex") + ":" + getSEX() + "; ID:" + getUID() + ")");
}
  
  /**
   * Same branches as toString2, except that the sex-only label has a space before the parenthesis.
   */
  public String toString3() {
	  if ((sex_l > 0) & (uid_l > 0) & (bdat_l > 0) )
		  return( getNameOhneSonderzeichen() + " (" + RootFrame.getString("Sex") + ":" + getSEX() + "; ID:" + getUID()  + ";" + " " + RootFrame.getString("Geburtsdatum") + ":" + getFormattedGeburtstag() + ")");
	  else if ((sex_l < 1) & (uid_l < 1) & (bdat_l < 1))
		  return getNameOhneSonderzeichen();
	  else if ((sex_l < 1) & (uid_l < 1) & (bdat_l >= 1))
		  return( getNameOhneSonderzeichen()  + ";" + " (" + RootFrame.getString("Geburtsdatum") + ":" + getFormattedGeburtstag() + ")");
	  else if ((sex_l >= 1) & (uid_l < 1) & (bdat_l < 1))
		  return( getNameOhneSonderzeichen() + " (" + RootFrame.getString("Sex") + ": " + getSEX()  + ")");
	  else if ((sex_l < 1) & (uid_l >= 1) & (bdat_l < 1))
		  return( getNameOhneSonderzeichen() + " (ID: " + getUID() + ")");
	  else 
		  return( getNameOhneSonderzeichen() + " (" + RootFrame.getString("Sex") + ":" + getSEX() + "; ID:" + getUID() + ")");
} 
  
  
  public String getGeburtstag() {
	  if (bdat_l > 0 )
		  return BirthData;
	  else 
		  return "00000000";
  }
  
  public String getFormattedGeburtstag(){
	//formattiere Geburtsdatum
	String DatumMMJJJJ =  "00000000";
	// A cached length of 8 is cut 2/2/4, so "01021980" becomes "01.02.1980". Otherwise an empty or
	// eight-character value gives "00000000", and any other text, such as "1980", is returned as
	// is.
	if (bdat_l == 8)
	  DatumMMJJJJ = BirthData.substring(0,2)+"."+BirthData.substring(2,4)+"."+BirthData.substring(4);
	else if ((BirthData.length() == 0) || (BirthData.length() == 8) )
		DatumMMJJJJ = "00000000";
	else
	  DatumMMJJJJ = BirthData;
	return DatumMMJJJJ;
}

public String getName()
  {
    if (name_l > 0)
      return Name;
    else
      return "UNKNOWN";
  }
  
  public String getUID()
  {
    if (uid_l > 0)
      return UID;
    else
      return "UNKNOWN";
  }
  
   public String getSEX()
  {
    if (sex_l > 0)
      return SEX;
    else
      return "O";
  }

  /**
   * Only stored and returned here.
   */
  public java.io.File getFile() { return m_file; }
  public void setFile(java.io.File f) { m_file = f; }
}
