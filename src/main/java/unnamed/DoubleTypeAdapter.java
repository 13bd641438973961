/*
 * Parses a number's text into a Double through the adapter's parse hook; Double.valueOf throws
 * NumberFormatException on text that is not a number.
 */
package unnamed;

public class DoubleTypeAdapter extends LenientNumberAdapter<Double> {
    @Override
    protected Double parse(String s) {
        return Double.valueOf(s);
    }
}
