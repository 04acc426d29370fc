package rootframe;

/**
 * Holds its CD_DVD_Writer$1 owner. Its run does nothing.
 */
class CD_DVD_Writer$2 implements Runnable{
	private final CD_DVD_Writer$1 owner;

	CD_DVD_Writer$2(CD_DVD_Writer$1 owner){
		this.owner = owner;
	}

	public void run()
	{
	}
}
