/*
 * Parcelable creator for MediaData: createFromParcel builds one through MediaData's
 * package-private Parcel constructor, and newArray returns an empty array of the requested size.
 */
package eu.lorbebex.vlcaircontrol.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaDataCreator implements Parcelable.Creator
{
    @Override
    public MediaData createFromParcel(Parcel source)
    {
        return createMediaData(source);
    }

    @Override
    public MediaData[] newArray(int size)
    {
        return newMediaDataArray(size);
    }

    public MediaData createMediaData(Parcel in)
    {
        return new MediaData(in);
    }

    public MediaData[] newMediaDataArray(int size)
    {
        return new MediaData[size];
    }
}
