package eu.lorbebex.vlcaircontrol.request;

import android.content.Context;

import eu.lorbebex.vlcaircontrol.data.CheckAbleItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract implementation of {@link VlcRequest} to send a request for each item of a list
 */
public abstract class BatchRequest extends SimpleRequest implements ResultListener {
    private DoneListener doneListener;

    /**
     * List of items to be processed
     */
    private List items = new ArrayList<CheckAbleItem>();

    public BatchRequest(Context context) {
        super(context);
        // The batch listens to its own result so it can pass completion on to the DoneListener;
        // calling setListener later replaces this and notifyDone no longer runs.
        setListener(this);
    }

    /**
     * Set the items to be processed
     *
     * @param items list of items
     */
    public void setItems(List items) {
        // The list is stored, not copied; items in it are unchecked in place as they succeed.
        this.items = items;
    }

    /**
     * Listener to be notified when the process is finished
     *
     * @param listener listener
     */
    public void setDoneListener(DoneListener listener) {
        this.doneListener = listener;
    }

    @Override
    protected Object runInBackground() {
        return sendRequest();
    }

    @Override
    protected String sendRequest() {

        // Items are sent one after another on the background thread; each setPath replaces the URI
        // of the shared request.
        for (Object item : items) {
            // send request for item
            try {
                setPath(getPathPrefix() + toParam((CheckAbleItem) item));
                readBody();
                ((CheckAbleItem) item).setChecked(false);
            } catch (IOException e) {
                // if the item was not processed, it remains checked
            }
        }
        // An empty string rather than null makes RequestTask call onResult, so the DoneListener
        // fires even if every item failed.
        return "";
    }

    /**
     * Allows to implement custom processing function for a specific item
     *
     * @param item item to get request parameters for
     * @return string to be used in the url
     */
    protected abstract String toParam(CheckAbleItem item);

    /**
     * URL called for each item. Item parameters are appended to it
     *
     * @return URL path
     */
    protected abstract String getPathPrefix();

    @Override
    public void onFinished() {
    }

    @Override
    public void onResult(Object o) {
        notifyDone((String) o);
    }

    /**
     * Callback when the process is finished
     *
     * @param o result of the batch
     */
    public void notifyDone(String o) {
        if (doneListener != null) {
            doneListener.onDone();
        }
    }
}
