package unnamed;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Finds the web addresses in a text (Android's WEB_URL pattern): each as its start and end.
 */
public class UrlPatternMatcher {

    /** The [start, end) ranges of the addresses in text, in order. */
    public List<int[]> find(CharSequence text) {
        List<int[]> found = new ArrayList<>();
        if (text == null) {
            return found;
        }
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            found.add(new int[]{m.start(), m.end()});
        }
        return found;
    }
}
