/*
 * Keeps two custom button slots in preferences, each saved as a name and an action code under its
 * own pair of keys, plus a flag for whether the tip dialog was shown. The public slot methods only
 * choose a key pair and pass it to the shared private helpers for saving, checking and loading, so
 * both slots behave the same.
 */
package eu.lorbebex.vlcaircontrol.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import eu.lorbebex.vlcaircontrol.data.CustomButtonData;

public class CustomButtonStore extends PreferencesStore {
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Fields
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private static final String CUSTOM_BUTTON_NAME_ONE = "custom_button_name_one";
    private static final String CUSTOM_BUTTON_ACTION_ONE = "custom_button_action_one";
    private static final String CUSTOM_BUTTON_NAME_TWO = "custom_button_name_two";
    private static final String CUSTOM_BUTTON_ACTION_TWO = "custom_button_action_two";
    /**
     * Separate from the button keys, so saving or loading a button leaves this flag alone.
     */
    private static final String CUSTOM_BUTTON_TIP_DIALOG = "custom_button_tip_dialog";

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Constructors
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public CustomButtonStore(Context context) {
        super(context);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Public Methods
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public void setButtonOne(CustomButtonData button) {
        saveButton(button, CUSTOM_BUTTON_NAME_ONE, CUSTOM_BUTTON_ACTION_ONE);
    }

    public void setButtonTwo(CustomButtonData button) {
        saveButton(button, CUSTOM_BUTTON_NAME_TWO, CUSTOM_BUTTON_ACTION_TWO);
    }

    public boolean hasButtonOne() {
        return hasButton(CUSTOM_BUTTON_NAME_ONE, CUSTOM_BUTTON_ACTION_ONE);
    }

    public boolean hasButtonTwo() {
        return hasButton(CUSTOM_BUTTON_NAME_TWO, CUSTOM_BUTTON_ACTION_TWO);
    }

    public CustomButtonData getButtonOne() {
        return loadButton(CUSTOM_BUTTON_NAME_ONE, CUSTOM_BUTTON_ACTION_ONE);
    }

    public CustomButtonData getButtonTwo() {
        return loadButton(CUSTOM_BUTTON_NAME_TWO, CUSTOM_BUTTON_ACTION_TWO);
    }

    public boolean isTipDialogShown() {
        // Defaults to false, so the tip counts as not yet shown until setTipDialogShown(true) is
        // committed.
        return getPreferences().getBoolean(CUSTOM_BUTTON_TIP_DIALOG, false);
    }

    public void setTipDialogShown(boolean shown) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(CUSTOM_BUTTON_TIP_DIALOG, shown);
        editor.commit();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Private Methods
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private void saveButton(CustomButtonData button, String keyName, String keyAction) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Calls getters on button directly, so passing null throws a NullPointerException before
        // anything is written.
        editor.putString(keyName, button.getName());
        // The code is stored under the action key and read back as the code by loadButton.
        editor.putString(keyAction, button.getCode());
        editor.commit();
    }

    private boolean hasButton(String keyName, String keyAction) {
        SharedPreferences preferences = getPreferences();
        // A slot counts as set only when both keys exist; a slot with a name but no action reports
        // false.
        return preferences.contains(keyName) && preferences.contains(keyAction);
    }

    private CustomButtonData loadButton(String keyName, String keyCode) {
        SharedPreferences preferences = getPreferences();
        // loadButton does not check hasButton: a missing key gives an empty string, so an unset
        // slot still yields a CustomButtonData, and hasButton is the way to tell the two apart.
        String name = preferences.getString(keyName, "");
        String code = preferences.getString(keyCode, "");
        return new CustomButtonData(name, code);
    }
}
