package eu.lorbebex.vlcaircontrol.utils;

import android.util.Base64;

/**
 * Base64 without line breaks, as the Basic auth header and the stored password need it.
 */
public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
