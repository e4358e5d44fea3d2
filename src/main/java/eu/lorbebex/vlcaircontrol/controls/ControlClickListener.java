/*
 * Turns a tap on a player button into a request path for the status endpoint. Before sending, it
 * changes the status object shared through PlayerControls and redraws the matching icon, so the
 * screen changes without waiting for a reply. Each case sets command. A tap that changes nothing
 * leaves it null, and sendCommand then sends nothing.
 */
package eu.lorbebex.vlcaircontrol.controls;

import android.view.View;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.data.RepeatMode;
import eu.lorbebex.vlcaircontrol.player.PlayerState;

class ControlClickListener implements View.OnClickListener {
	final PlayerControls controls;

	ControlClickListener(PlayerControls controls) {
		this.controls = controls;
	}

	@Override
	public void onClick(View v) {
		// Stays null for any view id that is not listed. It also stays null for play/pause in a
		// state other than the three handled, and for stop while already STOPPED.
		String command = null;
		switch (v.getId()) {
		case R.id.btn_player_shuffle:
			// The local flag is flipped here, but pl_random carries no value, so the two sides
			// only agree if the local flag was right before the tap.
			controls.status.setRandom(!controls.status.isRandom());
			controls.updateShuffleIcon(controls.status);
			command = "/requests/status.xml?command=pl_random";
			break;
		case R.id.btn_player_previous:
			command = "/requests/status.xml?command=pl_previous";
			break;
		case R.id.btn_player_play_pause:
			// From STOPPED the player is started, from PAUSED it is resumed, and from PLAYING it
			// is paused. In each case the local state is set to the result expected.
			if (controls.status.getState() == PlayerState.STOPPED) {
				command = "/requests/status.xml?command=pl_play";
				controls.status.setState(PlayerState.PLAYING);
			} else if (controls.status.getState() == PlayerState.PAUSED) {
				command = "/requests/status.xml?command=pl_forceresume";
				controls.status.setState(PlayerState.PLAYING);
			} else if (controls.status.getState() == PlayerState.PLAYING) {
				command = "/requests/status.xml?command=pl_pause";
				controls.status.setState(PlayerState.PAUSED);
			}
			controls.updatePlayIcons(controls.status);
			break;
		case R.id.btn_player_stop:
			if (controls.status.getState() != PlayerState.STOPPED) {
				command = "/requests/status.xml?command=pl_stop";
				controls.status.setState(PlayerState.STOPPED);
			}
			controls.updatePlayIcons(controls.status);

			break;
		case R.id.btn_player_next:
			command = "/requests/status.xml?command=pl_next";
			break;
		case R.id.btn_player_repeat:
			// Cycles OFF to LOOP to REPEAT_ONE and back to OFF. Both later steps send pl_repeat,
			// and no separate command turns looping off.
			if (controls.status.getLoopMode() == RepeatMode.OFF) {
				command = "/requests/status.xml?command=pl_loop";
				controls.status.setLoopMode(RepeatMode.LOOP);
			} else if (controls.status.getLoopMode() == RepeatMode.LOOP) {
				command = "/requests/status.xml?command=pl_repeat";
				controls.status.setLoopMode(RepeatMode.REPEAT_ONE);
			} else if (controls.status.getLoopMode() == RepeatMode.REPEAT_ONE) {
				command = "/requests/status.xml?command=pl_repeat";
				controls.status.setLoopMode(RepeatMode.OFF);
			}
			controls.updateRepeatIcon(controls.status);

			break;
		}

		controls.sendCommand(command);
	}
}
