// Stand-in for the geva viewer library (not served anywhere): hands the work on to ImageJ.
package geva;

public class Version {
  public static String getLibVersion() { return "geva stand-in 1.0 (ImageJ " + ij.IJ.getVersion() + ")"; }
}
