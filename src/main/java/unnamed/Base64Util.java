package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 text to the UTF-8 string it encodes. */
public final class Base64Util {
    private Base64Util() {
    }

    /** Throws IllegalArgumentException for text that is not Base64. */
    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
