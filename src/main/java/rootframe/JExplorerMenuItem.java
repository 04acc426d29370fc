/*
 * Menu item that carries context for its Action. Depending on the constructor, that context is a
 * tree node, a target file (ziel), a source file (quelle), a Vector or a JPanel. Any field the
 * chosen constructor does not set stays null. Getters return the stored references as they are.
 * setZiel is the only setter, so only the target file can change after construction.
 */
package rootframe;

import java.io.File;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class JExplorerMenuItem extends JMenuItem
  {

    private DefaultMutableTreeNode dmtn;
    private File ziel, quelle;
    private Vector obj;
    private JPanel root;


    public JExplorerMenuItem()
      {
        super();
        this.dmtn = null;
        this.ziel = null;
      }

    /**
     * The titel text is set before the action is attached.
     */
    public JExplorerMenuItem(DefaultMutableTreeNode dmtn, String titel,
                             Action action)
      {
        super(titel);
        this.setAction(action);
        this.dmtn = dmtn;
        this.ziel = null;
      }

    public JExplorerMenuItem(DefaultMutableTreeNode dmtn, Action action)
      {
        super();
        this.setAction(action);
        this.dmtn = dmtn;
        this.ziel = null;
        updateUI();
      }

    /**
     * Keeps the caller's Vector reference; getObjVector returns that same object.
     */
    public JExplorerMenuItem(Vector obj, DefaultMutableTreeNode dmtn, Action action)
      {
        super();
        this.setAction(action);
        this.dmtn = dmtn;
        this.obj = obj;
        this.ziel = null;
        updateUI();
      }

    public JExplorerMenuItem(DefaultMutableTreeNode dmtn, File ziel,
                             Action action)
      {
        super();
        this.setAction(action);
        this.dmtn = dmtn;
        this.ziel = ziel;
        updateUI();
      }

    /**
     * No tree node is given here, so getUrsprung returns null for this item.
     */
    public JExplorerMenuItem(File quelle, File ziel,
                          Action action)
      {
        super();
        this.quelle = quelle;
        this.setAction(action);
        this.ziel = ziel;
        updateUI();
      }
    /**
     * ziel is not set here and stays null until setZiel is called.
     */
    public JExplorerMenuItem(DefaultMutableTreeNode dmtn, JPanel root,
                          Action action)
      {
        super();
        this.setAction(action);
        this.root = root;
        this.dmtn = dmtn;
        updateUI();
      }

    public void setZiel(File ziel)
      {
        this.ziel = ziel;
      }

    public DefaultMutableTreeNode getUrsprung()
      {
        return dmtn;
      }

    public File getZiel()
      {
        return ziel;
      }

    public File getQuelle()
      {
        return quelle;
      }

    public Vector getObjVector()
      {
        return obj;
      }

    public JPanel getRootPanel()
      {
        return root;
      }
  }
