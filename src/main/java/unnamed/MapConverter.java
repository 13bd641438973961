package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map becomes a map of string keys to converted values; entries with a null value are left out. */
public class MapConverter implements JsonConverter {
    @Override
    public boolean canConvert(Class<?> clazz) {
        return Map.class.isAssignableFrom(clazz);
    }

    @Override
    public Object convert(Object object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
            if (entry.getValue() != null) {
                map.put(String.valueOf(entry.getKey()), JsonConverters.toJsonable(entry.getValue()));
            }
        }
        return map;
    }
}
