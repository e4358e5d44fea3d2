/*
 * Fetches /requests/playlist.xml from the profile's server on a background thread and parses the
 * body with MediaListParser into a List.
 */
package eu.lorbebex.vlcaircontrol.request;

import android.content.Context;

import eu.lorbebex.vlcaircontrol.network.xml.MediaListParser;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Request to get a playlist. See {@link VlcRequest}
 */
public class PlaylistRequest extends VlcRequest {
    private MediaListParser parser;

    public PlaylistRequest(Context context) {
        super(context);
        setPath("/requests/playlist.xml");
        parser = new MediaListParser();
    }

    @Override
    protected Object runInBackground() {
        return readPlaylist();
    }

    protected List readPlaylist() {
        List result = null;
        try {
            // An XmlPullParserException or IOException leaves result null, which RequestTask
            // reports through onFinished instead of onResult.
            result = parser.parse(readBody());
        } catch (XmlPullParserException | IOException e) {
        }
        return result;
    }
}
