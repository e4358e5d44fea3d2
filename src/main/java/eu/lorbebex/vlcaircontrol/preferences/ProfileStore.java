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
        // load() reads back these same key strings, so rename both together or stored profiles are
        // lost.
        editor.putString("ip", profile.getName());
        editor.putString("port", profile.getAddress());
        editor.putString("name", profile.getUser());
        // load() decrypts any non-empty value here with the stored name as key, so the value saved
        // is expected in that form.
        editor.putString("fuck_u", profile.getKey());
        editor.putLong("id", profile.getId());
        // commit() writes synchronously, so a load() right after this sees the new profile.
        editor.commit();
    }

    public ProfilData load() {
        ProfilData profile = new ProfilData();
        SharedPreferences preferences = getPreferences();
        profile.setName(preferences.getString("ip", "0.0.0.0"));
        profile.setAddress(preferences.getString("port", "8080"));
        profile.setUser(preferences.getString("name", ""));
        String password = preferences.getString("fuck_u", "");
        // An empty stored value skips decryption and stays empty.
        password = !"".equals(password) ? decrypt(password, profile.getName()) : password;
        profile.setKey(password);
        profile.setId(preferences.getLong("id", DEFAULT_ID));
        return profile;
    }

    /**
     * Writes the same fallbacks load() uses, with DEFAULT_ID so that no profile counts as
     * selected.
     */
    public void reset() {
        ProfilData profile = new ProfilData();
        profile.setName("0.0.0.0");
        profile.setAddress("8080");
        profile.setUser("");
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
