package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Stream addresses as the backend sends them: the address's UTF-8 bytes.
 */
public final class UrlCodec {
    private UrlCodec() {
    }

    public static String decode(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] encode(String url) {
        return url == null ? new byte[0] : url.getBytes(StandardCharsets.UTF_8);
    }
}
