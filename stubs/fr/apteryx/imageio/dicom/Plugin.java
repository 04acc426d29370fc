// Stand-in for the commercial fr.apteryx ImageIO DICOM plug-in, backed by PixelMed.
package fr.apteryx.imageio.dicom;

/** Licence check of the plug-in. No key is accepted here. */
public final class Plugin {

  private Plugin() {
  }

  /** Refuses every key by throwing an Error (the callers catch Error only). */
  public static void setLicenseKey(String key) {
    throw new LicenseError("DICOM plug-in: licence key refused");
  }

  /** Thrown for a refused licence key. */
  public static class LicenseError extends Error {
    LicenseError(String message) {
      super(message);
    }
  }
}
