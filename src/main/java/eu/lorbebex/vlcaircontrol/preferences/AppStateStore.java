/*
 * Persists app-wide flags in preferences through PreferencesStore's getPreferences(): the stored
 * app version, whether help was shown, whether the app was rated, and a launch counter.
 * shouldPromptRating reads the rated flag and advances the counter only if that flag is false, so
 * rating the app stops the counting.
 */
package eu.lorbebex.vlcaircontrol.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppStateStore extends PreferencesStore {
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Fields
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private static final String APP_VERSION = "app_version";
    private static final String SHOW_HELP = "show_help";
    private static final String APP_RATED = "app_rated";
    private static final String APP_LAUNCH_COUNT_KEY = "app_launch_count";
    // Launch count at which the rating prompt is shown
    private static final int APP_LAUNCH_COUNT = 7;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Constructors
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public AppStateStore(Context context) {
        super(context);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Public Methods
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public void setAppVersion(int version) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(APP_VERSION, version);
        // commit() writes synchronously; its boolean result is ignored here and in the other
        // setters.
        editor.commit();
    }

    public int getAppVersion() {
        // Returns 0 when no version has been stored yet.
        return getPreferences().getInt(APP_VERSION, 0);
    }

    public void setHelpShown(boolean shown) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(SHOW_HELP, shown);
        editor.commit();
    }

    public boolean isHelpShown() {
        return getPreferences().getBoolean(SHOW_HELP, false);
    }

    public boolean shouldPromptRating() {
        SharedPreferences preferences = getPreferences();
        boolean rated = preferences.getBoolean(APP_RATED, false);
        // The && short-circuits, so nothing is counted once rated. Equality, not >=, makes this
        // true on one call only: a stored count of 6 becomes 7 and returns true, the next call
        // stores 8 and returns false, and it stays false from then on.
        return !rated && incrementLaunchCount() == APP_LAUNCH_COUNT;
    }

    public void setAppRated(boolean rated) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(APP_RATED, rated);
        editor.commit();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Private Methods
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private int incrementLaunchCount() {
        SharedPreferences preferences = getPreferences();
        int launchCount = preferences.getInt(APP_LAUNCH_COUNT_KEY, 0);
        SharedPreferences.Editor editor = getPreferences().edit();
        // Pre-increment, so the value stored and the value returned are both the new count.
        editor.putInt(APP_LAUNCH_COUNT_KEY, ++launchCount);
        editor.commit();
        return launchCount;
    }
}
