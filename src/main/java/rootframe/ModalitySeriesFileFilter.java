package rootframe;

import java.io.File;
import java.io.FileFilter;

class ModalitySeriesFileFilter implements FileFilter
{
  private String selectedModality = null;

  public ModalitySeriesFileFilter(String selectedModality)
  {
    this.selectedModality = selectedModality;
  }

  /**
   * Accepts directories only and rejects plain files. selectedModality must not be null. The localized "all"
   * value accepts every directory.
   */
  public boolean accept(File f)
  {
    if (f.isFile()) return false;

    if (selectedModality.equalsIgnoreCase(RootFrame.getString("all"))) return true;

    System.out.println("ModalitySeriesFileFilter:"+f.getName());





    String modality = "";

    // Modalitaet steht im Ordnernamen zwischen "$MOD_" und "$ID_"
    String folderName = f.getName();
    // The modality is the text between "$MOD_" and the next "$ID_". For example, "P$MOD_CT$ID_7"
    // yields "CT", compared case-insensitively with selectedModality.
    int posModStart = folderName.indexOf("$MOD_");
    int posModEnd = 0;
    int posIDstart = folderName.indexOf("$ID_", posModStart);

    // A name with no "$ID_" after the start throws here. The exception is caught and the folder is
    // rejected.
    try {
      modality = folderName.substring(posModStart+5, posIDstart);

      if (modality.equalsIgnoreCase(selectedModality)) return true;
      else return false;

    } catch (Exception e) { e.printStackTrace(); }



    return false;
  }

}
