/*
 * Holds the player widgets and the last known StatusData, which ControlClickListener and
 * SeekListener also read and change. bindViews must run before updateStatus or any icon method,
 * since those use the views it finds. updateStatus compares each field of an incoming status with
 * the stored one and touches only the widgets whose field differs. It then keeps the new status as
 * the base for the next comparison. sendCommand is the single way the button and seek requests are
 * sent.
 */
package eu.lorbebex.vlcaircontrol.controls;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.data.RepeatMode;
import eu.lorbebex.vlcaircontrol.data.StatusData;
import eu.lorbebex.vlcaircontrol.player.PlayerState;
import eu.lorbebex.vlcaircontrol.request.SimpleRequest;
import eu.lorbebex.vlcaircontrol.utils.AppUtils;
import eu.lorbebex.vlcaircontrol.utils.TypefacedTextView;

public class PlayerControls {
	TypefacedTextView elapsedText;
	TypefacedTextView remainingText;
	private SeekBar seekBar;
	private ImageView shuffleButton;
	private ImageView playPauseButton;
	private ImageView stopButton;
	private ImageView repeatButton;

	private View.OnClickListener clickListener = new ControlClickListener(this);
	private SeekBar.OnSeekBarChangeListener seekChangeListener = new SeekListener(
			this);
	
	/**
	 * Starts with default values, so on the first update any field equal to its default leaves its
	 * widget as laid out.
	 */
	StatusData status = new StatusData();
	private Context context;

	public PlayerControls(Activity context) {
		this.context = context;
	}

	public void bindViews(View parent) {
		elapsedText = (TypefacedTextView) parent
				.findViewById(R.id.text_time_elapsed);
		remainingText = (TypefacedTextView) parent
				.findViewById(R.id.text_time_remaining);

		seekBar = (SeekBar) parent.findViewById(R.id.seek_media);
		seekBar.setOnSeekBarChangeListener(seekChangeListener);

		shuffleButton = (ImageView) parent
				.findViewById(R.id.btn_player_shuffle);
		playPauseButton = (ImageView) parent
				.findViewById(R.id.btn_player_play_pause);
		stopButton = (ImageView) parent.findViewById(R.id.btn_player_stop);
		repeatButton = (ImageView) parent.findViewById(R.id.btn_player_repeat);

		shuffleButton.setOnClickListener(clickListener);
		playPauseButton.setOnClickListener(clickListener);
		stopButton.setOnClickListener(clickListener);
		repeatButton.setOnClickListener(clickListener);

		parent.findViewById(R.id.btn_player_previous).setOnClickListener(
				clickListener);
		parent.findViewById(R.id.btn_player_next)
				.setOnClickListener(clickListener);

	}

	public void updateStatus(StatusData newStatus) {

		// The bar's maximum is the track length, so progress uses the same unit as elapsed time
		// and length.
		if (isLengthChanged(newStatus))
			seekBar.setMax(newStatus.getLength());

		// do not move the seek bar while the user is dragging it
		if (!seekBar.isPressed() && isTimeChanged(newStatus)) {
			// Runs only when getPosition differs, although the text comes from elapsed time and
			// length. For example, a length of 120 and an elapsed time of 30 show 30 and 90.
			elapsedText.setText(AppUtils.formatDuration(
					newStatus.getElapsedTime(), false));
			remainingText.setText(AppUtils.formatDuration(
					newStatus.getLength() - newStatus.getElapsedTime(),
					false));

			seekBar.setProgress(newStatus.getElapsedTime());
		}

		if (isRepeatChanged(newStatus))
			updateRepeatIcon(newStatus);

		if (isStateChanged(newStatus))
			updatePlayIcons(newStatus);
		
		if (isShuffleChanged(newStatus))
			updateShuffleIcon(newStatus);

		// Stored after every comparison, so the next call compares against this status. This also
		// replaces the object that the click and seek listeners changed locally.
		status = newStatus;
	}

	private boolean isTimeChanged(StatusData data) {
		return status.getPosition() != data.getPosition();
	}

	private boolean isLengthChanged(StatusData data) {
		return status.getLength() != data.getLength();
	}

	private boolean isRepeatChanged(StatusData data) {
		return status.getLoopMode() != data.getLoopMode();
	}

	private boolean isStateChanged(StatusData data) {
		return status.getState() != data.getState();
	}

	private boolean isShuffleChanged(StatusData data) {
		return status.isRandom() != data.isRandom();
	}

	/**
	 * A loop mode other than the three handled leaves the icon as it was.
	 */
	final void updateRepeatIcon(StatusData statusData) {
		if (statusData.getLoopMode() == RepeatMode.OFF)
			repeatButton
					.setImageResource(R.drawable.control_repeat_off_selector);
		else if (statusData.getLoopMode() == RepeatMode.LOOP)
			repeatButton
					.setImageResource(R.drawable.control_repeat_on_selector);
		else if (statusData.getLoopMode() == RepeatMode.REPEAT_ONE)
			repeatButton
					.setImageResource(R.drawable.control_repeat_on_one_selector);
	}

	/**
	 * Both buttons are reset to off first, then at most one is switched on. Leaving PLAYING
	 * therefore never leaves a stale pause icon, and an unknown state shows both off.
	 */
	final void updatePlayIcons(StatusData statusData) {
		playPauseButton
				.setImageResource(R.drawable.control_play_off_selector);
		stopButton.setImageResource(R.drawable.control_stop_off_selector);

		if (statusData.getState() == PlayerState.PLAYING)
			playPauseButton
					.setImageResource(R.drawable.control_pause_on_selector);
		else if (statusData.getState() == PlayerState.PAUSED)
			playPauseButton
					.setImageResource(R.drawable.control_play_on_selector);
		else if (statusData.getState() == PlayerState.STOPPED)
			stopButton.setImageResource(R.drawable.control_stop_on_selector);

	}

	final void updateShuffleIcon(StatusData data) {
		if (data.isRandom())
			shuffleButton
					.setImageResource(R.drawable.control_shuffle_on_selector);
		else
			shuffleButton
					.setImageResource(R.drawable.control_shuffle_off_selector);
	}

	/**
	 * A null command does nothing. This is how ControlClickListener skips taps that change
	 * nothing.
	 */
	void sendCommand(String command) {
		if (command != null) {
			SimpleRequest request = new SimpleRequest(context);
			request.setPath(command);
			request.start();
		}
	}

}
