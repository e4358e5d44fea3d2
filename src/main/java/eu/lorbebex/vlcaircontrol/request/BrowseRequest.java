package eu.lorbebex.vlcaircontrol.request;

import android.content.Context;
import android.net.Uri;

import eu.lorbebex.vlcaircontrol.network.xml.FileListParser;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Get a list of items in the current folder of a directory
 */
public class BrowseRequest extends VlcRequest {
    private FileListParser parser = new FileListParser();

    public BrowseRequest(Context context) {
        super(context);
    }

    @Override
    public void setPath(String path) {
        // Callers pass only the uri value; it is URL-encoded onto the browse endpoint.
        super.setPath("/requests/browse.xml?uri=" + Uri.encode(path, "/:"));
    }

    @Override
    protected Object runInBackground() {
        return readFiles();
    }

    /**
     * Process the downloaded stream
     *
     * @return finished list of items
     */
    protected List readFiles() {
        List result = null;
        try {
            // Any network or parse failure gives null, which RequestTask delivers as onFinished
            // rather than onResult.
            result = parser.parse(readBody());
        } catch (XmlPullParserException | IOException e) {
            // on exception return null
        }
        return result;
    }
}
