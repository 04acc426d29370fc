package rootframe;

/**
 * Posted to the event thread when the patient copy ends. Its run does nothing.
 */
class CD_DVD_Writer$15 implements Runnable{
	private final CD_DVD_Writer$14 copyThread;

	CD_DVD_Writer$15(CD_DVD_Writer$14 copyThread){
		this.copyThread = copyThread;
	}

	public void run()
	{
	}
}
