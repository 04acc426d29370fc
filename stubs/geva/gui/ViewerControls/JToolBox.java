// Stand-in for the geva viewer library (not served anywhere): hands the work on to ImageJ.
package geva.gui.ViewerControls;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/** A titled group of tool buttons; the title button folds the content in and out. */
public class JToolBox extends JPanel {
  public static final int COLLAPSE = 0;
  public static final int EXPAND = 1;
  JPanel content = new JPanel(new FlowLayout(FlowLayout.LEFT));

  public JToolBox(int mode, String title) {
    super(new BorderLayout());
    JButton titel = new JButton(title);
    titel.addActionListener(e -> {
      content.setVisible(!content.isVisible());
      revalidate();
    });
    content.setVisible(mode == EXPAND);
    add(titel, BorderLayout.NORTH);
    add(content, BorderLayout.CENTER);
  }

  public void addToContent(Component c, Object constraints) { content.add(c, constraints); }
}
