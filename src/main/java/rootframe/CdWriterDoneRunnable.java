package rootframe;

/**
 * Holds its CdWriterThread owner. Its run does nothing.
 */
class CdWriterDoneRunnable implements Runnable{
	private final CdWriterThread owner;

	CdWriterDoneRunnable(CdWriterThread owner){
		this.owner = owner;
	}

	public void run()
	{
	}
}
