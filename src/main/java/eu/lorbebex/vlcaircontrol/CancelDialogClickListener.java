/*
 * Dismisses the TextDialog it was built with when its button is clicked. MainActivity uses it as
 * the cancel button of the no-profile dialog.
 */
package eu.lorbebex.vlcaircontrol;

import android.view.View;

import eu.lorbebex.vlcaircontrol.utils.dialogs.TextDialog;

class CancelDialogClickListener implements View.OnClickListener {
	final MainActivity activity;
	final TextDialog dialog;

	CancelDialogClickListener(MainActivity activity, TextDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View buttonCANCEL) {
		dialog.dismiss();
	}
}
