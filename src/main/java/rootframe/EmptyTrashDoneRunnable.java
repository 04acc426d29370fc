/*
 * Queued on the event thread as the last step of EmptyTrashThread; its run is empty.
 */
package rootframe;

class EmptyTrashDoneRunnable implements Runnable {
    
    private final EmptyTrashThread owner;

    EmptyTrashDoneRunnable(EmptyTrashThread owner) {
        this.owner = owner;
    }

    public void run(){}
}
