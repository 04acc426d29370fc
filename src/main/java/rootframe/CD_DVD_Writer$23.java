package rootframe;

/**
 * Posted to the event thread when the folder copy ends. Its run does nothing.
 */
class CD_DVD_Writer$23 implements Runnable{
	private final CD_DVD_Writer$22 copyThread;

	CD_DVD_Writer$23(CD_DVD_Writer$22 copyThread){
		this.copyThread = copyThread;
	}

	public void run()
	{
	}
}
