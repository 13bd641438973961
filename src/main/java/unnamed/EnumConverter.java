package unnamed;

/** An enum constant is written as its name. */
public class EnumConverter implements JsonConverter {
    @Override
    public boolean canConvert(Class<?> clazz) {
        return Enum.class.isAssignableFrom(clazz);
    }

    @Override
    public Object convert(Object object) {
        return ((Enum<?>) object).name();
    }
}
