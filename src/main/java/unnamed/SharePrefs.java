package unnamed;

/** The flags a holder writes once a hint was shown. */
public interface SharePrefs {
    void putBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defValue);
}
