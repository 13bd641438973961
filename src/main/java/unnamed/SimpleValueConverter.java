package unnamed;

/** Strings, numbers, booleans and characters stand as they are. */
public class SimpleValueConverter implements JsonConverter {
    @Override
    public boolean canConvert(Class<?> clazz) {
        return JsonTypeChecker.isSimpleType(clazz);
    }

    @Override
    public Object convert(Object object) {
        return object;
    }
}
