/*
 * Covers the player's DVD navigation pad. The dvd button flips the player's ViewAnimator to the
 * pad and changes its own icon, and each fixed key sends a key command whose value is the view's
 * tag. The two custom buttons open CustomButtonActivity for a result, and the picker returns a
 * CustomButtonData under "clicked_action". The activity then shows that data's name, stores it in
 * CustomButtonStore, and sends its code when the button is pressed. A tip appears only after the
 * first pick.
 */
package eu.lorbebex.vlcaircontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import eu.lorbebex.vlcaircontrol.data.CustomButtonData;
import eu.lorbebex.vlcaircontrol.preferences.CustomButtonStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class NavigationPadTest extends AppTestBase {
    /**
     * Every fixed pad key; the command values need no list here because each one is read back from
     * the view's tag.
     */
    private static final int[] KEYS = {R.id.navigate_up, R.id.navigate_down, R.id.navigate_left,
            R.id.navigate_right, R.id.navigate_prev, R.id.navigate_next, R.id.navigate_menu,
            R.id.navigate_toogle_audio, R.id.navigate_toogle_subs, R.id.navigate_toogle_fullscreen};

    @Test
    public void dvdButtonTogglesThePadWhoseKeysSendKeyCommands() {
        MainActivity activity = startMain();
        ViewAnimator switcher = (ViewAnimator) fragment(activity, "content").getView();
        click(activity, R.id.btn_dvd_control);
        assertEquals(1, switcher.getDisplayedChild());
        // PlayerStatusTest.icon reads which drawable the button shows.
        assertEquals(R.drawable.dvd_on, PlayerStatusTest.icon(activity, R.id.btn_dvd_control));

        for (int id : KEYS) {
            click(activity, id);
            // Waiting after each click keeps the requests in step with the keys, so a missing
            // request names the key that failed.
            waitForRequest("/requests/status.xml?command=key&val=" + activity.findViewById(id).getTag());
        }

        // Back leaves the pad and sets the dvd icon back to off.
        activity.onBackPressed();
        assertEquals("back leaves the pad", 0, switcher.getDisplayedChild());
        assertEquals(R.drawable.dvd_off, PlayerStatusTest.icon(activity, R.id.btn_dvd_control));
        // Two clicks open and then close the pad, so the button toggles rather than only opening.
        click(activity, R.id.btn_dvd_control);
        click(activity, R.id.btn_dvd_control);
        assertEquals(0, switcher.getDisplayedChild());
    }

    /** Picks the hotkey at the given list position in a picker opened with the given intent. */
    private Intent pick(Intent intent, int position) {
        // The picker is built with the same intent the main activity asked to start, so it sees
        // the same extras.
        Activity picker = Robolectric.buildActivity(CustomButtonActivity.class, intent).setup().get();
        idle();
        ListView list = picker.findViewById(R.id.list_custom_button);
        list.performItemClick(null, position, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // The picker must set RESULT_OK and finish; the intent it leaves behind is what the main
        // activity will receive.
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void customButtonIsPickedShownStoredAndSent() {
        MainActivity activity = startMain();
        click(activity, R.id.btn_dvd_control);
        // The two custom buttons ask with different request codes, 70 for the second and 69 for
        // the first, which tell their results apart.
        click(activity, R.id.navigate_custom_two);
        assertEquals(70, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        click(activity, R.id.navigate_custom_one);
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(69, request.requestCode);

        // position 0 is the list header; 6 is the sixth hotkey, "Mute"
        Intent result = pick(request.intent, 6);
        // The result holds a CustomButtonData, read through the generic getParcelableExtra.
        assertEquals("vol-mute", result.<CustomButtonData>getParcelableExtra("clicked_action").getCode());
        // Hands the result back as if the picker had returned, together with the original request
        // intent.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();

        TextView customOne = activity.findViewById(R.id.navigate_custom_one);
        assertEquals("Mute", customOne.getText().toString());
        CustomButtonStore store = new CustomButtonStore(context);
        // The pick is stored with both its name and its code, not only shown.
        assertEquals("Mute", store.getButtonOne().getName());
        assertEquals("vol-mute", store.getButtonOne().getCode());
        DialogFragment tip = fragment(activity, "tip_dialog");
        assertNotNull("tip after the first pick", tip);
        // The tip's first button closes it.
        tip.getDialog().findViewById(R.id.dialog_button_one).performClick();
        idle();
        assertNull(fragment(activity, "tip_dialog"));

        click(activity, R.id.navigate_custom_one);
        // Once assigned, a press sends the stored code as a key command.
        waitForRequest("/requests/status.xml?command=key&val=vol-mute");

        // A long press opens the picker again and passes the current code under "definied_action".
        customOne.performLongClick();
        request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(69, request.requestCode);
        assertEquals("vol-mute", request.intent.getStringExtra("definied_action"));
        // Position 1 is "Fullscreen"; this second pick replaces the first and shows no tip.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, pick(request.intent, 1));
        idle();
        assertEquals("Fullscreen", customOne.getText().toString());
        assertNull("no tip after a later pick", fragment(activity, "tip_dialog"));
    }
}
