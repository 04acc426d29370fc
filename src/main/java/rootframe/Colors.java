/*
 * Shared colour constants: black background, white foreground, and two dark RGB shades, usable by
 * any implementing class.
 */
package rootframe;

import java.awt.Color;

public interface Colors {
 public static final      Color background      = Color.black;
 public static final      Color fordergrund     = Color.white;


 public static final Color BLACK =  Color.black;
 public static final Color DARCKGRAY  = new Color(79, 79, 79);
 public static final Color DARCKBLUE  = new Color(0, 0, 70);

}
