package unnamed;

/** The name some providers use for {@link ReflectUtils}. */
public final class ReflectionUtil {
    private ReflectionUtil() {
    }

    public static <T> T newInstance(String className, Class<T> type)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return ReflectUtils.newInstance(className, type);
    }
}
