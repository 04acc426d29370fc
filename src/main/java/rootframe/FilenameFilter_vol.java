/*
 * Accepts only names ending in lowercase ".vol"; FilenameFilter_V_JPG hides the same files.
 */
package rootframe;

import java.io.File;
import java.io.FilenameFilter;

class FilenameFilter_vol implements FilenameFilter {

public FilenameFilter_vol(){
}

public boolean accept(File dir,String name){
if(name.endsWith(".vol")){
return true;

}
return false;
}
}
