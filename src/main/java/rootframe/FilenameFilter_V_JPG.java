/*
 * FileNode.listFiles uses this to keep these entries out of the tree. Every suffix test is
 * case-sensitive, so names ending in ".v.jpg" or ".CAP" still pass.
 */
package rootframe;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Blendet Vorschaubilder, Kommentar-, Audio-, .M-, .cap- und .vol-Dateien aus.
 */
class FilenameFilter_V_JPG
    implements FilenameFilter {

 public boolean accept(File dir,String name){


  if(name.endsWith(".V.JPG")){
    return false;
   }else if(name.endsWith(".M")){
     return false;
   }else if(name.endsWith(".I.TXT")){
     return  false;
   }else if(name.endsWith(".I.WAV")){
      return  false;
        }else if(name.endsWith(".cap")){

    return false;
  }else if(name.endsWith(".vol")){

    return false;
  }
        return true;
}
}
