/*
 * Passes every name that does not start with "$D". A "$D" name passes only when it is exactly
 * eight characters long and the six characters after "$D" parse as a number inside the inclusive
 * range given to the constructor; with range 100000 to 200000, "$D150000" passes while "$D15000X"
 * and "$D1500001" fail.
 */
package rootframe;

import java.io.File;
import java.io.FilenameFilter;

class FilenameFilterDataCluster
    implements FilenameFilter {

    int startCluster_YYYYMM=190000;
    int endClusterYYYYMM=190000;


    public FilenameFilterDataCluster(int startCluster, int endCluster){
        startCluster_YYYYMM=startCluster;
        endClusterYYYYMM=endCluster;
    }

    public boolean accept(File dir, String name){

        if(name.startsWith("$D")==false){ return true; }
        if(name.length()==8){
            int ID = -1;
            try{
                ID = Integer.parseInt(name.substring(2));
            }catch(Exception e){ return false; }
            if(ID>=startCluster_YYYYMM && ID<=endClusterYYYYMM ){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }
}
