/*
 * Popup volume control with a seek bar from 0 to 256. Hardware-style calls to volumeUp and
 * volumeDown move the bar in steps of 16, show the popup and restart a three-second auto-hide
 * timer. Each new volume is sent as a status.xml volume command through a SimpleRequest bound to
 * the current profile. updateFromStatus moves the bar without sending anything, and
 * VolumeSeekListener updates the icon and sends a command when a drag ends.
 */
package eu.lorbebex.vlcaircontrol.utils.dialogs;

import android.app.Activity;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import eu.lorbebex.vlcaircontrol.R;
import eu.lorbebex.vlcaircontrol.data.ProfilData;
import eu.lorbebex.vlcaircontrol.data.StatusData;
import eu.lorbebex.vlcaircontrol.request.SimpleRequest;

/**
 * Every view lookup happens in the constructor, so all methods can be used as soon as the popup is
 * built.
 */
@SuppressWarnings("ConstantConditions")
public class VolumeDialog extends PopupWindow {

    //region Private Fields
    private SeekBar seekBar;
    private LinearLayout root;
    ImageView icon;
    private Handler handler;
    private SeekBar.OnSeekBarChangeListener seekListener;
    /**
     * One request object is reused for every command. Each send sets its path before starting it.
     */
    private SimpleRequest volumeClient;

    //region Constants
    final static String CMD_VOLUME = "/requests/status.xml?command=volume&val=";
    //endregion

    private Runnable hideTask = new AutoDismissTask(this);
    //endregion

    //region Lifecyle
    public VolumeDialog(Activity owner) {
        // The PopupWindow is built from the activity context, and its window manager and inflater
        // come from that activity too.
        super(owner);

        seekListener = new VolumeSeekListener(this);

        final WindowManager wm = owner.getWindowManager();
        final LayoutInflater layoutInflater = owner.getLayoutInflater();
        final Display display = wm.getDefaultDisplay();

        root = (LinearLayout) layoutInflater.inflate(R.layout.dialog_sound_level, null);

        setContentView(root);

        icon = (ImageView) root.findViewById(R.id.img_sound_level);
        seekBar = (SeekBar) root.findViewById(R.id.seek_sound);
        // 256 is the top of the volume scale that the step clamps below use.
        seekBar.setMax(256);
        seekBar.setOnSeekBarChangeListener(seekListener);

        // The width is 90% of the display width. For example, a 1080-pixel-wide display gives 972.
        setWidth((int) (display.getWidth() * .9));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Created on the constructing thread, so hideTask runs on that thread's looper.
        handler = new Handler();
        volumeClient = new SimpleRequest(owner.getApplicationContext());
    }

    //endregion

    //region Mutators & Accessors
    public void setProfile(final ProfilData profile) {
        volumeClient.setProfile(profile);
    }
    //endregion

    //region Instance Methods
    public void updateFromStatus(final StatusData status) {
        // Moves the bar to the reported volume without sending a command. The seek listener still
        // updates the icon.
        seekBar.setProgress(status.getVolume());
    }

    public void volumeUp() {
        resetHideTimer();
        // Skipped while the user holds the bar, so a key press does not fight an ongoing drag. The
        // hide timer is still reset.
        if (!seekBar.isPressed()) {
            // One step is 16. For example, 250 + 16 = 266, which is then clamped to 256.
            int progress = seekBar.getProgress() + 16;
            // The clamp keeps commands inside the 0 to 256 bar range. volumeDown clamps the same
            // way at 0.
            if (progress > 256) {
                progress = 256;
            }
            seekBar.setProgress(progress);
            sendCommand(CMD_VOLUME + progress);
        }
    }

    public void volumeDown() {
        resetHideTimer();
        if (!seekBar.isPressed()) {
            int progress = seekBar.getProgress() - 16;
            if (progress < 0) {
                progress = 0;
            }
            seekBar.setProgress(progress);
            sendCommand(CMD_VOLUME + progress);
        }
    }

    void resetHideTimer() {
        // Removing the pending task first means only the most recent call's three-second deadline
        // applies.
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, 3000);
        if (!isShowing()) {
            // The popup is shown at the top centre, 100 pixels down, and only if it is not already
            // visible.
            showAtLocation(root, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
        }
    }

    void sendCommand(final String command) {
        // The path must be set before start, since the request carries the command in its path.
        volumeClient.setPath(command);
        volumeClient.start();
    }
    //endregion
}
