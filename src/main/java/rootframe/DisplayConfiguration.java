/*
 * Maps each local screen to a role (management frame, viewer frame, both, or unused) and stores a
 * calibration string per screen, and reads and writes that mapping. The field initializer takes a
 * snapshot of the screens. Each constructor fills the parallel arrays either from that snapshot or
 * from caller data whose lengths match it, and otherwise falls back to defaults. load reads three
 * UTF strings from display.conf in the order write stores them (IDs, roles, joined calibrations),
 * then passes them to currentConfiguration for the same length check. Lookups scan displays and
 * inUse by the same index, so the two arrays must stay aligned.
 */
package rootframe;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.RandomAccessFile;

public class DisplayConfiguration{


    /**
     * Snapshot of the screens taken when the object is built; the constructors compare lengths
     * against it before reassigning anything.
     */
    GraphicsDevice[]displays = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();

    /**
     * Screen index per entry, parallel to displays.
     */
    int[] displayIDs;
    /**
     * Role code per screen, one of the four constants below.
     */
    int[] inUse;
    /**
     * Calibration text per screen, "0/0" by default, joined with ';' when written.
     */
    String[]callibration;

    /**
     * Role codes stored in inUse and in display.conf; NOT_USE is also returned for indices or
     * devices that are not found.
     */
    public static int MANAGEMENT_FRAME=0;

    public static int VIEWER_FRAME=1;

    public static int ALL_FRAMES=2;

    public static int NOT_USE=-1;

    /**
     * Gives each screen its own index and "0/0", then picks roles: one screen gets ALL_FRAMES, two
     * get management then viewer, and with three or more the first two take those roles and the
     * rest stay unused, e.g. three screens give inUse {0, 1, -1}.
     */
    public DisplayConfiguration() {

  	System.out.println(("Number of Screendevs:")+displays.length);

  	this.displayIDs = new int[displays.length];
  	this.callibration=new String[displays.length];

  	for (int a=0; a<displayIDs.length;a++)
  	    {
  		this.displayIDs[a]=a;
  		this.callibration[a]="0/0";
  	    }

 	if (displays.length==1){
 	    inUse=new int[1];
 	    inUse[0]=ALL_FRAMES;
 	}

 	else if(displays.length==2){

	    //Default:
	    inUse=new int[2];
	    inUse[0]=MANAGEMENT_FRAME;
	    inUse[1]=VIEWER_FRAME;
 	}
 	else {
 	    inUse=new int[displays.length];

	    inUse[0]=MANAGEMENT_FRAME;
	    inUse[1]=VIEWER_FRAME;
 	    for (int a=2;a<displays.length; a++) {
		    inUse[a] = NOT_USE;
 	    }
 	}
    }



    public String toString()
    {
  	return "DisplayIds:"+Toolkits.intArryToString(this.displayIDs)+"\nInUse:"+Toolkits.intArryToString(this.inUse);

    }
    /**
     * Returns NOT_USE for an index at or past the end of inUse, so screens beyond the role list
     * count as unused.
     */
    protected int getDisplayUsageIdentifayer(int index)
    {

  	if (inUse.length > index)
  	    return inUse[index];
  	else return NOT_USE;

    }

    /**
     * Re-reads the screens and rebuilds inUse with the same role rules as the default constructor;
     * callibration is not touched here.
     */
    private void defaultConfiguration()
    {
      displays = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();

 	if (displays.length==1){
 	    inUse=new int[1];
 	    inUse[0]=ALL_FRAMES;
 	}

	else if(displays.length==2){

	    //Default:
	    inUse=new int[2];
	    inUse[0]=MANAGEMENT_FRAME;
	    inUse[1]=VIEWER_FRAME;
 	}

	else{

	    inUse=new int[displays.length];

	    inUse[0]=MANAGEMENT_FRAME;
	    inUse[1]=VIEWER_FRAME;

	    displayIDs = new int[displays.length];
	    displayIDs[0]=0;
	    displayIDs[1]=0;

	    for (int a=2; a<displays.length;a++){
		inUse[a]=NOT_USE;
	    }
	}
    }

    /**
     * Takes the screens, IDs, roles and calibrations of a default configuration.
     */
    private void standardUebernehmen(DisplayConfiguration standard)
    {
	// These are reference assignments, so this instance shares the arrays of the passed
	// configuration.
	this.displays = standard.displays;
	this.displayIDs = standard.displayIDs;
	this.inUse = standard.inUse;
	this.callibration = standard.callibration;
    }

    /**
     * Accepts the caller's screens only when their count equals both the role array and the
     * screens seen at construction, and otherwise adopts a fresh default configuration; display
     * IDs are regenerated as 0..n-1.
     */
    public DisplayConfiguration(GraphicsDevice[]displays, int[] inUse, String[] calibration)
    {


	if((displays.length == inUse.length) & (this.displays.length == displays.length))
	    {

		this.displays = displays;
		this.inUse = inUse;
                this.callibration  = calibration;
		this.displayIDs = new int[this.displays.length];
		for (int a=0; a<displayIDs.length;a++)
		    this.displayIDs[a]=a;

	    }
	else standardUebernehmen(new DisplayConfiguration());

     }

    /**
     * Same length check as above, driven by the ID array; on success the screens are re-read so
     * they reflect the current environment.
     */
    public DisplayConfiguration(int[] displayIDs, int[] inUse, String[] calibration)
    {

      if((displayIDs.length==inUse.length) & (this.displays.length==displayIDs.length))
           {

		this.displayIDs = displayIDs;
		this.inUse = inUse;
  		this.callibration  = calibration;

            this.displays = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();

		this.callibration  = calibration;

      }

	else standardUebernehmen(new DisplayConfiguration());



     }

 /**
  * Re-reads the screens first, so the check uses today's screen count rather than the one at
  * construction; on a mismatch every field is replaced by the defaults.
  */
 public void currentConfiguration(int[] displayIDs, int[] inUse, String[] calibration)
    {
	System.out.println("--currentConfiguration--");



      this.displays = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();

      if((displayIDs.length==inUse.length) & (this.displays.length==displayIDs.length))
           {


System.out.println("--geladen werden speziealle properties--");
        this.displayIDs = displayIDs;
		this.inUse = inUse;
		this.callibration  = calibration;

                this.displays = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();

		this.callibration  = calibration;
      }

	else{


System.out.println("-1-gelaqden werden defaults--");
	    standardUebernehmen(new DisplayConfiguration());
	}

     }




    /**
     * Joins the calibrations with ';' and writes three modified-UTF strings in a fixed order: IDs,
     * roles, calibrations, which load must read back in the same order; e.g. {"0/0","1/1"} is
     * stored as "0/0;1/1". Any exception is printed and gives false.
     */
    public boolean write(){

System.out.println("1:********:"+Toolkits.intArryToString(this.displayIDs));

System.out.println("2:********:"+Toolkits.intArryToString(this.inUse));

	String callibration = "";

 	try{
	    for (int a=0;a< this.callibration.length;a++){

		// The first entry starts the string, so no leading separator appears.
		if (a > 0){

		    callibration= callibration + ";" + this.callibration[a];
		}

		else if(a==0){

		    callibration=this.callibration[0];
		}

		callibration.trim();

	    }

	    RandomAccessFile confFileWrite=new RandomAccessFile(new File(RootFrame.LOKAL_CONFIGS+"/display.conf"),"rw");

	    confFileWrite.writeUTF(Toolkits.intArryToString(this.displayIDs));

	    confFileWrite.writeUTF(Toolkits.intArryToString(this.inUse));

	    confFileWrite.writeUTF(callibration);

	    confFileWrite.close();

	    return true;

 	}catch (Exception e){

	    e.printStackTrace();

	    return false;

 	}


     }

    /**
     * Sets the system property rootframe.DISPLAY_RESOLUTION to the calibration of each screen
     * whose role is VIEWER_FRAME or ALL_FRAMES; if several match, the last one wins. The loop runs
     * over callibration's length, and an index error is printed per entry.
     */
    public void insertProperty(){

	int length = this.callibration.length;

	for (int cr = 0; cr < length ;cr++){

	    try{

		if ((this.inUse[cr] == VIEWER_FRAME) | (this.inUse[cr] == ALL_FRAMES))

		    System.getProperties().setProperty("rootframe.DISPLAY_RESOLUTION", this.callibration[cr]);

	    }catch(Exception e){

		e.printStackTrace();

	    }

	}

    }

    /**
     * Reads display.conf and applies it through currentConfiguration; a read or parse error, or an
     * empty array, falls back to defaultConfiguration. Every path returns true, so callers cannot
     * tell a fallback from a real load.
     */
    public boolean load(){

	try{

	    RandomAccessFile confFileLoad=new RandomAccessFile(new File(RootFrame.LOKAL_CONFIGS+"/display.conf"),"r");

	    String ids = confFileLoad.readUTF();

	    String inuse = confFileLoad.readUTF();

	    String cal = confFileLoad.readUTF();

System.out.println("Load\n ids:"+ids+"\n inuse: "+inuse+"\n cal: "+cal);

	    this.displayIDs=Toolkits.intArryAsStringToIntArry(ids.trim());

	    this.inUse=Toolkits.intArryAsStringToIntArry(inuse.trim());

	    // Splitting on ';' restores what write joined, e.g. "0/0;1/1" gives two entries.
	    this.callibration=cal.split(";");

	    confFileLoad.close();

System.out.println("DisplayIDs ist "+this.displayIDs.length+" lang");

System.out.println("InUse ist "+this.inUse.length+" lang");

System.out.println("Calibration "+this.callibration.length+" lang");

	    if ((this.displayIDs==null) | (this.inUse==null))
                 {

		this.defaultConfiguration();

		return true;

	    }

	    else if (((this.displayIDs.length < 1) | (this.inUse.length < 1)))
		{

                this.defaultConfiguration();
                return true;

	    }


	}catch (Exception e){

            this.defaultConfiguration();

           return true;

        }

	// Passing the just-loaded arrays back in makes currentConfiguration check them against the
	// current screen count.
	this.currentConfiguration(displayIDs, inUse, callibration);

	return true;

    }

    /**
     * Only the count is compared; the same number of different screens keeps the stored roles.
     */
    public void testAndAdjustIt(){

	GraphicsDevice[] currentDisplays = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();

	if (currentDisplays.length != displays.length) {

        System.out.println("Anpassen---");

	    defaultConfiguration();

	}
    }



    /**
     * True when there is one screen or any screen carries ALL_FRAMES, meaning both frames share
     * one monitor.
     */
    protected boolean onSingleDisplay(){

	// WENN nur eins Vorhanden ist!


	if (displays.length == 1){

	    return true;

	}

	// WENN dieser Bereich auf einem allein vorhandenen Monitor dargestellt werden soll!

	for (int a=0; a<inUse.length;a++){

	    if (inUse[a]== ALL_FRAMES)

		return true;

	}

	return false;

    }


    public GraphicsDevice[] getDisplays(){

	return displays;

    }



    public int[] getDisplayBelegungen(){

	return inUse;

    }

    public String[] getCalibrations() {
        return callibration;
    }


    /**
     * Matches by GraphicsDevice.equals and returns the role at the same index.
     */
    public int getDisplayBelegung(GraphicsDevice g){

	for (int a=0; a<displays.length;a++){

	    if (displays[a].equals(g))

		return inUse[a];

	}

	return NOT_USE;

    }

    public int getDisplayBelegung(int devId){

	if (inUse.length > devId)
	    return inUse[devId];
	else return NOT_USE;

  }

    /**
     * null for an index past the end of displays.
     */
    public GraphicsDevice getGraphicsDevice(int devId){

	if (displays.length > devId)
	    return displays[devId];
	else return null;

    }

    /**
     * Returns the first screen whose role serves the requested frame: MANAGEMENT_FRAME and
     * VIEWER_FRAME also accept an ALL_FRAMES screen, while NOT_USE and ALL_FRAMES need an exact
     * match. For example, inUse {2} asked for VIEWER_FRAME yields the only screen. The result is
     * null when nothing matches or the code is unknown.
     */
    public GraphicsDevice getGraphicsDeviceForFrame(int display_ident) throws Exception{

	// Hier wird versucht ein Physisches Graphisches Device für einen bestimmten Frame zu erlangen

	if(display_ident==NOT_USE){

	    for(int a =0; a<displays.length;a++){

		if (inUse[a]==NOT_USE)

		    return displays[a];

	    }

     	}

	else if (display_ident == MANAGEMENT_FRAME)
	    {

		for(int a=0;a<displays.length;a++){

		    if (inUse[a]==MANAGEMENT_FRAME  | inUse[a]==ALL_FRAMES)

			return displays[a];

		}

	    }

	else if (display_ident == VIEWER_FRAME){

	    for(int a=0;a<displays.length;a++){

		if ((inUse[a]==VIEWER_FRAME) | (inUse[a]==ALL_FRAMES))

		    return displays[a];

	    }
	}

	else if (display_ident == ALL_FRAMES){

	    for(int a=0;a<displays.length;a++){

		if (inUse[a]==ALL_FRAMES)

		    return displays[a];

	    }

	}

	return null;

    }

    /**
     * Sets the role of every screen equal to g without clearing that role elsewhere, so the
     * one-screen-per-role rules are left to the caller.
     */
    public void updateConfiguration(GraphicsDevice g, int display_ident){

	for(int a=0;a<displays.length;a++){

	    if (displays[a].equals(g)) {

		inUse[a]=display_ident;}

	}

    }
}
