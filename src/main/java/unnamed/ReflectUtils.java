package unnamed;

import android.text.TextUtils;

/** Makes an instance of a class given by name, through its public no-argument constructor. */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    /**
     * Null for an empty name; a class that is not a {@code type} fails with ClassCastException.
     */
    public static <T> T newInstance(String className, Class<T> type)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        Class<?> cls = Class.forName(className);
        try {
            return type.cast(cls.getDeclaredConstructor().newInstance());
        } catch (NoSuchMethodException e) {
            throw new InstantiationException(className + " has no no-argument constructor");
        } catch (java.lang.reflect.InvocationTargetException e) {
            InstantiationException failure = new InstantiationException(className + ": " + e.getCause());
            failure.initCause(e.getCause());
            throw failure;
        }
    }
}
