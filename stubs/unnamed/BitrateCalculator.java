/*
 * Stand-in for the maker's camera-record library com.asiainnovations.ppcamerarecord (no registry
 * serves it), under the name the app's files use: the video bit rate for a size and frame rate: width x height x fps x bits per pixel.
 */
package unnamed;

public final class BitrateCalculator {
    private BitrateCalculator() {
    }

    public static float calculate(int width, int height, int fps, float bitsPerPixel) {
        return width * (float) height * fps * bitsPerPixel;
    }
}
