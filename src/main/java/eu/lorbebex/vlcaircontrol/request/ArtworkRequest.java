package eu.lorbebex.vlcaircontrol.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import eu.lorbebex.vlcaircontrol.utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Get artwork of currently played item
 */
public class ArtworkRequest extends VlcRequest {
    public ArtworkRequest(Context context) {
        super(context);
    }

    @Override
    protected Object runInBackground() {
        // Runs on the background thread; a null bitmap makes RequestTask call onFinished instead
        // of onResult.
        return readBitmap();
    }

    /**
     * Process the download stream to produce an image
     *
     * @return image as a bitmap (or null if failed to open the stream)
     */
    protected Bitmap readBitmap() {
        InputStream in = null;
        BufferedInputStream buf = null;
        Bitmap myBitmap = null;
        try {
            in = openStream();
            buf = new BufferedInputStream(in);

            // decodeStream returns null when the data is not a decodable image, so bad data also
            // gives a null result.
            myBitmap = BitmapFactory.decodeStream(buf);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (buf != null) {
                    buf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return myBitmap;
    }

    /**
     * Open a stream to the download
     *
     * @return input stream
     * @throws IOException if the download fails
     */
    private InputStream openStream() throws IOException {
        HttpClient client = new DefaultHttpClient();
        // This GET is built here and does not use setPath or the shared request, so it gets the
        // same Basic auth header that setProfile gives the other requests.
        HttpGet request = new HttpGet(AppUtils.buildUrl(getHost(), getPort(), "/art"));
        if (hasPassword()) {
            request.addHeader("Authorization", buildAuthHeader());
        }
        HttpResponse response = client.execute(request);

        // BufferedHttpEntity reads the whole body into memory before the stream is returned.
        HttpEntity entity = new BufferedHttpEntity(response.getEntity());
        return entity.getContent();
    }
}
