/*
 * Fetches /requests/status.xml and parses the body with StatusParser into a StatusData on
 * RequestTask's background thread.
 */
package eu.lorbebex.vlcaircontrol.request;

import android.content.Context;

import eu.lorbebex.vlcaircontrol.data.StatusData;
import eu.lorbebex.vlcaircontrol.network.xml.StatusParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Request to get status. See {@link VlcRequest}
 */
public class StatusRequest extends VlcRequest {
    private StatusParser parser;

    public StatusRequest(Context context) {
        super(context);
        setPath("/requests/status.xml");
        parser = new StatusParser();
    }

    @Override
    protected Object runInBackground() {
        return readStatus();
    }


    protected StatusData readStatus() {
        StatusData result = null;
        try {
            // A network or parse failure leaves result null, so the listener gets onFinished
            // rather than onResult.
            result = parser.parse(readBody());
        } catch (IOException | XmlPullParserException e) {
        }
        return result;
    }
}
