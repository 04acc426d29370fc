package rootframe;

/**
 * Posted to the event thread when the single-file copy ends. Its run does nothing.
 */
class CD_DVD_Writer$19 implements Runnable{
	private final CD_DVD_Writer$18 copyThread;

	CD_DVD_Writer$19(CD_DVD_Writer$18 copyThread){
		this.copyThread = copyThread;
	}

	public void run()
	{
	}
}
