package rootframe;

/**
 * Posted to the event thread when the patient copy ends. Its run does nothing.
 */
class CopyPatientToCdDoneRunnable implements Runnable{
	private final CopyPatientToCdThread copyThread;

	CopyPatientToCdDoneRunnable(CopyPatientToCdThread copyThread){
		this.copyThread = copyThread;
	}

	public void run()
	{
	}
}
