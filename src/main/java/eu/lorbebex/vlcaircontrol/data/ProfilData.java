package eu.lorbebex.vlcaircontrol.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfilData implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new ProfilDataCreator();

    private long id;
    private String name;
    private String address;
    private String user;
    private String key;

    public ProfilData()
    { }

    /**
     * Reads in the order id, name, address, user, key, matching writeToParcel.
     */
    ProfilData(Parcel inParcel)
    {
        id = inParcel.readLong();
        name = inParcel.readString();
        address = inParcel.readString();
        user = inParcel.readString();
        key = inParcel.readString();

    }

    public void setId(long id)
    {
        this.id = id;
    }

    public long getId()
    {
        return id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getAddress()
    {
        return address;
    }

    public void setUser(String user)
    {
        this.user = user;
    }

    public String getUser()
    {
        return user;
    }

    @Override
    public String toString()
    {
        // Leaves out id and key.
        return name + " " + address + " " + user;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getKey()
    {
        return key;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(user);
        dest.writeString(key);
    }
}
