package unnamed;

import com.google.gson.Gson;

/**
 * JSON through one shared Gson.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** A JSON object as a map of its values, each read as the given type. */
    public static <T> java.util.Map<String, T> parseMap(String json, Class<T> valueType) {
        return GSON.fromJson(json, com.google.gson.reflect.TypeToken.getParameterized(java.util.Map.class, String.class, valueType).getType());
    }
}
