/*
 * Stand-in for mPaaS's repackaged okio Segment, under the short name the app's files give it: a
 * block of a Buffer2; a holds the bytes, b is where unread bytes start, c where they end, f and g
 * are the next and previous segments of the buffer's ring.
 */
package unnamed;

public final class zt7 {
    public static final int SIZE = 8192;
    public final byte[] a = new byte[SIZE];
    public int b;
    public int c;
    public zt7 f;
    public zt7 g;
}
