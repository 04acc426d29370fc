/*
 * Accepts only names ending in ".V.JPG", the entries that FilenameFilter_V_JPG hides.
 */
package rootframe;

import java.io.File;
import java.io.FilenameFilter;

class FilenameFilterNUR_V_JPG implements FilenameFilter {

 public boolean accept(File dir,String name){

   if(name.endsWith(".V.JPG")){
   }else{
     return false;
   }

  return true;

 }

}
