package unnamed;

/** A place where a holder keeps its small flags and texts between room visits. */
public interface PreferenceStore {
    boolean getBoolean(String key, boolean defValue);

    void putBoolean(String key, boolean value);

    String getString(String key, String defValue);

    void putString(String key, String value);
}
