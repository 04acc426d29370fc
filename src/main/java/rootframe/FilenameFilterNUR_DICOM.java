/*
 * Accepts only names ending in ".DCM"; the test is case-sensitive.
 */
package rootframe;

import java.io.File;
import java.io.FilenameFilter;

class FilenameFilterNUR_DICOM implements FilenameFilter {

 public boolean accept(File dir,String name){

  if(name.endsWith(".DCM")){
    return true;
  }

  return false;

 }

}
