package rootframe;

/**
 * Queued on the event thread at the end of a burn run, and its run() does nothing.
 */
class CD_DVD_Writer$31 implements Runnable
{
    private final CD_DVD_Writer$30 parent;

    CD_DVD_Writer$31( CD_DVD_Writer$30 parent )
    {
        this.parent = parent;
    }

    public void run()
    {
    }
}
