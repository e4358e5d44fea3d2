/*
 * Checks that recreating MainActivity keeps the playlist screen and its action-bar state, and that
 * the landscape player layout has no parallax or cover scroll views but still has the list. The
 * recreate test builds its own ActivityController, so the @After method can tear down whichever
 * instance is current.
 */
package eu.lorbebex.vlcaircontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import eu.lorbebex.vlcaircontrol.playlist.PlaylistFragment;
import eu.lorbebex.vlcaircontrol.preferences.AppStateStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

public class RotationTest extends AppTestBase {
    /**
     * Set only by the recreate test; after recreate(), get() returns the new instance, which the
     * teardown then destroys.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void destroyRecreated() {
        // Null in tests that start through startMain.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void recreatingKeepsThePlaylistScreen() {
        AppStateStore store = new AppStateStore(context);
        // Presets the help and version state and saves a profile, so the activity opens directly
        // on the main screen.
        store.setHelpShown(true);
        store.setAppVersion(1);
        saveProfile();
        // Built directly rather than through startMain, because recreate() needs the controller.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity before = controller.get();
        ListView menu = before.findViewById(R.id.list_menu);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        idle();

        // Destroys the activity and builds a new one from its saved state, as a rotation does.
        controller.recreate();
        idle();
        MainActivity after = controller.get();
        assertNotSame(before, after);
        assertTrue(fragment(after, "content") instanceof PlaylistFragment);
        assertEquals(after.getString(R.string.menu_playlist),
                ((TextView) after.findViewById(R.id.text_context)).getText().toString());
        // The action-bar switcher must keep the playlist child (1) after recreation, not fall back
        // to the player's.
        assertEquals(1, ((ViewAnimator) after.findViewById(R.id.action_bar_menu_switcher)).getDisplayedChild());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapePlayerHasNoParallaxScroll() {
        MainActivity activity = startMain();
        View player = fragment(activity, "content").getView();
        assertNull(player.findViewById(R.id.paralex_scroll));
        assertNull(player.findViewById(R.id.scroll_cover));
        assertNotNull(player.findViewById(R.id.player_control_list));
        TextView title = player.findViewById(R.id.title);
        // The landscape player still shows the polled status.
        waitFor("status shown", () -> "song.mp3".equals(title.getText().toString()));
    }
}
