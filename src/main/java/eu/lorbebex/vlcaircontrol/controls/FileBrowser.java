/*
 * Drives the remote file listing: a reused browse request fetches a directory, its results replace
 * the list items, and the adapter shows them. Tapping a directory browses into it, tapping a
 * subtitle file asks whether to load it, and tapping any other file toggles its checkbox. Checked
 * files and single enqueue choices both go out through an enqueue request. A long click on a
 * directory opens an add or remove favourite menu, whose choice is handled by the two tag
 * listeners. The favourites view swaps the listing out and keeps a copy in savedItems to return
 * to.
 */
package eu.lorbebex.vlcaircontrol.controls;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.adapter.BrowserAdapter;
import eu.lorbebex.vlcaircontrol.adapter.CheckableArrayAdapter;
import eu.lorbebex.vlcaircontrol.adapter.CheckableViewHolder;
import eu.lorbebex.vlcaircontrol.listeners.PlayerControls;
import eu.lorbebex.vlcaircontrol.request.BrowseRequest;
import eu.lorbebex.vlcaircontrol.request.EnqueueRequest;
import eu.lorbebex.vlcaircontrol.request.ResultListener;
import eu.lorbebex.vlcaircontrol.data.CheckAbleItem;
import eu.lorbebex.vlcaircontrol.data.FileInfo;
import eu.lorbebex.vlcaircontrol.data.ProfilData;
import eu.lorbebex.vlcaircontrol.database.FavouritesStore;
import eu.lorbebex.vlcaircontrol.utils.dialogs.ItemSelectListener;
import eu.lorbebex.vlcaircontrol.utils.dialogs.ListDialog;
import eu.lorbebex.vlcaircontrol.utils.dialogs.TextDialog;

import java.util.ArrayList;
import java.util.List;

public class FileBrowser extends ListBrowser implements AdapterView.OnItemLongClickListener,
		ResultListener {

	/**
	 * Package-visible so AddTagResultListener can report a stored favourite.
	 */
	eu.lorbebex.vlcaircontrol.controls.Refreshable refreshListener;
	/**
	 * The same two handlers are attached to every tag dialog, and restoreState reattaches them to
	 * dialogs the fragment manager brings back.
	 */
	private ItemSelectListener addTagHandler = new AddTagResultListener(this);
	private ItemSelectListener removeTagHandler = new RemoveTagResultListener(this);
	private BrowseRequest fileListRequest;
	private ArrayList savedItems;
	private FragmentManager fragmentManager;
	BrowserAdapter fileAdapter;
	PlayerControls fileActionListener;

	/**
	 * Called from the ListBrowser constructor, before this class's field initializers run;
	 * fileAdapter has no initializer, so the adapter assigned here survives.
	 */
	protected CheckableArrayAdapter createAdapter(Activity activity, List items) {
		return createFileAdapter(activity, items);
	}

	protected void onItemSelected(CheckableViewHolder holder,
			CheckAbleItem item, int position) {
		onItemSelected(holder, (FileInfo) item, position);
	}

	/**
	 * A request that finishes with an empty listing shows the error view.
	 */
	public void onFinished() {
		if ((fileActionListener != null) && (getItems().size() == 0)) {
			fileActionListener.showError();
		}
	}

	/**
	 * Results of fileListRequest arrive here as a List of files.
	 */
	public void onResult(Object itemsToBeUpdated) {
		updateItems((List) itemsToBeUpdated);
	}

	public FileBrowser(ListView listView, Activity activity,
			FragmentManager fragmentManager) {
		super(listView, activity);
		this.fragmentManager = fragmentManager;
		listView.setOnItemLongClickListener(this);
		savedItems = new ArrayList();
		// One request object serves every browse; each directory tap sets a new path and starts it
		// again.
		fileListRequest = new BrowseRequest(getContext());
		fileListRequest.setListener(this);
	}

	/**
	 * savedItems holds the listing saved by loadFavourites, so restoreSavedFiles can
	 * return to it after a restart.
	 */
	public void saveState(Bundle outState) {
		super.saveState(outState);
		outState.putParcelableArrayList("copyListItem", savedItems);
	}

	public void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);
		if ((savedInstanceState != null)
				&& savedInstanceState.containsKey("copyListItem")) {
			ArrayList copiedItems = savedInstanceState
					.getParcelableArrayList("copyListItem");
			// Added to, not replaced, after super has restored the visible items under their own
			// keys.
			savedItems.addAll(copiedItems);
		}
		ListDialog addTagDialog = (ListDialog) fragmentManager
				.findFragmentByTag("dialog_add_tag");
		if (addTagDialog != null) {
			addTagDialog.setItemListener(addTagHandler);
		}
		ListDialog removeTagDialog = (ListDialog) fragmentManager
				.findFragmentByTag("dialog_remove_tag");
		if (removeTagDialog != null) {
			removeTagDialog.setItemListener(removeTagHandler);
		}
	}

	public void requestRootListing() {
		fileListRequest.setPath("file:///");
		fileListRequest.start();
	}

	public void setProfile(ProfilData profile) {
		this.fileListRequest.setProfile(profile);
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		boolean handled = false;
		// One header row shifts list positions by one: with a header, position 3 is item 2.
		int pos = getListView().getHeaderViewsCount() > 0 ? position - 1
				: position;
		FileInfo fileInfo = (FileInfo) getItems().get(pos);
		if (fileInfo.isDirectory()) {
			// The item at index 0 gets no menu, and the long click is left unhandled.
			if (pos > 0) {
				if (isFavourite(fileInfo))
					showTagDialog(R.array.dir_remove, fileInfo,
							removeTagHandler, "dialog_remove_tag");
				else
					showTagDialog(R.array.dir_add, fileInfo, addTagHandler,
							"dialog_add_tag");
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * Swaps the listing for the favourites. The current listing is copied into savedItems
	 * first, so restoreSavedFiles can restore it. An empty favourites list shows the
	 * no-favourites view.
	 */
	public void loadFavourites() {
		FavouritesStore store = new FavouritesStore(getContext());
		store.open();
		List favouriteFiles = store.getAll();
		store.close();
		savedItems.clear();
		// The copy is taken before updateItems, which clears and refills the same items list.
		savedItems.addAll(getItems());
		// Favourite rows show a checkbox on the first row too.
		fileAdapter.setHideFirstCheckBox(false);
		updateItems(favouriteFiles);
		if ((favouriteFiles.size() == 0) && (fileActionListener != null)) {
			fileActionListener.showNoFavourites();
		}
	}

	/**
	 * Returns to the listing saved by loadFavourites and hides the first row's checkbox again.
	 */
	public void restoreSavedFiles() {
		fileAdapter.setHideFirstCheckBox(true);
		updateItems(savedItems);
	}

	public void setRefreshListener(Refreshable refreshable) {
		this.refreshListener = refreshable;
	}

	/**
	 * Overloads setCallback(DoneListener) rather than overriding it, and sets only the view
	 * callback.
	 */
	public void setCallback(PlayerControls callback) {
		this.fileActionListener = callback;
	}

	/**
	 * Opens and closes a store for this single lookup.
	 */
	private boolean isFavourite(FileInfo fileInfo) {
		FavouritesStore store = new FavouritesStore(getContext());
		store.open();
		boolean favourite = store.isFavourite(fileInfo);
		store.close();
		return favourite;
	}

	private void showTagDialog(int menuRes, FileInfo fileInfo,
			ItemSelectListener selectListener, String tag) {
		ListDialog addTagDialog = new ListDialog();
		addTagDialog.setTitle(R.string.select_activity);
		addTagDialog.setItemsResId(menuRes);
		addTagDialog.setItemListener(selectListener);
		// The file goes along as the item tag; the tag listeners cast their value back to
		// FileInfo.
		addTagDialog.setItemTag(fileInfo);
		addTagDialog.show(fragmentManager, tag);
	}

	void enqueueFile(FileInfo fileInfo) {
		List selectedFiles = new ArrayList();
		selectedFiles.add(fileInfo);
		// A single choice takes the same path as a batch of checked items.
		onCheckedItems(selectedFiles);
	}

	/**
	 * Every update also shows the files through the view callback, when it is set.
	 */
	public void updateItems(List itemsToBeUpdated) {
		replaceItems(itemsToBeUpdated);
		fileAdapter.notifyDataSetChanged();
		if (fileActionListener != null) {
			fileActionListener.showFiles();
		}
	}

	@Override
	protected void onCheckedItems(List checkedItems) {
		EnqueueRequest request = new EnqueueRequest(getContext());
		request.setItems(checkedItems);
		// When the enqueue finishes, the adapter is notified so the rows redraw.
		request.setDoneListener(new ItemsRefreshListener(this));
		request.start();
	}

	protected BrowserAdapter createFileAdapter(Activity context,
			List items) {
		// Built once; later calls return the first adapter and ignore the passed items.
		if (fileAdapter == null) {
			fileAdapter = new BrowserAdapter(context,
					items);
			fileAdapter.setHideFirstCheckBox(true);
		}
		return fileAdapter;
	}

	protected void onItemSelected(CheckableViewHolder holder,
			FileInfo selectedItem, int position) {
		if (selectedItem.isDirectory()) {
			// Directories open through their URI, and the next listing comes back via onResult.
			fileAdapter.setHideFirstCheckBox(true);
			fileListRequest.setPath(selectedItem.getUri());
			fileListRequest.start();
		} else if (isSubtitle(selectedItem.getPath())) {
			showSubtitleDialog(holder, selectedItem);
		} else {
			// Other files are toggled by clicking the row's checkbox rather than being acted on
			// directly.
			holder.checkBox.performClick();
		}
	}

	private void showSubtitleDialog(CheckableViewHolder holder,
			final FileInfo selectedItem) {
		TextDialog textDialog = new TextDialog();
		textDialog.show(fragmentManager, "dialog_subtitle_tag");
		textDialog.setTextResource(R.string.dialog_subtitles_msg);
		textDialog.setTitle(R.string.dialog_subtitles_title);
		textDialog.setButtonOne(R.string.no, new CancelClickListener(this,
				textDialog));
		textDialog.setButtonTwo(R.string.yes, new SubtitleConfirmListener(this,
				selectedItem, textDialog));
	}

	private static boolean isSubtitle(String fileName) {
		// The suffix match is case-sensitive: "clip.srt" counts, "clip.SRT" does not.
		return fileName.endsWith(".txt") || fileName.endsWith(".sub")
				|| fileName.endsWith(".srt") || fileName.endsWith(".smi");
	}
}
