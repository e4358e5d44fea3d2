/*
 * Settings button of the no-profile dialog: it starts SettingsActivity with request code 10, which
 * MainActivity.onActivityResult handles like the settings menu entry, then dismisses the dialog.
 */
package eu.lorbebex.vlcaircontrol;

import android.content.Intent;
import android.view.View;

import eu.lorbebex.vlcaircontrol.settings.SettingsActivity;
import eu.lorbebex.vlcaircontrol.utils.dialogs.TextDialog;

class OpenSettingsClickListener implements View.OnClickListener {

	final MainActivity activity;
	final TextDialog dialog;

	OpenSettingsClickListener(MainActivity activity, TextDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View buttonSettings) {
		Intent intent = new Intent(activity, SettingsActivity.class);
		activity.startActivityForResult(intent, 10);
		dialog.dismiss();
	}
}
