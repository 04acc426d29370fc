/*
 * Forwards each action event to SelectPfadTokeyFileButton_actionPerformed on the AdminTool
 * instance passed to the constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminTool_SelectPfadTokeyFileButton_actionAdapter implements ActionListener {
  AdminTool adaptee;
  AdminTool_SelectPfadTokeyFileButton_actionAdapter(AdminTool adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.SelectPfadTokeyFileButton_actionPerformed(e);
  }
}
