/*
 * Stand-in for mPaaS multimedia's repackaged Apache Args, under the short name the app's files give
 * it: h is notNull.
 */
package unnamed;

public final class uf {
    private uf() {
    }

    public static <T> T h(T argument, String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return argument;
    }
}
