package eu.lorbebex.vlcaircontrol.request;

import android.content.Context;
import android.net.Uri;

import eu.lorbebex.vlcaircontrol.data.CheckAbleItem;
import eu.lorbebex.vlcaircontrol.data.FileInfo;

/**
 * Enqueue list of items. See {@link BatchRequest}
 */
public class EnqueueRequest extends BatchRequest {
    public EnqueueRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPathPrefix() {
        // The item's URI is URL-encoded onto this prefix, so the prefix must end with "input=".
        return "/requests/status.xml?command=in_enqueue&input=";
    }

    @Override
    public String toParam(CheckAbleItem item) {
        // Every item set on this batch must be a FileInfo, or this cast throws.
        return getUri((FileInfo) item);
    }

    /**
     * Get URI of a file to be enqueued
     *
     * @param file file to get request for
     * @return uri, URL-encoded for the query
     */
    public String getUri(FileInfo file) {
        return Uri.encode(file.getUri(), "/:");
    }
}
