// Stand-in for the commercial fr.apteryx ImageIO DICOM plug-in, backed by PixelMed.
package fr.apteryx.imageio.dicom;

/** A person name value (PN), e.g. "Doe^John" or a query pattern "Doe*". */
public class PersonName {

  private final String name;

  public PersonName(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
