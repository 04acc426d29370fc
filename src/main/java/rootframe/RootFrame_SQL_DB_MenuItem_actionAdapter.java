/*
 * Forwards every action event it receives, unchanged, to SQL_DB_MenuItem_actionPerformed on the
 * RootFrame passed to its constructor.
 */
package rootframe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RootFrame_SQL_DB_MenuItem_actionAdapter implements ActionListener{
  RootFrame adaptee;
  RootFrame_SQL_DB_MenuItem_actionAdapter(RootFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.SQL_DB_MenuItem_actionPerformed(e);
  }
}
