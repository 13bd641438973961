/*
 * Holds one shared Platform instance, created when the class loads, and returns it.
 */
package unnamed;

public final class BiliPlatform implements Platform {
    private static final BiliPlatform INSTANCE = new BiliPlatform();

    public static BiliPlatform getInstance() {
        return INSTANCE;
    }
}
