/*
 * Orders ImageButtons ascending by their getUID values wrapped as Integers; a value that fails to
 * wrap counts as 0. Equal values and non-ImageButton pairs give 1, never 0.
 */
package rootframe;

import java.util.Comparator;

class ReverseImageButtonComparator implements Comparator {

  public int compare(Object o1, Object o2) {
    Integer o1Int = new Integer(0);
    Integer o2Int = new Integer(0);
    if ( (o1 instanceof ImageButton)
        && (o2 instanceof ImageButton)) {
      try {
        o2Int = new Integer( ( (ImageButton) o2).getUID());
        o1Int = new Integer( ( (ImageButton) o1).getUID());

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
}
