/*
 * Forwards identification button clicks to
 * Panel_For_One_Display.IdentificationButton_actionPerformed, which shows the display number on
 * that screen.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Panel_For_One_Display_IdentificationButton_actionAdapter implements ActionListener{
  Panel_For_One_Display adaptee;

  Panel_For_One_Display_IdentificationButton_actionAdapter(Panel_For_One_Display adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.IdentificationButton_actionPerformed(e);
  }
}
