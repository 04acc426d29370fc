/*
 * Represents one CD/DVD medium: its name, a settable root folder name and the patients added to
 * it, kept in the order they were added. getPatientsVector returns the internal Vector itself, so
 * callers see and change the same list.
 */
package rootframe.dicomdir;

import java.util.Vector;

class CDDIR{
	
	private String CD_DIR_NAME = "";
	private String CD_DIR_ROOT_FOLDER_NAME = "";
	private Vector PATIENTS_VECTOR;
	

	public CDDIR(String dirNAME){
		this.CD_DIR_NAME = dirNAME;
		PATIENTS_VECTOR = new Vector();
	}
	
	public void setCD_DIR_ROOT_FOLDER_NAME(String s){
		CD_DIR_ROOT_FOLDER_NAME = s;
	}

	public String getCD_DIR_ROOT_FOLDER_NAME(){
		return CD_DIR_ROOT_FOLDER_NAME;
	}

	public String getName(){
		return CD_DIR_NAME;
	}
	
	public Vector getPatientsVector(){
		return PATIENTS_VECTOR;
	}
	
	public void addNewPatient(PATIENT patient){
		PATIENTS_VECTOR.addElement(patient);
	}
	
	public String toString(){
		return ("CD/DVD media: "+CD_DIR_NAME);
	}

}
