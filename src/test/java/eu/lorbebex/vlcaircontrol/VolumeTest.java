/*
 * Exercises the volume popup held in MainActivity.volumeKeyHandler. Volume keys open it, move its
 * seek bar by one step and send a volume command to VlcServer. The bar and level icon also follow
 * the volume the server reports in status.xml, and the popup hides itself after a delay.
 */
package eu.lorbebex.vlcaircontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Test;

public class VolumeTest extends AppTestBase {
    /**
     * The target value is appended and the whole string is compared against the raw path and query
     * VlcServer records.
     */
    private static final String CMD = "/requests/status.xml?command=volume&val=";

    private static SeekBar bar(MainActivity activity) {
        // The bar and icon are read from the popup's content view, which is reachable even while
        // the popup is hidden.
        return activity.volumeKeyHandler.getContentView().findViewById(R.id.seek_sound);
    }

    private static int icon(MainActivity activity) {
        ImageView icon = activity.volumeKeyHandler.getContentView().findViewById(R.id.img_sound_level);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Lets the server report the volume and waits until the popup's bar shows it. */
    private void serverVolume(MainActivity activity, int volume) {
        // Only the volume element of the default status is rewritten, so the "<volume>128<"
        // pattern must match what status() produces.
        server.status = VlcServer.status("playing", "T", "A", "B", "f.mp3").replace("<volume>128<", "<volume>" + volume + "<");
        waitFor("volume " + volume, () -> bar(activity).getProgress() == volume);
    }

    private static void press(MainActivity activity, int keyCode) {
        // onKeyDown must return true, meaning the activity consumed the key.
        assertTrue(activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
    }

    @Test
    public void volumeKeyShowsPopupAndSendsOneStepUp() {
        MainActivity activity = startMain();
        waitFor("status volume", () -> bar(activity).getProgress() == 128);
        assertFalse(activity.volumeKeyHandler.isShowing());
        press(activity, KeyEvent.KEYCODE_VOLUME_UP);
        assertTrue(activity.volumeKeyHandler.isShowing());
        // One step is 16: 128 becomes 144 on the bar right away, before the server replies.
        assertEquals(144, bar(activity).getProgress());
        waitForRequest(CMD + "144");
        // Advancing the main looper by 3.1 s passes the 3 s hide delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertFalse("hides 3 s after the last press", activity.volumeKeyHandler.isShowing());
    }

    @Test
    public void stepsClampToTheRangeIconFollowsLevelAndDragSendsOnRelease() {
        MainActivity activity = startMain();
        serverVolume(activity, 250);
        assertEquals(R.drawable.sound_loud, icon(activity));
        // 250 + 16 = 266 is clamped to the maximum of 256.
        press(activity, KeyEvent.KEYCODE_VOLUME_UP);
        waitForRequest(CMD + "256");

        serverVolume(activity, 10);
        assertEquals(R.drawable.sound_low, icon(activity));
        // 10 - 16 = -6 is clamped to 0, and 0 shows the mute icon.
        press(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(R.drawable.sound_mute, icon(activity));
        waitForRequest(CMD + "0");

        SeekBar bar = bar(activity);
        // Band edges: 1 to 85 low, 86 to 170 mid, 171 and above loud.
        int[][] bands = {{1, R.drawable.sound_low}, {85, R.drawable.sound_low}, {86, R.drawable.sound_mid},
                {170, R.drawable.sound_mid}, {171, R.drawable.sound_loud}};
        for (int[] band : bands) {
            bar.setProgress(band[0]);
            assertEquals("icon at " + band[0], band[1], icon(activity));
        }
        bar.setProgress(200);
        // The command for 200 is awaited after invoking the listener's onStopTrackingTouch, as a
        // finished drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitForRequest(CMD + "200");
    }
}
