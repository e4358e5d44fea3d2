/*
 * Receives StatusRequest results: each StatusData goes to the content fragment and the volume
 * handler and is cached on the activity, and each result resets the error count. onFinished counts
 * calls and shows a status-error toast once the count reaches its limit.
 */
package eu.lorbebex.vlcaircontrol;

import android.widget.Toast;

import eu.lorbebex.vlcaircontrol.request.ResultListener;
import eu.lorbebex.vlcaircontrol.data.StatusData;

class MainStatusListener implements ResultListener {
	final MainActivity activity;
	private int errorCount;

	MainStatusListener(MainActivity activity) {
		this.activity = activity;
		this.errorCount = 0;
	}

	@Override
	public void onResult(Object result) {
		updateStatus((StatusData) result);
	}

	public void updateStatus(StatusData data) {
		// update fragment
		if (activity.contentFragment != null)
			activity.contentFragment.setStatus(data);
		activity.volumeKeyHandler.updateFromStatus(data);
		activity.statusData = data;
		this.errorCount = 0;
	}

	@Override
	public void onFinished() {
		// Example: with no result in between, the 21st onFinished call finds errorCount at 20,
		// shows the toast and starts counting again from 0.
		if (errorCount == 20) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.status_error, Toast.LENGTH_LONG).show();
			errorCount = 0;
		} else
			errorCount++;
	}
}
