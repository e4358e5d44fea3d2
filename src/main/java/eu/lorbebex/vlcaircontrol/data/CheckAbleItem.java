/*
 * Holds one checked flag behind isChecked and setChecked for subclasses to override; its parcel
 * methods write nothing and report no special contents.
 */
package eu.lorbebex.vlcaircontrol.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckAbleItem implements Parcelable
{
    private boolean checked;

    public boolean isChecked()
    {
        return checked;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    { }
}
