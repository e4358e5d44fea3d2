/*
 * Dismisses the TextDialog passed in when its button is clicked. MainActivity attaches it as the
 * close button of the what's-new dialog.
 */
package eu.lorbebex.vlcaircontrol;

import android.view.View;

import eu.lorbebex.vlcaircontrol.utils.dialogs.TextDialog;

class DismissDialogClickListener implements View.OnClickListener {
	final MainActivity activity;
	final TextDialog dialog;

	DismissDialogClickListener(MainActivity activity, TextDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View button) {
		dialog.dismiss();
	}
}
