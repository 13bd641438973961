/* Stand-in for mPaaS's config listener (served by no registry): told the new value of its key. */
package unnamed;

public interface ConfigChangedListener {
    String getKey();

    void onConfigChanged(String key, String value);
}
