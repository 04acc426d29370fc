/*
 * Collects the names of month folders under a working directory, spelled "$D" plus year and
 * two-digit month, and lists the files there through a filter built from this object. The month
 * constructor fills the list once, covering the current month and up to three earlier ones.
 * Folders that do not exist are left out. For the user-defined type the list is supplied from
 * outside instead. toString gives a localized label for the type, and clone builds a copy that
 * holds the same list object.
 */
package rootframe;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public class TimeCluster {
    /**
     * Month folder names that make up the cluster, newest first when computed here; null after the
     * no-argument constructor until setTimeClusters is called.
     */
    Vector timeClusters;
    public static final int LAST_MONTH = 1;
    public static final int LAST_2_MONTH = 2;
    public static final int LAST_3_MONTH = 3;
    public static final int LAST_4_MONTH = 4;
    /**
     * With this type nothing is computed: names come from setTimeClusters or the three-argument
     * constructor.
     */
    public static final int USER_DEFINED_SET = 999;
    File workingDir;
    int type = LAST_MONTH;

    /**
     * Leaves workingDir and timeClusters null, so setWorkingDir must be called before getFiles.
     */
    public TimeCluster() {
      }


    public TimeCluster(int type,File workingDir) {
    	this.type = type;
    	this.workingDir = workingDir;
       	Vector erg = null;
    	timeClusters = new Vector();
    	// The list is computed only here, so a later setType changes the label from toString but
    	// not the folder names held.
    	switch (type) {
        case LAST_MONTH: erg = this.createVectorWithFileNamesFromMonthCluster(LAST_MONTH);
                        if(erg!=null) timeClusters.addAll(erg);
                        break;
        case LAST_2_MONTH: erg = this.createVectorWithFileNamesFromMonthCluster(LAST_2_MONTH);
                        if(erg!=null) timeClusters.addAll(erg);
        				break;
        case LAST_3_MONTH: erg = this.createVectorWithFileNamesFromMonthCluster(LAST_3_MONTH);
                        if(erg!=null) timeClusters.addAll(erg);
        				break;
        case LAST_4_MONTH: erg = this.createVectorWithFileNamesFromMonthCluster(LAST_4_MONTH);
                        if(erg!=null) timeClusters.addAll(erg);
        				break;
        // Any other type, including USER_DEFINED_SET, starts with an empty list.
        default: erg =  new Vector();
                if(erg!=null) timeClusters.addAll(erg);
    			 break;
    	}

    }


    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


    public TimeCluster(int type,File workingDir,Vector timeClusters) {
        this.type = type;
        this.workingDir = workingDir;
        this.timeClusters = timeClusters;
      }

    public TimeCluster(File workingDir) {
        this.type = TimeCluster.USER_DEFINED_SET;
        this.workingDir = workingDir;
        this.timeClusters = new Vector();
    }

    /**
     * Requires a non-null workingDir; File.listFiles returns null if it is not a directory or
     * cannot be read.
     */
    public File[] getFiles() {
        return workingDir.listFiles(new FilenameFilterTimeCluster(this));
    }


    public void setTimeClusters(Vector timeClusters) {
        this.timeClusters = timeClusters;
    }

    public String toString() {
        switch (type) {
            case LAST_MONTH:
                return RootFrame.getString("lastMonth");
            case LAST_2_MONTH:
                return RootFrame.getString("last2Month");
            case LAST_3_MONTH:
                return RootFrame.getString("last3Month");
            case LAST_4_MONTH:
                return RootFrame.getString("last4Month");
            case USER_DEFINED_SET:
                return RootFrame.getString("user_defined_cluster");
            // Unknown type values get the same label as USER_DEFINED_SET.
            default:
                return RootFrame.getString("user_defined_cluster");
        }
    }



    public void setWorkingDir(File workingDir) {
        this.workingDir = workingDir;
    }

    public File getWorkingDir() {
        return workingDir;
    }

    public Object clone() {

    	// The three-argument constructor stores the vector reference, so the copy and this object
    	// share one list and changes through either show in both.
    	return new TimeCluster(this.getType(), this.getWorkingDir(), this.getTimeClusters());
    }


    /**
     * Returns an empty vector for any timebase other than the four month constants; workingDir
     * must be non-null. Each name is added only if an entry with that name exists in workingDir.
     */
    public Vector createVectorWithFileNamesFromMonthCluster(int timebase) {
    	Vector retVector = new Vector();

    	GregorianCalendar  gc = new GregorianCalendar ();
    	String jahr ="1900";;
    	String activeMonth = "";
    	int monthA = 0;

    	// Current month as year followed by two-digit month, so the first candidate is "$D" plus
    	// that six-digit text.
    	SimpleDateFormat sdf = new SimpleDateFormat ("yyyyMM");
    	String formated = sdf.format (new Date ( ));
    	String aktuellerFolderString = formated;



    	switch (timebase) {
    	     case LAST_MONTH:
    	    				if((new File(workingDir.getAbsolutePath()+"//"+"$D"+aktuellerFolderString)).exists())
    	    					retVector.add("$D"+aktuellerFolderString);
    	    				 break;
    	      case LAST_2_MONTH:
    	    			   	if((new File(workingDir.getAbsolutePath()+"//"+"$D"+aktuellerFolderString)).exists())
    	    					retVector.add("$D"+aktuellerFolderString);

    	    				// Calendar arithmetic carries across the year boundary: one month back
    	    				// from January is December of the previous year, which is why the year
    	    				// is re-read from gc after each step.
    	    				gc.add(Calendar.MONTH,-1);
    	    		        jahr= "1900";
    	    		        monthA = 0;
    	    		        activeMonth = "";
    	    	            monthA = gc.get(Calendar.MONTH);
    	                    // Calendar.MONTH is zero-based: 0 becomes "01", 8 becomes "09" and 9
    	                    // becomes "10", so every month text has two digits.
    	                    if(monthA<9)
    	                    	activeMonth = "0" + String.valueOf((monthA+1));
    	                    else
    	                        activeMonth = String.valueOf(monthA+1);

    	                    jahr = String.valueOf(gc.get(Calendar.YEAR));
    	                    if((new File(workingDir.getAbsolutePath()+"//"+"$D"+jahr+""+activeMonth)).exists())
    	    					retVector.add("$D"+jahr+""+activeMonth);

    	                    break;

    	            case LAST_3_MONTH:

    	            	  if((new File(workingDir.getAbsolutePath()+"//"+"$D"+aktuellerFolderString)).exists())
  	    					retVector.add("$D"+aktuellerFolderString);

  	    				gc.add(Calendar.MONTH,-1);
  	    		        jahr= "1900";
  	    		        monthA = 0;
  	    		        activeMonth = "";
  	    	            monthA = gc.get(Calendar.MONTH);
  	                    if(monthA<9)
  	                    	activeMonth = "0" + String.valueOf((monthA+1));
  	                    else
  	                        activeMonth = String.valueOf(monthA+1);

  	                    jahr = String.valueOf(gc.get(Calendar.YEAR));
  	                    if((new File(workingDir.getAbsolutePath()+"//"+"$D"+jahr+""+activeMonth)).exists())
  	    					retVector.add("$D"+jahr+""+activeMonth);

  	                  // gc already stands one month back, so this second step lands two months
  	                  // before now.
  	                  gc.add(Calendar.MONTH,-1);
	    		         monthA = gc.get(Calendar.MONTH);
                      
	    	            if(monthA<9)
	    	            	activeMonth = "0" + String.valueOf((monthA+1));
	                    else
	                        activeMonth = String.valueOf(monthA+1);

	                    jahr = String.valueOf(gc.get(Calendar.YEAR));
	                    if((new File(workingDir.getAbsolutePath()+"//"+"$D"+jahr+""+activeMonth)).exists())
	    					retVector.add("$D"+jahr+""+activeMonth);

	                    break;

     case LAST_4_MONTH:

	                
     						if((new File(workingDir.getAbsolutePath()+"//"+"$D"+aktuellerFolderString)).exists())
	    					retVector.add("$D"+aktuellerFolderString);

	    				gc.add(Calendar.MONTH,-1);
	    		        jahr= "1900";
	    		        monthA = 0;
	    		        activeMonth = "";
	    	            monthA = gc.get(Calendar.MONTH);
	                    if(monthA<9)
	                    	activeMonth = "0" + String.valueOf((monthA+1));
	                    else
	                        activeMonth = String.valueOf(monthA+1);

	                    jahr = String.valueOf(gc.get(Calendar.YEAR));
	                    if((new File(workingDir.getAbsolutePath()+"//"+"$D"+jahr+""+activeMonth)).exists())
	    					retVector.add("$D"+jahr+""+activeMonth);

	                    gc.add(Calendar.MONTH,-1);
	    		         monthA = gc.get(Calendar.MONTH);
                      
	    	            if(monthA<9)
	    	            	activeMonth = "0" + String.valueOf((monthA+1));
	                    else
	                        activeMonth = String.valueOf(monthA+1);

	                    jahr = String.valueOf(gc.get(Calendar.YEAR));
	                    if((new File(workingDir.getAbsolutePath()+"//"+"$D"+jahr+""+activeMonth)).exists())
	    					retVector.add("$D"+jahr+""+activeMonth);

	                    // Third cumulative step, three months before now; LAST_4_MONTH thus covers
	                    // the current month plus three earlier ones.
	                    gc.add(Calendar.MONTH,-1);
	   		         monthA = gc.get(Calendar.MONTH);
                     
	   	            if(monthA<9)
	   	            	activeMonth = "0" + String.valueOf((monthA+1));
	                else
	                       activeMonth = String.valueOf(monthA+1);

	                   jahr = String.valueOf(gc.get(Calendar.YEAR));
	                   if((new File(workingDir.getAbsolutePath()+"//"+"$D"+jahr+""+activeMonth)).exists())
	    					retVector.add("$D"+jahr+""+activeMonth);

	                    break;

     }

    			return retVector;
     };

     /**
      * Returns the stored vector itself, so callers can change the cluster's contents through it.
      */
     public Vector getTimeClusters(){
    	return timeClusters;

    }








}
