/*
 * Callback queued on the event thread when ID loading ends; its run does nothing.
 */
package rootframe;

class LoadIdDoneRunnable implements Runnable{
	private final LoadIdThread loader;

	LoadIdDoneRunnable(LoadIdThread loader){
		this.loader = loader;
	}

	public void run()
	{
	}
}
