/*
 * Queued on the event thread as the last step of MoveToTrashThread; its run is empty.
 */
package rootframe;

class MoveToTrashDoneRunnable implements Runnable {
    
    private final MoveToTrashThread owner;

    MoveToTrashDoneRunnable(MoveToTrashThread owner) {
        this.owner = owner;
    }

    public void run(){
		
	}
}
