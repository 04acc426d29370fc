// Stand-in for the dcm4che 1.x API (DICOMDIR reading), backed by PixelMed.
package org.dcm4che.data;

import com.pixelmed.dicom.Attribute;
import com.pixelmed.dicom.AttributeList;
import com.pixelmed.dicom.AttributeTag;

/** The attributes of one directory record. */
public class Dataset {

  private final AttributeList list;

  public Dataset(AttributeList list) {
    this.list = list;
  }

  /** First value of the attribute, trimmed; null when absent or empty. */
  public String getString(int tag) {
    String[] werte = Attribute.getStringValues(list, new AttributeTag(tag >>> 16, tag & 0xFFFF));
    return werte == null || werte.length == 0 ? null : werte[0].trim();
  }
}
