package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/** An array, of objects or primitives, becomes a list of its converted elements. */
public class ArrayConverter implements JsonConverter {
    @Override
    public boolean canConvert(Class<?> clazz) {
        return clazz.isArray();
    }

    @Override
    public Object convert(Object object) {
        int length = Array.getLength(object);
        List<Object> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            list.add(JsonConverters.toJsonable(Array.get(object, i)));
        }
        return list;
    }
}
