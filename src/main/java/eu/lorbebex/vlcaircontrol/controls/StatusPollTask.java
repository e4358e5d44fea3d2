/*
 * A background loop starts a PlaylistRequest every 500 ms until it is cancelled. Each result
 * arrives in onResult, which compares its size with the one before. When two results in a row have
 * the same size, it stops the loop, puts the list into the owner, refreshes it, and calls
 * updateListener.
 */
package eu.lorbebex.vlcaircontrol.controls;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import eu.lorbebex.vlcaircontrol.request.PlaylistRequest;
import eu.lorbebex.vlcaircontrol.request.ResultListener;

import java.util.List;

// Reloads the playlist until its size stays the same between two polls.
class StatusPollTask extends AsyncTask<Void, Void, Void> implements
		ResultListener<List> {
	final MediaListView owner;
	/**
	 * Volatile so that a cancel from onResult is seen by the loop running in the background.
	 */
	private volatile boolean cancelled;
	/**
	 * -1 means no result has been seen yet, so at least two results are needed. For example, sizes
	 * 3, 5 and 5 stop at the third.
	 */
	private int lastSize = -1;

	public StatusPollTask(MediaListView owner) {
		this.owner = owner;
	}

	public void cancel() {
		this.cancelled = true;
	}

	protected Void pollPlaylist(Void[] params) {
		PlaylistRequest request = new PlaylistRequest(owner.getContext());
		request.setListener(this);
		// The one request object is restarted on every pass. cancelled is read once per 500 ms, so
		// one more request can start after a cancel. An interrupt is printed and the loop keeps
		// going.
		while (!cancelled) {
			request.start();
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@SuppressLint("NewApi")
	public void start() {
		// From HONEYCOMB on, the thread pool is used, so this long loop does not hold up other
		// AsyncTasks that run one at a time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new Void[] {});
		else
			super.execute(new Void[] { null });
	}

	@Override
	public void onResult(List data) {
		// The cancelled check stops a result that arrives late from applying the list a second
		// time.
		if (!cancelled && this.lastSize == data.size()) {
			cancel();
			this.owner.replaceItems(data);
			this.owner.refresh();
			if (this.owner.updateListener != null)
				this.owner.updateListener.onDone();
		}
		this.lastSize = data.size();
	}

	@Override
	public void onFinished() {
	}

	@Override
	protected Void doInBackground(Void... params) {
		return pollPlaylist(params);
	}

}
