// Stand-in for the commercial fr.apteryx ImageIO DICOM plug-in, backed by PixelMed.
package fr.apteryx.imageio.dicom;

/** A Part-10 object received by a retrieve, kept in memory; input for DicomReader. */
public class ReceivedObject {

  final byte[] daten;

  ReceivedObject(byte[] daten) {
    this.daten = daten;
  }
}
