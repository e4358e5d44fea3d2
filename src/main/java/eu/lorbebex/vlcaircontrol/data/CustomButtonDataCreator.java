/*
 * Rebuilds CustomButtonData objects from a Parcel and allocates typed arrays for Android's
 * Parcelable machinery. The untyped Creator methods only forward to the two typed helpers, so both
 * paths give the same result.
 */
package eu.lorbebex.vlcaircontrol.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator for CustomButtonData. The interface methods delegate to the typed helpers below.
 */
final class CustomButtonDataCreator implements Parcelable.Creator
{
    @Override
    public CustomButtonData createFromParcel(Parcel source)
    {
        return createCustomButtonData(source);
    }

    @Override
    public CustomButtonData[] newArray(int size)
    {
        return newCustomButtonDataArray(size);
    }

    public CustomButtonData createCustomButtonData(Parcel in)
    {
        return new CustomButtonData(in);
    }

    public CustomButtonData[] newCustomButtonDataArray(int size)
    {
        return new CustomButtonData[size];
    }
}
