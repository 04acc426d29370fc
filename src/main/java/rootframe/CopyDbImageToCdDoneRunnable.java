/*
 * Callback queued on the event thread after an image copy ends; its run does nothing.
 */
package rootframe;

class CopyDbImageToCdDoneRunnable implements Runnable{
	private final CopyDbImageToCdThread copyThread;

	CopyDbImageToCdDoneRunnable(CopyDbImageToCdThread copyThread){
		this.copyThread = copyThread;
	}

	public void run()
	{
	}
}
