/*
 * Click listener for the profile dialog's Cancel button. It closes the dialog without validating
 * or saving anything.
 */
package eu.lorbebex.vlcaircontrol.utils.dialogs;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final AddProfileDialog dialog;

    CancelClickListener(AddProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Nothing is written, so the stored profile stays unchanged.
        dialog.dismiss();
    }
};
