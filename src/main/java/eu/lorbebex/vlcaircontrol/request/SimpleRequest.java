package eu.lorbebex.vlcaircontrol.request;

import android.content.Context;

import java.io.IOException;

/**
 * Request calling a command on VLC player, ignoring the response
 */
public class SimpleRequest extends VlcRequest {

    public SimpleRequest(Context context) {
        super(context);
    }

    @Override
    protected Object runInBackground() {
        return sendRequest();
    }


    protected String sendRequest() {
        try {
            readBody();
        } catch (IOException e) {
        }
        // Always null, so the listener always gets onFinished and success and failure look the
        // same.
        return null;
    }
}
