/*
 * Accepts only names ending in ".I.WAV", the audio companions that FileNode attaches to image
 * entries.
 */
package rootframe;

import java.io.File;
import java.io.FilenameFilter;

class FilenameFilterI_AUDIO implements FilenameFilter{

  public boolean accept(File dir,String name){
    if(name.endsWith(".I.WAV")){
      return true;
    }

  return false;
  }

}
