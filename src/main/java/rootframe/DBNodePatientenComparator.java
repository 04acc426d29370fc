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
        // Distinct nodes that compare equal are ordered by their identity hash, so a sorted set
        // keeps them all; only a node compared with itself gives 0. Mismatched types give -1.
        if(order==0&&o1!=o2)return System.identityHashCode(o1)<System.identityHashCode(o2)?-1:1;
    	return order;
    }
    /**
     * This overload is not part of Comparator. It runs only when called directly with
     * DefaultMutableTreeNode arguments.
     */
    public int compare(DefaultMutableTreeNode n0,DefaultMutableTreeNode n1) {
    	int order=((DBNode)((DBIconData)n0.getUserObject()).getObject()).compareTo((DBNode)((DBIconData)n1.getUserObject()).getObject());
        if(order==0&&n0!=n1)return System.identityHashCode(n0)<System.identityHashCode(n1)?-1:1;
    	return order;
    }
}
