/*
 * Supplies Float.valueOf as the lenient number adapter's parse step.
 */
package unnamed;

public class FloatTypeAdapter extends LenientNumberAdapter<Float> {
    @Override
    protected Float parse(String s) {
        return Float.valueOf(s);
    }
}
