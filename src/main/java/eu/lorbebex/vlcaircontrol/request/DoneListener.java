package eu.lorbebex.vlcaircontrol.request;

/**
 * Callback on finished requests
 */
public interface DoneListener {
    /**
     * Called on the main thread after a batch has gone through every item.
     */
    public void onDone();
}
