/*
 * Covers the playlist screen opened from the drawer. Its ViewAnimator switches between children
 * that these tests treat as loading (0), error with retry (1), list (2) and empty (3). Each test
 * first sets the server's playlist, then calls openPlaylist, which assigns the shared fields the
 * helpers read. Edit mode adds checkboxes and selection to the rows. The edit-mode buttons delete
 * the selected entries or empty the whole playlist through pl_delete and pl_empty commands.
 */
package eu.lorbebex.vlcaircontrol;

import static eu.lorbebex.vlcaircontrol.VlcServer.leaf;
import static eu.lorbebex.vlcaircontrol.VlcServer.playlist;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import eu.lorbebex.vlcaircontrol.playlist.FileBrowserFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlaylistScreenTest extends AppTestBase {
    /**
     * Assigned by openPlaylist; every helper below needs it to have run first.
     */
    private MainActivity activity;
    private ViewAnimator switcher;
    private ListView list;

    /** Opens the playlist through the drawer's second row and waits for the given switcher child. */
    private void openPlaylist(int child) {
        activity = startMain();
        ListView menu = activity.findViewById(R.id.list_menu);
        // Drawer row 1 is the playlist entry; position and id are both 1.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        // Lets the fragment transaction commit, so the playlist views exist before they are looked
        // up.
        idle();
        switcher = activity.findViewById(R.id.playlist_switcher);
        list = activity.findViewById(R.id.list_playlist);
        waitForChild(child);
    }

    private void waitForChild(int child) {
        waitFor("playlist child " + child, () -> switcher.getDisplayedChild() == child);
    }

    /** Row views as the list binds them (position 0 is the header). */
    private View row(int position) {
        // With a null convertView, each call binds a new view from the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Starts at 1 to skip the header row.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) row(i).findViewById(R.id.item_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsPlaylistAndDeletesCheckedItems() {
        server.playlist = playlist(leaf(4, "First", 100), leaf(5, "Second", 200), leaf(6, "Third", 300));
        // Child 2: the list is shown.
        openPlaylist(2);
        assertEquals("Playlist", ((TextView) activity.findViewById(R.id.text_context)).getText().toString());
        assertEquals(List.of("First", "Second", "Third"), names());
        // Outside edit mode the row checkboxes are GONE.
        assertEquals(View.GONE, row(1).findViewById(R.id.item_checkbox).getVisibility());

        click(activity, R.id.btn_edit);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_button_playlist_edit).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.item_checkbox).getVisibility());
        // In edit mode, a tap toggles selection. Rows 1 and 3 are First (id 4) and Third (id 6).
        list.performItemClick(row(1), 1, 0);
        list.performItemClick(row(3), 3, 0);
        TextView count = activity.findViewById(R.id.text_selected_count);
        // The selection count is shown as a " (n)" suffix on the label.
        assertTrue(count.getText().toString(), count.getText().toString().endsWith(" (2)"));

        click(activity, R.id.btn_clear_selected);
        waitFor("toast", () -> "Playlist updated".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.received("/requests/status.xml?command=pl_delete&id=4"));
        assertTrue(server.received("/requests/status.xml?command=pl_delete&id=6"));
        // Second (id 5) was not checked, so no delete may be sent for it.
        assertFalse(server.received("/requests/status.xml?command=pl_delete&id=5"));
        assertEquals(List.of("Second"), names());
        // The screen stays on the list child with the remaining entry.
        assertEquals(2, switcher.getDisplayedChild());
    }

    @Test
    public void errorRetriesAndRefreshReloads() {
        // Truncated XML fails to parse, so the screen opens on the error child.
        server.playlist = "<node";
        openPlaylist(1);
        // The playlist is made valid before the retry, so try-again succeeds.
        server.playlist = playlist(leaf(4, "First", 100));
        click(activity, R.id.text_no_try_again);
        waitForChild(2);
        assertEquals(List.of("First"), names());

        server.playlist = playlist(leaf(7, "Fresh", 10), leaf(8, "New", 20));
        View refresh = activity.findViewById(R.id.btn_refresh_pl);
        refresh.performClick();
        // Checked right after the click: the button is disabled and the loading child is shown
        // until the reload ends.
        assertFalse(refresh.isEnabled());
        assertEquals(0, switcher.getDisplayedChild());
        waitFor("reloaded", () -> names().equals(List.of("Fresh", "New")));
        assertTrue(refresh.isEnabled());
        assertEquals(2, switcher.getDisplayedChild());
    }

    @Test
    public void backLeavesEditModeAndClearAllEmptiesTheList() {
        // Uses the server's default playlist, which must not be empty for child 2 to appear.
        openPlaylist(2);
        View editLayout = activity.findViewById(R.id.layout_button_playlist_edit);
        click(activity, R.id.btn_edit);
        // While in edit mode, back leaves edit mode.
        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, editLayout.getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.item_checkbox).getVisibility());

        click(activity, R.id.btn_edit);
        click(activity, R.id.btn_clear_playlist);
        // Clear-all switches to the empty child and leaves edit mode at once; the pl_empty request
        // is only awaited afterwards.
        assertEquals(3, switcher.getDisplayedChild());
        assertEquals(View.GONE, editLayout.getVisibility());
        // With nothing listed, the edit button is disabled.
        assertFalse(activity.findViewById(R.id.btn_edit).isEnabled());
        waitForRequest("/requests/status.xml?command=pl_empty");

        server.playlist = playlist(leaf(4, "First", 100));
        activity.findViewById(R.id.btn_refresh_pl).performClick();
        waitForChild(2);
        // After a refill, rows come back without checkboxes, so edit mode was not restored.
        assertEquals("edit mode left", View.GONE, row(1).findViewById(R.id.item_checkbox).getVisibility());
    }

    @Test
    public void emptyPlaylistLinksToTheBrowser() {
        // playlist() with no entries gives an empty playlist, so the screen opens on child 3.
        server.playlist = playlist();
        openPlaylist(3);
        click(activity, R.id.text_no_playlist_item);
        idle();
        assertTrue(fragment(activity, "content") instanceof FileBrowserFragment);
        waitForRequest("/requests/browse.xml?uri=file:///");
    }
}
