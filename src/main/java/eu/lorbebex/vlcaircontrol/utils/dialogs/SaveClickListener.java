/*
 * Save-button handler for AddProfileDialog. It validates the form, then inserts a new profile or
 * updates the one being edited, notifies the dialog's listener and closes the dialog.
 */
package eu.lorbebex.vlcaircontrol.utils.dialogs;

import android.view.View;

import eu.lorbebex.vlcaircontrol.data.ProfilData;

class SaveClickListener implements View.OnClickListener {

    final AddProfileDialog dialog;

    SaveClickListener(AddProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        if (dialog.validateInput()) {
            // A null profile means add mode, because setProfile was never given a profile.
            if (dialog.profile == null) {
                final ProfilData profile = dialog.addProfile(dialog.buildProfile());
                // A null insert result skips the callback, but the dialog still closes.
                if (dialog.listener != null && profile != null) {
                    dialog.listener.onProfileAdded(profile);
                }
            } else {
                // The existing object is refilled in place, so the listener receives the same
                // instance with its id intact.
                dialog.fillProfile(dialog.profile);
                dialog.updateProfile(dialog.profile);
                if (dialog.listener != null) {
                    dialog.listener.onProfileUpdated(dialog.profile);
                }
            }
            dialog.dismiss();
        }
    }
};
