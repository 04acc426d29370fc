// Stand-in for the geva viewer library (not served anywhere): hands the work on to ImageJ.
package geva.gui;

import geva.DICOM;
import ij.IJ;
import ij.ImagePlus;
import ij.io.FileSaver;
import ij.plugin.filter.AVI_Writer;
import ij.process.ImageConverter;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

/** Small window that exports the image to another format through ImageJ's FileSaver; TIFF/AVI only with their key. */
public class ConverterFrame extends JDialog {
  DICOM d;
  String fileName;
  int nImages;

  public ConverterFrame(Frame owner, DICOM d, String fileName, int nImages) {
    super(owner, fileName, false);
    this.d = d;
    this.fileName = fileName;
    this.nImages = nImages;
    getContentPane().setLayout(new GridLayout(0, 1));
    for (String f : new String[] {"JPEG", "PNG", "BMP", "GIF", "TIFF", "AVI"}) {
      if (f.equals("TIFF") && DICOM.getTIFencoderKEY().length() == 0) continue;
      if (f.equals("AVI") && DICOM.getAVIencoderKEY().length() == 0) continue;
      JButton b = new JButton(f);
      b.addActionListener(e -> speichern(f));
      getContentPane().add(b);
    }
    pack();
    setLocationRelativeTo(owner);
    setVisible(true);
  }

  void speichern(String format) {
    String ext = format.equals("JPEG") ? "jpg" : format.equals("TIFF") ? "tif" : format.toLowerCase();
    JFileChooser fc = new JFileChooser();
    fc.setSelectedFile(new File(fileName + "." + ext));
    if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
    String path = fc.getSelectedFile().getAbsolutePath();
    FileSaver fs = new FileSaver(d.flatten());
    IJ.redirectErrorMessages();
    boolean ok;
    try {
      switch (format) {
        case "JPEG": ok = fs.saveAsJpeg(path); break;
        case "PNG": ok = fs.saveAsPng(path); break;
        case "BMP": ok = fs.saveAsBmp(path); break;
        case "GIF":
          ImagePlus g = d.flatten();
          new ImageConverter(g).convertRGBtoIndexedColor(256);
          ok = new FileSaver(g).saveAsGif(path);
          break;
        case "TIFF": ok = nImages > 1 ? new FileSaver(d).saveAsTiffStack(path) : new FileSaver(d).saveAsTiff(path); break;
        default: new AVI_Writer().writeImage(d, path, AVI_Writer.JPEG_COMPRESSION, 90); ok = true;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      ok = false;
    }
    if (ok) dispose();
  }
}
