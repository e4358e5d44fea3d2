/*
 * Checks the player buttons against the commands they send. Each tap waits until the server has
 * seen the command the expected number of times, and the button icons show the state the tap
 * selected. startPlaying first lets one status reply arrive, then makes the server's status answer
 * unreadable, so later polls fail and cannot overwrite the state the taps set.
 */
package eu.lorbebex.vlcaircontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;

public class PlayerControlsTest extends AppTestBase {
    private static final String CMD = "/requests/status.xml?command=";

    private int count(String command) {
        // Counts exact matches of the full request, so "pl_repeat" and "pl_loop" are counted
        // separately.
        return (int) server.requests().stream().filter((CMD + command)::equals).count();
    }

    private void tap(MainActivity activity, int id, String command, int times) {
        click(activity, id);
        // times is the running total of that command in this test.
        waitFor(command + " x" + times, () -> count(command) == times);
    }

    /** After the first status later polls fail, so only the taps change the state. */
    private MainActivity startPlaying() {
        MainActivity activity = startMain();
        // Waits until a status reply has filled statusData, which later gives the seek bar its
        // maximum of 240.
        waitFor("status shown", () -> activity.statusData != null);
        server.status = "<root></wrong>";
        int polls = server.requests().size();
        // Waits for a status poll sent after the switch, which means the broken answer has been
        // fetched.
        waitFor("a failed poll", () -> server.requests().lastIndexOf("/requests/status.xml") >= polls);
        return activity;
    }

    @Test
    public void buttonsAndSeekDragSendTheirCommands() {
        MainActivity activity = startPlaying();
        // The first tap pauses and shows the play icon; the second sends a forced resume, not a
        // plain play.
        tap(activity, R.id.btn_player_play_pause, "pl_pause", 1);
        assertEquals(R.drawable.control_play_on_selector, PlayerStatusTest.icon(activity, R.id.btn_player_play_pause));
        tap(activity, R.id.btn_player_play_pause, "pl_forceresume", 1);
        // Stop shows the stop icon. The second stop click sends nothing, as the count check below
        // confirms, and play after a stop sends pl_play.
        tap(activity, R.id.btn_player_stop, "pl_stop", 1);
        assertEquals(R.drawable.control_stop_on_selector, PlayerStatusTest.icon(activity, R.id.btn_player_stop));
        click(activity, R.id.btn_player_stop);
        tap(activity, R.id.btn_player_play_pause, "pl_play", 1);
        tap(activity, R.id.btn_player_previous, "pl_previous", 1);
        tap(activity, R.id.btn_player_next, "pl_next", 1);
        // Shuffle sends pl_random and lights the shuffle icon.
        tap(activity, R.id.btn_player_shuffle, "pl_random", 1);
        assertEquals(R.drawable.control_shuffle_on_selector, PlayerStatusTest.icon(activity, R.id.btn_player_shuffle));
        assertEquals("a second stop sends nothing", 1, count("pl_stop"));
        assertEquals(1, count("pl_pause"));

        SeekBar seek = activity.findViewById(R.id.seek_media);
        // 240 is the seek bar's maximum, taken from the status the server gave.
        assertEquals(240, seek.getMax());
        // Moving to 120 updates the elapsed label to 02:00 at once, showing 120 seconds as minutes
        // and seconds, but sends nothing until the drag ends.
        seek.setProgress(120);
        assertEquals("02:00", ((TextView) activity.findViewById(R.id.text_time_elapsed)).getText().toString());
        // Ending the drag sends a seek with the bar's progress as its value.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        waitForRequest(CMD + "seek&val=120");
    }

    @Test
    public void repeatCyclesOffLoopOneOff() {
        MainActivity activity = startPlaying();
        // Repeat steps through three states: off to loop-all sends pl_loop, loop-all to repeat-one
        // sends pl_repeat, and repeat-one back to off sends pl_repeat again. The fourth tap starts
        // the cycle over with pl_loop.
        tap(activity, R.id.btn_player_repeat, "pl_loop", 1);
        assertEquals(R.drawable.control_repeat_on_selector, PlayerStatusTest.icon(activity, R.id.btn_player_repeat));
        tap(activity, R.id.btn_player_repeat, "pl_repeat", 1);
        assertEquals(R.drawable.control_repeat_on_one_selector, PlayerStatusTest.icon(activity, R.id.btn_player_repeat));
        tap(activity, R.id.btn_player_repeat, "pl_repeat", 2);
        assertEquals(R.drawable.control_repeat_off_selector, PlayerStatusTest.icon(activity, R.id.btn_player_repeat));
        tap(activity, R.id.btn_player_repeat, "pl_loop", 2);
    }
}
