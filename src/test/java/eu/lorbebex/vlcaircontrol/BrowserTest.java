/*
 * Drives the file browser end to end. The tests fill VlcServer's folders map, keyed by uri, with
 * listings, open the browser from the drawer, tap rows of the list, and then check both the rows
 * shown and the exact requests the server received. The browser's ViewAnimator is read by
 * displayed child: 0 while a request is pending, 1 on error and 2 for a listing. The last test
 * calls PlaylistDeleteRequest directly to see how a batch treats checked items, first when the
 * server answers and then when it is down.
 */
package eu.lorbebex.vlcaircontrol;

import static eu.lorbebex.vlcaircontrol.VlcServer.element;
import static eu.lorbebex.vlcaircontrol.VlcServer.folder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import eu.lorbebex.vlcaircontrol.data.MediaData;
import eu.lorbebex.vlcaircontrol.request.PlaylistDeleteRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class BrowserTest extends AppTestBase {
    /**
     * The root listing request; count(ROOT) tells how many times the app has listed the root.
     */
    private static final String ROOT = "/requests/browse.xml?uri=file:///";
    private MainActivity activity;
    private ViewAnimator switcher;
    private ListView list;

    /** Opens the browser through the drawer's third row and waits for the given switcher child. */
    private void openBrowser(int child) {
        activity = startMain();
        ListView menu = activity.findViewById(R.id.list_menu);
        // Position 2 of the drawer menu opens the browser; the row view is built straight from the
        // adapter and passed with the click.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        idle();
        switcher = activity.findViewById(R.id.filebrowser_switcher);
        list = activity.findViewById(R.id.file_browser_list);
        // Waiting on the displayed child covers both the root request going out and its result
        // coming back.
        waitFor("browser child " + child, () -> switcher.getDisplayedChild() == child);
    }

    private View row(int position) {
        // Binds a fresh row view each time, so what is read reflects the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    private void tap(int position) {
        list.performItemClick(row(position), position, 0);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Position 0 is skipped, so names().get(k) is the row at position k + 1. In the root
        // listing of the first test, ".." is at 1, "music #1" at 2 and "a.mp3" at 3.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) row(i).findViewById(R.id.item_browser_filename)).getText().toString());
        }
        return names;
    }

    private int count(String request) {
        // Counts exact repeats, so a request sent twice counts twice.
        return Collections.frequency(server.requests(), request);
    }

    @Test
    public void opensFoldersAndEnqueuesCheckedFiles() {
        // The server's uris are percent-encoded, and the app encodes them once more for the query.
        String music = "file:///music%2520%25231";
        // The root holds a file and then a folder, yet the listing checked below shows the folder
        // first.
        server.folders.put("file:///", folder(element("file", "/a.mp3"), element("dir", "/music #1")));
        server.folders.put(music, folder(element("file", "/music #1/x.mp3"),
                element("file", "/music #1/y.mp3"), element("file", "/music #1/z.mp3")));
        openBrowser(2);
        assertEquals("Browser", ((TextView) activity.findViewById(R.id.text_context)).getText().toString());
        assertEquals(List.of("..", "music #1", "a.mp3"), names());

        // Position 2 is the folder "music #1", so the app asks for its listing under the encoded
        // uri above.
        tap(2);
        waitFor("folder listed", () -> names().equals(List.of("..", "x.mp3", "y.mp3", "z.mp3")));
        assertTrue(server.received("/requests/browse.xml?uri=" + music));
        // Nothing is checked yet, so the confirm button takes no clicks.
        assertFalse(activity.findViewById(R.id.btn_confirm).isClickable());
        // Checks x.mp3 at position 2 and z.mp3 at position 4, leaving y.mp3 at 3 unchecked.
        tap(2);
        tap(4);
        assertTrue(((CheckBox) row(2).findViewById(R.id.item_browser_checkbox)).isChecked());
        assertTrue(activity.findViewById(R.id.btn_confirm).isClickable());
        click(activity, R.id.btn_confirm);
        waitForRequest("/requests/status.xml?command=in_enqueue&input=" + music + "/x.mp3");
        waitForRequest("/requests/status.xml?command=in_enqueue&input=" + music + "/z.mp3");
        // y.mp3 was never checked, so no enqueue is sent for it.
        assertFalse(server.received("/requests/status.xml?command=in_enqueue&input=" + music + "/y.mp3"));
        // After enqueuing, the app clears the checks on the sent items.
        waitFor("unchecked", () -> !((CheckBox) row(2).findViewById(R.id.item_browser_checkbox)).isChecked());

        // Position 1 is "..", which goes back up; the root is then requested for the second time.
        tap(1);
        waitFor("back at root", () -> count(ROOT) == 2 && names().contains("music #1"));
    }

    @Test
    public void subtitleFileOffersToAddIt() {
        // The space in "my film.srt" shows up as %20 in the addsubtitle request further down.
        server.folders.put("file:///", folder(element("file", "/film.mkv"), element("file", "/my film.srt")));
        openBrowser(2);
        // Tapping the subtitle file at position 3 opens a dialog instead of checking the row, as
        // the next assertion confirms.
        tap(3);
        idle();
        DialogFragment dialog = fragment(activity, "dialog_subtitle_tag");
        assertFalse(((CheckBox) row(3).findViewById(R.id.item_browser_checkbox)).isChecked());
        // The dialog's second button adds the subtitle; the request sends "/my film.srt"
        // percent-encoded as its value.
        dialog.getDialog().findViewById(R.id.dialog_button_two).performClick();
        waitForRequest("/requests/status.xml?command=addsubtitle&val=/my%20film.srt");
        idle();
        // The dialog dismisses itself once the choice is made.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void errorShowsRetryThatRequestsTheRootAgain() {
        // An unclosed tag makes the listing unreadable, so the browser opens on its error view,
        // child 1.
        server.folders.put("file:///", "<root");
        openBrowser(1);
        // The listing is replaced before the retry so that the retry can succeed.
        server.folders.put("file:///", folder(element("dir", "/music")));
        click(activity, R.id.text_no_try_again);
        // The retry switches to child 0 at once, before the server answers.
        assertEquals(0, switcher.getDisplayedChild());
        waitFor("listed", () -> switcher.getDisplayedChild() == 2);
        // Two root requests: the failed first one and the retry.
        assertEquals(2, count(ROOT));
        assertEquals(List.of("..", "music"), names());
    }

    /** Sent items are unchecked, failed ones stay checked, and done fires either way. */
    @Test
    public void batchLeavesFailedItemsChecked() {
        // No activity is started; saveProfile alone points the request at the server.
        saveProfile();
        List<MediaData> items = List.of(new MediaData(), new MediaData());
        AtomicInteger done = new AtomicInteger();
        for (int attempt = 1; attempt <= 2; attempt++) {
            for (int i = 0; i < items.size(); i++) {
                // Ids 10 and 11 on the first attempt and 20 and 21 on the second, so each
                // attempt's requests can be told apart.
                items.get(i).setId(10 * attempt + i);
                items.get(i).setChecked(true);
            }
            PlaylistDeleteRequest request = new PlaylistDeleteRequest(context);
            // The request gets its own list, but the MediaData objects are shared, so their
            // checked flags show what the request did.
            request.setItems(new ArrayList<>(items));
            request.setDoneListener(done::incrementAndGet);
            request.start();
            // A final copy the lambda can capture, since attempt changes on each pass.
            int expected = attempt;
            waitFor("done " + attempt, () -> done.get() == expected);
            // Only the first attempt reaches the server, so only its deletes are received and its
            // items end up unchecked; the second attempt's items stay checked.
            boolean sent = attempt == 1;
            assertEquals(sent, server.received("/requests/status.xml?command=pl_delete&id=" + (10 * attempt)));
            assertEquals(sent, server.received("/requests/status.xml?command=pl_delete&id=" + (10 * attempt + 1)));
            assertEquals(!sent, items.get(0).isChecked());
            assertEquals(!sent, items.get(1).isChecked());
            if (sent) {
                // Stopping the server here makes both deletes of the second attempt fail.
                server.stop();
            }
        }
    }
}
