/*
 * getTreeCellRendererComponent sets up the one label for each row and passes its state to
 * paintComponent through the label's background, icon, text and m_selected. The colors are read
 * from UIManager once, in the constructor, so a later look-and-feel switch leaves them unchanged.
 * IconData nodes get their expanded or collapsed icon, and any other user object is shown with no
 * icon.
 */
package rootframe;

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
 * Tree cell renderer of the local explorer trees (IconData nodes). It reuses this one label for
 * every row and paints its own background and selection border, like DBIconCellRenderer.
 */
class IconCellRenderer extends JLabel implements TreeCellRenderer
{

    protected Color m_textSelectionColor;
    protected Color m_textNonSelectionColor;
    protected Color m_bkSelectionColor;
    protected Color m_bkNonSelectionColor;
    protected Color m_borderSelectionColor;
    protected boolean m_selected;

    public IconCellRenderer()
    {
        super();
        m_textSelectionColor = UIManager.getColor("Tree.selectionForeground");
        m_textNonSelectionColor = UIManager.getColor("Tree.textForeground");
        m_bkSelectionColor = UIManager.getColor("Tree.selectionBackground");
        m_bkNonSelectionColor = UIManager.getColor("Tree.textBackground");
        m_borderSelectionColor = UIManager.getColor("Tree.selectionBorderColor");
        // Non-opaque so the label's UI does not fill the whole cell; paintComponent fills only the
        // area to the right of the icon.
        setOpaque(false);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
    boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        Object obj = node.getUserObject();
        // A null user object throws a NullPointerException here.
        setText(obj.toString());
        // A Boolean user object is the placeholder of a folder that is not read yet.
        if (obj instanceof Boolean)
            setText("Retrieving data...");
        if (obj instanceof IconData)
        {
            IconData idata = (IconData) obj;
            if (expanded)
                setIcon(idata.getExpandedIcon());
            else
                setIcon(idata.getIcon());
        }
        else
        {
            setIcon(null);
        }

        setFont(tree.getFont());
        setForeground(sel ? m_textSelectionColor : m_textNonSelectionColor);
        setBackground(sel ? m_bkSelectionColor : m_bkNonSelectionColor);
        // Kept for paintComponent, which runs after this method returns and needs it to decide
        // whether to draw the border.
        m_selected = sel;
        return this;
    }

    public void paintComponent(Graphics g)
    {
        Color bColor = getBackground();
        Icon icon = getIcon();
        g.setColor(bColor);
        int offset = 0;
        if (icon != null && getText() != null)
            offset = (icon.getIconWidth() + getIconTextGap());
        // Subtracting 1 keeps the outline of drawRect, which is one pixel wider and taller than
        // its arguments, inside the label.
        g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
        if (m_selected)
        {
            g.setColor(m_borderSelectionColor);
            g.drawRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
        }
        // Text and icon are painted last, over the filled background.
        super.paintComponent(g);
    }

}
