/*
 * Queued on the event thread as the last step of MoveFileToTrashIBThread; its run body is empty.
 */
package rootframe;

 class MoveFileToTrashIBDoneRunnable implements Runnable {
    
    private final MoveFileToTrashIBThread owner;

    MoveFileToTrashIBDoneRunnable(MoveFileToTrashIBThread owner) {
        this.owner = owner;
    }

    public void run(){
		
	}
}
