package unnamed;

/**
 * Shows and hides the row of extra views above the room's bottom bar (game entries, tools).
 */
public class BottomViewsController extends BaseHolder2 {
    public BottomViewsController(LiveManager manager) {
        super(manager);
    }

    public String roomId;
    public boolean collapsed;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /** Folds the row away. */
    public void collapse() {
        collapsed = true;
        if (view != null) view.setVisibility(android.view.View.GONE);
    }

    public void hide() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (view != null) view.setVisibility(android.view.View.GONE);
    }
}
