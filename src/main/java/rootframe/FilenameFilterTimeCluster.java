/*
 * Passes every name that does not start with "$D". An eight-character "$D" name passes only if it
 * equals, ignoring case, one of the entries enumerated from the TimeCluster's getTimeClusters;
 * that collection is read again on each call. Null entries and entries that are not Strings are
 * skipped, and all other "$D" names are rejected.
 */
package rootframe;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;

class FilenameFilterTimeCluster
    implements FilenameFilter {

    TimeCluster timeCluster;

    public FilenameFilterTimeCluster(TimeCluster timeCluster){
        this.timeCluster=timeCluster;
    }

    public boolean accept(File dir, String name){

        if(name.startsWith("$D")==false){ return true; }
        if(name.length()==8){
            Enumeration e = timeCluster.getTimeClusters().elements();
            Object o;
            while(e.hasMoreElements()){
                o = e.nextElement();
                {
                    if(o!=null){
                        try{
                            if(((String)o).equalsIgnoreCase(name)){
                                return true;
                            }
                        }catch(Exception ee){}
                    }
                }
            }
            return false;
        }
        return false;
    }
}
