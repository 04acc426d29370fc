/*
 * Holds one named entry with a relative path, an optional absolute path and the parent node it
 * belongs to. The name is both the display text and the sort key. Comparing with another AUDIO or
 * KOMENTAR parses both names as integers and sorts them in descending order. Comparing with any
 * other object compares the names as text, ignoring case.
 */
package rootframe.dicomdir;

class AUDIO implements KOMENTAR{
	
	private String DicomImageName = "";
	private String PFAD = "";
	private String ABSOLUTE_PFAD = "";
	private Object vaterKnoten = null;
	

	/**
	 * Leaves the absolute path at its empty default, so getVollPfad returns "" for entries built
	 * this way.
	 */
	public AUDIO(String DicomImageName, String PFAD, Object vaterKnoten){
		this.DicomImageName = DicomImageName;
		this.PFAD = PFAD;
		this.vaterKnoten = vaterKnoten;
	}
	
	public AUDIO(String DicomImageName, String PFAD, String ABSOLUTE_PFAD, Object vaterKnoten){
		this.DicomImageName = DicomImageName;
		this.PFAD = PFAD;
		this.vaterKnoten = vaterKnoten;
		this.ABSOLUTE_PFAD = ABSOLUTE_PFAD;
	}

	public Object getVaterKnoten(){
		return vaterKnoten;
	}
	
	public String getImageName(){
		return DicomImageName;
	}
	
	public String getTeilPfad(){
		return PFAD;
	}

	public String getVollPfad(){
		return ABSOLUTE_PFAD;
	}
	
	public String toString(){
		return DicomImageName;
	}
	
	/**
	 * Example: this name "3" against "10" gives Integer(10).compareTo(3) = 1, so "10" sorts first.
	 * A name that is not a decimal integer makes new Integer throw NumberFormatException.
	 */
	public int compareTo(Object c){
		if (c instanceof AUDIO){
			return new Integer(((AUDIO)c).getImageName()).compareTo(new Integer(this.getImageName()));
		}else return this.toString().compareToIgnoreCase(c.toString());
	}

	public int compareTo(KOMENTAR c){
		return new Integer(c.getImageName()).compareTo(new Integer(this.getImageName()));
	}

	/**
	 * Equal means the relative paths match; name and absolute path are ignored, and a null
	 * argument throws NullPointerException.
	 */
	public boolean equals(AUDIO c){
		if(c.getTeilPfad().equals(PFAD))
			return true;
		return false;	
	}


}
