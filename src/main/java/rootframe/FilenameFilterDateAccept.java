/*
 * Accepts only names beginning with "$D", which FileNode reads as year-month folders.
 */
package rootframe;

import java.io.File;
import java.io.FilenameFilter;

class FilenameFilterDateAccept implements FilenameFilter {

 public boolean accept(File dir,String name){


   if(name.startsWith("$D")){
   }else{
     return false;
   }

   return true;

 }


}
