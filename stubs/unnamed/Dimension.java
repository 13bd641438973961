/*
 * Stand-in for the maker's camera-record library com.asiainnovations.ppcamerarecord (no registry
 * serves it), under the name the app's files use: a width and height.
 */
package unnamed;

public class Dimension {
    private final int width;
    private final int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
