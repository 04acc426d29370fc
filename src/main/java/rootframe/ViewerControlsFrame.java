/*
 * Builds and shows a standalone window holding one ViewerControl that is given four JToolBox
 * panels, the first carrying a push button and a toggle button. The constructor runs jbInit, which
 * sets the content pane and an inner panel to single-column grids, places the control in the panel
 * and shows the frame at 100 by 500 pixels. Running main just constructs the frame, which makes it
 * visible.
 */
package rootframe;

import geva.gui.ViewerControls.CommandSetConstants;
import geva.gui.ViewerControls.JButtonXXL_C;
import geva.gui.ViewerControls.JToggleButtonXXL_C;
import geva.gui.ViewerControls.JToolBox;
import geva.gui.ViewerControls.ViewerControl;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class ViewerControlsFrame extends JFrame{

  GridLayout gridLayout1 = new GridLayout();
  ViewerControl vc = new ViewerControl();
  JPanel jPanel1 = new JPanel();
  GridLayout gridLayout2 = new GridLayout();

  public ViewerControlsFrame(){
    try{
      jbInit();
    }
    catch(Exception e){
      // Any setup failure is only printed, so the frame may be left partly built and possibly not
      // shown.
      e.printStackTrace();
    }
  }
  void jbInit() throws Exception{
    this.getContentPane().setLayout(gridLayout1);
    // Toolbox 1 starts collapsed; of the four, only toolbox 2 is created with EXPAND.
    JToolBox   stb = new JToolBox(JToolBox.COLLAPSE,"1");
    stb.addToContent( new JButtonXXL_C(
      stb,
      IconeInterface.PRINT_ICON,
      CommandSetConstants.C_ZOOM_MOVE_IMAGE,
      40),
      null);

    stb.addToContent(new JToggleButtonXXL_C(stb,
      IconeInterface.SENT_MAIL_ICON,
      CommandSetConstants.C_LUPE_FILTER_CONTRAST ,40),
      null);

      // Added to the control only after both buttons are placed in it.
      vc.addToolbox(stb);

    vc.addToolbox(new JToolBox(JToolBox.EXPAND,"2"));
    vc.addToolbox(new JToolBox(JToolBox.COLLAPSE,"3"));
    vc.addToolbox(new JToolBox(JToolBox.COLLAPSE,"4"));
    gridLayout1.setColumns(1);
    gridLayout1.setHgap(0);
    jPanel1.setLayout(gridLayout2);
    gridLayout2.setColumns(1);
    jPanel1.add(vc, null);
    this.getContentPane().add(jPanel1, null);
    this.setSize(new Dimension(100, 500));
    this.setVisible(true);
  }


  public static void main(String[] args){

    new ViewerControlsFrame();
  }
}
