package unnamed;

/**
 * The end screen of a watched room: laid over the room's root layout when the live has ended.
 */
public class DefaultLiveHolder extends BaseLiveHolder {
    public DefaultLiveHolder(LiveManager manager) {
        super(manager);
    }

    public final android.view.ViewGroup layout;

    public DefaultLiveHolder(LiveManager manager, android.view.ViewGroup layout) {
        super(manager);
        this.layout = layout;
    }

    @Override
    public void onDestroy() {
        if (layout != null && view != null && view.getParent() == layout) {
            layout.removeView(view);
        }
        super.onDestroy();
    }
}
