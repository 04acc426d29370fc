package rootframe;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Orders tree nodes by their DBIconData.
 */
class DBNodePatientenComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        if (!((o1 instanceof DefaultMutableTreeNode)&&(o2 instanceof DefaultMutableTreeNode)))
            return -1;
    	if (!((((DefaultMutableTreeNode)o1).getUserObject() instanceof DBIconData)&&(((DefaultMutableTreeNode)o2).getUserObject() instanceof DBIconData)))
            return -1;

        int order=((DBIconData)((DefaultMutableTreeNode)o1).getUserObject()).compareTo(((DBIconData)((DefaultMutableTreeNode)o2).getUserObject()));
        // This comparator never returns 0. Equal items and mismatched types both give -1, so
        // compare(a, b) and compare(b, a) can both be -1.
        if(order==0)return -1;
    	return order;
    }
    /**
     * This overload is not part of Comparator. It runs only when called directly with
     * DefaultMutableTreeNode arguments.
     */
    public int compare(DefaultMutableTreeNode n0,DefaultMutableTreeNode n1) {
    	int order=((DBNode)((DBIconData)n0.getUserObject()).getObject()).compareTo((DBNode)n1.getUserObject());
        if(order==0)return -1;
    	return order;
    }
}
