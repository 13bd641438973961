package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** JSON with the app's one Gson. */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    /** The JSON text as the given type; null for empty or malformed text. */
    public static <T> T b(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            Logger3.logException(e);
            return null;
        }
    }
}
