/*
 * Lets the lenient number adapter read its text as a Long.
 */
package unnamed;

public class LongTypeAdapter extends LenientNumberAdapter<Long> {
    @Override
    protected Long parse(String s) {
        return Long.valueOf(s);
    }
}
