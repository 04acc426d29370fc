package rootframe;

/** * Represents a integer with an index char for several uses */
public class IndexedInt {
	char c='s';
	int i=0;

	/** * Get the integer * @return */
	public int getInt(){return i;}

	/** * Constructor * @param ii * @param cc */
	public IndexedInt(int ii,char cc){
		// toString prints value then tag: 5 and 'a' give "5 a".
		i=ii;c=cc;
	}

	/** * Get a string * @return */
	public String toString(){return i+" "+c;}
}
