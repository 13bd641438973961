/*
 * Serves as a catch-all converter, since canConvert accepts every class. convert walks from the
 * object's own class up through its superclasses, stopping before Object. A name seen first is
 * kept, so a subclass field hides a superclass field of the same name. Each kept value is passed
 * through JsonConverters.toJsonable. A null object fails at getClass.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Any other object becomes a map of its instance fields, its class's and its superclasses', by
 * field name; static, transient and null fields are left out.
 */
public class BeanConverter implements JsonConverter {
    @Override
    public boolean canConvert(Class<?> clazz) {
        return true;
    }

    @Override
    public Object convert(Object object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Synthetic fields are skipped too, such as an inner class's link to its outer
                // instance.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value != null) {
                        map.put(field.getName(), JsonConverters.toJsonable(value));
                    }
                } catch (IllegalAccessException | RuntimeException e) {
                    // A field that cannot be read is logged and left out, and the rest of the map
                    // is still built.
                    Logger3.error("BeanConverter", field.getName(), e);
                }
            }
        }
        return map;
    }
}
