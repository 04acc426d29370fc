/*
 * Accepts every file name except those ending in "serv.bat" or "serv.exe"; the check is
 * case-sensitive.
 */
package rootframe;

import java.io.File;
import java.io.FilenameFilter;

class FilenameFilterAuserServer_But
    implements FilenameFilter {

  public boolean accept(File dir,String name){

    if(name.endsWith("serv.bat")|
        name.endsWith("serv.exe")) {
      return false;
    }
    return true;
  }

}
