package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A collection becomes a list of its converted elements; null elements stay null. */
public class CollectionConverter implements JsonConverter {
    @Override
    public boolean canConvert(Class<?> clazz) {
        return Collection.class.isAssignableFrom(clazz);
    }

    @Override
    public Object convert(Object object) {
        List<Object> list = new ArrayList<>();
        for (Object element : (Collection<?>) object) {
            list.add(JsonConverters.toJsonable(element));
        }
        return list;
    }
}
