/*
 * Forwards calibration button clicks to Panel_For_One_Display.CalibrationButton_actionPerformed,
 * which opens the calibration dialog for that panel's display.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Panel_For_One_Display_CalibrationButton_actionAdapter  implements ActionListener {
  Panel_For_One_Display adaptee;

  Panel_For_One_Display_CalibrationButton_actionAdapter(Panel_For_One_Display adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.CalibrationButton_actionPerformed(e);
  }
}
