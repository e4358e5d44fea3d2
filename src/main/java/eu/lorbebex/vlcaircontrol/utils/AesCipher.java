/*
 * Encrypts and decrypts strings with AES through the platform Cipher. The secret is padded to at
 * least 16 characters and used as raw UTF-8 key bytes, and ciphertext travels as unwrapped Base64.
 * Any exception is swallowed and yields an empty string, so a caller cannot tell a failure from
 * empty output.
 */
package eu.lorbebex.vlcaircontrol.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public String encrypt(String stringToEncrypt, String secret) {
        String encryptedString = "";
        try {
            secret = padKey(secret);
            // The key is never truncated, so its UTF-8 length must be exactly 16, 24 or 32 bytes;
            // any other length makes init throw and the method return an empty string.
            SecretKeySpec skeySpec = new SecretKeySpec(secret.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            // The plaintext is encoded with the platform default charset, and decrypt rebuilds the
            // string with that same default, so both sides must share it.
            byte[] encrypted = cipher.doFinal(stringToEncrypt.getBytes());
            encryptedString = new String(Base64.encode(encrypted, Base64.NO_WRAP));
        } catch (Exception ignored) {
        }
        return encryptedString;
    }

    public String decrypt(String encryptedString, String secret) {
        String decryptedString = "";
        try {
            secret = padKey(secret);
            SecretKeySpec skeySpec = new SecretKeySpec(secret.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] decrypted = cipher.doFinal(Base64.decode(encryptedString.getBytes(), Base64.NO_WRAP));
            decryptedString = new String(decrypted);
        } catch (Exception ignored) {
        }
        return decryptedString;
    }

    // Extends the key to at least 16 characters by repeating its middle character
    private String padKey(String key){
        while (key.length() < 16) {
            key += key.charAt(key.length() / 2);
        }
        return key;
    }
}
