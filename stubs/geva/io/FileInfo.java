// Stand-in for the geva viewer library (not served anywhere): hands the work on to ImageJ.
package geva.io;

import ij.ImagePlus;
import ij.util.DicomTools;

/** Header fields of a DICOM image; "" for each absent tag. */
public class FileInfo extends ij.io.FileInfo {
  public String Study_Date, Patient_Name, Patient_ID, Patient_Sex, Patient_Birth_Date, Studie_ID,
      STUDIE_INSTANCE_UID, Series_Number, SERIE_INSTANCE_UID, Modality, Image_ID_Number;

  public FileInfo(ImagePlus imp) {
    width = imp.getWidth();
    height = imp.getHeight();
    nImages = imp.getStackSize();
    Study_Date = tag(imp, "0008,0020");
    Patient_Name = tag(imp, "0010,0010");
    Patient_ID = tag(imp, "0010,0020");
    Patient_Sex = tag(imp, "0010,0040");
    Patient_Birth_Date = tag(imp, "0010,0030");
    Studie_ID = tag(imp, "0020,0010");
    STUDIE_INSTANCE_UID = tag(imp, "0020,000D");
    Series_Number = tag(imp, "0020,0011");
    SERIE_INSTANCE_UID = tag(imp, "0020,000E");
    Modality = tag(imp, "0008,0060");
    Image_ID_Number = tag(imp, "0020,0013");
  }

  static String tag(ImagePlus imp, String id) {
    String s = DicomTools.getTag(imp, id);
    return s == null ? "" : s.trim();
  }
}
