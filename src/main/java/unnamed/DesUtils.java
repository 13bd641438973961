/*
 * Encrypts and decrypts strings and byte arrays with DES, using a key built from the key string's
 * bytes, and carries ciphertext as Base64. The four public wrappers screen out empty input and
 * then delegate to desCryptString or desCryptBytes. Those two build a fresh Cipher on each call
 * and choose the direction from opmode. Any exception, such as a key too short for DES or
 * ciphertext that fails to decrypt, comes back as null rather than being thrown.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesUtils {

    public static String decryptString(String input, String key) {
        // Null or empty input is returned unchanged, so the caller gets back the same null or
        // empty string instead of ciphertext.
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        return desCryptString(Cipher.DECRYPT_MODE, input, key);
    }

    public static byte[] decryptBytes(byte[] input, String key) {
        // Unlike the string variant, null or empty input gives null here, not the input itself.
        if (input == null || input.length == 0) {
            return null;
        }
        return desCryptBytes(Cipher.DECRYPT_MODE, input, key);
    }

    public static String desCryptString(int opmode, String msg, String key) {
        try {
            byte[] keyBytes = key.getBytes();
            SecretKeySpec deskey = new SecretKeySpec(keyBytes, "DES");
            Cipher c1 = Cipher.getInstance("DES");
            c1.init(opmode, deskey);
            byte[] txt = null;
            // Decryption expects Base64 text, so it decodes that first; the plaintext bytes become
            // a String in the platform default charset.
            if (opmode == Cipher.DECRYPT_MODE) {
                byte[] source = Base64.decode(msg, Base64.DEFAULT);
                txt = c1.doFinal(source);
                return new String(txt);
            } else {
                // Encryption takes the message's UTF-8 bytes and returns the ciphertext as Base64
                // text, which the decrypt branch can take back directly.
                byte[] source = msg.getBytes("utf8");
                txt = c1.doFinal(source);
                return Base64.encodeToString(txt, Base64.DEFAULT);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] desCryptBytes(int opmode, byte[] msg, String key) {
        try {
            byte[] keyBytes = key.getBytes();
            SecretKeySpec deskey = new SecretKeySpec(keyBytes, "DES");
            Cipher c1 = Cipher.getInstance("DES");
            c1.init(opmode, deskey);
            byte[] txt = null;
            if (opmode == Cipher.DECRYPT_MODE) {
                // In the byte variant the input array itself holds Base64 text, and the result is
                // the raw plaintext bytes.
                byte[] source = Base64.decode(msg, Base64.DEFAULT);
                txt = c1.doFinal(source);
                return txt;
            } else {
                byte[] source = msg;
                txt = c1.doFinal(source);
                // The encrypt result is Base64 as bytes, the same form the decrypt branch above
                // decodes.
                return Base64.encode(txt, Base64.DEFAULT);
            }
        } catch (Exception e) {
            return null;
        }

    }

    public static String encryptString(String input, String key) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        return desCryptString(Cipher.ENCRYPT_MODE, input, key);
    }

    public static byte[] encryptBytes(byte[] input, String key) {
        if (input == null || input.length == 0) {
            return null;
        }
        return desCryptBytes(Cipher.ENCRYPT_MODE, input, key);
    }
}
