/*
 * Callbacks through which StatusNotifier reports metadata changes, file changes and each applied
 * status.
 */
package eu.lorbebex.vlcaircontrol.controls;

import eu.lorbebex.vlcaircontrol.data.StatusData;

public interface StatusListener {

	void onStatusUpdated(StatusData statusData);
	
	void onStatusCleared();
	
	void onMediaChanged(StatusData statusData);
	
	void onStatusApplied(StatusData data);

}
