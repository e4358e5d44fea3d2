/*
 * First of two posted steps: reads the media info height when the info view runs its queued task,
 * then posts the resize step onto the control layout's queue so that height is read there too.
 */
package eu.lorbebex.vlcaircontrol.controls;

import android.view.View;

class CoverMeasureRunnable implements Runnable {
	final CoverLayoutController controller;
	final View mediaInfoText;
	final View controlLayout;

	CoverMeasureRunnable(CoverLayoutController controller, View mediaInfoText,
			View controlLayout) {
		this.controller = controller;
		this.mediaInfoText = mediaInfoText;
		this.controlLayout = controlLayout;
	}

	public void run() {
		int infoHeight = this.mediaInfoText.getMeasuredHeight();
		this.controlLayout.post(new CoverResizeRunnable(this, infoHeight));
	}
}
