/*
 * Square button, sized RootFrame.BIG_BUTTON_SIZE, that draws no border at rest. It listens to its
 * own mouse events to swap borders: raised bevel on hover, lowered bevel while pressed, and none
 * after the pointer leaves. Both constructors build the same borders and background. Only the
 * no-argument constructor calls jbInit, which also sets a white foreground.
 */
package rootframe;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class JButtonXXL extends JButton
                       implements  MouseListener
{
  /**
   * Built once per button and reused on each mouse event; the empty border is created anew each
   * time.
   */
  Border raisedBorder, loweredBorder;

  public JButtonXXL()
  {
    setBorder(BorderFactory.createEmptyBorder());
    setPreferredSize(new Dimension(RootFrame.BIG_BUTTON_SIZE, RootFrame.BIG_BUTTON_SIZE));
    addMouseListener(this);
    setHorizontalAlignment(JButton.CENTER);
    raisedBorder = BorderFactory.createBevelBorder(
            BevelBorder.RAISED, Color.white, Color.lightGray,
                                  new Color(103, 101, 98),
                                  Color.lightGray);
    // Swaps the light and dark colors of the raised bevel, so the button looks pushed in.
    loweredBorder = BorderFactory.createBevelBorder(
            BevelBorder.LOWERED, Color.lightGray, Color.white,
                                 Color.lightGray, new Color(103, 101, 98));

  setBackground(RootFrame.BackgroundAll);

  try
  {
    jbInit();
  }
  catch(Exception e)
  {
     e.printStackTrace();
  }
  }

  /**
   * The action is set first so it configures the button, and the look is applied after it; jbInit
   * is not called, so the foreground stays at its default.
   */
  public JButtonXXL(Action action)
  {
    setAction(action);
    setBorder(BorderFactory.createEmptyBorder());
    setPreferredSize(new Dimension(RootFrame.BIG_BUTTON_SIZE, RootFrame.BIG_BUTTON_SIZE));
    addMouseListener(this);
    setHorizontalAlignment(JButton.CENTER);
    raisedBorder = BorderFactory.createBevelBorder(
            BevelBorder.RAISED, Color.white, Color.lightGray,
                                  new Color(103, 101, 98),
                                  Color.lightGray);
    loweredBorder = BorderFactory.createBevelBorder(
            BevelBorder.LOWERED, Color.lightGray, Color.white,
                                 Color.lightGray, new Color(103, 101, 98));
    setBackground(RootFrame.BackgroundAll);
  }

  /**
   * Left empty because press and release already set the border.
   */
  public void mouseClicked(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
    setBorder(loweredBorder);
  }

  public void mouseReleased(MouseEvent e)
  {
    // Releasing over the button returns to the raised hover border; outside it keeps no border.
    if (contains(e.getPoint()))
      setBorder(raisedBorder);
  }

  public void mouseEntered(MouseEvent e)
  {
    setBorder(raisedBorder);
  }

  public void mouseExited(MouseEvent e)
  {
    // Also fires when a press is dragged off the button, which clears the lowered border.
    setBorder(BorderFactory.createEmptyBorder());
  }

  private void jbInit() throws Exception
  {
    this.setBackground(RootFrame.BackgroundAll);
    this.setForeground(Color.white);
  }
}
