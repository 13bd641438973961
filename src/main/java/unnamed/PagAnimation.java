package unnamed;

import android.view.ViewGroup;

/**
 * A gift effect of a PAG file. PAG files play only through libpag's native renderer, which this
 * build has none of, so the task ends as soon as it starts (its listeners are told it completed,
 * and the gift's thanks step follows).
 */
public class PagAnimation extends AnimationTask {
    public PagAnimation(ViewGroup container, String filePath, boolean gifto, String giftName, int times, boolean soundEnabled) {
        super(container.getContext(), filePath, gifto, giftName, times, soundEnabled);
    }

    @Override
    protected void play() {
        stop();
    }
}
