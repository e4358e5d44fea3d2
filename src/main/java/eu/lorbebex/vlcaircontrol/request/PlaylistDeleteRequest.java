package eu.lorbebex.vlcaircontrol.request;

import android.content.Context;

import eu.lorbebex.vlcaircontrol.data.CheckAbleItem;
import eu.lorbebex.vlcaircontrol.data.MediaData;

/**
 * Batch request to delete elements from playlist. See {@link BatchRequest}
 */
public class PlaylistDeleteRequest extends BatchRequest {
    public PlaylistDeleteRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPathPrefix() {
        return "/requests/status.xml?command=pl_delete&id=";
    }

    @Override
    public String toParam(CheckAbleItem item) {
        // Every item set on this batch must be a MediaData, or this cast throws.
        return getId((MediaData) item);
    }

    /**
     * Get id in playlist
     *
     * @param media media to be deleted
     * @return id to be set as parameter
     */
    public String getId(MediaData media) {
        // The id is sent as a decimal string; id 5 gives "&id=5".
        return String.valueOf(media.getId());
    }
}
