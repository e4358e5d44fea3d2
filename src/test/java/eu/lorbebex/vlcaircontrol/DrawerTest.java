/*
 * Checks MainActivity's navigation. The menu button and the drawer's rows open and close the
 * drawer, swap the fragment tagged "content", set the title text and the action bar's switcher
 * child, and start the settings screen for a result. Back is checked as a ladder of steps: it
 * first leaves the player's pad, then opens the drawer, and only then finishes the activity. Every
 * step that moves the drawer is followed by settle before the drawer's state is read.
 */
package eu.lorbebex.vlcaircontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import eu.lorbebex.vlcaircontrol.playlist.FileBrowserFragment;
import eu.lorbebex.vlcaircontrol.playlist.PlaylistFragment;
import eu.lorbebex.vlcaircontrol.settings.SettingsActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class DrawerTest extends AppTestBase {

    @Test
    public void menuButtonAndRowsSwitchScreens() {
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View drawerView = activity.findViewById(R.id.drawer);
        // The menu button toggles: the first click opens the drawer and the second one closes it.
        click(activity, R.id.btn_menu);
        settle(activity);
        assertTrue(drawer.isDrawerOpen(drawerView));
        click(activity, R.id.btn_menu);
        settle(activity);
        assertFalse(drawer.isDrawerOpen(drawerView));

        // Rows 1 and 2 show the playlist and the browser; each swap also closes the drawer, which
        // assertScreen checks.
        tapRow(activity, 1);
        assertTrue(fragment(activity, "content") instanceof PlaylistFragment);
        // The bar's switcher shows child 1 for the playlist and child 2 for the browser.
        assertScreen(activity, R.string.menu_playlist, 1);
        tapRow(activity, 2);
        assertTrue(fragment(activity, "content") instanceof FileBrowserFragment);
        assertScreen(activity, R.string.menu_browser, 2);

        // Row 3 starts SettingsActivity for a result instead of a fragment; Robolectric records
        // the start rather than launching the activity.
        tapRow(activity, 3);
        IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        // 10 is the request code that CallStateTest later feeds back through onActivityResult.
        assertEquals(10, settings.requestCode);
    }

    @Test
    public void backLeavesModeThenOpensDrawerThenLeavesApp() {
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View drawerView = activity.findViewById(R.id.drawer);
        // The player fragment's root view is a ViewAnimator, and btn_dvd_control shows its child
        // 1, the pad.
        ViewAnimator player = (ViewAnimator) fragment(activity, "content").getView();
        click(activity, R.id.btn_dvd_control);
        assertEquals(1, player.getDisplayedChild());
        // With the pad shown, back only returns to child 0 and leaves the drawer closed.
        activity.onBackPressed();
        settle(activity);
        assertEquals("pad left", 0, player.getDisplayedChild());
        assertFalse(drawer.isDrawerOpen(drawerView));
        // With nothing left to leave, back opens the drawer instead of finishing.
        activity.onBackPressed();
        settle(activity);
        assertTrue(drawer.isDrawerOpen(drawerView));
        assertFalse(activity.isFinishing());
        // With the drawer open, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private void tapRow(MainActivity activity, int position) {
        ListView menu = activity.findViewById(R.id.list_menu);
        // The position is passed as both the position and the id.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        settle(activity);
    }

    private void assertScreen(MainActivity activity, int title, int barChild) {
        assertEquals(activity.getString(title), ((TextView) activity.findViewById(R.id.text_context)).getText().toString());
        assertEquals(barChild, ((ViewAnimator) activity.findViewById(R.id.action_bar_menu_switcher)).getDisplayedChild());
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(activity.findViewById(R.id.drawer)));
    }

    /** Runs the drawer's slide to its end; Robolectric draws no frames, which would call computeScroll. */
    private static void settle(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // 40 frames of 20 ms give the slide 800 ms of clock time, and each computeScroll moves the
        // drawer on to the new time.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        // Runs whatever work the finished slide queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
