/*
 * Click listener for the rate dialog's decline button. It records the app as rated, so the prompt
 * is treated as answered, and closes the dialog.
 */
package eu.lorbebex.vlcaircontrol.utils.dialogs;

import android.view.View;

class NoThanksClickListener implements View.OnClickListener {

    final RateDialog dialog;

    NoThanksClickListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // Marking rated before dismiss ensures the stored flag is written even though the dialog
        // closes right away.
        dialog.markRated();
        dialog.dismiss();
    }
};
