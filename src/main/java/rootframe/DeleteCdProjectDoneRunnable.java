/*
 * Queued on the event thread when DeleteCdProjectThread finishes; its run does nothing.
 */
package rootframe;

class DeleteCdProjectDoneRunnable implements Runnable {
    
    private final DeleteCdProjectThread owner;

    DeleteCdProjectDoneRunnable(DeleteCdProjectThread owner) {
        this.owner = owner;
    }

    public void run(){}
}
