/*
 * Refreshes the browser's list display once an enqueue request reports it is done.
 */
package eu.lorbebex.vlcaircontrol.controls;

import eu.lorbebex.vlcaircontrol.request.DoneListener;

class ItemsRefreshListener implements DoneListener {
	final private FileBrowser browser;

	ItemsRefreshListener(FileBrowser browser) {
		this.browser = browser;
	}

	public void onDone() {
		browser.refresh();
	}
}
