/*
 * Holds the currently selected connection profile in preferences, with one value per field: ip,
 * port, name, key and id. save writes a ProfilData field by field. load rebuilds one, filling in
 * defaults for missing entries and decrypting the stored key. reset saves a profile holding those
 * same defaults, so a later load reports DEFAULT_ID.
 */
package eu.lorbebex.vlcaircontrol.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import eu.lorbebex.vlcaircontrol.data.ProfilData;
import eu.lorbebex.vlcaircontrol.utils.AesCipher;

public class ProfileStore extends PreferencesStore {
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Fields
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public static final Long DEFAULT_ID = -1L;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Constructors
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public ProfileStore(Context context) {
        super(context);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Public Methods
    //////////////////////////////////////////////////////////////////////////////////////////////////
    public void save(ProfilData profile) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("ip", profile.getIp());
        editor.putString("port", profile.getPort());
        editor.putString("name", profile.getName());
        // load() decrypts any non-empty value here with the stored ip as key, so the value saved
        // is expected in that form.
        editor.putString("fuck_u", profile.getKey());
        editor.putLong("id", profile.getId());
        editor.commit();
    }

    public ProfilData load() {
        ProfilData profile = new ProfilData();
        SharedPreferences preferences = getPreferences();
        profile.setIp(preferences.getString("ip", "0.0.0.0"));
        profile.setPort(preferences.getString("port", "8080"));
        profile.setName(preferences.getString("name", ""));
        String password = preferences.getString("fuck_u", "");
        // The ip must be set before this line, since it is the decryption key; an empty stored
        // value skips decryption and stays empty.
        password = !"".equals(password) ? decrypt(password, profile.getIp()) : password;
        profile.setKey(password);
        // The boxed DEFAULT_ID is unboxed as the default, giving -1 when nothing is stored.
        profile.setId(preferences.getLong("id", DEFAULT_ID));
        return profile;
    }

    public void reset() {
        ProfilData profile = new ProfilData();
        profile.setIp("0.0.0.0");
        profile.setPort("8080");
        profile.setName("");
        profile.setId(DEFAULT_ID);
        save(profile);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //	Private Methods
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private String decrypt(String encoded, String key) {
        AesCipher cipher = new AesCipher();
        return cipher.decrypt(encoded, key);
    }
}
