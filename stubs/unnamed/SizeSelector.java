/*
 * Stand-in for the maker's camera-record library com.asiainnovations.ppcamerarecord (no registry
 * serves it), under the name the app's files use: picks the video size: the source scaled down (aspect kept, even numbers) to fit the target.
 */
package unnamed;

public final class SizeSelector {
    private SizeSelector() {
    }

    /** null when the source has no size. */
    public static Dimension select(Dimension source, TargetSize target) {
        if (source.getWidth() <= 0 || source.getHeight() <= 0) {
            return null;
        }
        float scale = Math.min(1f, Math.min((float) target.getWidth() / source.getWidth(),
                (float) target.getHeight() / source.getHeight()));
        int w = Math.round(source.getWidth() * scale) & ~1;
        int h = Math.round(source.getHeight() * scale) & ~1;
        return new Dimension(w, h);
    }
}
