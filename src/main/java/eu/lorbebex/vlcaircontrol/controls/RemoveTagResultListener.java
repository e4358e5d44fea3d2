package eu.lorbebex.vlcaircontrol.controls;

import eu.lorbebex.vlcaircontrol.data.FileInfo;
import eu.lorbebex.vlcaircontrol.database.FavouritesStore;
import eu.lorbebex.vlcaircontrol.utils.dialogs.ItemSelectListener;

/**
 * Menu position 0 enqueues the file. Position 1 removes the favourite and drops it from the
 * current listing, and shows the no-favourites view when the listing becomes empty.
 */
class RemoveTagResultListener implements ItemSelectListener {
	final private FileBrowser browser;

	RemoveTagResultListener(FileBrowser browser) {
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
			store.remove(fileInfo);
			store.close();
			// Removal from the listing relies on FileInfo equality.
			browser.getItems().remove(fileInfo);
			browser.fileAdapter.notifyDataSetChanged();
			if ((browser.getItems().size() == 0)
					&& (browser.fileActionListener != null)) {
				browser.fileActionListener.showNoFavourites();
			}
		}
	}
}
