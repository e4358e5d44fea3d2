/*
 * Turns a file-browser XML reply into a list of FileInfo entries, directories first and then
 * files, each group kept in document order. parseEntries walks every "element" start tag at any
 * depth, builds an entry through readBasicInfo and then readUri, and sorts it by isDirectory into
 * one of two lists. When no entry named ".." was seen, addParentEntry puts a synthetic parent at
 * the head of the directory list, so the result always starts with a way up.
 */
package eu.lorbebex.vlcaircontrol.network.xml;

import eu.lorbebex.vlcaircontrol.data.FileInfo;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FileListParser {

    public List parse(String xml) throws IOException, XmlPullParserException {
        return parseEntries(xml);
    }

    /**
     * Returns a raw List holding FileInfo objects. An XML with no element tags still yields one
     * item, the synthetic "..". Malformed XML surfaces as an XmlPullParserException from next().
     */
    private List parseEntries(final String xml) throws IOException, XmlPullParserException {
        final List entries = new ArrayList();
        final List<FileInfo> dirs = new ArrayList<>();
        final List<FileInfo> files = new ArrayList<>();
        boolean addParent = true;

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xml));

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG
                    && parser.getName().equals("element")) {
                final FileInfo fileInfo = readFileInfo(parser);
                //check if we have parent dir element
                if(addParent && fileInfo.getName().equals("..")) {
                    addParent = false;
                }

                //two lists are made so that dirs come before files on result
                if(fileInfo.isDirectory()) {
                    dirs.add(fileInfo);
                }
                else {
                    files.add(fileInfo);
                }
            }
            eventType = parser.next();
        }

        //patch to have `..` parent dir field in any case
        if(addParent) {
            // The synthetic parent goes to index 0 of the directory list, so in the result it
            // comes first, where a server-sent parent would be.
            addParentEntry(dirs);
        }

        entries.addAll(dirs);
        entries.addAll(files);

        return entries;
    }

    private FileInfo readFileInfo(final XmlPullParser parser) {
        final FileInfo fileInfo = readBasicInfo(parser);
        readUri(fileInfo, parser);

        return fileInfo;
    }

    private FileInfo readBasicInfo(final XmlPullParser parser) {
        FileInfo fileInfo = new FileInfo();
        // A missing type or path becomes an empty string and a missing name becomes "N/A", so the
        // later getName().equals("..") never meets null.
        fileInfo.setType( parser.getAttributeValue(null, "type") != null
                ? parser.getAttributeValue(null, "type")
                : "");
        fileInfo.setPath(parser.getAttributeValue(null, "path") != null
                        ? parser.getAttributeValue(null, "path")
                        : "");
        fileInfo.setName(parser.getAttributeValue(null, "name") != null
                        ? parser.getAttributeValue(null, "name")
                        : "N/A");

        return fileInfo;
    }

    /**
     * URI can be omitted on server side, then it is built from the path
     */
    private void readUri(final FileInfo fileInfo, final XmlPullParser parser) {
        if(parser.getAttributeValue(null, "uri") == null) {
            fileInfo.setUri(new File(fileInfo.getPath()).toURI().toString().replace("file:/","file:///"));
        }
        else {
            fileInfo.setUri(parser.getAttributeValue(null, "uri"));
        }
    }

    private void addParentEntry(final List list) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setName("..");
        // Fixed root URI and type "dir"; no path is set on this entry.
        fileInfo.setUri("file:///");
        fileInfo.setType("dir");

        list.add(0, fileInfo);
    }
}
