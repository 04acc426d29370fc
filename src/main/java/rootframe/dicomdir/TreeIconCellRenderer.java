/*
 * Renders each tree row through this one reused label. The text comes from the node's user object,
 * the icon from IconTreeData (the expanded icon while open), and the colours from the
 * look-and-feel tree keys. paintComponent fills the background only to the right of the icon, adds
 * a border when selected, and then lets JLabel draw the icon and text.
 */
package rootframe.dicomdir;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * IconCellRenderer Klasse vom Tree.
 *
 */

class TreeIconCellRenderer extends JLabel implements TreeCellRenderer
{
    /**
     * All five colours are read once from UIManager in the constructor.
     */
    protected Color
      m_textSelectionColor;
    protected Color
      m_textNonSelectionColor;
    protected Color
      m_bkSelectionColor;
    protected Color
      m_bkNonSelectionColor;
    protected Color
      m_borderSelectionColor;

    /**
     * Kept from the last getTreeCellRendererComponent call so paintComponent knows whether to draw
     * the selection border.
     */
    protected boolean m_selected;

    public TreeIconCellRenderer()
    {
      super();
      m_textSelectionColor = UIManager.getColor(
        "Tree.selectionForeground");
      m_textNonSelectionColor =
        UIManager.getColor("Tree.textForeground");
      m_bkSelectionColor =
        UIManager.getColor("Tree.selectionBackground");
      m_bkNonSelectionColor =
        UIManager.getColor("Tree.textBackground");
      m_borderSelectionColor =
        UIManager.getColor("Tree.selectionBorderColor");

      // Not opaque, so JLabel paints no background of its own; the fill in paintComponent is the
      // only one, and it skips the icon area.
      setOpaque(false);
    }

    public Component getTreeCellRendererComponent(
      JTree tree,
      Object value,
      boolean sel,
      boolean expanded,
      boolean leaf,
      int row,
      boolean hasFocus)
    {
      // Assumes every node is a DefaultMutableTreeNode; any other node type throws
      // ClassCastException.
      DefaultMutableTreeNode node =
        (DefaultMutableTreeNode)value;

      Object userObject = node.getUserObject();

      setText(userObject.toString());

      // A Boolean user object marks a node still loading and gets a waiting text instead.
      if((userObject instanceof Boolean )){
          setText("Suche Informationen, bitte warten ...");
          }

      if (userObject instanceof IconTreeData)
      {
        IconTreeData idata = (IconTreeData)userObject;

        setIcon(idata.getIcon());

        // TreeDIR gives study and series nodes different closed and expanded icons, so this
        // switches them as a node opens.
        if (expanded)
          setIcon(idata.getExpandedIcon());
      }
      else
        setIcon(null);

      setFont(tree.getFont());
      setForeground(sel ? m_textSelectionColor :
        m_textNonSelectionColor);
      setBackground(sel ? m_bkSelectionColor :
        m_bkNonSelectionColor);
      m_selected = sel;
      return this;
    }

    public void paintComponent(Graphics g)
    {
      Color bColor = getBackground();
      Icon icon = getIcon();

      g.setColor(bColor);
      int offset = 0;
      // For example, a 16-pixel icon with a 4-pixel gap starts the fill at x = 20.
      if (icon != null && getText() != null)
        offset = (icon.getIconWidth() + getIconTextGap());
      g.fillRect(offset, 0, getWidth() - 1 - offset,
        getHeight() - 1);

      if (m_selected)
      {
        g.setColor(m_borderSelectionColor);
        g.drawRect(offset, 0, getWidth()-1-offset, getHeight()-1);
      }
      super.paintComponent(g);
    }
}
