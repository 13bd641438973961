/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS5 padding, always after fitting
 * the given key to 32 bytes. A lazily created shared instance is offered through getInstance.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static AesCipher instance;

    public static AesCipher getInstance() {
        if (instance == null) {
            instance = new AesCipher();
        }
        return instance;
    }

    /**
     * Copies at most the first 32 key bytes into a new zeroed 32-byte array, so the cipher always
     * gets a 256-bit key: a 16-byte key fills bytes 0–15 and leaves 16–31 zero, while a 40-byte
     * key loses its last 8 bytes.
     */
    public final byte[] padKey(byte[] key) {
        byte[] full32 = new byte[32];
        if (key.length >= 32) {
            System.arraycopy(key, 0, full32, 0, 32);
        } else {
            System.arraycopy(key, 0, full32, 0, key.length);
        }
        return full32;
    }

    /**
     * doFinal throws when the input length isn't a multiple of 16 or the padding doesn't check
     * out, as with a wrong key.
     */
    public byte[] decrypt(byte[] value, byte[] keyBytes) throws Exception {

        long t1 = System.currentTimeMillis();
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

        SecretKeySpec secretKeySpec = new SecretKeySpec(padKey(keyBytes), "AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        // The logged time covers only cipher lookup and init; doFinal runs after the log.
        long t2 = System.currentTimeMillis();
        Logger3.d("aes", "decrypt： " + (t2-t1));
        return cipher.doFinal(value);
    }

    public byte[] encrypt(byte[] value, byte[] keyBytes) throws Exception {
        long t1 = System.currentTimeMillis();
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

        SecretKeySpec secretKeySpec = new SecretKeySpec(padKey(keyBytes), "AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

        long t2 = System.currentTimeMillis();
        Logger3.d("aes", "encrypt： " + (t2-t1));
        return cipher.doFinal(value);
    }

}
