// Stand-in for the dcm4che 1.x API (DICOMDIR reading), backed by PixelMed.
package org.dcm4che.media;

import com.pixelmed.dicom.Attribute;
import com.pixelmed.dicom.AttributeList;
import com.pixelmed.dicom.AttributeTag;
import com.pixelmed.dicom.DicomException;
import com.pixelmed.dicom.DicomInputStream;
import com.pixelmed.dicom.SequenceAttribute;
import com.pixelmed.dicom.TagFromName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.stream.ImageInputStream;

/**
 * A parsed DICOMDIR. Records are found by their byte offsets in the file (0004,1200 first root
 * record, 0004,1400 next, 0004,1420 lower level), as the directory links them.
 */
public class DirReader {

  static final AttributeTag ERSTER = new AttributeTag(0x0004, 0x1200);
  static final AttributeTag NAECHSTER = new AttributeTag(0x0004, 0x1400);
  static final AttributeTag IN_GEBRAUCH = new AttributeTag(0x0004, 0x1410);
  static final AttributeTag UNTERER = new AttributeTag(0x0004, 0x1420);

  private final AttributeList dicomdir = new AttributeList();
  private final Map<Long, AttributeList> records = new HashMap<Long, AttributeList>();

  DirReader(ImageInputStream in) throws IOException {
    ByteArrayOutputStream daten = new ByteArrayOutputStream();
    byte[] puffer = new byte[65536];
    for (int n; (n = in.read(puffer)) > 0;) {
      daten.write(puffer, 0, n);
    }
    try {
      dicomdir.read(new DicomInputStream(new ByteArrayInputStream(daten.toByteArray())));
    } catch (DicomException e) {
      throw new IOException(e.getMessage(), e);
    }
    Attribute seq = dicomdir.get(TagFromName.DirectoryRecordSequence);
    if (!(seq instanceof SequenceAttribute)) {
      throw new IOException("Not a DICOMDIR: no Directory Record Sequence");
    }
    for (int i = 0; i < ((SequenceAttribute) seq).getNumberOfItems(); i++) {
      records.put(((SequenceAttribute) seq).getItem(i).getByteOffset(),
          ((SequenceAttribute) seq).getItem(i).getAttributeList());
    }
  }

  /** First record of the root level; null if there is none. */
  public DirRecord getFirstRecord(boolean onlyInUse) throws IOException {
    return record(offset(dicomdir, ERSTER), onlyInUse);
  }

  /** The record at the offset, or (onlyInUse) the next one in use on its level. */
  DirRecord record(long offset, boolean onlyInUse) {
    while (offset != 0) {
      AttributeList l = records.get(offset);
      if (l == null) {
        return null;
      }
      if (!onlyInUse || Attribute.getSingleIntegerValueOrDefault(l, IN_GEBRAUCH, 0xFFFF) != 0) {
        return new DirRecord(this, l);
      }
      offset = offset(l, NAECHSTER);
    }
    return null;
  }

  static long offset(AttributeList l, AttributeTag tag) {
    return Attribute.getSingleLongValueOrDefault(l, tag, 0L);
  }
}
