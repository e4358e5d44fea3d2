/*
 * Feeds hand-written fragments and VlcServer-built documents to StatusParser, FileListParser and
 * MediaListParser. The tests check the resulting fields, defaults and list order. One parser
 * instance is reused to prove that state does not carry over between parses.
 */
package eu.lorbebex.vlcaircontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eu.lorbebex.vlcaircontrol.data.FileInfo;
import eu.lorbebex.vlcaircontrol.data.MediaData;
import eu.lorbebex.vlcaircontrol.data.RepeatMode;
import eu.lorbebex.vlcaircontrol.data.StatusData;
import eu.lorbebex.vlcaircontrol.network.xml.FileListParser;
import eu.lorbebex.vlcaircontrol.network.xml.MediaListParser;
import eu.lorbebex.vlcaircontrol.network.xml.StatusParser;
import eu.lorbebex.vlcaircontrol.player.PlayerState;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlParsersTest {

    /**
     * Wrapping a single element in root lets one field be tested while every other field keeps its
     * default.
     */
    private static StatusData status(String body) throws Exception {
        return new StatusParser().parse("<root>" + body + "</root>");
    }

    @Test
    public void statusReadsFieldsStateWordsAndDecimalComma() throws Exception {
        StatusData data = new StatusParser().parse(VlcServer.status("paused", "T", "Ar", "Al", "f.mp3"));
        assertEquals(PlayerState.PAUSED, data.getState());
        assertEquals(128, data.getVolume());
        assertEquals(240, data.getLength());
        // Elapsed time is position times length: 0.25 * 240 = 60.
        assertEquals(60, data.getElapsedTime());
        // The title is expected to come out as the file name, not the meta title "T".
        assertEquals("f.mp3", data.getTitle());
        assertEquals("f.mp3", data.getFilename());
        assertEquals("Ar", data.getArtist());
        assertEquals("Al", data.getAlbum());
        assertEquals(PlayerState.PLAYING, status("<state>playing</state>").getState());
        assertEquals(PlayerState.STOPPED, status("<state>stopped</state>").getState());
        assertTrue(status("<random>true</random>").isRandom());
        // A decimal comma is accepted: "0,75" gives 0.75.
        assertEquals(0.75f, status("<position>0,75</position>").getPosition(), 0.0001f);
    }

    @Test
    public void statusRepeatWinsOverLoopInEitherTagOrder() throws Exception {
        // Each row is loop, repeat and the expected mode. Repeat true gives REPEAT_ONE whatever
        // loop says, loop alone gives LOOP, and neither gives OFF.
        String[][] cases = {{"true", "false", "LOOP"}, {"true", "true", "REPEAT_ONE"},
                {"false", "true", "REPEAT_ONE"}, {"false", "false", "OFF"}};
        for (String[] c : cases) {
            String loop = "<loop>" + c[0] + "</loop>", repeat = "<repeat>" + c[1] + "</repeat>";
            assertEquals(RepeatMode.valueOf(c[2]), status(loop + repeat).getLoopMode());
            // Both tag orders are parsed, so the result must not depend on which tag comes last.
            assertEquals(RepeatMode.valueOf(c[2]), status(repeat + loop).getLoopMode());
        }
    }

    @Test
    public void statusWithoutMediaGetsDefaultsEvenAfterAFullParse() throws Exception {
        StatusParser parser = new StatusParser();
        parser.parse(VlcServer.status("playing", "T", "Ar", "Al", "f.mp3"));
        // The second parse has no information block and must give "n/a" fields and an empty file
        // name instead of values left over from the first.
        StatusData empty = parser.parse("<root><state>stopped</state></root>");
        assertEquals("n/a", empty.getTitle());
        assertEquals("n/a", empty.getArtist());
        assertEquals("n/a", empty.getAlbum());
        assertEquals("", empty.getFilename());
    }

    @Test
    public void fileListPutsFoldersFirstAndAddsParent() throws Exception {
        List list = new FileListParser().parse(VlcServer.folder(
                VlcServer.element("file", "/m/a.mp3"), VlcServer.element("dir", "/m/b"),
                "<element type=\"file\" path=\"/m/no such dir/c.mp3\"/>", VlcServer.element("dir", "/m/d")));
        // Expected order: the added "..", the directories b and d in document order, the file
        // a.mp3, then the element lacking a name, reported as "N/A".
        String[] names = {"..", "b", "d", "a.mp3", "N/A"};
        assertEquals(names.length, list.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((FileInfo) list.get(i)).getName());
        }
        FileInfo parent = (FileInfo) list.get(0);
        assertTrue(parent.isDirectory());
        assertEquals("file:///", parent.getUri());
        assertFalse(((FileInfo) list.get(3)).isDirectory());
        assertEquals("file:///m/b", ((FileInfo) list.get(1)).getUri());
        // a missing uri is built from the path
        assertEquals("file:///m/no%20such%20dir/c.mp3", ((FileInfo) list.get(4)).getUri());
    }

    @Test
    public void fileListKeepsTheServersParentEntry() throws Exception {
        List list = new FileListParser().parse(VlcServer.folder(
                VlcServer.element("file", "/m/a.mp3"),
                "<element type=\"dir\" path=\"/\" name=\"..\" uri=\"file:///\"/>"));
        // The server already lists "..", so no second one is added, and it still comes first
        // although the server listed it last.
        assertEquals(2, list.size());
        assertEquals("..", ((FileInfo) list.get(0)).getName());
    }

    @Test
    public void mediaListReadsLeavesWithDefaults() throws Exception {
        List list = new MediaListParser().parse(VlcServer.playlist(VlcServer.leaf(4, "First", 100),
                "<leaf name=\"Radio\" id=\"7\" duration=\"-1\" uri=\"http://radio\"/>", "<leaf/>"));
        assertEquals(3, list.size());
        MediaData first = (MediaData) list.get(0);
        assertEquals("First", first.getName());
        assertEquals(4, first.getId());
        assertEquals(100, first.getDuration());
        assertEquals("file:///music/First.mp3", first.getUri());
        assertFalse(first.isStream());
        // The radio leaf is expected to count as a stream, unlike the file leaf.
        assertTrue(((MediaData) list.get(1)).isStream());
        MediaData bare = (MediaData) list.get(2);
        // A bare leaf gets id -1, duration 0 and an empty name.
        assertEquals(-1, bare.getId());
        assertEquals(0, bare.getDuration());
        assertEquals("", bare.getName());
    }
}
