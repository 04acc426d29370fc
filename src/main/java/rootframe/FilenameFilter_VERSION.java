/*
 * Accepts only names ending in ".VERSION"; its no-argument constructor holds no state.
 */
package rootframe;

import java.io.File;
import java.io.FilenameFilter;

class FilenameFilter_VERSION implements FilenameFilter {


 public FilenameFilter_VERSION(){
 }

 public boolean accept(File dir,String name){

   if(name.endsWith(".VERSION")){
    return true;
  }

  return false;
 }


}
