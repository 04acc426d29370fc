// Stand-in for the geva viewer library (not served anywhere): hands the work on to ImageJ.
package geva;

import geva.gui.ImageWindow;
import ij.IJ;
import ij.ImagePlus;
import ij.gui.Overlay;
import ij.gui.Roi;
import ij.gui.TextRoi;
import ij.io.FileSaver;
import ij.process.ImageConverter;
import ij.process.ImageProcessor;
import ij.process.StackConverter;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;

/** One DICOM file opened by ImageJ. Compressed transfer syntaxes fail as in ImageJ. */
public class DICOM extends ij.plugin.DICOM {

  static int fontType = Font.PLAIN;
  static Color bgColor = Color.black;
  static int interpolation = ImageProcessor.BILINEAR;
  static String tifKey = "", aviKey = "", rleKey = "", jpgKey = "", jpg2000Key = "";

  String pfad;
  Frame dialogOwner;
  Container parentSub;

  /** Opens the file; a failure leaves width 0. */
  public DICOM(String path) {
    pfad = path;
    try {
      IJ.redirectErrorMessages();
      open(path);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void setFontType(int typ) { fontType = typ == 1 ? Font.BOLD : Font.PLAIN; }
  public static void setLineWidth(int w) { Roi.setDefaultStrokeWidth(w); }
  public static void setBGcolor(Color c) { bgColor = c; }

  public static void setInterpolationArt(String art) {
    interpolation = "BICUBIC".equals(art) ? ImageProcessor.BICUBIC
        : "NEAREST_NEIGHBOR".equals(art) ? ImageProcessor.NONE : ImageProcessor.BILINEAR;
    ij.Prefs.interpolateScaledImages = interpolation != ImageProcessor.NONE;
  }

  public static void setTIFencoderKEY(String k) { tifKey = k == null ? "" : k; }
  public static void setAVIencoderKEY(String k) { aviKey = k == null ? "" : k; }
  public static String getTIFencoderKEY() { return tifKey; }
  public static String getAVIencoderKEY() { return aviKey; }
  // ImageJ has no decoder for RLE/JPEG/JPEG 2000 files: they stay unreadable whatever the key.
  public static void setRLEkey(String k) { rleKey = k; }
  public static void setJPGkey(String k) { jpgKey = k; }
  public static void setJPG2000key(String k) { jpg2000Key = k; }

  public void setComponentForDialogs(Frame f) { dialogOwner = f; }
  public void setParentSubContaner(Container c) { parentSub = c; }

  /** 16/32 bit to 8 bit: mode 0 through the DICOM window of the header, else the full pixel range. */
  public void doConvertTo8(int mode) {
    if (getType() != ImagePlus.GRAY16 && getType() != ImagePlus.GRAY32) return;
    if (mode != 0) resetDisplayRange();
    ImageConverter.setDoScaling(true);
    if (getStackSize() > 1) new StackConverter(this).convertToGray8();
    else new ImageConverter(this).convertToGray8();
  }

  /** Renders with the header text in colour lines; with showViewer the viewer goes into parent. */
  public void CreateDicom(int dlgPos, String lang, boolean showViewer, Container parent, String constraint, Color lines) throws Exception {
    CreatePreviewDicom(dlgPos, lang, showViewer, parent, constraint, lines);
    geva.io.FileInfo fi = getInfo();
    Font font = new Font("SansSerif", fontType, Math.max(10, getHeight() / 32));
    Overlay ov = new Overlay();
    TextRoi text = new TextRoi(4.0, 4.0, fi.Patient_Name + "\n" + fi.Patient_ID + "\n" + fi.Study_Date
        + "\nImg.Nr.: " + fi.Image_ID_Number, font);
    text.setStrokeColor(lines);
    ov.add(text);
    setOverlay(ov);
    Roi.setColor(lines);
    if (showViewer) {
      parent.add(new ImageWindow(this, bgColor), constraint);
      parent.validate();
    }
  }

  /** Throws when the file could not be read. */
  public void CreatePreviewDicom(int dlgPos, String lang, boolean showViewer, Container parent, String constraint, Color lines) throws Exception {
    if (getWidth() == 0) throw new Exception("DICOM file not readable: " + pfad);
  }

  public geva.io.FileInfo getInfo() { return new geva.io.FileInfo(this); }

  /** Writes the image scaled to w x h as JPEG (quality q, 0..1). */
  public static boolean saveAsJpegScalledX(DICOM d, String path, float q, int w, int h) {
    ImageProcessor ip = new ImagePlus("", d.getBufferedImage()).getProcessor();
    ip.setInterpolationMethod(interpolation);
    FileSaver.setJpegQuality(Math.round(q * 100));
    IJ.redirectErrorMessages();
    return new FileSaver(new ImagePlus("", ip.resize(w, h, true))).saveAsJpeg(path);
  }

  public static int getScalledWight(int h, int w, int size) { return (int) Math.round(w * size / (double) h); }
  public static int getScalledHight(int h, int w, int size) { return (int) Math.round(h * size / (double) w); }

  /** Writes the rendered image (with its text) full size as JPEG. */
  public static boolean saveAsJpeg1(DICOM d, String path, float q) {
    FileSaver.setJpegQuality(Math.round(q * 100));
    IJ.redirectErrorMessages();
    return new FileSaver(d.flatten()).saveAsJpeg(path);
  }
}
