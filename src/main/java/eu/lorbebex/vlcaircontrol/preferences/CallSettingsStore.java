/*
 * Stores the three call-handling options as booleans in preferences: pause on incoming calls,
 * pause on outgoing calls and resume on hang-up. Each setter commits at once, and each getter
 * defaults to true, so every option is on until the user turns it off.
 */
package eu.lorbebex.vlcaircontrol.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class CallSettingsStore extends PreferencesStore{
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Fields
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private static final String INCOMING_CALLS = "incoming_calls";
    /**
     * These strings are the stored keys; renaming one leaves values saved under the old key
     * unread.
     */
    private static final String OUTCOMING_CALLS = "outcoming_calls";
    private static final String HANG_UP = "hang_up";

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Constructors
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public CallSettingsStore(Context context) {
        super(context);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Public Methods
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public void setIncomingCalls(boolean enabled) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(INCOMING_CALLS, enabled);
        // commit() writes synchronously before returning.
        editor.commit();
    }

    public boolean isIncomingCalls() {
        // Read by CallStateListener.loadSettings and by SettingsFragment to set its checkboxes.
        return getPreferences().getBoolean(INCOMING_CALLS, true);
    }

    public void setOutcomingCalls(boolean enabled) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(OUTCOMING_CALLS, enabled);
        editor.commit();
    }

    public boolean isOutcomingCalls() {
        return getPreferences().getBoolean(OUTCOMING_CALLS, true);
    }

    public void setHangUp(boolean enabled) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(HANG_UP, enabled);
        editor.commit();
    }

    public boolean isHangUp() {
        return getPreferences().getBoolean(HANG_UP, true);
    }
}
