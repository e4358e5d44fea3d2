/*
 * Builds one StatusData from a player status XML reply. parseStatus remembers which field the last
 * start tag named, via statusFieldOf, and hands the next text event to applyValue, which converts
 * and stores it. Four flags record which metadata fields were seen during the current parse, so
 * that applyDefaults can fill in placeholders for the missing ones afterwards. The flags live on
 * the instance and are reset at the start of each parse, so calls on one instance must not
 * overlap.
 */
package eu.lorbebex.vlcaircontrol.network.xml;

import eu.lorbebex.vlcaircontrol.data.StatusData;
import eu.lorbebex.vlcaircontrol.data.RepeatMode;
import eu.lorbebex.vlcaircontrol.playback.PlaybackField;
import eu.lorbebex.vlcaircontrol.player.PlayerState;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class StatusParser {

    /**
     * Set by applyValue and read by applyDefaults; they only mean something for the parse in
     * progress.
     */
    private boolean hasArtwork = false;
    private boolean hasAlbum = false;
    private boolean hasArtist = false;
    private boolean hasTitle = false;

    public StatusData parse(final String xml) throws IOException, XmlPullParserException {
        return parseStatus(xml);
    }

    private StatusData parseStatus(final String xml) throws IOException, XmlPullParserException {
        // The field the next text event belongs to; NOTHING means that text is ignored.
        PlaybackField attribute = PlaybackField.NOTHING;
        StatusData statusData = new StatusData();
        hasArtwork = false;
        hasAlbum = false;
        hasArtist = false;
        hasTitle = false;

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xml));

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                // Every start tag replaces the pending field, so text is tied to the tag opened
                // just before it; an unknown tag sets NOTHING.
                attribute = statusFieldOf(parser);
            }
            else if (eventType == XmlPullParser.TEXT) {
                applyValue(parser, attribute, statusData);
                // Resetting after one text event makes later text, such as whitespace after the
                // closing tag, fall through as NOTHING.
                attribute = PlaybackField.NOTHING;
            }
            eventType = parser.next();
        }

        // Runs after the loop because only then is it known which metadata never appeared.
        applyDefaults(statusData);

        return statusData;
    }

    /**
     * Plain tags map by name. Info tags map by the value of their first attribute, e.g. <info
     * name="artist">X</info> gives ARTIST, and an info whose first attribute is "filename" gives
     * TITLE.
     */
    private PlaybackField statusFieldOf(final XmlPullParser parser) {
        return parser.getName().equals("volume")
                ? PlaybackField.VOLUME
                : parser.getName().equals("length")
                ? PlaybackField.LENGTH
                : parser.getName().equals("random")
                ? PlaybackField.RANDOM
                : parser.getName().equals("state")
                ? PlaybackField.STATE
                : parser.getName().equals("loop")
                ? PlaybackField.LOOP
                : parser.getName().equals("position")
                ? PlaybackField.POSITION
                : parser.getName().equals("repeat")
                ? PlaybackField.REPEAT
                : parser.getName().equals("info") && parser.getAttributeValue(0).equals("artwork_url")
                ? PlaybackField.ARTWORK_URL
                : parser.getName().equals("info") && parser.getAttributeValue(0).equals("artist")
                ? PlaybackField.ARTIST
                : parser.getName().equals("info") && parser.getAttributeValue(0).equals("album")
                ? PlaybackField.ALBUM
                : parser.getName().equals("info") && parser.getAttributeValue(0).equals("filename")
                ? PlaybackField.TITLE
                : PlaybackField.NOTHING;
    }

    private void applyValue(final XmlPullParser parser, final PlaybackField attribute, final StatusData statusData) {
        if(attribute != PlaybackField.NOTHING) {
            switch(attribute) {
                case VOLUME:
                    // Volume and length go through Integer.parseInt, so non-numeric text throws
                    // NumberFormatException out of parse.
                    statusData.setVolume(Integer.parseInt(parser.getText()));
                    break;
                case LENGTH:
                    statusData.setLength(Integer.parseInt(parser.getText()));
                    break;
                case RANDOM:
                    statusData.setRandom(parser.getText().equals("true"));
                    break;
                case STATE:
                    final String state = parser.getText();
                    // Any state other than "playing" or "paused", including an empty one, maps to
                    // STOPPED.
                    statusData.setState(
                            state.equals("playing")
                                    ? PlayerState.PLAYING
                                    : state.equals("paused")
                                    ? PlayerState.PAUSED
                                    : PlayerState.STOPPED);
                    break;
                case LOOP:
                    // "true" gives LOOP unless repeat already set REPEAT_ONE, which wins.
                    statusData.setLoopMode(
                            parser.getText().equals("true") && statusData.getLoopMode() != RepeatMode.REPEAT_ONE
                                    ? RepeatMode.LOOP
                                    : statusData.getLoopMode());
                    break;
                case POSITION:
                    // The comma is swapped for a dot so that a decimal comma parses, e.g. "0,25"
                    // gives 0.25f.
                    statusData.setPosition( Float.parseFloat( parser.getText().replace(",",".")));
                    break;
                case REPEAT:
                    // "true" forces REPEAT_ONE, otherwise keeps what loop set; tag order does not matter.
                    statusData.setLoopMode(
                            parser.getText().equals("true")
                                    ? RepeatMode.REPEAT_ONE
                                    : statusData.getLoopMode());
                    break;
                case ARTWORK_URL:
                    statusData.setArtworkUrl( parser.getText() );
                    hasArtwork = true;
                    break;
                case ARTIST:
                    statusData.setArtist( parser.getText() );
                    hasArtist = true;
                    break;
                case ALBUM:
                    statusData.setAlbum( parser.getText() );
                    hasAlbum = true;
                    break;
                case TITLE:
                    // The filename text fills both title and filename; only the title later gets a
                    // placeholder.
                    statusData.setTitle( parser.getText() );
                    statusData.setFilename( parser.getText() );
                    hasTitle = true;
            }
        }
    }

    /**
     * Missing artwork becomes an empty string, and a missing album, artist or title becomes "n/a";
     * values seen during the parse are left as read.
     */
    private void applyDefaults(StatusData statusData) {
        if(!hasArtwork) {
            statusData.setArtworkUrl("");
        }
        if(!hasAlbum) {
            statusData.setAlbum("n/a");
        }
        if(!hasArtist) {
            statusData.setArtist("n/a");
        }
        if(!hasTitle) {
            statusData.setTitle("n/a");
        }
    }

}
