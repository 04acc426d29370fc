/*
 * White panel that shows one centered image, chosen by the language of RootFrame.currentLocale.
 */
package rootframe;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class InfoStartPanel extends JPanel
  {
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel ImageLabel;
    RootFrame root;

    public InfoStartPanel(RootFrame mf)
      {
        try
          {
            jbInit();
            // Set only after jbInit succeeds; if jbInit throws, root stays null.
            root = mf;
          }
        catch (Exception e)
          {
              e.printStackTrace();
          }
      }

    void jbInit() throws Exception
      {
        // The resource path is relative to this class's package, for example language "en" gives
        // images/info/en_START_PANEL_INFO.gif.
        ImageLabel = new JLabel(new ImageIcon(InfoStartPanel.class.getResource(
          "images/info/" + RootFrame.currentLocale.getLanguage() +
          "_START_PANEL_INFO.gif")));
        ImageLabel.setBackground(Color.white);
        ImageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ImageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.setLayout(borderLayout1);
        this.setBackground(Color.white);
        this.add(ImageLabel, BorderLayout.CENTER);
      }
  }
