package rootframe;

import javax.swing.tree.DefaultMutableTreeNode;

class NodePatientenComparator implements java.util.Comparator {
 /**
  * Distinct nodes that compare equal are ordered by their identity hash, so a sorted set built
  * with it keeps them all; only a node compared with itself gives 0.
  */
 public int compare(Object a, Object b) {
  if ((a instanceof DefaultMutableTreeNode) && (b instanceof DefaultMutableTreeNode)){
   if( (((DefaultMutableTreeNode)a).getUserObject() instanceof IconData) && (((DefaultMutableTreeNode)b).getUserObject() instanceof IconData) ) {
    IconData first  = (IconData)((DefaultMutableTreeNode)a).getUserObject();
    IconData second = (IconData)((DefaultMutableTreeNode)b).getUserObject();
    int compVal = first.compareTo(second);

    if (compVal == 0 && a != b) return System.identityHashCode(a) < System.identityHashCode(b) ? -1 : 1;
    else return compVal;
   }else{
    return -1;
   }
  }else{
   return -1;
  }
 }
 /**
  * This overload is used only when both arguments are statically typed as tree nodes. It compares
  * the wrapped FileNodes and orders equal ones the same way.
  */
 public int compare(DefaultMutableTreeNode a, DefaultMutableTreeNode b) {
  IconData first  = (IconData)(a.getUserObject());
  IconData second = (IconData)(b.getUserObject());
  int compVal = ((FileNode)first.getObject()).compareTo((FileNode)second.getObject());
  if (compVal == 0 && a != b) return System.identityHashCode(a) < System.identityHashCode(b) ? -1 : 1;
  else return compVal;
 }
}
