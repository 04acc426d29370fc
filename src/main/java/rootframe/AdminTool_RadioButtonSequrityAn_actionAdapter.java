/*
 * Forwards each action event to RadioButtonSequrityAn_actionPerformed on the AdminTool instance
 * passed to the constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminTool_RadioButtonSequrityAn_actionAdapter implements ActionListener {
  AdminTool adaptee;
  AdminTool_RadioButtonSequrityAn_actionAdapter(AdminTool adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.RadioButtonSequrityAn_actionPerformed(e);
  }
}
