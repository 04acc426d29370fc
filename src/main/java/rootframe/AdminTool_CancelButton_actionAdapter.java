/*
 * Forwards each action event to CancelButton_actionPerformed on the AdminTool instance passed to
 * the constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminTool_CancelButton_actionAdapter implements ActionListener {
  AdminTool adaptee;
  AdminTool_CancelButton_actionAdapter(AdminTool adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.CancelButton_actionPerformed(e);
  }
}
