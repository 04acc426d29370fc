/*
 * Forwards each action event to RadioButtonSecurityAus_actionPerformed on the AdminTool instance
 * passed to the constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminTool_RadioButtonSecurityAus_actionAdapter implements ActionListener {
  AdminTool adaptee;
  AdminTool_RadioButtonSecurityAus_actionAdapter(AdminTool adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.RadioButtonSecurityAus_actionPerformed(e);
  }
}
