/*
 * Tree cell renderer that reuses one label for every node. getTreeCellRendererComponent sets text,
 * icon, font and colours for the node about to be drawn and returns itself. paintComponent then
 * fills the background behind the text only. The selection flag is kept in m_selected between the
 * two calls, so painting can add a border around selected cells. Colours are the look and feel's
 * Tree defaults, read once in the constructor.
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

class DBIconCellRenderer extends JLabel implements TreeCellRenderer
{
    
    protected Color m_textSelectionColor;
    protected Color m_textNonSelectionColor;
    protected Color m_bkSelectionColor;
    protected Color m_bkNonSelectionColor;
    protected Color m_borderSelectionColor;
    protected boolean m_selected;
    protected TypeOfNode typeofnode;
    
    public DBIconCellRenderer()
    {
        super();
        m_textSelectionColor = UIManager.getColor("Tree.selectionForeground");
        m_textNonSelectionColor = UIManager.getColor("Tree.textForeground");
        m_bkSelectionColor = UIManager.getColor("Tree.selectionBackground");
        m_bkNonSelectionColor = UIManager.getColor("Tree.textBackground");
        m_borderSelectionColor = UIManager.getColor("Tree.selectionBorderColor");
        // Non-opaque, so the label does not fill its whole area; paintComponent fills only the
        // part behind the text.
        setOpaque(false);
    }
    
    public Component getTreeCellRendererComponent(JTree tree, Object value,
    boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        
        // Each value must be a DefaultMutableTreeNode, or the cast throws ClassCastException.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        Object obj = node.getUserObject();
        setText(obj.toString());
        // A Boolean user object shows a fixed placeholder text in place of its toString.
        if (obj instanceof Boolean)
            setText("Retrieving data in DB...");
        if (obj instanceof DBIconData)
        {
            DBIconData idata = (DBIconData) obj;
            // For DBIconData without an expanded icon, getExpandedIcon returns the plain icon, so
            // expanded nodes still get an icon.
            if (expanded)
                setIcon(idata.getExpandedIcon());
            else
                setIcon(idata.getIcon());
        }
        else
        {
            // Clears any icon left on the shared label by the previously rendered cell.
            setIcon(null);
        }
        
        setFont(tree.getFont());
        setForeground(sel ? m_textSelectionColor : m_textNonSelectionColor);
        setBackground(sel ? m_bkSelectionColor : m_bkNonSelectionColor);
        m_selected = sel;
        return this;
    }
    
    public void paintComponent(Graphics g)
    {
        Color bColor = getBackground();
        Icon icon = getIcon();
        g.setColor(bColor);
        int offset = 0;
        // Example: a 16-pixel icon with JLabel's default 4-pixel gap gives offset 20, so the fill
        // and border start at x=20 and the icon area keeps the tree's own background.
        if (icon != null && getText() != null)
            offset = (icon.getIconWidth() + getIconTextGap());
        g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
        if (m_selected)
        {
            g.setColor(m_borderSelectionColor);
            g.drawRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
        }
        // Called last, so the text and icon are drawn over the filled background.
        super.paintComponent(g);
    }

}
