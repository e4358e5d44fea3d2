/*
 * Parcelable creator for ProfilData: createFromParcel builds one through ProfilData's
 * package-private Parcel constructor, and newArray returns an empty array of the requested size.
 */
package eu.lorbebex.vlcaircontrol.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ProfilDataCreator implements Parcelable.Creator
{
    @Override
    public ProfilData createFromParcel(Parcel source)
    {
        return createProfilData(source);
    }

    @Override
    public ProfilData[] newArray(int size)
    {
        return newProfilDataArray(size);
    }

    public ProfilData createProfilData(Parcel in)
    {
        return new ProfilData(in);
    }

    public ProfilData[] newProfilDataArray(int size)
    {
        return new ProfilData[size];
    }


}
