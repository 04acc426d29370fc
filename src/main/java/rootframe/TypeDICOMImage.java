/*
 * Represents an image file node by its UID and a relevance code, and maps the code to a marker
 * colour. "NR" gives no colour, "DR" gives red and any other code gives blue. The two-argument
 * constructor and setREL apply the same mapping, so both must change together. The other
 * constructors keep "NR" and a null colour. Equality needs both UID and code to match, while
 * ordering parses UIDs as integers.
 */
package rootframe;

import java.awt.Color;

class TypeDICOMImage implements TypeOfNode
{
  String FileUID = "00";  // UID der Datei

  private String REL = "NR";

  public static final String DIAGNOSTICALLY_RELEVANCE  = "DR";
  public static final String NORMAL_RELEVANCE          = "NR";
  public static final String EDUCATIONALY_RELEVANCE    = "ER";
  
  public static final String DEFAULT_RELEVANCE = NORMAL_RELEVANCE;
  public static final String[] IMAGE_RELEVANCE = new String[] {NORMAL_RELEVANCE, DIAGNOSTICALLY_RELEVANCE, EDUCATIONALY_RELEVANCE};
  
  private Color rel_color = null;

  public TypeDICOMImage(String label,String rel)
  {
    super();
    FileUID=label.trim();
    //Markierungsfarbe je nach Relevanz
    REL=rel.trim();
    if (REL.equals(NORMAL_RELEVANCE)) {
    	rel_color = null;
    } else if (REL.equals(DIAGNOSTICALLY_RELEVANCE)){
    	rel_color = Color.red;
    } else {
    	rel_color =	Color.blue;
    }
  }

  public TypeDICOMImage(String label)
  {
    super();
    FileUID=label.trim();
  }

  public TypeDICOMImage()
  {
    super();
  }

  public String toString()
  {
    return getUID();
  }
  
  public String toString1() {
    return getUID();
  }  
  
  public String getUID()
  {
    // An empty UID is reported as "0".
    if (FileUID.length()>0)
       return FileUID;
    else return "0";
  }
  
  public String getREL() {
    return REL;
  }

  public void setREL(String rel) {
     REL = rel;
     if (REL.equals(NORMAL_RELEVANCE)) {
         rel_color = null;
     } else if (REL.equals(DIAGNOSTICALLY_RELEVANCE)){
     	rel_color = Color.red;
     } else {
     	rel_color =	Color.blue;
     }
  }
  
  public Color getRelColor() {
	  return rel_color;
  }
  

  public int compareTo(Object obj)
  {
     try {
        // UIDs compare as numbers, so "9" sorts before "12". If either UID is not an integer, or
        // obj is not a TypeDICOMImage, the exception path returns -1.
        Integer int1 = new Integer(getUID());
        Integer int2 = new Integer(((TypeDICOMImage)obj).getUID());
        return  int1.compareTo(int2);
     }
     catch (Exception e) {
       return -1;
     }
  }
  
  public boolean equals(Object obj) {
     if (obj instanceof TypeDICOMImage){
     	// Both the UID and the relevance code must be equal; the same UID with "NR" and "DR"
     	// counts as different.
     	if (((TypeDICOMImage)obj).getUID().equals(this.getUID()) & ((TypeDICOMImage)obj).getREL().equals(this.getREL())) {
     		return true;
     	} else {
     		return false;
     	}
     } else {
     	return false;
     }
  }
}
