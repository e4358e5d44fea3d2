package eu.lorbebex.vlcaircontrol.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator for StatusData. The interface methods delegate to the typed helpers below.
 */
final class StatusDataCreator implements Parcelable.Creator
{
    @Override
    public StatusData createFromParcel(Parcel source)
    {
        return createStatusData(source);
    }

    @Override
    public StatusData[] newArray(int size)
    {
        return newStatusDataArray(size);
    }

    public StatusData createStatusData(Parcel in)
    {
        return new StatusData(in);
    }

    public StatusData[] newStatusDataArray(int size)
    {
        return new StatusData[size];
    }
}
