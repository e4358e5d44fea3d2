/*
 * Closes the one-time tip dialog when its button is clicked; nothing is saved or sent here.
 */
package eu.lorbebex.vlcaircontrol.controls;

import android.view.View;

import eu.lorbebex.vlcaircontrol.utils.dialogs.TextDialog;

class TipDismissListener implements View.OnClickListener {
	private final NavigationPad navigationPad;
	private final TextDialog textDialog;

	TipDismissListener(NavigationPad navpad, TextDialog d) {
		navigationPad = navpad;
		textDialog = d;
	}

	public void onClick(View view) {
		textDialog.dismiss();
	}
}
