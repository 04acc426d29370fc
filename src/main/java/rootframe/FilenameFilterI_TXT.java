/*
 * Accepts only names ending in ".I.TXT", the text companions of image entries.
 */
package rootframe;

import java.io.File;
import java.io.FilenameFilter;

class FilenameFilterI_TXT implements FilenameFilter {

 public boolean accept(File dir,String name){

  if(name.endsWith(".I.TXT")){
    return true;
  }
  return false;
 }
}
