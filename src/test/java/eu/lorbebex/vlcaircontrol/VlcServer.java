/*
 * Tests call start(), point the app at port(), and script what VLC reports by replacing the
 * volatile status, playlist or art fields or filling folders. They then inspect the recorded
 * request paths and Authorization headers. port() and stop() read the server that start() creates,
 * so start() must run first.
 */
package eu.lorbebex.vlcaircontrol;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * A local HTTP server on 127.0.0.1 that answers like VLC 3's web interface with small XML
 * documents, asks for Basic auth with the password "secret", and records every request.
 */
public class VlcServer {
    public static final String PASSWORD = "secret";

    /**
     * Defaults to playing at volume 128, length 240 and position 0.25. Tests replace the whole
     * string, and volatile makes the new value visible to the handler threads.
     */
    public volatile String status = status("playing", "Song Title", "Some Artist", "Some Album", "song.mp3");
    /**
     * The default playlist holds two leaves with ids 4 and 5.
     */
    public volatile String playlist = playlist(leaf(4, "First", 100), leaf(5, "Second", 200));
    /** browse.xml answers by the uri parameter; an unknown uri gets an empty listing. */
    public final Map<String, String> folders = new HashMap<>();
    /** A 1x1 PNG. */
    public volatile byte[] art = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    /**
     * Both lists grow together under the same lock, so index i of each describes the same request.
     * A request without the header stores null.
     */
    private final List<String> requests = new ArrayList<>();
    private final List<String> authorizations = new ArrayList<>();
    private HttpServer server;

    /**
     * Values are inserted as is, without XML escaping, so callers pass plain text.
     */
    public static String status(String state, String title, String artist, String album, String filename) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root><volume>128</volume><length>240</length>"
                + "<random>false</random><state>" + state + "</state><loop>false</loop>"
                + "<position>0.25</position><repeat>false</repeat><information><category name=\"meta\">"
                + "<info name='filename'>" + filename + "</info><info name='title'>" + title + "</info>"
                + "<info name='artist'>" + artist + "</info><info name='album'>" + album + "</info>"
                + "</category></information></root>";
    }

    public static String leaf(int id, String name, int duration) {
        return "<leaf ro=\"rw\" name=\"" + name + "\" id=\"" + id + "\" duration=\"" + duration
                + "\" uri=\"file:///music/" + name + ".mp3\"/>";
    }

    public static String playlist(String... leaves) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><node ro=\"rw\" name=\"Undefined\" id=\"0\">"
                + "<node ro=\"ro\" name=\"Playlist\" id=\"1\">" + String.join("", leaves) + "</node></node>";
    }

    /** The uri is percent-encoded as VLC writes it. */
    public static String element(String type, String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        return "<element type=\"" + type + "\" path=\"" + path + "\" name=\"" + name + "\" uri=\"file://" + path.replace(" ", "%20").replace("#", "%23") + "\"/>";
    }

    public static String folder(String... elements) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root>" + String.join("", elements) + "</root>";
    }

    public void start() throws IOException {
        // Port 0 lets the system choose a free port, which port() reads back. The cached pool lets
        // requests be answered in parallel.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Each request as path?query, undecoded. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized List<String> authorizations() {
        return new ArrayList<>(authorizations);
    }

    /**
     * Matches the raw path and query exactly, including percent-encoding and parameter order.
     */
    public boolean received(String pathAndQuery) {
        return requests().contains(pathAndQuery);
    }

    private void answer(HttpExchange exchange) throws IOException {
        // Raw forms keep the recorded strings and the browse key percent-encoded, as the client
        // sent them.
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        synchronized (this) {
            // Requests are recorded before the password check, so rejected ones appear as well.
            requests.add(query == null ? path : path + "?" + query);
            authorizations.add(auth);
        }
        // Basic credentials with an empty user name: base64 of ":secret".
        String expected = "Basic " + Base64.getEncoder().encodeToString((":" + PASSWORD).getBytes(StandardCharsets.UTF_8));
        byte[] body;
        int code = 200;
        if (!expected.equals(auth)) {
            code = 401;
            body = "<html>401</html>".getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/requests/status.xml")) {
            body = status.getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/requests/playlist.xml")) {
            body = playlist.getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/requests/browse.xml")) {
            // The key is everything after the first "uri=" up to the end of the query, still
            // encoded. So folders keys must be written encoded, and any later parameter becomes
            // part of the key.
            String uri = query.substring(query.indexOf("uri=") + 4);
            body = folders.getOrDefault(uri, folder()).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/art")) {
            body = art;
        } else {
            code = 404;
            body = new byte[0];
        }
        // The declared length matches the body. Closing the stream through try-with-resources
        // completes the exchange.
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
