/*
 * Adds a full-view entry to a tree's popup menu for nodes that hold a DICOM image. Nodes can come
 * from the local file explorer or from the database viewer. Each entry point walks the node's
 * user-object chain, takes the image file and builds an action. Clicking the entry queues work on
 * the event thread that wraps the file path in a VollAnsichtViewer. That work adds the viewer as a
 * new tab of the main frame's full-view pane, selects it and refreshes the frame's label. A helper
 * then creates the menu item and adds it to the popup; for local nodes this happens only after a
 * further DICOM check.
 */
package rootframe;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * All fields are static and shared, so each call replaces the viewer that every menu action built
 * here will use. Each action keeps the file and node it was built for.
 */
public class toVollansicht{

    public static LokalExplorer le;
	public static DICOM_DB_Viewer dbv;
    public static File FILE_TO_OPEN;
	/**
	 * Last node passed to the local and to the database entry point respectively; the database
	 * menu item is built for dm1.
	 */
	public static DefaultMutableTreeNode dm = null;
	public static DefaultMutableTreeNode dm1 = null;
    
	/**
	 * Only a node whose IconData holds a FileNode of type TypeDICOMImage gets an item; for other
	 * nodes the popup stays unchanged, but dm and le are still replaced. A user object that is not
	 * IconData throws out of this method, while failures building the action are swallowed.
	 */
	public static void create_toVollansicht_JExplorerMenuItem(JPanel jp, JPopupMenu jpop, DefaultMutableTreeNode node){
		dm = node;
        // A panel that is not a LokalExplorer makes this cast throw ClassCastException.
        le = (LokalExplorer)jp;

		if(((IconData)node.getUserObject()).getObject() instanceof FileNode)
		{
		    if(((FileNode)((IconData) node.getUserObject()).getObject()).getTypeOfNode() instanceof TypeDICOMImage){
	
				FILE_TO_OPEN = ((FileNode)((IconData) node.getUserObject()).getObject()).getFile();
				// Copied into a final local so the action opens this file even after a later call
				// overwrites FILE_TO_OPEN.
				final File datei = FILE_TO_OPEN;
		        
				try{
					AbstractAction o = new AbstractAction(RootFrame.getString("toVollansicht"), IconeInterface.TO_VOLLANSICHT_MENU_ITEM_ICON){
					
				        // The worker opens the file and node of this item, kept when it was built,
				        // and runs on the event thread, because it builds and adds Swing components.
				        public void actionPerformed(ActionEvent e){
				            try{
				                Thread t = new Thread(){
				                    public void run (){
				                        // free memory before loading a large file
				                        if(datei.length() > 7242880L){
				                            System.gc();
				                        }
				                        String pfad = datei.getAbsolutePath();
				
				                        
				                        try {
				                            le.rf_object.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
											// The tab title is the node type's toString(); the
											// viewer is given the tabbed pane and frame it is
											// shown in.
											le.rf_object.getVollansichtFrame().getTabbedPane_fuer_Vollansicht_karten().add(new VollAnsichtViewer( le.rf_object.getVollansichtFrame().getTabbedPane_fuer_Vollansicht_karten() , pfad, le.rf_object.getVollansichtFrame()),((FileNode)((IconData) node.getUserObject()).getObject()).getTypeOfNode().toString());
						                    // add(Component, String) appends the tab at the end,
						                    // so the last index selects the viewer just added.
						                    le.rf_object.getVollansichtFrame().getTabbedPane_fuer_Vollansicht_karten().setSelectedIndex( le.rf_object.getVollansichtFrame().getTabbedPane_fuer_Vollansicht_karten().getTabCount() - 1 );
											le.rf_object.getVollansichtFrame().updateBeschriftung();
											le.rf_object.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR) );
											le.rf_object.getVollansichtFrame().transferFocus();
				                        }
				                        catch ( Exception ex1 ) {
				                            // If building the viewer or adding its tab throws, no
				                            // tab and no message appear; only the wait cursor is
				                            // reset.
				                            le.rf_object.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
				                        }
				
				                        SwingUtilities.invokeLater( new Runnable() {
													public void run () {
									    			}
									    });

				
				                    }
				                };
				                t.setPriority( Thread.NORM_PRIORITY );
				                // The thread object is handed to invokeLater as a plain Runnable
				                // and never started.
				                SwingUtilities.invokeLater( t );
				                t = null;
				
				            }
				            catch ( Exception ex ) {
				            	// Reached only if scheduling the work itself throws; errors while
				            	// loading are handled inside run().
				            	JOptionPane.showMessageDialog( le.rf_object, 
									RootFrame.getString("Fehler_beim_Anzeigen_der_Datei"),
								    "Info", JOptionPane.ERROR_MESSAGE );
				            }
				        }
					};	
					create_toVollansichtExplorerMenuItem(jpop,node,o);
					
				}catch (Exception e){}
	            
		    }
		}
	}
    

    /**
     * Creates the menu item with an empty File and the app-wide font size, bound to the given
     * action; the caller ignores the returned item.
     */
    private static JExplorerMenuItem create_toVollansichtExplorerMenuItem(JPopupMenu jpop, DefaultMutableTreeNode jtree_tree_node, Action o){
        JExplorerMenuItem jp = new JExplorerMenuItem( jtree_tree_node,new File(""), o){};
        jp.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
	        
        try{
            // Items for nodes this check rejects, or whose check throws, are built and returned
            // but never added to the popup.
            if(LokalExplorer.istObjektFromTypeDicom( ((IconData) jtree_tree_node.getUserObject() ) ) ){
                jpop.add( jp );   
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return jp;
    }
    

	/**
	 * Database counterpart: it needs a DBIconData holding a DBNode whose node is a TypeDBImage.
	 * Any exception, including a failed cast, is caught and printed, and the popup stays
	 * unchanged.
	 */
	public static void create_toVollansicht_JExplorerMenuItem(JPanel jp, JPopupMenu jpop, DefaultMutableTreeNode node, int c){
		dm1 = node;
		dbv= (DICOM_DB_Viewer)jp;
		
        
		try{
			if(( (DBIconData) node.getUserObject() ).getObject() instanceof DBNode){
				System.out.println("------------DBNode-----------");
		        
				if((( (DBNode) ( (DBIconData) node.getUserObject() ).getObject() ).getKnoten()) instanceof TypeDBImage){
					System.out.println("--------------TypeOfDBNode-----------");
					FILE_TO_OPEN = (((TypeDBImage) (((DBNode) ( (DBIconData) node.getUserObject() ).getObject() ).getKnoten()))).getFile();
					final File datei = FILE_TO_OPEN;
		            try{
		                AbstractAction o = new AbstractAction(RootFrame.getString("toVollansicht"), IconeInterface.TO_VOLLANSICHT_MENU_ITEM_ICON){
		                
						public void actionPerformed(ActionEvent e){
							try{
								Thread t = new Thread(){
									public void run (){
										// free memory before loading a large file
										if(datei.length() > 7242880L){
											System.gc();
										}
										String pfad = datei.getAbsolutePath();
										
		                                
		                                try {
		                                    dbv.rf_object.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
											// Here the tab title is the image's UID instead of a
											// type name.
											dbv.rf_object.getVollansichtFrame().getTabbedPane_fuer_Vollansicht_karten().add(new VollAnsichtViewer( dbv.rf_object.getVollansichtFrame().getTabbedPane_fuer_Vollansicht_karten() , pfad, dbv.rf_object.getVollansichtFrame()),((TypeDBImage)(((DBNode) ( (DBIconData) node.getUserObject() ).getObject() ).getKnoten())).getUID());
						                    dbv.rf_object.getVollansichtFrame().getTabbedPane_fuer_Vollansicht_karten().setSelectedIndex( dbv.rf_object.getVollansichtFrame().getTabbedPane_fuer_Vollansicht_karten().getTabCount() - 1 );
											dbv.rf_object.getVollansichtFrame().updateBeschriftung();
											dbv.rf_object.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR) );
											dbv.rf_object.getVollansichtFrame().transferFocus();
		                                }
		                                catch ( Exception ex1 ) {
		                                    dbv.rf_object.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
		                                }
		
		                                SwingUtilities.invokeLater( new Runnable() {
													public void run () {
												}
										});
		
		
									}
								};
								t.setPriority( Thread.NORM_PRIORITY );
								SwingUtilities.invokeLater( t );
								t = null;
		                
							}
							catch ( Exception ex ) {
								JOptionPane.showMessageDialog( dbv.rf_object, 
									RootFrame.getString("Fehler_beim_Anzeigen_der_Datei"),
									"Info", JOptionPane.ERROR_MESSAGE );
							}
						}
						};
						// dm1 was set to node on entry, so the item is built for the same node.
						create_toVollansichtExplorerMenuItem(jpop,dm1,o,0);
					}catch (Exception e){
		                         e.printStackTrace();
		            }
				    
				}
			}
		}catch (Exception e){
								e.printStackTrace();
							}
	}



/**
 * Unlike the three-argument helper, this adds the item with no further DICOM check; the caller has
 * already tested for TypeDBImage.
 */
private static JExplorerMenuItem create_toVollansichtExplorerMenuItem(JPopupMenu jpop, DefaultMutableTreeNode jtree_tree_node, Action o, int c){
    JExplorerMenuItem jp = new JExplorerMenuItem( jtree_tree_node,new File(""), o){};
    jp.setFont(new Font("SansSerif", Font.PLAIN, RootFrame.FontSize));
    
    try{
        jpop.add( jp );
    }catch(Exception e){
        e.printStackTrace();
    }
    
    return jp;
}


}
