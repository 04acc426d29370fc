// Stand-in for the geva viewer library (not served anywhere): hands the work on to ImageJ.
package geva.gui;

import ij.ImagePlus;
import ij.gui.ImageCanvas;
import java.awt.Color;
import java.awt.Panel;

/** Embeddable viewer: a Panel around an ImageJ ImageCanvas, scaled to fit (ImageJ's own windows are Frames). */
public class ImageWindow extends Panel {
  protected ImagePlus imp;
  protected ImageCanvas ic;

  public ImageWindow(ImagePlus imp, Color bg) {
    this.imp = imp;
    ic = new ImageCanvas(imp);
    setLayout(null);
    setBackground(bg);
    add(ic);
  }

  public void doLayout() { fit(getWidth(), getHeight()); }

  /** Fits the canvas centred into w x h. */
  protected void fit(int w, int h) {
    double mag = Math.min(w / (double) imp.getWidth(), h / (double) imp.getHeight());
    if (mag <= 0) return;
    int dw = (int) (imp.getWidth() * mag), dh = (int) (imp.getHeight() * mag);
    ic.setMagnification(mag);
    ic.setDrawingSize(dw, dh);
    ic.setBounds((w - dw) / 2, (h - dh) / 2, dw, dh);
    ic.repaint();
  }

  public void updateBuckgroundColor(Color c) {
    setBackground(c);
    repaint();
  }

  /** Gives the image memory back. */
  public void finalize() throws Throwable { imp.flush(); }
}
