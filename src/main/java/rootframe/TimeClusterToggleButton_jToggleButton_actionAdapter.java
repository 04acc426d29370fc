/*
 * Forwards every action event from the toggle button to TimeClusterToggleButton's own handler, so
 * the listener holds no logic of its own.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TimeClusterToggleButton_jToggleButton_actionAdapter implements ActionListener {
   private TimeClusterToggleButton adaptee;

  TimeClusterToggleButton_jToggleButton_actionAdapter(TimeClusterToggleButton adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jToggleButton_actionPerformed(e);
  }
}
