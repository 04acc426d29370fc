/*
 * Queued on the event thread as the last step of RestoreFromTrashThread; its run is empty.
 */
package rootframe;

class RestoreFromTrashDoneRunnable implements Runnable {
    
    private final RestoreFromTrashThread owner;

    RestoreFromTrashDoneRunnable(RestoreFromTrashThread owner) {
        this.owner = owner;
    }

    public void run(){}
}
