/*
 * Orders Files ascending by the number between "$UID_" and "$.DCM" in their names; a name that
 * fails to parse counts as 0. Equal numbers and non-File pairs give 1.
 */
package rootframe;

import java.io.File;
import java.util.Comparator;

class ReverseStringComparator implements Comparator {

  public int compare(Object o1, Object o2) {
    Integer o1Int = new Integer(0);
    Integer o2Int = new Integer(0);
    if ( (o1 instanceof File)
        && (o2 instanceof File)) {
      try {
        o2Int = new Integer(getID( ( (File) o2).getName()));
        o1Int = new Integer(getID( ( (File) o1).getName()));

      }
      catch (Exception nfe) {}
      if (o1Int.equals(o2Int)) {
        return 1;
      }
      return o1Int.compareTo(o2Int);
    } else {
      return 1;
    }
  }

  /**
   * Example: "P$UID_42$.DCM" has "$UID_" at index 1, so the substring runs from 6 to 8 and gives
   * "42".
   */
  String getID(String name) {
    int i = name.indexOf("$UID_");
    //-- 5 ist la länge
    return name.substring(i + 5, name.indexOf("$.DCM"));
  }
}
