package eu.lorbebex.vlcaircontrol.controls;

import android.view.View;

import eu.lorbebex.vlcaircontrol.request.SimpleRequest;
import eu.lorbebex.vlcaircontrol.data.FileInfo;
import eu.lorbebex.vlcaircontrol.utils.dialogs.TextDialog;

/**
 * Asks the player to load the chosen file as a subtitle, then closes the dialog.
 */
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
		SimpleRequest request = new SimpleRequest(browser.getContext());
		// The file path is appended to the query as is, without URL encoding.
		request
				.setPath("/requests/status.xml?command=addsubtitle&val="
						+ selectedItem.getPath());
		request.start();
		textDialog.dismiss();
	}
}
