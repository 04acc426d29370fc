// Stand-in for the geva viewer library (not served anywhere): hands the work on to ImageJ.
package geva.gui.ViewerControls;

import java.awt.Dimension;
import javax.swing.Icon;
import javax.swing.JButton;

/** Square tool button of a JToolBox; its action command is the command number. */
public class JButtonXXL_C extends JButton {
  public JButtonXXL_C(JToolBox box, Icon icon, int command, int size) {
    super(icon);
    setActionCommand(String.valueOf(command));
    setPreferredSize(new Dimension(size, size));
  }
}
