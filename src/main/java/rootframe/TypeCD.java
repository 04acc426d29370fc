/*
 * A labelled node with an optional date and author, a volume number, and case-insensitive ordering
 * by label.
 */
package rootframe;

class TypeCD implements TypeOfNode {
	String CDLabel = "_", Datum = "", autor = "";
	int Volumen = 0;

	public TypeCD(String Label) {
		this.CDLabel = Label;
	}

	public TypeCD(String Label, String Datum) {
		this.CDLabel = Label;
		this.Datum = Datum;
	}

	public TypeCD(String Label, String Datum, String autor) {
		this.CDLabel = Label;
		this.Datum = Datum;
		this.autor = autor;
	}

	public void setVolumen(int volumen) {
		Volumen = volumen;
	}

	public int getVolumen() {
		return Volumen;
	}

	public String getLabel() {
		return this.CDLabel;
	}

	public String getDatum() {
		return Datum;
	}

	public String toString() {
		return CDLabel;
	}

	/**
	 * Adds the localized date only when Datum is longer than one character; the default "" shows
	 * the label alone.
	 */
	public String toString1() {
		if (this.Datum.length() > 1)
			return CDLabel + "("+RootFrame.getString("Datum")+":"+ Datum + ")";
		else
			return this.toString();
	}

	/**
	 * Objects that are not TypeCD are ordered by their toString text; null throws.
	 */
	public int compareTo(Object obj) {
		int erg = 0;
		if (obj instanceof TypeCD) {
			erg = this.toString().compareToIgnoreCase(((TypeCD) obj).getLabel());

		} else {
			erg = this.getLabel().compareToIgnoreCase(obj.toString());
		}
		return erg;
	}

}
