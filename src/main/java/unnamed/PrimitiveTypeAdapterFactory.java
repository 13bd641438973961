/*
 * A Gson factory that returns custom adapters for float, int, double and long, whether boxed or
 * primitive. For every other type it returns null, so Gson falls back to its other registered
 * factories.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class PrimitiveTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getRawType drops generic parameters, so the plain wrapper class and the primitive class
        // can each be compared by identity.
        Class<? super T> clazz = type.getRawType();
        if (clazz == Float.class || clazz == float.class) {
            return (TypeAdapter<T>) new FloatTypeAdapter();
        } else if (clazz == Integer.class || clazz == int.class) {
            return (TypeAdapter<T>) new IntegerTypeAdapter();
        } else if (clazz == Double.class || clazz == double.class) {
            return (TypeAdapter<T>) new DoubleTypeAdapter();
        } else if (clazz == Long.class || clazz == long.class) {
            return (TypeAdapter<T>) new LongTypeAdapter();
        }
        return null;
    }
}
