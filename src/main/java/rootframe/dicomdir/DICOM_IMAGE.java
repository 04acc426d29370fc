/*
 * Holds one image entry: a name, a relative path, an optional absolute path and a parent node. It
 * can also carry at most one AUDIO and one TEXT. Each addNew call replaces the earlier attachment,
 * and the getters return null until one is set. Names are numeric sort keys: against another
 * IMAGE, compareTo parses both names as integers and sorts them in descending order. Against
 * anything else it compares display text, ignoring case. Equality depends only on the relative
 * path.
 */
package rootframe.dicomdir;

class DICOM_IMAGE implements IMAGE{
	
	private String DicomImageName = "";
	private String PFAD = "";
	private String ABSOLUTE_PFAD = "";
	private Object vaterKnoten = null;

	private AUDIO audio = null;
	private TEXT text = null;
	
	public DICOM_IMAGE(String DicomImageName, String PFAD, Object vaterKnoten){
		this.DicomImageName = DicomImageName;
		this.PFAD = PFAD;
		this.vaterKnoten = vaterKnoten;

	}

	public DICOM_IMAGE(String DicomImageName, String PFAD, String ABSOLUTE_PFAD, Object vaterKnoten){
		this.DicomImageName = DicomImageName;
		this.PFAD = PFAD;
		this.vaterKnoten = vaterKnoten;
		this.ABSOLUTE_PFAD = ABSOLUTE_PFAD;
	}




	public void addNewAudio(AUDIO a){
		audio = a;
	}
	public void addNewText(TEXT t){
		text = t;
		}

	public AUDIO getAudioObjekt(){
		return audio;
	}
	
	public TEXT getTextObjekt(){
		return text;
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
	
	public int compareTo(Object c){
		if (c instanceof IMAGE){
			return new Integer(((IMAGE)c).getImageName()).compareTo(new Integer(this.getImageName()));
		}else return this.toString().compareToIgnoreCase(c.toString());
	}

	/**
	 * Same descending numeric order as compareTo(Object); a non-numeric name on either side throws
	 * NumberFormatException.
	 */
	public int compareTo(IMAGE c){
		return new Integer(c.getImageName()).compareTo(new Integer(this.getImageName()));
	}

	public boolean equals(DICOM_IMAGE c){
		if(c.getTeilPfad().equals(PFAD))
			return true;
		return false;	
	}



}
