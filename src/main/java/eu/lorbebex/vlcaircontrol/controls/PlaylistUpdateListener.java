/*
 * Runs when a playlist delete finishes. It shows a toast, removes the deleted items from the
 * owner's list and redraws the adapter, calls the owner's callback if one is set, and passes the
 * number of removed items to setSelectedCount.
 */
package eu.lorbebex.vlcaircontrol.controls;

import android.widget.Toast;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.request.DoneListener;

import java.util.List;

class PlaylistUpdateListener implements DoneListener {
	final MediaListView owner;
	final List items;

	PlaylistUpdateListener(MediaListView owner, List items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void onDone() {
		Toast.makeText(this.owner.getContext(), R.string.playlist_is_updated,
				Toast.LENGTH_LONG).show();
		this.owner.getItems().removeAll(this.items);
		this.owner.playlistAdapter.notifyDataSetChanged();
		DoneListener callback = this.owner.getCallback();
		if (callback != null)
			callback.onDone();
		this.owner.setSelectedCount(this.items.size());
	}
}
