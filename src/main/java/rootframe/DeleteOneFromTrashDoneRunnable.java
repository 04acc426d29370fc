/*
 * Queued on the event thread as the last step of DeleteOneFromTrashThread; its run does nothing.
 */
package rootframe;

class DeleteOneFromTrashDoneRunnable implements Runnable {
    
    private final DeleteOneFromTrashThread owner;

    DeleteOneFromTrashDoneRunnable(DeleteOneFromTrashThread owner) {
        this.owner = owner;
    }

    public void run(){}
}
