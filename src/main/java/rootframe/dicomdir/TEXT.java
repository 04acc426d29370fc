/*
 * Describes a text file attached to an image: a label, a partial path, an optional absolute path
 * and the image as parent. The tree shows the label, and both compareTo methods order entries by
 * the label read as an integer.
 */
package rootframe.dicomdir;

/**
* Text; neben bild oder audio
*/

class TEXT implements KOMENTAR
{
    private String DicomImageName = "";
    private String PFAD = "";
    /**
     * Left empty when the three-argument constructor is used.
     */
    private String ABSOLUTE_PFAD = "";
    private Object vaterKnoten;

	public TEXT(String DicomImageName, String TeilPfad, Object vaterKnoten)
	{
	     this.DicomImageName = DicomImageName;
		 this.PFAD = TeilPfad;
         this.vaterKnoten = vaterKnoten;
    }

    public TEXT(String DicomImageName, String TeilPfad, String absolutePath, Object vaterKnoten)
	{
	     this.DicomImageName = DicomImageName;
		 this.PFAD = TeilPfad;
         this.vaterKnoten = vaterKnoten;
         this.ABSOLUTE_PFAD = absolutePath;
    }

	public Object getVaterKnoten(){ return this.vaterKnoten; }

	public String getImageName(){
		return this.DicomImageName;
	}

	public String getTeilPfad(){
		return this.PFAD;
	}

	public String getVollPfad(){
		return this.ABSOLUTE_PFAD;
	}

    /** Beschriftung im Tree
	*/
    public String toString()
	{
		  return this.DicomImageName;
	}

	/**Vergleich für die Sortierung
	*/
    public int compareTo(Object objekt) {
		int vergleich = 0;

		if(objekt instanceof TEXT){
			  // Descending order: the other's number is compared to this one's, so this "5"
			  // against other "2" gives a negative value and 5 sorts first. A label that is not an
			  // integer throws NumberFormatException; non-TEXT objects compare by text, ignoring
			  // case, in ascending order.
			  vergleich = (new Integer(((TEXT)objekt).getImageName())).compareTo(new Integer(this.getImageName()));
			  }
			  else
				vergleich = this.toString().compareToIgnoreCase(objekt.toString());

		return vergleich;
	}

    public int compareTo(KOMENTAR kommentar)
    {
        // Same descending numeric order, for any KOMENTAR.
        return (new Integer(kommentar.getImageName())).compareTo(new Integer(this.getImageName()));
    }

    public boolean equals(TEXT text)
    {
        // Equal when the partial paths match, whatever the labels.
        if(text.getTeilPfad().equals(this.PFAD))
	          return true;

	    return false;
	}
}
