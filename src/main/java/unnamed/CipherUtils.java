/*
 * Static entry points over two shared cipher instances. Key transforms go to the KeyTransformer
 * singleton, and both encryption and decryption go to one DataCipher, with mode 1 or 2 selecting
 * the direction.
 */
package unnamed;

public final class CipherUtils {

    public static KeyTransformer primaryCipher = KeyTransformer.getInstance();
    public static DataCipher secondaryCipher = new DataCipher();

    public static byte[] applyKeyTransform(byte[] preKey, byte[] aesKey) {
        // The arguments are passed in the reverse order of this method's own parameters: aesKey
        // first, then preKey.
        return primaryCipher.transform(aesKey, preKey);
    }

    // mode 1
    public static byte[] encryptWithKey(byte[] aesKey, byte[] aesIv, byte[] data) {
        return secondaryCipher.process(aesIv, data, aesKey, 1);
    }

    // mode 2
    public static byte[] decryptWithKey(byte[] aesKey, byte[] aesIv, byte[] data) {
        return secondaryCipher.process(aesIv, data, aesKey, 2);
    }
}
