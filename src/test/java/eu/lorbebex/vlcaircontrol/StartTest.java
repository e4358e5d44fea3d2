/*
 * Drives MainActivity startup through the AppTestBase helpers and checks which activity is
 * launched and which tagged dialogs appear. The outcome depends on the first-start, help-shown,
 * app-version and rated flags kept in AppStateStore. Each test presets the store before starting
 * the activity, because startup reads those flags.
 */
package eu.lorbebex.vlcaircontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import eu.lorbebex.vlcaircontrol.preferences.AppStateStore;
import eu.lorbebex.vlcaircontrol.settings.SettingsActivity;
import eu.lorbebex.vlcaircontrol.tutorial.TutorialActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartOpensTutorialAndWhatsNew() {
        // With a fresh store the tutorial is started for a result with request code 123 and the
        // what's-new dialog shows at once. The no-profile dialog is held back until the tutorial
        // returns.
        MainActivity activity = start(MainActivity.class);
        IntentForResult tutorial = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TutorialActivity.class.getName(), tutorial.intent.getComponent().getClassName());
        assertEquals(123, tutorial.requestCode);
        assertNotNull(fragment(activity, "whats_new_dialog"));
        assertNull(fragment(activity, "no_profile_dialog"));

        // leaving the tutorial without a profile offers the settings
        shadowOf(activity).receiveResult(tutorial.intent, Activity.RESULT_CANCELED, null);
        // idle() lets the activity finish handling the cancelled result before the dialog is
        // looked up.
        idle();
        assertNotNull(fragment(activity, "no_profile_dialog"));
    }

    @Test
    public void returningUserWithoutProfileIsOfferedSettings() {
        // Marking help as shown and storing version 1 makes this a returning user whose version
        // was already seen. So no tutorial starts and what's-new stays hidden, but the missing
        // profile is still reported.
        AppStateStore store = new AppStateStore(context);
        store.setHelpShown(true);
        store.setAppVersion(1);
        MainActivity activity = start(MainActivity.class);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull("what's new shows once per version", fragment(activity, "whats_new_dialog"));
        DialogFragment dialog = fragment(activity, "no_profile_dialog");
        // dialog_button_two is expected to open SettingsActivity with request code 10 and to
        // dismiss the no-profile dialog.
        dialog.getView().findViewById(R.id.dialog_button_two).performClick();
        idle();
        IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(10, settings.requestCode);
        assertNull(fragment(activity, "no_profile_dialog"));
    }

    @Test
    public void rateDialogOnSeventhLaunchOnlyAndNeverOnceRated() {
        AppStateStore store = new AppStateStore(context);
        store.setAppRated(true);
        for (int launch = 1; launch <= 8; launch++) {
            assertFalse(store.shouldPromptRating());
        }
        // After clearing the flag, calls 1 to 6 return false and the main activity's own start is
        // launch 7, which shows rate_dialog_tag. Launch 8 is false again, so the prompt fires on
        // exactly one launch.
        store.setAppRated(false);
        for (int launch = 1; launch <= 6; launch++) {
            assertFalse("launch " + launch, store.shouldPromptRating());
        }
        MainActivity seventh = startMain();
        assertNotNull(fragment(seventh, "rate_dialog_tag"));
        assertFalse("launch 8", store.shouldPromptRating());
    }
}
