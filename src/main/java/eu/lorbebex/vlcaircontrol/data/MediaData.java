/*
 * Describes one playlist entry (name, id, duration, uri and the checked, current and played flags)
 * that can travel in a Parcel. Fields are filled one by one through setters after the no-argument
 * constructor. The Parcel constructor restores them in the order writeToParcel writes them.
 */
package eu.lorbebex.vlcaircontrol.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaData extends CheckAbleItem implements Parcelable
{
    public static final Parcelable.Creator CREATOR =  new MediaDataCreator();

    private String name;
    private int id;
    private int duration;
    private String uri;
    /**
     * This class's own checked field: isChecked and setChecked below read and write it instead of
     * the one in CheckAbleItem.
     */
    private boolean checked;
    private boolean current = false;
    private boolean played = false;

    public MediaData()
    { }

    /**
     * Booleans arrive as ints where 1 means true; any other value reads as false.
     */
    MediaData(Parcel inParcel)
    {
        name = inParcel.readString();
        id = inParcel.readInt();
        duration = inParcel.readInt();
        uri = inParcel.readString();
        checked = (inParcel.readInt() == 1);
        current = (inParcel.readInt() == 1);
        played = (inParcel.readInt() == 1);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public int getDuration()
    {
        return duration;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }

    public String getUri()
    {
        return uri;
    }

    @Override
    public boolean isChecked()
    {
        return checked;
    }

    @Override
    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    public void setCurrent(boolean current)
    {
        this.current = current;
    }

    public boolean isStream()
    {
        // Only a duration of exactly -1 marks a stream; 0 or any other value does not.
        return duration == -1;
    }

    public void setPlayed(boolean played)
    {
        this.played = played;
    }

    public boolean isPlayed()
    {
        return played;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeInt(duration);
        dest.writeString(uri);
        // Flags go out as 1 or 0 in the order checked, current, played, matching the Parcel
        // constructor.
        dest.writeInt(checked ? 1 : 0);
        dest.writeInt(current ? 1 : 0);
        dest.writeInt(played ? 1 : 0);
    }
}
