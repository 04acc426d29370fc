/*
 * An image node built from a DICOM identifier. It reads the instance number and SOP instance UID,
 * falls back to defaults when reading fails, and orders images numerically by instance number.
 */
package rootframe;

import fr.apteryx.imageio.dicom.Identifier;

import java.io.File;

class TypeDBImage implements TypeOfDBNode {
	/**
	 * Defaults kept when the constructor taking only a UID, or the no-argument one, is used.
	 */
	String FileUID = "00";
	String SOPInstanceUID = "000";
	File dicom = new File("");
	Identifier image = null;


	public TypeDBImage() {
	}

	public TypeDBImage(String uid) {
		this.FileUID = uid.trim();

	}

	/**
	 * If the instance number cannot be read, FileUID becomes "00". If the SOP UID cannot be read,
	 * it keeps "000".
	 */
	public TypeDBImage(Identifier image) {
		this.image = image;
		try {
			// DICOM tag (0020,0013)
			this.FileUID = image.getAttribute(2097171)
					.toString().trim();
		} catch (Exception e) {
			this.FileUID = "00";
		}
		try {
			// DICOM tag (0008,0018)
			this.SOPInstanceUID = image.getAttribute(524312)
					.toString().trim();
		} catch (Exception e) {
		}

	}

	public TypeDBImage(Identifier image, File dicom) {
		this.image = image;
		this.dicom = dicom;
		try {
			// DICOM tag (0020,0013)
			this.FileUID = image.getAttribute(2097171)
					.toString().trim();
		} catch (Exception e) {
			this.FileUID = "00";
		}
		try {
			// DICOM tag (0008,0018)
			this.SOPInstanceUID = image.getAttribute(524312)
					.toString().trim();
		} catch (Exception e) {
		}

	}

	public Identifier getIdentifier() {
		return image;
	}

	public String toString() {
		return getUID();
	}

	public String toString1() {
		return this.getUID();
	}

	public File getFile() {
		return dicom;
	}

	public String getUID() {
		if (FileUID.length() > 0)
			return FileUID;
		else
			return "0";
	}

	public String getSOPInstanceUID() {
		if (SOPInstanceUID.length() > 0)
			return SOPInstanceUID;
		else
			return "0";
	}

	/**
	 * Compares instance numbers as integers, so "9" sorts before "10". Non-numeric values, null or
	 * other types return -1.
	 */
	public int compareTo(Object obj) {
		int number = -1;
		try {
			number = new Integer(this.getUID())
					.compareTo(new Integer(((TypeDBImage) obj).getUID()));
		} catch (Exception e) {
			return -1;
		}
		return number;
	}

	/**
	 * Equal when instance number plus SOP UID match; compareTo looks only at the instance number,
	 * so a result of 0 there does not imply equality.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof TypeDBImage)
			if ((((TypeDBImage) obj).getUID()
					+ ((TypeDBImage) obj).getSOPInstanceUID()).equals(this.getUID()
					+ this.getSOPInstanceUID()))
				return true;
			else
				return false;
		else
			return false;
	}
	

}
