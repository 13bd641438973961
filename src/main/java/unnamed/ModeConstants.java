/*
 * Integer mode constants; the defined values are 0 and 2, with no 1.
 */
package unnamed;

public interface ModeConstants{
    int MODE_DEFAULT=0;
    int MODE_EXTENDED=2;
}
