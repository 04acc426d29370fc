/*
 * Compares tree nodes through the IconData each one holds, returning IconData.compareTo's result.
 * If either argument is not a DefaultMutableTreeNode whose user object is IconData, the result is
 * -1.
 */
package rootframe;

import javax.swing.tree.DefaultMutableTreeNode;

class NodePatientenComparator2 implements java.util.Comparator {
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
  * Reached only by direct calls with tree-node-typed arguments; it unwraps both FileNodes and
  * compares those.
  */
 public int compare(DefaultMutableTreeNode a, DefaultMutableTreeNode b) {
  IconData first  = (IconData)(a.getUserObject());
  IconData second = (IconData)(b.getUserObject());

  return ((FileNode)first.getObject()).compareTo((FileNode)second.getObject());
 }
}
