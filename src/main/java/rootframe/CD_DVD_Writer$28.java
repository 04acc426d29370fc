package rootframe;

/**
 * Posted to the event thread after the configuration is read. Its run does nothing.
 */
class CD_DVD_Writer$28 implements Runnable{
	private final CD_DVD_Writer$27 loader;

	CD_DVD_Writer$28(CD_DVD_Writer$27 loader){
		this.loader = loader;
	}

	public void run()
	{
	}
}
