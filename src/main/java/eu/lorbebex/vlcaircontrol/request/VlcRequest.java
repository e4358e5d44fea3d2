package eu.lorbebex.vlcaircontrol.request;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import eu.lorbebex.vlcaircontrol.data.ProfilData;
import eu.lorbebex.vlcaircontrol.preferences.ProfileStore;
import eu.lorbebex.vlcaircontrol.utils.AppUtils;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Base class to create request to VLC server.
 */
public abstract class VlcRequest {

    protected Context context;
    private HttpPost request;
    private RequestTask task;

    private String path;
    ResultListener listener;

    /**
     * Current profile information
     */
    private ProfilData profile;

    /**
     * Constructor.
     *
     * @param context context to load current profile
     */
    public VlcRequest(Context context) {
        this.context = context;
        // Created before setProfile because setProfile writes headers into it; the path is still
        // null here, so the URI stays unset until setPath.
        request = new HttpPost();
        setProfile(loadProfile(this.context));
    }

    /**
     * Part of URL after server address, e.g. /requests/playlist.xml
     *
     * @param path url path to be used
     */
    public void setPath(String path) {
        this.path = path;
        updateUri();
    }

    /**
     * Set listener to be notified when request finished processing
     *
     * @param listener callback listener to process data
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Start the request in background
     */
    public void start() {
        // Cancelling only marks the previous task so its result is dropped; its background work
        // still runs.
        cancel();
        task = new RequestTask(this);
        task.startTask();
    }

    /**
     * Stop the request from running
     */
    public void cancel() {
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.markCancelled();
        }
    }

    /**
     * Change profile to be used
     *
     * @param profile profile to be used
     */
    public void setProfile(ProfilData profile) {
        this.profile = profile;
        updateUri();
        // Basic auth uses an empty user name and the profile key as password; the header is
        // removed for an empty key so no earlier credentials remain.
        if (hasPassword()) {
            setHeader("Authorization", buildAuthHeader());
        } else {
            removeHeader("Authorization");
        }
    }

    /**
     * Calls the real functionality. Implementation is not expected to throw exceptions to highest level
     *
     * @return any object to be passed to {@link #listener}
     */
    protected abstract Object runInBackground();

    /**
     * Send request to the server
     *
     * @return string with data
     * @throws IOException if the request fails
     */
    protected String readBody() throws IOException {
        HttpClient client = createHttpClient();
        // Every call on this instance uses the same HttpPost, so the latest URI and headers apply;
        // a new client is made each time.
        HttpResponse response = client.execute(request);
        // UTF-8 is used only when the response declares no charset.
        return EntityUtils.toString(response.getEntity(), "UTF-8");
    }

    protected String getHost() {
        return profile.getIp();
    }

    protected String getPort() {
        return profile.getPort();
    }

    /**
     * Create data for a request. Provide some protection from freezing by setting timeout
     *
     * @return http client
     */
    private DefaultHttpClient createHttpClient() {
        // The connection and each wait for data time out after 3000 ms, so an unreachable server
        // fails in about 3 seconds.
        HttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.
        // The default value is zero, that means the timeout is not used.
        int timeoutConnection = 3000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 3000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        return new DefaultHttpClient(httpParameters);
    }

    /**
     * Load profile param
     */
    private ProfilData loadProfile(Context context) {
        return new ProfileStore(context).load();
    }

    /**
     * Set header to be used in https request, replacing one of the same name
     *
     * @param name  key of header value to add
     * @param value value to add
     */
    private void setHeader(String name, String value) {
        request.setHeader(name, value);
    }

    private void removeHeader(String name) {
        request.removeHeaders(name);
    }


    /**
     * Set uri for the request from the profile and the path
     */
    private void updateUri() {
        if (path != null) {
            // URI.create throws IllegalArgumentException for characters not allowed in a URI, such
            // as a space in the path.
            String url = AppUtils.buildUrl(getHost(), getPort(), path);
            request.setURI(URI.create(url));
        }
    }

    /**
     * Get header based on profile to send in request
     *
     * @return value of header
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    protected String buildAuthHeader() {
        // A key "abc" is encoded as the bytes of ":abc", with the user part left empty.
        return "Basic " + Base64.encodeToString((":" + profile.getKey()).getBytes(), Base64.NO_WRAP);
    }

    protected boolean hasPassword() {
        // Only an exactly empty key counts as no password.
        return !"".equals(profile.getKey());
    }
}
