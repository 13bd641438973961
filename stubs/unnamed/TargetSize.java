/*
 * Stand-in for the maker's camera-record library com.asiainnovations.ppcamerarecord (no registry
 * serves it), under the name the app's files use: the size a recorded video should have at most.
 */
package unnamed;

public class TargetSize extends Dimension {
    public TargetSize(int width, int height) {
        super(width, height);
    }
}
