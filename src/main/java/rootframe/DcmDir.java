package rootframe;

import com.pixelmed.dicom.DicomDirectory;
import com.pixelmed.dicom.DicomException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

/**
 * Writes a DICOMDIR (with PixelMed's DicomDirectory). The files to enter start at args[off]; a
 * folder is entered with all its sub-folders. Only Part-10 files ("DICM" after the preamble) are
 * taken; their file IDs are relative to the DICOMDIR's folder.
 */
public class DcmDir {

  private static String bericht = "";

  private File dicomdirFile;

  /** No settings are needed; an empty set. */
  public static Properties loadConfig() {
    return new Properties();
  }

  /** cfg comes from loadConfig(); nothing in it is used. */
  public DcmDir(File dicomdirFile, Properties cfg) {
    this.dicomdirFile = dicomdirFile.getAbsoluteFile();
  }

  public void create(String[] args, int off) throws IOException {
    File basis = dicomdirFile.getParentFile();
    Vector<String> namen = new Vector<String>();
    for (int i = off; i < args.length; i++) {
      sammeln(basis, new File(args[i]).getAbsoluteFile(), namen);
    }
    if (namen.isEmpty()) throw new IOException("no DICOM files in " + basis);
    DicomDirectory dir = new DicomDirectory(basis, namen.toArray(new String[namen.size()]));
    try {
      dir.write(dicomdirFile.getPath());
    } catch (DicomException e) {
      throw new IOException(e.getMessage(), e);
    }
    bericht = RootFrame.getString("DcmDir_Bericht") + " "
        + dir.findAllContainedReferencedFileNames(basis.getPath()).size();
  }

  /** Report of the last create(), e.g. how many images the DICOMDIR lists. */
  public static String getBericht() {
    return bericht;
  }

  private static void sammeln(File basis, File f, Vector<String> namen) throws IOException {
    if (f.isDirectory()) {
      File[] inhalt = f.listFiles();
      for (int i = 0; inhalt != null && i < inhalt.length; i++) {
        sammeln(basis, inhalt[i], namen);
      }
    } else if (istDicom(f)) {
      namen.add(basis.toPath().relativize(f.toPath()).toString());
    }
  }

  private static boolean istDicom(File f) throws IOException {
    byte[] kopf = new byte[132];
    InputStream in = new FileInputStream(f);
    try {
      return in.readNBytes(kopf, 0, 132) == 132 && new String(kopf, 128, 4, "US-ASCII").equals("DICM");
    } finally {
      in.close();
    }
  }
}
