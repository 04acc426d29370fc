// Stand-in for the geva viewer library (not served anywhere): hands the work on to ImageJ.
package geva.gui.ViewerControls;

import java.awt.Dimension;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/** Square toggle tool button of a JToolBox; its action command is the command number. */
public class JToggleButtonXXL_C extends JToggleButton {
  public JToggleButtonXXL_C(JToolBox box, Icon icon, int command, int size) {
    super(icon);
    setActionCommand(String.valueOf(command));
    setPreferredSize(new Dimension(size, size));
  }
}
