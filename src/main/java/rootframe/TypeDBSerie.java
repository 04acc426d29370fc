package rootframe;

import fr.apteryx.imageio.dicom.Identifier;

import java.io.File;

/**
 * Node for one series. Building it from an Identifier also reserves a temp folder for it.
 */
class TypeDBSerie implements TypeOfDBNode {

	String Titel = "NO_Name", MODALITAET = "OO", instUID = "000";
	Identifier serie = null;

	File tempfileSerie = null;

	public TypeDBSerie() {
	}

	public TypeDBSerie(String Titel) {
		this.Titel = Titel.trim();
	}

	public TypeDBSerie(String Titel, String modality) {
		this.Titel = Titel.trim();
		MODALITAET = modality;
	}

	
	
	public TypeDBSerie(Identifier serie) {
		this.serie = serie;
		try {
			// DICOM tag (0020,0011)
			this.Titel = serie.getAttribute(2097169).toString()
					.trim();
		} catch (Exception e) {
			this.Titel = "unknown";
		}

		try {
			// DICOM tag (0020,000E)
			this.instUID = serie.getAttribute(2097166).toString()
					.trim();
		} catch (Exception e) {
			this.instUID = "unknown";
		}

		try {
			// DICOM tag (0008,0060)
			this.MODALITAET = serie.getAttribute(524384).toString()
					.trim();
		} catch (Exception e) {
			this.MODALITAET = "OO";
		}

		// createTempFile reserves a unique name, and delete then mkdir turn that path into a
		// directory. If either step fails, the shared LOKAL_TEMP is used; on an exception
		// tempfileSerie stays null.
		try {
			File tempmanager;

			// reserve a unique name, then turn it into a directory
			tempmanager = File.createTempFile("SER_$" + Titel + "$M"
					+ MODALITAET + "$", ".tmp", RootFrame.LOKAL_TEMP);
			String zeroFile = tempmanager.getAbsolutePath();
			if (tempmanager.delete()) {
				if (new File(zeroFile).mkdir())
					tempfileSerie = tempmanager;
				else {
					tempfileSerie = RootFrame.LOKAL_TEMP;
					System.out.println("Leider nicht geklappt");
				}

			} else {
				tempfileSerie = RootFrame.LOKAL_TEMP;
				System.out.println("Leider nicht geklappt 2");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public Identifier getIdentifier() {
		return serie;
	}

	public File getTempFolder() {
		return tempfileSerie;
	}

	public String toString() {
		return getTitel();
	}

	public String toString1() {
		return RootFrame.getString("Serie") + ": " + getTitel() + "[" + getModality()
				+ "]";
	}

	public String getModality() {
		return MODALITAET;
	}

	public String getTitel() {
		if (Titel.length() > 0)
			return Titel;
		else
			return "UNKNOWN";
	}

	/**
	 * obj is compared through its toString, so any node type is accepted; a null obj throws. A
	 * series adds its own instance UID, any other type this one's.
	 */
	public int compareTo(Object obj) {
		return (this.getTitel() + instUID).compareToIgnoreCase((obj.toString())
				+ (obj instanceof TypeDBSerie ? ((TypeDBSerie) obj).instUID : instUID));
	}

}
