package unnamed;

/** Turns one kind of object into a value that org.json can write: a simple value, a List or a Map. */
public interface JsonConverter {
    boolean canConvert(Class<?> clazz);

    /** May return null, which lets the next converter try. */
    Object convert(Object object);
}
