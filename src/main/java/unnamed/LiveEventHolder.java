package unnamed;

/**
 * The room's event (campaign) pop: shown once a room, or at each entry when it is to repeat.
 */
public class LiveEventHolder extends BaseHolder2 {
    public LiveEventHolder(LiveManager manager) {
        this(manager, false);
    }

    public final boolean repeat;

    public LiveEventHolder(LiveManager manager, boolean repeat) {
        super(manager);
        this.repeat = repeat;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (view != null) view.setVisibility(android.view.View.GONE);
    }
}
