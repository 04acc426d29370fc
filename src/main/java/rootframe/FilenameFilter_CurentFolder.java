/*
 * Accepts only the exact, case-sensitive name given to the constructor, so a directory listing
 * through it finds at most that one entry.
 */
package rootframe;

import java.io.File;
import java.io.FilenameFilter;

class FilenameFilter_CurentFolder
    implements FilenameFilter {

   String folderName = "";

  public FilenameFilter_CurentFolder(String name){
    folderName=name;
  }

  public boolean accept(File dir, String name){

   if(name.equals(folderName) ){
    return true;
   }

    return false;
  }

}
