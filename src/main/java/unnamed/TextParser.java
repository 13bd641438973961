package unnamed;

import android.text.SpannableString;
import android.text.util.Linkify;

/** A chat text made ready to show: its web addresses become links. */
public final class TextParser {
    private TextParser() {
    }

    public static CharSequence parse(String text) {
        SpannableString parsed = new SpannableString(text == null ? "" : text);
        Linkify.addLinks(parsed, Linkify.WEB_URLS);
        return parsed;
    }
}
