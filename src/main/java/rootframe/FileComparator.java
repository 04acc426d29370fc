/*
 * Raw Comparator: the interface method returns 0 for any pair, while the File overload orders by
 * File.compareTo when called directly.
 */
package rootframe;

import java.io.File;
import java.util.Comparator;

class FileComparator implements Comparator{

    public int compare(Object ob1Objekt, Object ob2Objekt){

	return 0;

    }

    public int compare(File fil1, File fil2){

	return fil1.compareTo(fil2);

    }
}
