package rootframe;

/**
 * Gemeinsame Schnittstelle für Baumknoten-Typen
 */

interface TypeOfNode
{
  public String toString();
  /**
   * Ordering for tree nodes. Implementations accept any object and often compare its toString.
   */
  public int compareTo(Object obj);
}
