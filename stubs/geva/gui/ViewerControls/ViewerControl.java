// Stand-in for the geva viewer library (not served anywhere): hands the work on to ImageJ.
package geva.gui.ViewerControls;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/** Column of tool boxes. */
public class ViewerControl extends JPanel {
  public ViewerControl() { setLayout(new BoxLayout(this, BoxLayout.Y_AXIS)); }

  public void addToolbox(JToolBox tb) { add(tb); }
}
