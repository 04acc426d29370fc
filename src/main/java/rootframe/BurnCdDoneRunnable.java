/*
 * Runnable that BurnCdThread queues on the Swing event thread once a burn run ends; it keeps that
 * thread as parent.
 */
package rootframe;

class BurnCdDoneRunnable implements Runnable
{
    private final BurnCdThread parent;

    BurnCdDoneRunnable( BurnCdThread parent )
    {
        this.parent = parent;
    }

    public void run()
    {
    }
}
