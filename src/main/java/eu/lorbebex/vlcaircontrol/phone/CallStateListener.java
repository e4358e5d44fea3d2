/*
 * Pauses and resumes remote playback as the phone's call state changes. The three options are read
 * from CallSettingsStore into fields when the listener is constructed. Each state change from the
 * telephony service picks a command path, which sendCommand hands to a new SimpleRequest. The
 * pausedByCall flag links the states: only a pause this listener sent is followed by a resume when
 * the line goes idle.
 */
package eu.lorbebex.vlcaircontrol.phone;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import eu.lorbebex.vlcaircontrol.request.SimpleRequest;
import eu.lorbebex.vlcaircontrol.preferences.CallSettingsStore;

public class CallStateListener extends PhoneStateListener {
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Fields
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private Context context;
    /**
     * Set only after this listener sends a pause, so playback paused some other way is not resumed
     * when a call ends.
     */
    private boolean pausedByCall;
    private boolean pauseOnIncoming;
    private boolean pauseOnOutgoing;
    private boolean resumeOnHangUp;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Constructors
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public CallStateListener(Context context) {
        this.context = context;
        // The options are cached; changes saved to CallSettingsStore take effect only after
        // loadSettings runs again.
        loadSettings();
    }

    /**
     * Loads settings from preferences
     */
    public void loadSettings() {
        CallSettingsStore settingsStore = new CallSettingsStore(context);
        pauseOnIncoming = settingsStore.isIncomingCalls();
        pauseOnOutgoing = settingsStore.isOutcomingCalls();
        resumeOnHangUp = settingsStore.isHangUp();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Public Methods
    //////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                if (pausedByCall && resumeOnHangUp) {
                    sendCommand("/requests/status.xml?command=pl_forceresume");
                    pausedByCall = false;
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                if (pauseOnIncoming) {
                    sendCommand("/requests/status.xml?command=pl_forcepause");
                    pausedByCall = true;
                }
                break;
            // An answered incoming call passes RINGING then OFFHOOK, so with both pause options
            // on, the pause command is sent twice; either way the flag is true for the later IDLE.
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (pauseOnOutgoing) {
                    sendCommand("/requests/status.xml?command=pl_forcepause");
                    pausedByCall = true;
                }
                break;
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Private Methods
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private void sendCommand(String command) {
        SimpleRequest request = new SimpleRequest(context);
        request.setPath(command);
        request.start();
    }
}
