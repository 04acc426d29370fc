/*
 * Exchanges plain-text files with an external scanning step. It lists the matching data files in a
 * folder, writes numbered job ini files, and parses a data file's two bracketed sections into
 * key/value tables.
 */
package rootframe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.util.Hashtable;

public class ScannerIni {
    
    public static File[] getDatFiles(File vsPath) { 
        // Which names count as data files is decided by FilenameFilter_DAT. listFiles returns null
        // when vsPath is not a readable directory.
        File[] allFiles = vsPath.listFiles(new FilenameFilter_DAT());
        return allFiles;
        
    }
    
    /**
     * Writes VSJob<NNN>.ini into vsPath. Job 7 for patient P1 gives VSJob007.ini
     * with IdentifierString=P1_007. Returns the absolute path, or null after deleting a partly
     * written file.
     */
    public static String  writeIni(String vsPath,int  jobNumber,String patientID,String jobname,int Scanmode,int Autoclose) {
         
        File SatzFile = new File(vsPath+"/VSJob"+formatJobNumber(jobNumber)+".ini");
         
        String IndentifierString = patientID+"_"+formatJobNumber(jobNumber);
        try {
     	     // Values are written verbatim, one key per line, with no trailing newline after
     	     // Autoclose.
     	     String sattzString = "[Parameter]"+"\n"+"IdentifierString="+IndentifierString+"\n"+"JobName="+jobname+"\n"+"Scanmode="+Scanmode+"\n"+"Autoclose="+Autoclose;
     	     // An existing ini with the same job number is overwritten.
     	     FileOutputStream fos = new FileOutputStream(SatzFile);
     	     fos.write(sattzString.getBytes());
     	     fos.flush();
     	     fos.close();
     	     return SatzFile.getAbsolutePath();
     	
        }catch(Exception ex) { 
        	if(SatzFile.exists()) SatzFile.delete();
        	return null;
         }
        	
    }
    
    
    public static Hashtable [] parseDatFile(File fh) {
    	// Counts the lines read; the count is only printed at the end.
    	int zeile_nr = 0;
    	try {
    		FileReader fr = new FileReader(fh);
    		LineNumberReader lnr =  new LineNumberReader(fr);
    		Hashtable [] tables = new Hashtable[2];
    		Hashtable imageInfo = null;
            Hashtable rawImageParamset = null;
    		String line = "";
    		// 1 = [imageinfo] section, 0 = [RawImageParamset] section
    		int kapitel_nr = 1;
    	
    		
    		while (null != (line = lnr.readLine())) {
    			zeile_nr++;
    			if (line.equalsIgnoreCase("[imageinfo]")) {
    				kapitel_nr = 1;
    				// A repeated header starts a fresh table, dropping the entries collected for
    				// that section so far.
    				imageInfo = new Hashtable(20);
    				continue;
    			}else if (line.equalsIgnoreCase("[RawImageParamset]")) {
    				kapitel_nr = 0;
    				rawImageParamset = new Hashtable(20);
    				continue;
    			}
    			try {
    				int posGleich = -1;
    				posGleich = line.indexOf('=');
    				// The key needs at least two characters: "Width=512" gives key "Width" and
    				// value "512", but "a=5" (index 1) is skipped. Keys and values are not
    				// trimmed, and a later duplicate key replaces the earlier value.
    				if ( posGleich > 1) {
    					if (kapitel_nr == 0) {
    					    rawImageParamset.put(line.substring(0,posGleich),line.substring(posGleich+1,line.length()));
    				    }else imageInfo.put(line.substring(0,posGleich),line.substring(posGleich+1,line.length()));
    				}
    			}catch(Exception ex) {
    				ex.printStackTrace();
    			}
    			
    		}
            lnr.close();
            System.out.println("--------------liniencount:"+zeile_nr+"\n");
            // Index 0 holds [imageinfo] and index 1 holds [RawImageParamset]; a section absent
            // from the file leaves its slot null.
            tables[0] = imageInfo;
            tables[1] = rawImageParamset;
            return tables;
    	}catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	// Any read error yields null instead of partial tables.
    	return null;
    }

    
    /**
     * Pads to three digits: 7 gives "007", 42 gives "042", 123 gives "123". Values of 1000 or more
     * keep the default "001", and a negative value such as -5 falls into the first branch and
     * gives "00-5".
     */
    public static String  formatJobNumber(int jobnumber) {
    	String value = "001";
        if (jobnumber < 10) value = "00"+jobnumber;
        else {
    	    if (jobnumber > 9 && jobnumber< 100) value = "0"+jobnumber;
        	else if (jobnumber > 99 && jobnumber< 1000) value = ""+jobnumber;
        	
        }
    	return value;
    }
    
}
