/*
 * Click listener for the rate dialog's accept button. It tries to open the store page and then
 * closes the dialog either way.
 */
package eu.lorbebex.vlcaircontrol.utils.dialogs;

import android.view.View;

class RateClickListener implements View.OnClickListener {

    final RateDialog dialog;

    RateClickListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // openStore marks the app rated only when the store activity actually starts.
        dialog.openStore();
        dialog.dismiss();
    }
};
