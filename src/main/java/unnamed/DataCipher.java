/*
 * Runs one whole-buffer AES/CBC/PKCS5Padding pass with a caller-given key and IV, rethrowing any
 * crypto failure as an unchecked exception.
 */
package unnamed;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC/PKCS5Padding; mode 1 encrypts, mode 2 decrypts (Cipher.ENCRYPT_MODE, DECRYPT_MODE). */
public class DataCipher {
    public byte[] process(byte[] iv, byte[] data, byte[] key, int mode) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // A 16, 24 or 32 byte key selects AES-128, 192 or 256, and the IV must be 16 bytes;
            // other lengths fail here.
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
