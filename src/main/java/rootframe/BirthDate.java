/*
 * Holds three strings, Tag, Monat and Jar, defaulting to "00", "00" and "1900"; toString joins
 * them without separators, so the defaults give "00001900".
 */
package rootframe;

class BirthDate {
	String Tag="00";
	String Monat="00";
	String Jar="1900";

	/**
	 * Constructor for class BirthDate
	 */
	public BirthDate() {
	}

	public BirthDate(String Tag,String Monat,String Jar) {
		this.Tag=Tag;
		this.Monat=Monat;
		this.Jar=Jar;
	}

	public String toString(){
		return(Tag+Monat+Jar);
	}

	public String getTag() {
		return Tag;
	}

	public String getMonat() {
		return Monat;
	}

	public String getJar() {
		return Jar;
	}

}
