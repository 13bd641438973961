/*
 * Maps a Request2 to a Result through a single transform method.
 */
package unnamed;

public interface Transformer {
    Result transform(Request2 request);
}
