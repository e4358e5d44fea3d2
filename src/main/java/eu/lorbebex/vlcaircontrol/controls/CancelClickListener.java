/*
 * Closes the given text dialog when its button is clicked, without sending any request.
 */
package eu.lorbebex.vlcaircontrol.controls;

import android.view.View;

import eu.lorbebex.vlcaircontrol.utils.dialogs.TextDialog;

class CancelClickListener implements View.OnClickListener {
	final private FileBrowser browser;
	final private TextDialog textDialog;

	CancelClickListener(FileBrowser browser, TextDialog dialog) {
		this.browser = browser;
		textDialog = dialog;
	}

	public void onClick(View view) {
		textDialog.dismiss();
	}
}
