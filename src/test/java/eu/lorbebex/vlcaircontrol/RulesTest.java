/*
 * Unit-tests two rules with no activity involved. AppUtils.formatDuration formats seconds, and
 * StatusNotifier dispatches status callbacks. The notifier is fed statuses parsed from VlcServer's
 * XML; the test records the order of its callbacks to show which field changes count as an update,
 * which count as a media change, and when the status is cleared.
 */
package eu.lorbebex.vlcaircontrol;

import static org.junit.Assert.assertEquals;

import eu.lorbebex.vlcaircontrol.controls.StatusListener;
import eu.lorbebex.vlcaircontrol.controls.StatusNotifier;
import eu.lorbebex.vlcaircontrol.data.StatusData;
import eu.lorbebex.vlcaircontrol.network.xml.StatusParser;
import eu.lorbebex.vlcaircontrol.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void formatDurationPadsAndAddsHours() {
        // Below an hour the result is mm:ss. From 3600 s it is hh:mm:ss; 36125 = 10·3600 + 2·60 +
        // 5. The true flag forces the hour field even for 5 s.
        assertEquals("00:00", AppUtils.formatDuration(0, false));
        assertEquals("01:05", AppUtils.formatDuration(65, false));
        assertEquals("59:59", AppUtils.formatDuration(3599, false));
        assertEquals("01:00:00", AppUtils.formatDuration(3600, false));
        assertEquals("10:02:05", AppUtils.formatDuration(36125, false));
        assertEquals("00:00:05", AppUtils.formatDuration(5, true));
    }

    @Test
    public void statusNotifierReportsChangesAndClears() throws Exception {
        final List<String> calls = new ArrayList<>();
        StatusNotifier notifier = new StatusNotifier();
        // Records the callback names in order, so each assertion checks both which callbacks ran
        // and their sequence.
        notifier.setListener(new StatusListener() {
            public void onStatusUpdated(StatusData statusData) { calls.add("updated"); }
            public void onStatusCleared() { calls.add("cleared"); }
            public void onMediaChanged(StatusData statusData) { calls.add("media"); }
            public void onStatusApplied(StatusData data) { calls.add("applied"); }
        });
        StatusParser parser = new StatusParser();
        // The first status counts as an update and a media change, then applied.
        notifier.updateStatus(parser.parse(VlcServer.status("playing", "T", "Ar", "Al", "a.mp3")));
        assertEquals("[updated, media, applied]", calls.toString());
        calls.clear();
        // A change in playing state alone only triggers applied.
        notifier.updateStatus(parser.parse(VlcServer.status("paused", "T", "Ar", "Al", "a.mp3")));
        assertEquals("[applied]", calls.toString());
        calls.clear();
        // A different album is an update, but not a media change, because the file is the same.
        notifier.updateStatus(parser.parse(VlcServer.status("playing", "T", "Ar", "Other", "a.mp3")));
        assertEquals("[updated, applied]", calls.toString());
        calls.clear();
        // A different file name is reported as a media change.
        notifier.updateStatus(parser.parse(VlcServer.status("playing", "T", "Ar", "Other", "b.mp3")));
        assertEquals("[updated, media, applied]", calls.toString());
        calls.clear();
        // A stopped status with no media info is an update followed by cleared.
        notifier.updateStatus(parser.parse("<root><state>stopped</state></root>"));
        assertEquals("[updated, cleared, applied]", calls.toString());
        calls.clear();
        // A null status is ignored and no callback runs.
        notifier.updateStatus(null);
        assertEquals("[]", calls.toString());
    }
}
