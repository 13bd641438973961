package unnamed;

import java.util.Locale;

/**
 * The language the app shows its texts in (the default locale's).
 */
public final class LanguageHelper {
    private LanguageHelper() {
    }

    /** English texts are shown. */
    public static boolean isEn() {
        return "en".equals(Locale.getDefault().getLanguage());
    }

    /** The language is written right to left (Arabic, Hebrew, Persian, Urdu). */
    public static boolean isRtl() {
        String language = Locale.getDefault().getLanguage();
        return "ar".equals(language) || "iw".equals(language) || "he".equals(language)
                || "fa".equals(language) || "ur".equals(language);
    }
}
