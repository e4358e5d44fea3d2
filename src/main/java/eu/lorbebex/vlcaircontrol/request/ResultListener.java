package eu.lorbebex.vlcaircontrol.request;

/**
 * Callback on finished request
 */
public interface ResultListener<T> {

    /**
     * Called with the result of a request
     *
     * @param result nullable parameter with result. If result is null, {@link #onFinished()} is called instead
     */
    public void onResult(T result);

    /**
     * Called when the request finished without a result
     */
    public void onFinished();
}
