/*
 * Abstract Swing action that keeps a string and a tree node given at construction, returned
 * unchanged by getZugabe and getZielNode.
 */
package rootframe;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class AbstractActionMy extends AbstractAction {
  DefaultMutableTreeNode n = null;
  public String zugabe = "";

  public AbstractActionMy(String text, Icon icon, String zugabe,
                          DefaultMutableTreeNode n ) {
    super( text, icon );
    this.n = n;
    this.zugabe = zugabe;
  }
  /**
   * The short form sets the string to empty and the node to null.
   */
  public AbstractActionMy(String text, Icon icon) { this(text, icon, "", null); }
  public String getZugabe(){
      return zugabe;
  }
  public DefaultMutableTreeNode getZielNode(){
      return n;
  }
}
