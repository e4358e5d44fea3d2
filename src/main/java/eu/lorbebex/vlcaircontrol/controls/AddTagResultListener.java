/*
 * Handles the choice made in a directory's add-favourite menu: position 0 enqueues the directory
 * through the browser, and position 1 stores it as a favourite.
 */
package eu.lorbebex.vlcaircontrol.controls;

import eu.lorbebex.vlcaircontrol.data.FileInfo;
import eu.lorbebex.vlcaircontrol.database.FavouritesStore;
import eu.lorbebex.vlcaircontrol.utils.dialogs.ItemSelectListener;

class AddTagResultListener implements ItemSelectListener {
	final private FileBrowser browser;

	AddTagResultListener(FileBrowser browser) {
		this.browser = browser;
	}

	public void onItemSelected(int position, Object value) {
		onItemSelected(position, (FileInfo) value);
	}

	public void onItemSelected(int position, FileInfo fileInfo) {
		if (position == 0) {
			browser.enqueueFile(fileInfo);
		} else if ((position == 1) && (fileInfo != null)) {
			FavouritesStore store = new FavouritesStore(browser.getContext());
			store.open();
			// The refresh listener is told only when the store reports that the add succeeded.
			// Other positions, or a null file at position 1, do nothing.
			if (store.add(fileInfo) && (browser.refreshListener != null)) {
				browser.refreshListener.onFavouriteAdded();
			}
			store.close();
		}
	}
}
