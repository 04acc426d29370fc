package rootframe;

import fr.apteryx.imageio.dicom.Identifier;

/**
 * Schnittstelle für Baumknoten-Typen mit DICOM-Identifier
 */
interface TypeOfDBNode
{
  /**
   * Tree node types that also return their DICOM Identifier, which can be null.
   */
  public String toString();
  public int compareTo(Object obj);
  public Identifier getIdentifier();
}
