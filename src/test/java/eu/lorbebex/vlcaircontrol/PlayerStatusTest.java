/*
 * Checks how the player screen renders the server's status: title, artist, album, time labels, the
 * play/pause and stop icons, and the cover fetched from /art. It also checks the toast shown after
 * repeated poll failures. Icons are compared by the resource Robolectric records each drawable was
 * created from. The failure test takes MainActivity's private status listener by reflection and
 * feeds it results directly, bypassing the network.
 */
package eu.lorbebex.vlcaircontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.lorbebex.vlcaircontrol.request.ResultListener;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlayerStatusTest extends AppTestBase {

    /**
     * Robolectric's drawable shadow keeps the resource id the drawable came from, so selector
     * resources can be compared without comparing images.
     */
    static int icon(MainActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts exact "/art" paths, which are the cover downloads.
     */
    private int artRequests() {
        return (int) server.requests().stream().filter("/art"::equals).count();
    }

    @Test
    public void pollShowsStatusAndCoverOnThePlayer() {
        MainActivity activity = startMain();
        waitFor("status shown", () -> "song.mp3".equals(text(activity, R.id.title)));
        // The parser stores the file name as the title.
        assertEquals("Some Artist", text(activity, R.id.artist));
        assertEquals("Some Album", text(activity, R.id.album));
        assertEquals("01:00", text(activity, R.id.text_time_elapsed));
        assertEquals("03:00", text(activity, R.id.text_time_remaining));
        // While the state is playing, the button offers pause; after the switch to paused it
        // offers play.
        assertEquals(R.drawable.control_pause_on_selector, icon(activity, R.id.btn_player_play_pause));
        assertEquals(R.drawable.control_stop_off_selector, icon(activity, R.id.btn_player_stop));

        ImageView cover = activity.findViewById(R.id.cover);
        waitFor("cover shown", () -> cover.getVisibility() == View.VISIBLE);
        // The cover and the placeholder exclude each other: once the cover is VISIBLE, the
        // no-cover layout is INVISIBLE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_no_cover).getVisibility());
        List<String> requests = server.requests();
        // HTTP Basic credentials are Base64 of "user:password"; here the user name is empty.
        String expected = "Basic " + Base64.getEncoder().encodeToString(":secret".getBytes(StandardCharsets.UTF_8));
        // The request and authorization logs are index-aligned, so this reads the header sent with
        // the first /art request.
        assertEquals(expected, server.authorizations().get(requests.indexOf("/art")));
        int covers = artRequests();
        // Repeated polls of the same media must not fetch the cover again.
        assertEquals("one cover request per media change", 1, covers);

        // A different file name counts as new media, so the cover is fetched again and the icons
        // follow the paused state.
        server.status = VlcServer.status("paused", "Next", "Other Artist", "Other Album", "next.mp3");
        waitFor("new media shown", () -> "next.mp3".equals(text(activity, R.id.title)));
        waitFor("cover of the new media", () -> artRequests() > covers);
        assertEquals(R.drawable.control_play_on_selector, icon(activity, R.id.btn_player_play_pause));
    }

    /**
     * onFinished without onResult counts as a failed poll; a success resets the streak, and only
     * the 21st consecutive failure shows the toast.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void toastAfterTwentyOneFailedPollsInARow() throws Exception {
        MainActivity activity = startMain();
        // Waits for a real poll, so statusData holds a parsed status that can be fed back later as
        // a success.
        waitFor("first status", () -> activity.statusData != null);
        // The activity's own listener; without idling no real poll result reaches it meanwhile.
        Field field = MainActivity.class.getDeclaredField("statusListener");
        field.setAccessible(true);
        ResultListener<Object> listener = (ResultListener<Object>) field.get(activity);
        // Baseline, because toasts from start-up may already have been counted.
        int toasts = ShadowToast.shownToastCount();

        for (int i = 0; i < 20; i++) {
            listener.onFinished();
        }
        // The successful result here resets the failure count, so the earlier 20 failures do not
        // carry over.
        listener.onResult(activity.statusData);
        for (int i = 0; i < 20; i++) {
            listener.onFinished();
        }
        assertEquals("20 failures after a success show no toast", toasts, ShadowToast.shownToastCount());
        // The 21st consecutive failure crosses the threshold and shows exactly one toast.
        listener.onFinished();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(context.getString(R.string.status_error), ShadowToast.getTextOfLatestToast());
    }
}
