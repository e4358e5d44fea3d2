/*
 * Snapshot of player status: volume, length, random flag, player state, repeat mode, position and
 * track text. It is filled through setters and carried across a Parcel, with each field written
 * and read in a fixed order. A fresh object starts with ERROR state, OFF repeat, "n/a" track text
 * and a non-zero length and position. Because of these defaults, getters and writeToParcel work
 * before any setter runs.
 */
package eu.lorbebex.vlcaircontrol.data;

import android.os.Parcel;
import android.os.Parcelable;

import eu.lorbebex.vlcaircontrol.player.PlayerState;

public class StatusData implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new StatusDataCreator();

    private int volume = 0;
    private int length = 2;

    private boolean random = false;
    /**
     * Both enums must stay non-null for writeToParcel, which calls name() on each.
     */
    private PlayerState state;
    private RepeatMode loopMode;

    /**
     * Fraction of length; getElapsedTime multiplies the two to get seconds.
     */
    private float position = 0.5f;

    private String title = "n/a";
    private String artist = "n/a";
    private String album = "n/a";
    private String filename = "";
    private String artworkUrl = "";

    public StatusData()
    {
        state = PlayerState.ERROR;
        loopMode = RepeatMode.OFF;
    }

    /**
     * Reads the values in writeToParcel's order. The enums go through valueOf, which throws
     * IllegalArgumentException for a name that matches no constant.
     */
    StatusData(Parcel inParcel)
    {
        volume = inParcel.readInt();
        length = inParcel.readInt();
        // 1 means true; any other int reads as false.
        random = (inParcel.readInt() == 1);
        state = PlayerState.valueOf(inParcel.readString());
        loopMode = RepeatMode.valueOf(inParcel.readString());
        position = inParcel.readFloat();
        title = inParcel.readString();
        artist = inParcel.readString();
        album = inParcel.readString();
        filename = inParcel.readString();
    }

    public void setVolume(int volume)
    {
        this.volume = volume;
    }

    public int getVolume()
    {
        return volume;
    }

    public void setLength(int length)
    {
        this.length = length;
    }

    public int getLength()
    {
        return length;
    }

    public void setRandom(boolean random)
    {
        this.random = random;
    }

    public boolean isRandom()
    {
        return random;
    }

    public void setState(PlayerState playerState)
    {
        this.state = playerState;
    }

    public PlayerState getState()
    {
        return state;
    }

    public void setPosition(float position)
    {
        this.position = position;
    }

    public float getPosition()
    {
        return position;
    }

    /**
     * Elapsed seconds: position scaled by length. With the defaults, 0.5 × 2 = 1. A position of
     * 0.25 gives 0.5, which Math.round takes up to 1.
     */
    public int getElapsedTime()
    {
        return Math.round(position * length);
    }

    public void setLoopMode(RepeatMode loopMode)
    {
        this.loopMode = loopMode;
    }

    public RepeatMode getLoopMode()
    {
        return loopMode;
    }


    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public String getArtist()
    {
        return artist;
    }

    public void setAlbum(String album)
    {
        this.album = album;
    }

    public String getAlbum()
    {
        return album;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    public String getFilename()
    {
        return filename;
    }

    public void setArtworkUrl(String artworkUrl)
    {
        this.artworkUrl = artworkUrl;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(volume);
        dest.writeInt(length);
        dest.writeInt(random ? 1 : 0);
        // Enum names rather than ordinals go into the Parcel, so reordering the constants of
        // PlayerState or RepeatMode does not change which value is read back.
        dest.writeString(state.name());
        dest.writeString(loopMode.name());
        dest.writeFloat(position);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeString(filename);
    }
}
