// Stand-in for the geva viewer library (not served anywhere): hands the work on to ImageJ.
package geva;

import geva.gui.StackWindow;
import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.util.DicomTools;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;

/** Builds one sorted image stack from several DICOM files and shows it in a StackWindow. */
public class DICOM_CTStackCreator {
  String[] paths;
  String constraint;
  Container parent;
  Color bg;
  ImagePlus imp;
  Frame dialogOwner;
  Container parentSub;

  public DICOM_CTStackCreator(String[] paths, String constraint, Container parent, Color bg, Color lines, String lang) {
    this.paths = paths;
    this.constraint = constraint;
    this.parent = parent;
    this.bg = bg;
  }

  public void setComponentForDialogs(Frame f) { dialogOwner = f; }
  public void setParentSubContaner(Container c) { parentSub = c; }

  /** Files that cannot be read or differ in size from the first one are left out. The export keys are DICOM's statics. */
  public void createDICOM_stack(String aviKey, String tifKey) throws Exception {
    ImageStack stack = null;
    ImagePlus first = null;
    for (String p : paths) {
      ij.plugin.DICOM d = new ij.plugin.DICOM();
      IJ.redirectErrorMessages();
      d.open(p);
      if (d.getWidth() == 0) continue;
      if (stack == null) {
        stack = new ImageStack(d.getWidth(), d.getHeight());
        first = d;
      }
      if (d.getWidth() != stack.getWidth() || d.getHeight() != stack.getHeight() || d.getType() != first.getType()) continue;
      stack.addSlice((String) d.getProperty("Info"), d.getProcessor());
    }
    if (stack == null) throw new Exception("no readable DICOM file");
    imp = new ImagePlus("stack", DicomTools.sort(stack));
    imp.setDisplayRange(first.getDisplayRangeMin(), first.getDisplayRangeMax());
    parent.add(new StackWindow(imp, bg), constraint);
    parent.validate();
  }

  public geva.io.FileInfo getInfo() { return new geva.io.FileInfo(imp); }
}
