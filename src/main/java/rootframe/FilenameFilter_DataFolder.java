/*
 * Accepts any name starting with "$D", which includes every "$DATA_" name; all other names are
 * rejected.
 */
package rootframe;

import java.io.File;
import java.io.FilenameFilter;

class FilenameFilter_DataFolder
    implements FilenameFilter {

     public FilenameFilter_DataFolder(){
  }

 public boolean accept(File dir,String name){

  if(name.startsWith("$DATA_")){
    return true;
    }

    if(name.startsWith("$D")){
      return true;
    }

  return false;
 }


}
