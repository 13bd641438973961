/*
 * Holds two shared constants: a five-minute timeout in milliseconds and a string flag value.
 */
package unnamed;

public class CacheConfig {

    /**
     * 5 分钟（单位：毫秒）
     */
    public static final int timeoutMillis = 5 * 60 * 1000;

    public static final String enabledFlag = "1";
}
