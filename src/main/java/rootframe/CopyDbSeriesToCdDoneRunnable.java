/*
 * Runnable that keeps the CopyDbSeriesToCdThread it is given; its run() does nothing.
 */
package rootframe;

class CopyDbSeriesToCdDoneRunnable implements Runnable{
	private final CopyDbSeriesToCdThread copyThread;

	CopyDbSeriesToCdDoneRunnable(CopyDbSeriesToCdThread copyThread){
		this.copyThread = copyThread;
	}

	public void run()
	{
	}
}
