/*
 * Orders tree nodes by the IconData held as their user object, delegating to IconData.compareTo. A
 * pair where either side is not a DefaultMutableTreeNode carrying IconData compares as -1.
 */
package rootframe;

import javax.swing.tree.DefaultMutableTreeNode;

class NodeComparator implements java.util.Comparator {
 public int compare(Object a, Object b) {
  if ( (a instanceof DefaultMutableTreeNode) && (b instanceof DefaultMutableTreeNode)){
   if( (((DefaultMutableTreeNode)a).getUserObject() instanceof IconData) && (((DefaultMutableTreeNode)b).getUserObject() instanceof IconData) ) {
    IconData first  = (IconData)((DefaultMutableTreeNode)a).getUserObject();
    IconData second = (IconData)((DefaultMutableTreeNode)b).getUserObject();

    return first.compareTo(second);
   }else{
    return -1;
   }
  }else{
   return -1;
  }
 }
 /**
  * Sorting through the Comparator interface calls the Object version; this overload, which
  * compares the wrapped FileNode objects, is picked only where both arguments are statically typed
  * as tree nodes.
  */
 public int compare(DefaultMutableTreeNode a, DefaultMutableTreeNode b) {
  IconData first  = (IconData)(a.getUserObject());
  IconData second = (IconData)(b.getUserObject());

  return ((FileNode)first.getObject()).compareTo((FileNode)second.getObject());
 }
}
