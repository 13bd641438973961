/*
 * Keeps a single, eagerly created AcfunPlatform, which getInstance returns.
 */
package unnamed;

public final class AcfunPlatform implements Platform {
    private static final AcfunPlatform INSTANCE = new AcfunPlatform();

    public static AcfunPlatform getInstance() {
        return INSTANCE;
    }
}
