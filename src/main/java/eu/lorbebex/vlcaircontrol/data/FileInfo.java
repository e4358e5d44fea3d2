/*
 * Holds one listing entry's type, path, name and uri, plus the inherited checked flag, and carries
 * all five across a Parcel. FileInfoCreator does the unparcelling by calling the package-private
 * Parcel constructor. Equality and hashing rest on the uri alone, so entries with the same uri
 * collapse in sets and lookups whatever their other fields hold.
 */
package eu.lorbebex.vlcaircontrol.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a server folder listing. VLC marks folders with the type "dir". Two entries are
 * equal when their uris are.
 */
public class FileInfo extends CheckAbleItem implements Parcelable
{
    /**
     * Android looks up this field by name when unparcelling; because the Creator is raw,
     * createFromParcel yields Object to callers of this field unless they cast.
     */
    public static final Parcelable.Creator CREATOR = new FileInfoCreator();

    private String type;
    private String path;
    private String name;
    private String uri;

    public FileInfo()
    { }

    FileInfo(Parcel inParcel)
    {
        // Order must match writeToParcel.
        type = inParcel.readString();
        path = inParcel.readString();
        name = inParcel.readString();
        uri = inParcel.readString();
        // The checked flag travels as an int, where 1 means checked and any other value is read as
        // unchecked.
        setChecked(inParcel.readInt() == 1);
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getType()
    {
        return type;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public String getPath()
    {
        return path;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }

    public String getUri()
    {
        return uri;
    }

    public boolean isDirectory()
    {
        // Comparing from the literal side means a null type simply counts as a non-directory.
        return "dir".equals(type);
    }

    @Override
    public boolean equals(Object other)
    {
        // Only the uri is compared, and a null uri makes this false for every argument.
        return other instanceof FileInfo && uri != null && uri.equals(((FileInfo) other).uri);
    }

    @Override
    public int hashCode()
    {
        // A null uri hashes to 0, so all such entries share one bucket.
        return uri == null ? 0 : uri.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Written in the same order the Parcel constructor reads them back.
        dest.writeString(type);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(uri);
        dest.writeInt(isChecked() ? 1 : 0);
    }
}
