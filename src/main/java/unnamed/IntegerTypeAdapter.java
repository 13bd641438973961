/*
 * Reads JSON integers through LenientNumberAdapter; "1.5" fails Integer.valueOf and reads as null.
 */
package unnamed;

public class IntegerTypeAdapter extends LenientNumberAdapter<Integer> {
    @Override
    protected Integer parse(String s) {
        return Integer.valueOf(s);
    }
}
