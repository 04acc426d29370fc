/*
 * A patient node built from a DICOM identifier or from given strings. It holds name, ID, sex and
 * birth date, and getters replace empty values with fixed placeholders. Equality uses all four
 * getters, and ordering uses the name only. toString chooses between the name alone and a detailed
 * label, depending on a setting read from LokalExplorer on each call.
 */
package rootframe;

import fr.apteryx.imageio.dicom.Identifier;

class TypeDBPatient implements TypeOfDBNode {

	/**
	 * Field defaults differ from the fallbacks the Identifier constructor uses when a tag cannot
	 * be read ("NO NAME", "unknown", "unknown").
	 */
	String Name = "ANONYMOUS";
	String UID = "UNKNOWN";
	String SEX = "O";
	String BirthData = "00";
	Identifier patient = null;

	public TypeDBPatient (){
	}

	/**
	 * Each attribute is read in its own try block, so one missing tag does not stop the rest from
	 * being read. Sex and birth date are upper-cased.
	 */
	public TypeDBPatient(Identifier patient) {
		this.patient = patient;

		try {
			// DICOM tag (0010,0010)
			this.Name = patient.getAttribute(1048592).toString()
					.trim(); 
		} catch (Exception e) {
			this.Name = "NO NAME";
		}
		try {
			// DICOM tag (0010,0020)
			this.UID = patient.getAttribute(1048608).toString().trim();
		} catch (Exception e) {
			this.UID = "unknown";
		}
		try {
			// DICOM tag (0010,0040)
			this.SEX = (patient.getAttribute(1048640).toString().trim())
					.toUpperCase();
		} catch (Exception e) {
			this.SEX = "O";
		}
		try {
			// DICOM tag (0010,0030)
			this.BirthData = patient.getAttribute(1048624)
					.toString().trim().toUpperCase();
		} catch (Exception e) {
			this.BirthData = "unknown";
		}
	}

	/**
	 * Null arguments throw from trim or toUpperCase. BirthData keeps its default "00".
	 */
	public TypeDBPatient(String Name, String UID, String SEX) {
		this.Name = Name.trim();
		this.UID = UID.trim();
		this.SEX = SEX.toUpperCase();
	}

	public TypeDBPatient(String Name, String UID, String SEX, String BirthData) {
		this.Name = Name.trim();
		this.UID = UID.trim();
		this.SEX = SEX.toUpperCase();
		this.BirthData = BirthData.trim();
	}

	/**
	 * Case-insensitive by name only, so two patients with equal names compare as 0 even when their
	 * IDs differ.
	 */
	public int compareTo(Object obj) {
		int erg = 0;
		if (obj instanceof TypeDBPatient) {
			erg = this.getName().compareToIgnoreCase(
					((TypeDBPatient) obj).getName());

		} else {
			erg = this.getName().compareToIgnoreCase(obj.toString());
		}
		return erg;
	}

	public Identifier getIdentifier() {
		return patient;
	}

	/**
	 * Uses the non-short-circuit &, so all four getters run. Because the getters are compared, an
	 * empty name equals a stored "UNKNOWN".
	 */
	public boolean equals(Object obj) {
		boolean erg = false;
		try {
			if (obj instanceof TypeDBPatient) {
				erg = ((TypeDBPatient) obj).getName().equals(this.getName())
						& ((TypeDBPatient) obj).getGeburtstag().equals(
								this.getGeburtstag())
						& ((TypeDBPatient) obj).getSEX().equals(this.getSEX())
						& ((TypeDBPatient) obj).getUID().equals(this.getUID());
			} else {
				erg = false;
			}
		} catch (Exception e) {
			erg = false;
		}

		return erg;
	}

	public String toString() {
		if (!LokalExplorer.isAusfuerlicheLabels())
			return this.getName();
		else
			return this.toString2();

	}

	/**
	 * Tests the raw fields, not the getters: SEX "M" with UID "" gives the name, then "(", the
	 * localized sex label, ":M)".
	 */
	public String toString1() {
		if ((SEX.length() < 1) & (UID.length() < 1)) {
			return this.getName();
		} else if ((SEX.length() < 1) & (UID.length() >= 1))
			return this.getName() + "(ID:" + this.UID + ")";
		else if ((SEX.length() >= 1) & (UID.length() < 1))
			return this.getName() + "("+RootFrame.getString("Sex")+":" + this.SEX + ")";
		else
			return this.getName() + "("+RootFrame.getString("Sex")+":" + this.SEX + "; ID:" + this.UID + ")";
	}

	/**
	 * Branches are checked in order. SEX and birth date present with UID empty reach the last
	 * branch, which prints "ID:UNKNOWN" through getUID.
	 */
	public String toString2() {
		if ((SEX.length() < 1) & (UID.length() < 1) & (BirthData.length() < 1)) {
			return this.getName();
		} else if ((SEX.length() < 1) & (UID.length() < 1)
				& (BirthData.length() >= 1)) {
			return this.getName() + ";" + " (" + RootFrame.getString("Geburtsdatum")+":" + getGeburtstag()
					+ ")";

		} else if ((SEX.length() >= 1) & (UID.length() < 1) && (BirthData.length() < 1)) {
			return this.getName() + "("+RootFrame.getString("Sex")+": " + this.getSEX()+ ")";
		} else if ((SEX.length() < 1) & (UID.length() >= 1) && (BirthData.length() < 1))
			return this.getName() + "(ID: " + this.getUID() + ")";

		else if ((SEX.length() >= 1) & (UID.length() >= 1) && (BirthData.length() < 1))
			return this.getName() + "("+RootFrame.getString("Sex")+":" + this.getSEX() + "; ID:" + this.getUID() + ")";
		else
			return this.getName() + "("+RootFrame.getString("Sex")+":" + this.getSEX() + "; ID:" + this.getUID() + ";"
					+ " " + RootFrame.getString("Geburtsdatum")+ ":" + getGeburtstag() + ")";
	}


	/**
	 * This getter and the three below substitute "UNKNOWN", or "O" for sex, only for an empty
	 * field, not for the constructor's fallback values.
	 */
	public String getGeburtstag() {
		if (BirthData.length() > 0)
			return BirthData;
		else
			return "UNKNOWN";

	}
 
	public String getName() {
		if (Name.length() > 0)
			return Name;
		else
			return "UNKNOWN";
	}

	public String getUID() {
		if (UID.length() > 0)
			return UID;
		else
			return "UNKNOWN";
	}

	public String getSEX() {
		if (SEX.length() > 0)
			return SEX;
		else
			return "O";
	}
}
