/*
 * Reads a playlist XML reply into a list of MediaData, one per "leaf" start tag at any depth, in
 * document order. All other tags, including the nodes that hold leaves, are skipped. readLeaf
 * reads each leaf's attributes and fills defaults for the missing ones.
 */
package eu.lorbebex.vlcaircontrol.network.xml;

import eu.lorbebex.vlcaircontrol.data.MediaData;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MediaListParser {

    public List parse(final String xml) throws IOException, XmlPullParserException {
        return parseLeaves(xml);
    }

    /**
     * Returns a raw List of MediaData; an XML without leaf tags gives an empty list.
     */
    private List parseLeaves(final String xml) throws IOException, XmlPullParserException {
        final List list = new ArrayList();

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xml));

        int eventType = parser.getEventType();
        list.clear();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG
                    && parser.getName().equals("leaf")) {
                list.add(readLeaf(parser));
            }
            eventType = parser.next();
        }

        return list;
    }

    /**
     * Reads only the attributes of the current start tag and does not advance the parser, so the
     * loop in parseLeaves keeps control of the position.
     */
    private MediaData readLeaf(final XmlPullParser parser) {
        final  MediaData mediaData = new MediaData();
        mediaData.setName(parser.getAttributeValue(null, "name") != null
                        ? parser.getAttributeValue(null, "name")
                        : "");
        // A missing id gives -1; a non-numeric id or duration throws
        // NumberFormatException and ends the parse.
        mediaData.setId(parser.getAttributeValue(null, "id") != null
                        ? Integer.parseInt(parser.getAttributeValue(null, "id"))
                        : -1);
        // A missing duration counts as 0.
        mediaData.setDuration(parser.getAttributeValue(null, "duration") != null
                        ? Integer.parseInt(parser.getAttributeValue(null, "duration"))
                        : 0);
        // A missing uri becomes an empty string, like a missing name.
        mediaData.setUri(parser.getAttributeValue(null, "uri") != null
                        ? parser.getAttributeValue(null, "uri")
                        : "");
        // A "current" attribute marks the leaf as current; without it the flag stays untouched.
        if(parser.getAttributeValue(null, "current") != null) {
            mediaData.setCurrent(true);
        }

        return mediaData;
    }
}
