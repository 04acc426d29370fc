/*
 * Abstract Swing action that keeps the SentParameter given at construction, readable through the
 * public field or its getter.
 */
package rootframe;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractActionMi
    extends AbstractAction {

  public SentParameter zugabe;

  public AbstractActionMi(String text, Icon icon, SentParameter zugabe) {
    super(text, icon);
    this.zugabe = zugabe;
  }

  public SentParameter getZugabe() {
    return zugabe;
  }
}
