/*
 * Rebuilds FileInfo entries from a Parcel through FileInfo's package-private constructor and
 * allocates typed arrays. The untyped Creator methods only forward to the typed helpers, so both
 * paths give the same result.
 */
package eu.lorbebex.vlcaircontrol.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator for FileInfo. The interface methods delegate to the typed helpers below.
 */
final class FileInfoCreator implements Parcelable.Creator
{
    @Override
    public FileInfo createFromParcel(Parcel source)
    {
        return createFileInfo(source);
    }

    @Override
    public FileInfo[] newArray(int size)
    {
        return newFileInfoArray(size);
    }

    public FileInfo createFileInfo(Parcel in)
    {
        return new FileInfo(in);
    }

    public FileInfo[] newFileInfoArray(int size)
    {
        return new FileInfo[size];
    }
}
