package rootframe;

/** * Represents a string with an index for several uses */
public class IndexedString{
	/**
	 * Fields left unset keep "" for the strings and -1 for intindex.
	 */
	private String label="";
	private String index="";
	private int intindex=-1;

	/** * Constructor (!)  */
	public IndexedString(){}

	/** * Constructor * @param LABEL * @param INDEX */
	public IndexedString(String LABEL,String INDEX){
		label=LABEL;
		index=INDEX;

	}

	/** * Constructor  * @param LABEL * @param INDEX * @param IntIndex */
	public IndexedString(String LABEL,String INDEX,int IntIndex){
		label=LABEL;
		index=INDEX;
		intindex=IntIndex;
	}

	/** * Constructor * @param LABEL * @param IntIndex */
	public IndexedString(String LABEL,int IntIndex){
		// This form leaves index as "".
		label=LABEL;
		intindex=IntIndex;
	}

	/** * Get the integer for IndexedString * @return */
	public int getIntIndex(){return intindex;}

	/** * Get the name of the string * @return */
	public String getLabel(){
		return label;
	}

	/** * Get the index * @return */
	public String getIndex(){
		return index;
	}


	/** * Returns a string! * @return */
	public String toString(){
		 // Only the label is shown, so lists display the label while the index stays hidden.
		 return label;
	}
}
