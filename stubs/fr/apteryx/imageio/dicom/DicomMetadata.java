// Stand-in for the commercial fr.apteryx ImageIO DICOM plug-in, backed by PixelMed.
package fr.apteryx.imageio.dicom;

import com.pixelmed.dicom.AttributeList;
import com.pixelmed.dicom.TagFromName;

import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

/** The attributes of a DICOM object (tags as group << 16 | element, values as strings). */
public class DicomMetadata extends IIOMetadata {

  final AttributeList list;

  DicomMetadata(AttributeList list) {
    super(false, null, null, null, null);
    this.list = list;
  }

  /** The value as a String, null when absent or empty. */
  public Object getAttribute(int tag) {
    return Identifier.wert(list, tag);
  }

  public String getAttributeString(int tag) {
    return Identifier.wert(list, tag);
  }

  /** Sets the value (its toString(); null gives an empty attribute). */
  public void setAttribute(int tag, Object value) {
    Identifier.setze(list, tag, value);
  }

  /** Drops what the writer makes anew: file meta information, pixel data, padding, group lengths. */
  public void removeUnwritableElements() {
    list.removeMetaInformationHeaderAttributes();
    list.removeGroupLengthAttributes();
    list.remove(TagFromName.PixelData);
    list.remove(TagFromName.DataSetTrailingPadding);
  }

  public void reset() {
    list.clear();
  }

  public boolean isReadOnly() {
    return false;
  }

  /** There is no tree format. */
  public Node getAsTree(String formatName) {
    throw new IllegalArgumentException("Unsupported metadata format: " + formatName);
  }

  public void mergeTree(String formatName, Node root) {
    throw new IllegalArgumentException("Unsupported metadata format: " + formatName);
  }

  public String toString() {
    return list.toString();
  }
}
