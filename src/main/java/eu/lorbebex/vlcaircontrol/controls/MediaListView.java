/*
 * A playlist browser on top of ListBrowser that keeps one PlaylistAdapter. A tap plays the item by
 * its playlist id, or in selection mode ticks its checkbox. Checked items go to a
 * PlaylistDeleteRequest, and its PlaylistUpdateListener removes them from the list when done. A
 * tapped stream starts a StatusPollTask, which reloads the playlist and signals updateListener.
 * playlistAdapter is only created through createAdapter, so updateStatus, isSelectionMode and
 * setSelectionMode need that call to have happened first.
 */
package eu.lorbebex.vlcaircontrol.controls;

import android.app.Activity;
import android.widget.ListView;

import eu.lorbebex.vlcaircontrol.adapter.CheckableArrayAdapter;
import eu.lorbebex.vlcaircontrol.adapter.CheckableViewHolder;
import eu.lorbebex.vlcaircontrol.adapter.PlaylistAdapter;
import eu.lorbebex.vlcaircontrol.data.CheckAbleItem;
import eu.lorbebex.vlcaircontrol.data.MediaData;
import eu.lorbebex.vlcaircontrol.data.StatusData;
import eu.lorbebex.vlcaircontrol.request.DoneListener;
import eu.lorbebex.vlcaircontrol.request.PlaylistDeleteRequest;
import eu.lorbebex.vlcaircontrol.request.SimpleRequest;

import java.util.List;

public class MediaListView extends ListBrowser {
	PlaylistAdapter playlistAdapter;
	/**
	 * Called by StatusPollTask once a settled playlist has been applied.
	 */
	DoneListener updateListener;

	public MediaListView(ListView listView, Activity context) {
		super(listView, context);
	}

	public void setUpdateListener(DoneListener updateListener) {
		this.updateListener = updateListener;
	}

	@Override
	protected CheckableArrayAdapter createAdapter(Activity context,
			List items) {
		// Returns the adapter made on the first call. Items passed in later calls are ignored.
		return ensureAdapter(context, items);
	}

	@Override
	protected void onItemSelected(CheckableViewHolder holder, CheckAbleItem item,
			int i) {
		onMediaClicked(holder, (MediaData) item, i);
	}

	public void updateStatus(StatusData statusData) {
		playlistAdapter.updateFromStatus(statusData);
	}

	public boolean isSelectionMode() {
		return playlistAdapter.isSelectionMode();
	}

	public void setSelectionMode(boolean mode) {
		playlistAdapter.setSelectionMode(mode);
	}

	@Override
	protected void onCheckedItems(List checked) {
		PlaylistDeleteRequest request = new PlaylistDeleteRequest(getContext());
		request.setItems(checked);
		// The same checked list is given to the listener, so it can remove exactly these items
		// once the delete is done.
		request.setDoneListener(new PlaylistUpdateListener(this, checked));
		request.start();
	}

	protected PlaylistAdapter ensureAdapter(Activity context, List data) {
		if (playlistAdapter == null)
			playlistAdapter = new PlaylistAdapter(context, data);
		return playlistAdapter;
	}

	protected void onMediaClicked(CheckableViewHolder holder, MediaData data,
			int position) {

		// In selection mode a tap clicks the row's checkbox rather than playing the item.
		if (isSelectionMode()) {
			holder.checkBox.performClick();
		} else {

			// The row is highlighted locally before the play request goes out, without waiting for
			// the server.
			playlistAdapter.selectPosition(position);
			playlistAdapter.notifyDataSetChanged();
			playItem(data);
			// Only streams start polling; other items get just the play request.
			if (data.isStream()) {
				startPolling();
			}
		}
	}

	private void playItem(MediaData data) {
		SimpleRequest request = new SimpleRequest(getContext());
		// The item's playlist id is sent.
		request.setPath("/requests/status.xml?command=pl_play&id="
				+ data.getId());
		request.start();
	}

	private void startPolling() {
		new StatusPollTask(this).start();
	}
}
