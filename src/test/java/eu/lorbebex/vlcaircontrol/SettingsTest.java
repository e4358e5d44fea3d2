/*
 * Tests SettingsActivity. Tapping a call-setting row toggles its checkbox and the
 * CallSettingsStore flag at once, and any change sets the activity result to OK. The help, donate
 * and rate rows start their screens through intents, which are read from Robolectric's queue of
 * started activities. Rating from the dialog also stops the launch-based rating prompt.
 */
package eu.lorbebex.vlcaircontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;

import eu.lorbebex.vlcaircontrol.preferences.AppStateStore;
import eu.lorbebex.vlcaircontrol.preferences.CallSettingsStore;
import eu.lorbebex.vlcaircontrol.settings.SettingsActivity;
import eu.lorbebex.vlcaircontrol.tutorial.TutorialActivity;

import org.junit.Test;

public class SettingsTest extends AppTestBase {

    @Test
    public void callRowsToggleAndStoreTheirSwitches() {
        SettingsActivity activity = start(SettingsActivity.class);
        CallSettingsStore store = new CallSettingsStore(context);
        // All three call options default to on.
        assertTrue(store.isIncomingCalls() && store.isOutcomingCalls() && store.isHangUp());
        // The result stays RESULT_CANCELED until a setting changes; the first toggle makes it
        // RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // Clicking the row, not the checkbox, toggles the option.
        click(activity, R.id.setting_phone_incoming);
        assertFalse(((CheckBox) activity.findViewById(R.id.check_setting_phone_incoming)).isChecked());
        assertFalse(store.isIncomingCalls());
        assertTrue(store.isOutcomingCalls() && store.isHangUp());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        click(activity, R.id.setting_phone_outcoming);
        assertFalse(((CheckBox) activity.findViewById(R.id.check_setting_phone_outcoming)).isChecked());
        assertFalse(store.isOutcomingCalls());
        click(activity, R.id.setting_phone_hang_out);
        assertFalse(((CheckBox) activity.findViewById(R.id.check_setting_phone_hang_out)).isChecked());
        assertFalse(store.isHangUp());

        // A second click on the same row switches the option back on.
        click(activity, R.id.setting_phone_incoming);
        assertTrue(((CheckBox) activity.findViewById(R.id.check_setting_phone_incoming)).isChecked());
        assertTrue(store.isIncomingCalls());
    }

    @Test
    public void helpDonateAndRateOpenTheirScreens() {
        SettingsActivity activity = start(SettingsActivity.class);
        click(activity, R.id.setting_help);
        assertEquals(TutorialActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity, R.id.setting_donate);
        Intent donate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, donate.getAction());
        // Only the action and the scheme are checked, not the full address.
        assertEquals("https", donate.getData().getScheme());

        AppStateStore state = new AppStateStore(context);
        // Each shouldPromptRating call counts as one launch; six calls make the rating dialog
        // available.
        for (int launch = 1; launch <= 6; launch++) {
            state.shouldPromptRating();
        }
        click(activity, R.id.setting_app_rate);
        idle();
        DialogFragment rate = fragment(activity, "rate_dialog_tag");
        // Button two accepts, which opens the market and records that the app was rated.
        rate.getView().findViewById(R.id.dialog_button_two).performClick();
        idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());
        assertNull(fragment(activity, "rate_dialog_tag"));
        // After rating, later launches no longer prompt.
        assertFalse("rated, so the 7th launch does not ask", state.shouldPromptRating());
    }
}
