/*
 * Lets the user create or edit a connection profile (IP, port, name and optional password) and
 * saves it through ProfilesStore. A null profile field means add mode; setProfile switches to edit
 * mode and fills the form from the given profile. Button configs are queued in the constructor and
 * applied once BaseDialog builds its views. On Save, SaveClickListener runs validateInput, then
 * buildProfile plus addProfile, or fillProfile plus updateProfile, and notifies the
 * ProfileActionListener.
 */
package eu.lorbebex.vlcaircontrol.utils.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.data.ProfilData;
import eu.lorbebex.vlcaircontrol.database.ProfilesStore;
import eu.lorbebex.vlcaircontrol.utils.AesCipher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The input fields stay null until onViewCreated runs, so every method that reads them needs the
 * view to exist.
 */
@SuppressWarnings("ConstantConditions")
public class AddProfileDialog extends BaseDialog {

    //region Private Fields
    private EditText ipEdit;
    private EditText portEdit;
    private EditText nameEdit;
    private EditText passEdit;

    /**
     * Package-private so SaveClickListener can notify it after a save. It is cleared in
     * onDestroyView.
     */
    ProfileActionListener listener;
    /**
     * Null selects add mode. Otherwise this object is edited in place and saved under its own id.
     */
    ProfilData profile;
    /**
     * These listeners are created at field initialisation, before the constructor body runs, so
     * they are non-null when passed to setButtonOne and setButtonTwo.
     */
    private View.OnClickListener cancelListener = new CancelClickListener(this);

    private View.OnClickListener saveListener = new SaveClickListener(this);
    //endregion

    //region Lifecycle
    public AddProfileDialog() {
        // Called before any view exists, so BaseDialog stores these as ButtonConfig objects and
        // applies them in onCreateView.
        setButtonOne(R.string.cancel, cancelListener);
        setButtonTwo(R.string.save, saveListener);
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        // Must come after super.onViewCreated, because BaseDialog only has its inflater and
        // content container once onCreateView has run.
        setContentLayout(R.layout.dialog_add_profile);

        ipEdit = (EditText) findContentView(R.id.edit_add_profil_ip);
        portEdit = (EditText) findContentView(R.id.edit_add_profil_port);
        nameEdit = (EditText) findContentView(R.id.edit_add_profil_name);
        passEdit = (EditText) findContentView(R.id.edit_add_profil_pass);

        // Covers the case where setProfile was called before the view existed and its own
        // updateFields call was skipped.
        updateFields();
    }
    //endregion

    //region Accessors & Mutators
    public void setListener(final ProfileActionListener listener) {
        this.listener = listener;
    }

    public void setProfile(final ProfilData profile) {
        this.profile = profile;
        // Fills the form immediately when the view already exists. Otherwise the guard skips the
        // fill and onViewCreated does it later.
        updateFields();
    }
    //endregion

    //region Private Methods
    private void updateFields() {
        // The guard makes this a no-op in add mode and before the views are bound.
        if (profile != null && ipEdit != null && portEdit != null && nameEdit != null && passEdit != null) {
            ipEdit.setText(profile.getIp());
            portEdit.setText(profile.getPort());
            nameEdit.setText(profile.getName());
            // An empty stored key stands for "no password", so nothing is decrypted.
            if ("".equals(profile.getKey())) {
                passEdit.setText("");
            } else {
                // The ip is the salt, so the key only round-trips while the ip is unchanged.
                passEdit.setText(decryptPassword(profile.getKey(), profile.getIp()));
            }
        }
    }

    /**
     * Gives add mode a fresh object. The id comes from the store on insert.
     */
    final ProfilData buildProfile() {
        final ProfilData profile = new ProfilData();
        fillProfile(profile);
        return profile;
    }

    /**
     * Overwrites every field of the given profile. In edit mode the id is left untouched, so
     * updateProfile still targets the same row.
     */
    void fillProfile(final ProfilData profile) {
        profile.setIp(ipEdit.getText().toString());
        profile.setPort(portEdit.getText().toString());
        profile.setName(nameEdit.getText().toString());
        // An empty password field is stored as an empty key, not encrypted.
        if ("".equals(passEdit.getText().toString())) {
            profile.setKey("");
        } else {
            // The salt is read after setIp, so it is the newly typed value, not the stored one.
            profile.setKey(encryptPassword(passEdit.getText().toString(), profile.getIp()));
        }
    }

    /**
     * Returns whatever the store's insert returns. SaveClickListener only notifies its listener
     * when that result is non-null.
     */
    ProfilData addProfile(final ProfilData profile) {
        final ProfilesStore store = new ProfilesStore(getActivity().getApplicationContext());
        // Each call opens and closes its own store connection around a single insert.
        store.open();
        final ProfilData newProfile = store.insert(profile.getIp(), profile.getPort(), profile.getName(), profile.getKey());
        store.close();
        return newProfile;
    }

    /**
     * Writes the row matched by the profile's id, using the already refilled values.
     */
    void updateProfile(final ProfilData profile) {
        final ProfilesStore store = new ProfilesStore(getActivity().getApplicationContext());
        store.open();
        store.update(profile.getIp(), profile.getPort(), profile.getName(), profile.getKey(), profile.getId());
        store.close();
    }
    //endregion

    //region Validation
    final boolean validateInput() {
        // Checks run in the order IP, port, name. Only the first failure shows a toast, so the
        // user sees one message at a time.
        boolean isValid = false;
        if (!isIpValid()) {
            Toast.makeText(getActivity(), R.string.ip_invalid, Toast.LENGTH_SHORT).show();
        } else if (!isPortValid()) {
            Toast.makeText(getActivity(), R.string.port_invalid, Toast.LENGTH_SHORT).show();
        } else if (!isNameValid()) {
            Toast.makeText(getActivity(), R.string.name_invalid, Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    private boolean isIpValid() {
        final String ip = ipEdit.getText().toString();
        final Pattern pattern = Pattern
                .compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
        final Matcher matcher = pattern.matcher(ip);
        // The empty check is already implied by the pattern, which needs at least one digit per
        // part.
        return !"".equals(ip) && matcher.matches();
    }

    private boolean isPortValid() {
        final String port = portEdit.getText().toString();
        // The port must have 4 or 5 digits and lie in 1024 to 65535. For example, 80 fails the
        // digit count, 8080 passes, and 70000 fails the range.
        return !"".equals(port) && port.matches("\\d{4,5}") && Integer.parseInt(port) >= 1024 && Integer.parseInt(port) <= 65535;
    }

    private boolean isNameValid() {
        final String name = nameEdit.getText().toString();
        // The only rule for names is that they are not empty.
        return !"".equals(name);
    }
    //endregion

    //region Utility Method
    private String decryptPassword(final String pass, String salt) {
        // A new cipher instance is created on every call.
        final AesCipher cipher = new AesCipher();
        return cipher.decrypt(pass, salt);
    }

    private String encryptPassword(final String pass, String salt) {
        final AesCipher cipher = new AesCipher();
        return cipher.encrypt(pass, salt);
    }
    //endregion

    //region Overridden Methods
    @Override
    public void onDestroyView() {
        // Drops the listener reference when the view goes away, before BaseDialog clears the
        // dismiss listener.
        setListener(null);
        super.onDestroyView();
    }
    //endregion


}
