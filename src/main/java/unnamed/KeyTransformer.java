package unnamed;

/** Derives a working key by mixing a key with a pre-key (byte-wise XOR, the pre-key repeated). */
public final class KeyTransformer {
    private static final KeyTransformer INSTANCE = new KeyTransformer();

    public static KeyTransformer getInstance() {
        return INSTANCE;
    }

    public byte[] transform(byte[] key, byte[] preKey) {
        byte[] out = key.clone();
        for (int i = 0; i < out.length && preKey.length > 0; i++) {
            out[i] ^= preKey[i % preKey.length];
        }
        return out;
    }
}
