// Stand-in for the geva viewer library (not served anywhere): hands the work on to ImageJ.
package geva.gui.ViewerControls;

/** Commands of the viewer's tool buttons. */
public interface CommandSetConstants {
  int C_ZOOM_MOVE_IMAGE = 1;
  int C_LUPE_FILTER_CONTRAST = 2;
}
