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
    public final java.util.List<com.ixdevex.uplive.model.db.LiveGameModel> games = new java.util.ArrayList<>();

    /** The games shown in the row (from the user's database). */
    public void setData(java.util.List<com.ixdevex.uplive.model.db.LiveGameModel> list) {
        games.clear();
        if (list != null) games.addAll(list);
    }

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
