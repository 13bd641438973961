package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Options of one decode (name to value), passed through the loaders. */
public final class DecodeOptions {
    private final Map<String, Object> values = new HashMap<>();

    public DecodeOptions set(String name, Object value) {
        values.put(name, value);
        return this;
    }

    public Object get(String name) {
        return values.get(name);
    }
}
