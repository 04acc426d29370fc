/*
 * Sorts DICOM_IMAGE entries in ascending order by their names parsed as integers. Sorting through
 * the Comparator interface calls compare(Object, Object), which returns -1 whenever either
 * argument is another type.
 */
package rootframe.dicomdir;

import java.util.Comparator;

class DICOM_IMAGE_Comparator implements Comparator{
	
	
	public int compare(Object c1, Object c2){
		if(c1 instanceof DICOM_IMAGE && c2 instanceof DICOM_IMAGE){
			return new Integer(((DICOM_IMAGE)c1).getImageName()).compareTo(new Integer(((DICOM_IMAGE)c2).getImageName()));
		}else return -1;
	}

	public int compare(DICOM_IMAGE c1, DICOM_IMAGE c2){
		return new Integer(c1.getImageName()).compareTo(new Integer(c2.getImageName()));
	}
}
