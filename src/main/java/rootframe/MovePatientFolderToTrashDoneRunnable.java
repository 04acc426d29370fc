/*
 * Queued on the event thread as the last step of MovePatientFolderToTrashThread, on every path;
 * its run is empty.
 */
package rootframe;

class MovePatientFolderToTrashDoneRunnable implements Runnable {
    
    private final MovePatientFolderToTrashThread owner;

    MovePatientFolderToTrashDoneRunnable(MovePatientFolderToTrashThread owner) {
        this.owner = owner;
    }

    public void run(){}
}
