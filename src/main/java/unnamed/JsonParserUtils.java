package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** Parses JSON into a model with Gson; null for empty or malformed JSON. */
public final class JsonParserUtils {
    private static final Gson GSON = new Gson();

    private JsonParserUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            LogUtils.logException(e);
            return null;
        }
    }
}
