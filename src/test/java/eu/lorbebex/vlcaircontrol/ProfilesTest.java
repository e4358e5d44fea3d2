/*
 * Tests profile management in AddProfileActivity: adding a profile through its dialog, validating
 * the input, deleting with a long press, and selecting a profile. The dialog helpers fill the ip,
 * port, name and password fields and press the confirm button. rows() reads the profiles database
 * directly. The first test connects this to MainActivity: a stale saved profile leads to the
 * no-profile dialog and then to settings, and a newly selected profile must supply the credentials
 * sent with the next status request.
 */
package eu.lorbebex.vlcaircontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import eu.lorbebex.vlcaircontrol.data.ProfilData;
import eu.lorbebex.vlcaircontrol.database.ProfilesStore;
import eu.lorbebex.vlcaircontrol.preferences.AppStateStore;
import eu.lorbebex.vlcaircontrol.preferences.ProfileStore;
import eu.lorbebex.vlcaircontrol.settings.AddProfileActivity;
import eu.lorbebex.vlcaircontrol.utils.AesCipher;

import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class ProfilesTest extends AppTestBase {

    @Test
    public void profileAddedThroughDialogIsListedSelectedAndUsed() {
        AppStateStore state = new AppStateStore(context);
        // Presets the help and version state, so the start-up this test expects is only the
        // no-profile dialog.
        state.setHelpShown(true);
        state.setAppVersion(1);
        ProfilData stale = new ProfilData(); // unselected, with a password that is no longer valid
        stale.setId(ProfileStore.DEFAULT_ID);
        stale.setIp("127.0.0.1");
        stale.setPort(String.valueOf(server.port()));
        // The key is stored encrypted; the encryption takes the plain password and the profile's
        // ip. The server does not accept this password.
        stale.setKey(new AesCipher().encrypt("stale", "127.0.0.1"));
        new ProfileStore(context).save(stale);
        MainActivity main = start(MainActivity.class);
        DialogFragment noProfile = fragment(main, "no_profile_dialog");
        // Button two opens the settings activity for a result; the request is kept so the result
        // can be delivered to main later.
        noProfile.getView().findViewById(R.id.dialog_button_two).performClick();
        IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();

        // Robolectric does not launch the recorded intent, so the profile screen is started here
        // on its own.
        AddProfileActivity activity = start(AddProfileActivity.class);
        DialogFragment dialog = openDialog(activity);
        fill(dialog, "127.0.0.1", String.valueOf(server.port()), "Home");
        idle();
        ListView list = activity.findViewById(R.id.list_profiles);
        // Position 0 is a header, so one stored profile gives two adapter rows.
        assertEquals(2, list.getAdapter().getCount()); // header and the new row
        List<ProfilData> rows = rows();
        assertEquals("Home", rows.get(0).getName());
        // The stored key differs from the typed password.
        assertNotEquals("password kept encrypted", VlcServer.PASSWORD, rows.get(0).getKey());

        // Selecting a profile stores it in ProfileStore with its password in plain form, then
        // finishes the activity with RESULT_OK.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertEquals(VlcServer.PASSWORD, new ProfileStore(context).load().getKey());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Hands the OK result back to MainActivity, which then polls with the selected profile's
        // credentials.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        // String.getBytes() with no charset uses the platform default; the password is plain ASCII
        // here.
        String auth = "Basic " + Base64.getEncoder().encodeToString((":" + VlcServer.PASSWORD).getBytes());
        waitFor("authorized status", () -> server.requests().contains("/requests/status.xml")
                && server.authorizations().contains(auth));
    }

    @Test
    public void longPressDeletesProfileAndShowsEmptyView() {
        // No connection is made in this test, so a fixed port is enough.
        AddProfileActivity activity = start(AddProfileActivity.class);
        fill(openDialog(activity), "127.0.0.1", "8080", "Home");
        idle();
        ListView list = activity.findViewById(R.id.list_profiles);
        View row = list.getAdapter().getView(1, null, list);
        // Calls the long-click listener directly with position 1, the first row after the header.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 0);
        idle();
        DialogFragment actions = fragment(activity, "selected_activity_dialog");
        ListView choices = actions.getView().findViewById(R.id.dialog_item_list);
        assertEquals(2, choices.getAdapter().getCount()); // edit, delete
        // Choice 1 is delete; choice 0 is edit.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        idle();
        assertEquals(0, rows().size());
        // With no profiles left, the parent ViewAnimator shows its empty child (1).
        assertEquals(1, ((ViewAnimator) list.getParent()).getDisplayedChild());
    }

    @Test
    public void invalidInputShowsToastAndSavesNothing() {
        AddProfileActivity activity = start(AddProfileActivity.class);
        DialogFragment dialog = openDialog(activity);
        // Rejected inputs: an ip octet of 256, an empty ip, ports 80 and 1023 (too low), 65536
        // (above 65535), a port with a letter, and an empty name. Port 8080 is accepted.
        String[][] cases = { // ip, port, name
            {"127.0.0.256", "8080", "Home"}, {"", "8080", "Home"},
            {"127.0.0.1", "80", "Home"}, {"127.0.0.1", "1023", "Home"},
            {"127.0.0.1", "65536", "Home"}, {"127.0.0.1", "80a0", "Home"},
            {"127.0.0.1", "8080", ""},
        };
        int[] toasts = {R.string.ip_invalid, R.string.ip_invalid, R.string.port_invalid, R.string.port_invalid,
            R.string.port_invalid, R.string.port_invalid, R.string.name_invalid};
        for (int i = 0; i < cases.length; i++) {
            // Cleared per case, so the latest toast belongs to this input alone.
            ShadowToast.reset();
            fill(dialog, cases[i][0], cases[i][1], cases[i][2]);
            assertEquals(String.join("/", cases[i]), context.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        idle();
        assertEquals(0, rows().size());
        // A rejected input keeps the dialog open, which is why one dialog serves every case.
        assertNotNull("dialog stays open", fragment(activity, "add_profile_dialog"));
    }

    private DialogFragment openDialog(AddProfileActivity activity) {
        // Precondition: no add dialog is showing yet.
        assertNull(fragment(activity, "add_profile_dialog"));
        click(activity, R.id.btn_add);
        idle();
        return fragment(activity, "add_profile_dialog");
    }

    private static void fill(DialogFragment dialog, String ip, String port, String name) {
        View view = dialog.getView();
        ((TextView) view.findViewById(R.id.edit_add_profil_ip)).setText(ip);
        ((TextView) view.findViewById(R.id.edit_add_profil_port)).setText(port);
        ((TextView) view.findViewById(R.id.edit_add_profil_name)).setText(name);
        ((TextView) view.findViewById(R.id.edit_add_profil_pass)).setText(VlcServer.PASSWORD);
        // Button two confirms; the password is always VlcServer.PASSWORD.
        view.findViewById(R.id.dialog_button_two).performClick();
    }

    @SuppressWarnings("unchecked")
    private List<ProfilData> rows() {
        ProfilesStore store = new ProfilesStore(context);
        // The store must be opened before getAll and closed afterwards.
        store.open();
        List<ProfilData> rows = store.getAll();
        store.close();
        return rows;
    }
}

