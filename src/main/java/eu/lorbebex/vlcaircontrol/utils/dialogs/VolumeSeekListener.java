/*
 * Seek bar listener for VolumeDialog. It picks the speaker icon for the current level on every
 * progress change and sends a single volume command when the user lifts their finger.
 */
package eu.lorbebex.vlcaircontrol.utils.dialogs;

import android.widget.SeekBar;

import eu.lorbebex.vlcaircontrol.R;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final VolumeDialog popup;

    VolumeSeekListener(VolumeDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // Sends once when the drag ends, not on every step during the drag.
        popup.sendCommand(VolumeDialog.CMD_VOLUME + seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        // Do nothing
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // fromUser is ignored, so the icon also follows programmatic changes from updateFromStatus
        // and the volume buttons. Thresholds: 0 shows mute, 1 to 85 low, 86 to 170 mid, and above
        // 170 loud.
        if (progress == 0) {
            popup.icon.setImageResource(R.drawable.sound_mute);
        } else if (progress > 0 && progress <= 85) {
            popup.icon.setImageResource(R.drawable.sound_low);
        } else if (progress > 85 && progress <= 170) {
            popup.icon.setImageResource(R.drawable.sound_mid);
        } else {
            popup.icon.setImageResource(R.drawable.sound_loud);
        }
    }
};
