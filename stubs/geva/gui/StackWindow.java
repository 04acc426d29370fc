// Stand-in for the geva viewer library (not served anywhere): hands the work on to ImageJ.
package geva.gui;

import ij.ImagePlus;
import java.awt.Color;
import java.awt.Scrollbar;

/** Embeddable stack viewer: the image canvas with a scrollbar that steps the slices. */
public class StackWindow extends ImageWindow {
  Scrollbar slices;

  public StackWindow(ImagePlus imp, Color bg) {
    super(imp, bg);
    slices = new Scrollbar(Scrollbar.HORIZONTAL, 1, 1, 1, imp.getStackSize() + 1);
    slices.addAdjustmentListener(e -> {
      this.imp.setSlice(slices.getValue());
      ic.setImageUpdated();
      ic.repaint();
    });
    add(slices);
  }

  public void doLayout() {
    int sh = slices.getPreferredSize().height;
    slices.setBounds(0, getHeight() - sh, getWidth(), sh);
    fit(getWidth(), getHeight() - sh);
  }
}
