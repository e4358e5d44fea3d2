/*
 * Immutable name and code pair that can be built directly, from a JSON object or from a Parcel,
 * and written back to a Parcel.
 */
package eu.lorbebex.vlcaircontrol.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomButtonData implements Parcelable
{
    public final static Parcelable.Creator CREATOR = new CustomButtonDataCreator();

    private final String name;

    private final String code;

    public CustomButtonData(String name, String code)
    {
        this.name = name;
        this.code = code;
    }

    /**
     * Reads name then code, the order writeToParcel writes them; swapping either side would
     * exchange the two values.
     */
    CustomButtonData(Parcel inParcel)
    {
        name = inParcel.readString();
        code = inParcel.readString();
    }

    /**
     * getString throws JSONException when either key is absent, so no half-built object is
     * returned.
     */
    public CustomButtonData(JSONObject json) throws JSONException
    {
        name = json.getString("name");
        code = json.getString("code");
    }

    public String getName()
    {
        return name;
    }

    public String getCode()
    {
        return code;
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
        dest.writeString(code);
    }
}
