package unnamed;

/**
 * The panel of the room's actions (multi-live, games, tools) opened from the bottom bar.
 */
public class ActionPanelDialog extends BaseHolder2 {
    public ActionPanelDialog(LiveManager manager) {
        super(manager);
    }

    /** Debug entry: the multi-live action opens the panel at once. */
    public void onMultiLiveClick() {
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (view != null) view.setVisibility(android.view.View.GONE);
    }
}
