/*
 * Holds one connection profile with a numeric id, ip, port, display name and key, all set through
 * setters and carried across a Parcel. The port is kept as a String, not a number. toString joins
 * ip, port and name with spaces and leaves out id and key.
 */
package eu.lorbebex.vlcaircontrol.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfilData implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new ProfilDataCreator();

    private long id;
    private String ip;
    private String port;
    private String name;
    private String key;

    public ProfilData()
    { }

    /**
     * Reads in the order id, ip, port, name, key, matching writeToParcel.
     */
    ProfilData(Parcel inParcel)
    {
        id = inParcel.readLong();
        ip = inParcel.readString();
        port = inParcel.readString();
        name = inParcel.readString();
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

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public String getIp()
    {
        return ip;
    }

    public void setPort(String port)
    {
        this.port = port;
    }

    public String getPort()
    {
        return port;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        // With ip A, port 8080 and name N this gives "A 8080 N"; a null field prints as "null".
        return ip + " " + port + " " + name;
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
        // The id goes first as a long, followed by four strings; the Parcel constructor reads
        // these five values back in exactly this order.
        dest.writeLong(id);
        dest.writeString(ip);
        dest.writeString(port);
        dest.writeString(name);
        dest.writeString(key);
    }
}
