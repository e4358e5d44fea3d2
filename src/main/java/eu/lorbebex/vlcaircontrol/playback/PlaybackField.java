/*
 * Enumerates named playback fields, from VOLUME to a final NOTHING.
 */
package eu.lorbebex.vlcaircontrol.playback;

public enum PlaybackField {
    VOLUME,
    LENGTH,
    RANDOM,
    STATE,
    LOOP,
    POSITION,
    REPEAT,
    ARTWORK_URL,
    ARTIST,
    ALBUM,
    TITLE,
    NOTHING;
}
