package unnamed;

/** Called by generated FlatBuffers code before use; the Java runtime needs nothing loaded. */
public final class NativeLibLoader {
    private NativeLibLoader() {
    }

    public static void load() {
    }
}
