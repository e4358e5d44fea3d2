/*
 * Tests the browser's favourites. Long-pressing a row opens a menu whose tag tells whether the
 * entry can be added ("dialog_add_tag") or removed ("dialog_remove_tag"). Picking a menu entry
 * changes the FavouritesStore database, and the heart button switches the list between the folder
 * listing and the saved favourites. The tests read the database directly through isFavourite, read
 * the rows through names, and check that adding a favourite makes the heart pulse.
 */
package eu.lorbebex.vlcaircontrol;

import static eu.lorbebex.vlcaircontrol.VlcServer.element;
import static eu.lorbebex.vlcaircontrol.VlcServer.folder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import eu.lorbebex.vlcaircontrol.data.FileInfo;
import eu.lorbebex.vlcaircontrol.database.FavouritesStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FavouritesTest extends AppTestBase {
    private MainActivity activity;
    private ViewAnimator switcher;
    private ListView list;

    private void openBrowser() {
        // The server sends an explicit ".." entry, and names() shows four rows for these four
        // entries.
        server.folders.put("file:///", folder(element("dir", "/.."), element("dir", "/music"),
                element("dir", "/video"), element("file", "/a.mp3")));
        activity = startMain();
        // Opens the browser by its action string rather than through the drawer.
        activity.onMessage("browser");
        idle();
        switcher = activity.findViewById(R.id.filebrowser_switcher);
        list = activity.findViewById(R.id.file_browser_list);
        // Waits for both the listing child and all four names, which together mean the root answer
        // has been shown.
        waitFor("root listed", () -> switcher.getDisplayedChild() == 2 && names().size() == 4);
    }

    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) row(i).findViewById(R.id.item_browser_filename)).getText().toString());
        }
        return names;
    }

    /**
     * Long-presses a row and picks an entry of the menu it opens under the given tag; tells
     * whether the heart started pulsing.
     */
    private boolean longPressAndPick(int position, String tag, int choice) {
        // Calls the list's long-click listener directly with a freshly bound row, the way the list
        // itself would.
        list.getOnItemLongClickListener().onItemLongClick(list, row(position), position, 0);
        idle();
        DialogFragment dialog = fragment(activity, tag);
        assertNotNull(tag, dialog);
        ListView menu = dialog.getDialog().findViewById(R.id.dialog_item_list);
        // choice is a position in the dialog's list. The tests use 1 to add or remove a favourite,
        // and 0 in the remove menu to enqueue the entry.
        menu.performItemClick(menu.getAdapter().getView(choice, null, menu), choice, choice);
        // The heart's animation is read right after the pick, before idle runs the queued work.
        boolean pulsed = activity.findViewById(R.id.btn_favourities).getAnimation() != null;
        idle();
        return pulsed;
    }

    private boolean isFavourite(String path) {
        FileInfo info = new FileInfo();
        info.setUri("file://" + path);
        FavouritesStore store = new FavouritesStore(context);
        // The store is opened and closed around each lookup, so no connection stays open between
        // checks.
        store.open();
        boolean favourite = store.isFavourite(info);
        store.close();
        return favourite;
    }

    @Test
    public void longPressAddsFavouriteThatTheHeartLists() {
        openBrowser();
        assertEquals(List.of("..", "music", "video", "a.mp3"), names());
        // Row 2 is "music"; entry 1 of the add menu saves it, and the heart pulses.
        assertTrue(longPressAndPick(2, "dialog_add_tag", 1));
        assertTrue(isFavourite("/music"));
        assertFalse(isFavourite("/video"));

        View heart = activity.findViewById(R.id.btn_favourities);
        heart.performClick();
        // With favourites shown, only "music" is listed, without the ".." row, and the switcher
        // still shows child 2.
        assertEquals(List.of("music"), names());
        assertEquals(2, switcher.getDisplayedChild());
        // A second press brings back the full folder listing.
        heart.performClick();
        assertEquals(List.of("..", "music", "video", "a.mp3"), names());

        heart.performClick();
        // Back pressed while favourites are shown also leads to the folder listing.
        activity.onBackPressed();
        assertEquals(List.of("..", "music", "video", "a.mp3"), names());

        // "music" is a favourite now, so its menu is the remove one, and entry 0 enqueues the
        // folder instead of removing it.
        longPressAndPick(2, "dialog_remove_tag", 0);
        waitForRequest("/requests/status.xml?command=in_enqueue&input=file:///music");
    }

    @Test
    public void removingFavouritesEmptiesTheFavouritesView() {
        openBrowser();
        // Row 1 is "..", which gets no menu, so no add dialog appears.
        list.getOnItemLongClickListener().onItemLongClick(list, row(1), 1, 0);
        idle();
        assertNull(fragment(activity, "dialog_add_tag"));
        // Rows 2 and 3, "music" and "video", both become favourites.
        longPressAndPick(2, "dialog_add_tag", 1);
        longPressAndPick(3, "dialog_add_tag", 1);
        View heart = activity.findViewById(R.id.btn_favourities);
        heart.performClick();
        assertEquals(List.of("music", "video"), names());

        // In the favourites view row 2 is "video"; entry 1 removes it and its row disappears at
        // once.
        longPressAndPick(2, "dialog_remove_tag", 1);
        assertEquals(List.of("music"), names());
        assertFalse(isFavourite("/video"));
        assertTrue(isFavourite("/music"));
        // The first row never gets a menu, so the last favourite is removed from the listing.
        heart.performClick();
        // Back in the folder listing, row 2 is "music" again, and entry 1 of its remove menu drops
        // the last favourite.
        longPressAndPick(2, "dialog_remove_tag", 1);
        assertFalse(isFavourite("/music"));

        heart.performClick();
        // With no favourites left, the heart shows child 3 and no rows.
        assertEquals(3, switcher.getDisplayedChild());
        assertEquals(List.of(), names());
    }
}
