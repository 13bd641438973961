package unnamed;

import com.ixdevex.uplive.common.AppSettings;

import java.util.Locale;
import java.util.Set;

/**
 * The blocked-word check made before text is sent: the words are kept in the default settings
 * under KEY_WORDS, and a text containing any of them (ignoring case) is refused.
 */
public final class SensitiveWordUtils {
    public static final String KEY_WORDS = "sensitive_words";

    private SensitiveWordUtils() {
    }

    public static boolean containsSensitiveWord(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        Set<String> words = AppSettings.getPreferences(AppSettings.defaultPrefsName).getStringSet(KEY_WORDS, null);
        if (words == null) {
            return false;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (word != null && !word.isEmpty() && lower.contains(word.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
