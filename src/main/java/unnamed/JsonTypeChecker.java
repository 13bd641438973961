package unnamed;

/** Which classes JSON writes as a single value. */
public final class JsonTypeChecker {
    private JsonTypeChecker() {
    }

    public static boolean isSimpleType(Class<?> clazz) {
        return clazz.isPrimitive() || CharSequence.class.isAssignableFrom(clazz)
                || Number.class.isAssignableFrom(clazz) || clazz == Boolean.class || clazz == Character.class;
    }
}
