/*
 * Keeps the time labels in step with the seek bar during a drag, and sends the chosen point when
 * the finger lifts.
 */
package eu.lorbebex.vlcaircontrol.controls;

import android.widget.SeekBar;

import eu.lorbebex.vlcaircontrol.player.PlayerState;
import eu.lorbebex.vlcaircontrol.utils.AppUtils;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
	final PlayerControls controls;

	SeekListener(PlayerControls controls) {
		this.controls = controls;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only while PLAYING. The check does not look at fromUser, so calls to setProgress from
		// updateStatus also pass through here.
		if (controls.status.getState() == PlayerState.PLAYING) {
			controls.elapsedText.setText(AppUtils.formatDuration(progress, false));
			controls.remainingText.setText(AppUtils.formatDuration(
					this.controls.status.getLength() - progress, false));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Sends the raw progress on release and stores it as a fraction of getLength. For example,
	 * 30 of 120 stores 0.25.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		controls.sendCommand("/requests/status.xml?command=seek&val="
				+ seekBar.getProgress());
		// With a length of 0 the float division gives NaN or infinity rather than throwing.
		controls.status.setPosition((float) seekBar.getProgress()
				/ (float) controls.status.getLength());
	}
}
