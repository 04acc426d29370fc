/*
 * Accepts only names ending in lowercase ".dat"; ".DAT" is rejected.
 */
package rootframe;

import java.io.File;
import java.io.FilenameFilter;

class FilenameFilter_DAT
    implements FilenameFilter {

 public boolean accept(File dir,String name){

  if(name.endsWith(".dat")){
    return true;
    }

  return false;
 }


}
