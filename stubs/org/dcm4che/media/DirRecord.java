// Stand-in for the dcm4che 1.x API (DICOMDIR reading), backed by PixelMed.
package org.dcm4che.media;

import com.pixelmed.dicom.Attribute;
import com.pixelmed.dicom.AttributeList;
import com.pixelmed.dicom.TagFromName;

import java.io.IOException;

import org.dcm4che.data.Dataset;

/** One directory record (PATIENT, STUDY, SERIES, IMAGE, ...). */
public class DirRecord {

  private final DirReader reader;
  private final AttributeList list;

  DirRecord(DirReader reader, AttributeList list) {
    this.reader = reader;
    this.list = list;
  }

  /** Next record on the same level; null at the end. */
  public DirRecord getNextSibling(boolean onlyInUse) throws IOException {
    return reader.record(DirReader.offset(list, DirReader.NAECHSTER), onlyInUse);
  }

  /** First record of the lower level; null if none. */
  public DirRecord getFirstChild(boolean onlyInUse) throws IOException {
    return reader.record(DirReader.offset(list, DirReader.UNTERER), onlyInUse);
  }

  /** Directory Record Type in upper case, e.g. "PATIENT". */
  public String getType() {
    return Attribute.getSingleStringValueOrEmptyString(list, TagFromName.DirectoryRecordType)
        .trim().toUpperCase();
  }

  public Dataset getDataset() {
    return new Dataset(list);
  }

  /** Referenced File ID components, e.g. {"DICOM", "IMG0001"}; null when absent. */
  public String[] getRefFileIDs() {
    String[] ids = Attribute.getStringValues(list, TagFromName.ReferencedFileID);
    return ids == null || ids.length == 0 ? null : ids;
  }
}
