/*
 * Checks how the app reacts to phone call states. The shadow TelephonyManager is set to ringing,
 * off-hook or idle, and the test then waits until the server has seen the expected number of
 * forced pause or resume requests. CallSettingsStore's switches for incoming calls, outgoing calls
 * and hang-up decide which transitions send anything. Counts add up over the whole test, so each
 * wait names the running total.
 */
package eu.lorbebex.vlcaircontrol;

import static android.telephony.TelephonyManager.CALL_STATE_IDLE;
import static android.telephony.TelephonyManager.CALL_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.CALL_STATE_RINGING;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import eu.lorbebex.vlcaircontrol.preferences.CallSettingsStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowTelephonyManager;

public class CallStateTest extends AppTestBase {
    private static final String PAUSE = "/requests/status.xml?command=pl_forcepause";
    private static final String RESUME = "/requests/status.xml?command=pl_forceresume";

    private ShadowTelephonyManager phone() {
        // The shadow of the context's telephony service; setting its call state notifies the
        // listeners registered with it.
        return shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    }

    private int count(String request) {
        return (int) server.requests().stream().filter(request::equals).count();
    }

    private void call(int state, String request, int times) {
        phone().setCallState(state, "5550100");
        // times is the total count since the test began, not the number of new requests.
        waitFor(request + " x" + times, () -> count(request) == times);
    }

    @Test
    public void ringingPausesAndHangingUpResumes() {
        startMain();
        call(CALL_STATE_RINGING, PAUSE, 1);
        // Returning to idle after a pause sends one forced resume.
        call(CALL_STATE_IDLE, RESUME, 1);
    }

    @Test
    public void callSwitchesTurnEachStepOff() {
        CallSettingsStore settings = new CallSettingsStore(context);
        settings.setIncomingCalls(false);
        MainActivity activity = startMain();

        // Incoming calls are off, so ringing sends no pause, and the idle after it has no pause to
        // undo.
        phone().setCallState(CALL_STATE_RINGING, "5550100");
        phone().setCallState(CALL_STATE_IDLE, "");
        // Outgoing calls were left untouched, so off-hook pauses and the following idle resumes.
        call(CALL_STATE_OFFHOOK, PAUSE, 1);
        call(CALL_STATE_IDLE, RESUME, 1);
        assertEquals("ringing with incoming off sends nothing", 1, count(PAUSE));
        assertEquals("idle without an earlier pause sends nothing", 1, count(RESUME));

        // Settings return RESULT_OK and the activity reloads the switches.
        settings.setIncomingCalls(true);
        settings.setOutcomingCalls(false);
        settings.setHangUp(false);
        // Request code 10 with RESULT_OK is what a return from the settings screen looks like;
        // DrawerTest checks that settings are started with code 10.
        activity.onActivityResult(10, MainActivity.RESULT_OK, null);
        call(CALL_STATE_RINGING, PAUSE, 2);
        // The idle after that ring sends no resume because hang-up is off, and the off-hook sends
        // nothing because outgoing calls are off.
        phone().setCallState(CALL_STATE_IDLE, "");
        phone().setCallState(CALL_STATE_OFFHOOK, "5550100");
        // A new ring pauses again, bringing the total to 3.
        call(CALL_STATE_RINGING, PAUSE, 3);
        assertEquals("off-hook with outgoing off sends nothing", 3, count(PAUSE));
        assertEquals("hang-up off does not resume", 1, count(RESUME));
    }
}
