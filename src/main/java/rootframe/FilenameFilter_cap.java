/*
 * Accepts only names ending in lowercase ".cap", the same files that FilenameFilter_V_JPG hides.
 */
package rootframe;

import java.io.File;
import java.io.FilenameFilter;

class FilenameFilter_cap implements FilenameFilter {
  
  
  public FilenameFilter_cap(){
  }
  
  public boolean accept(File dir,String name){
    if(name.endsWith(".cap")){
      return true;
    }
    return false;
  }
}
