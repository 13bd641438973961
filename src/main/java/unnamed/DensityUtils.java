package unnamed;

/** Converts the room animations' design sizes (dp) to pixels of this screen. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dip2px(float dp) {
        return Math.round(dp * AppContextProvider.getContext().getResources().getDisplayMetrics().density);
    }
}
