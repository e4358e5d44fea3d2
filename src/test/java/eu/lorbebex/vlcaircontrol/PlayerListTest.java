/*
 * Exercises the player screen's list of playlist entries against the test VlcServer. Rows are read
 * by binding each adapter position to a fresh view. Taps go through performItemClick. Request
 * counts come from the server's log of request paths. The first test checks three things: a tap
 * sends pl_play with the entry's id, refresh reloads the list, and the button stays disabled
 * during the reload. The second checks that playing an entry with a duration of -1 keeps
 * re-fetching the playlist only until its size stops changing.
 */
package eu.lorbebex.vlcaircontrol;

import static eu.lorbebex.vlcaircontrol.VlcServer.leaf;
import static eu.lorbebex.vlcaircontrol.VlcServer.playlist;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PlayerListTest extends AppTestBase {

    /**
     * Binds every position to a new view (no convertView) and reads item_name, so the result
     * follows the adapter's data rather than what the ListView has laid out.
     */
    private static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.item_name)).getText().toString());
        }
        return names;
    }

    /**
     * Passes the adapter's own item id, so click handling that keys on the id sees the real value.
     */
    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /**
     * Counts only exact playlist.xml paths; status polls and commands have other paths and are
     * left out.
     */
    private int playlistRequests() {
        return (int) server.requests().stream().filter("/requests/playlist.xml"::equals).count();
    }

    @Test
    public void listShowsPlaylistTapPlaysAndRefreshReloads() {
        MainActivity activity = startMain();
        ListView list = activity.findViewById(R.id.player_control_list);
        waitFor("playlist shown", () -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("First", "Second"), rows(list));

        tapRow(list, 1);
        // Row 1 is the entry with id 5, so the command carries the playlist id, not the row
        // position.
        waitForRequest("/requests/status.xml?command=pl_play&id=5");

        // Replacing the server's playlist before the refresh makes the reload visible as a third
        // row.
        server.playlist = playlist(leaf(4, "First", 100), leaf(5, "Second", 200), leaf(6, "Third", 300));
        click(activity, R.id.btn_refresh);
        // Checked right after the click and before any idling, so it sees the in-flight state.
        assertFalse("refresh disabled while loading", activity.findViewById(R.id.btn_refresh).isEnabled());
        waitFor("reloaded playlist", () -> list.getAdapter().getCount() == 3);
        assertEquals(List.of("First", "Second", "Third"), rows(list));
        waitFor("refresh enabled again", () -> activity.findViewById(R.id.btn_refresh).isEnabled());
        // One fetch at start plus one for the refresh; any extra background fetching would raise
        // this count.
        assertEquals(2, playlistRequests());
    }

    @Test
    public void streamPollsTheListUntilItsSizeSettles() throws InterruptedException {
        server.playlist = playlist(leaf(4, "First", 100), leaf(7, "Radio", -1));
        MainActivity activity = startMain();
        ListView list = activity.findViewById(R.id.player_control_list);
        waitFor("playlist shown", () -> list.getAdapter().getCount() == 2);

        tapRow(list, 1);
        // The list grows right after the tap, so the polling sees a size change before the size
        // settles at three.
        server.playlist = playlist(leaf(4, "First", 100), leaf(7, "Radio", -1), leaf(8, "Radio - Song", 180));
        waitForRequest("/requests/status.xml?command=pl_play&id=7");
        waitFor("list of the settled size", () -> list.getAdapter().getCount() == 3);
        assertEquals("Radio - Song", rows(list).get(2));

        // The baseline is taken only once polling has visibly started (initial load plus at least
        // two more fetches).
        waitFor("polls started", () -> playlistRequests() >= 3);
        // Lets a fetch that is already scheduled complete before the baseline is read.
        idleFor(700);
        int polls = playlistRequests();
        idleFor(1200);
        // If 1.2 s pass with no further playlist.xml request, polling has stopped.
        assertEquals("polling stopped once the size settled", polls, playlistRequests());
    }

    /**
     * Loops on wall-clock time, running the main looper through idle() every 20 ms, so posted and
     * delayed work and results from background threads are delivered while time passes.
     */
    private void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
    }
}
