/*
 * Confirms the subtitle dialog: asks the player to add the chosen file as a subtitle, then closes
 * the dialog.
 */
package eu.lorbebex.vlcaircontrol.controls;

import android.net.Uri;
import android.view.View;

import eu.lorbebex.vlcaircontrol.request.SimpleRequest;
import eu.lorbebex.vlcaircontrol.data.FileInfo;
import eu.lorbebex.vlcaircontrol.utils.dialogs.TextDialog;

class SubtitleConfirmListener implements View.OnClickListener {
	final private FileBrowser browser;
	final private FileInfo selectedItem;
	final private TextDialog textDialog;

	SubtitleConfirmListener(FileBrowser browser, FileInfo fileInfo,
			TextDialog dialog) {
		this.browser = browser;
		selectedItem = fileInfo;
		textDialog = dialog;
	}

	public void onClick(View view) {
		// "/" and ":" stay unencoded, so "/a b/c.srt" becomes "/a%20b/c.srt".
		SimpleRequest request = new SimpleRequest(browser.getContext());
		// The file path is URL-encoded, so spaces, "&" and "#" reach the player as part of it.
		request
				.setPath("/requests/status.xml?command=addsubtitle&val="
						+ Uri.encode(selectedItem.getPath(), "/:"));
		request.start();
		// Dismissed after the request starts, whatever its outcome.
		textDialog.dismiss();
	}
}
