// Stand-in for the commercial fr.apteryx ImageIO DICOM plug-in, backed by PixelMed.
package fr.apteryx.imageio.dicom;

import com.pixelmed.dicom.Attribute;
import com.pixelmed.dicom.AttributeFactory;
import com.pixelmed.dicom.AttributeList;
import com.pixelmed.dicom.AttributeTag;
import com.pixelmed.dicom.DicomException;

/**
 * Query keys or one query result: information model (0 Patient Root, 1 Study Root, 2 Patient/Study
 * Only), query level and the attributes. Values are read and set as strings.
 */
public class Identifier {

  final int model;
  final String level;
  final AttributeList list;

  public Identifier(int model, String level) {
    this(model, level, new AttributeList());
  }

  Identifier(int model, String level, AttributeList list) {
    this.model = model;
    this.level = level;
    this.list = list;
  }

  /** A return key: the attribute without a value. */
  public void requestAttribute(int tag) {
    setze(list, tag, null);
  }

  /** A matching key; the value's toString() is used ("\" separates several values). */
  public void setAttribute(int tag, Object value) {
    setze(list, tag, value);
  }

  /** The value as a String, null when absent or empty. */
  public Object getAttribute(int tag) {
    return wert(list, tag);
  }

  public String toString() {
    return "Identifier " + level + "\n" + list;
  }

  static AttributeTag tag(int tag) {
    return new AttributeTag(tag >>> 16, tag & 0xFFFF);
  }

  static String wert(AttributeList list, int tag) {
    Attribute a = list.get(tag(tag));
    return a == null || a.getVM() == 0 ? null : a.getDelimitedStringValuesOrNull();
  }

  static void setze(AttributeList list, int tag, Object value) {
    try {
      Attribute a = AttributeFactory.newAttribute(tag(tag));
      if (value != null && value.toString().length() > 0) {
        for (String v : value.toString().split("\\\\")) {
          a.addValue(v);
        }
      }
      list.put(a);
    } catch (DicomException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }
}
