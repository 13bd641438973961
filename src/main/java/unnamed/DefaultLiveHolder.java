/*
 * Builds an end-of-live notice as a full-screen text view laid over the given layout, then shows
 * it through the inherited show(). onDestroy takes the notice off that layout again. The inherited
 * view field is reused: if it already holds a TextView, showEnd refills that view instead of
 * making another.
 */
package unnamed;

/**
 * The end screen of a watched room: laid over the room's root layout when the live has ended.
 */
public class DefaultLiveHolder extends BaseLiveHolder {
    public DefaultLiveHolder(LiveManager manager) {
        // Without a layout, showEnd does nothing, because its first check returns on a null
        // layout.
        this(manager, null);
    }

    public final android.view.ViewGroup layout;

    public DefaultLiveHolder(LiveManager manager, android.view.ViewGroup layout) {
        super(manager);
        this.layout = layout;
    }

    /** Lays the end view over the room: whose live ended, and the reason or the viewers. */
    public void showEnd(android.view.View root, com.ixdevex.uplive.model.db.LiveListModel model,
                        com.ixdevex.uplive.live.model.RoomDisableReasonModel reason) {
        if (layout == null || manager == null || manager.getContext() == null) return;
        android.widget.TextView text = view instanceof android.widget.TextView
                ? (android.widget.TextView) view : new android.widget.TextView(manager.getContext());
        String name = model == null || model.getUsername() == null ? "" : model.getUsername();
        StringBuilder builder = new StringBuilder(manager.getString(com.ixdevex.uplive.R.string.live_watch_end, name));
        // A non-empty disable description wins. Otherwise a reason still adds the viewer-count
        // line, and a null reason leaves only the ended line.
        if (reason != null && reason.getDisabledDesc() != null && !reason.getDisabledDesc().isEmpty()) {
            builder.append('\n').append(reason.getDisabledDesc());
        } else if (reason != null) {
            builder.append('\n').append(manager.getString(com.ixdevex.uplive.R.string.live_watch_end_viewers, reason.getPeoples()));
        }
        text.setText(builder);
        text.setGravity(android.view.Gravity.CENTER);
        text.setTextColor(0xFFFFFFFF);
        text.setBackgroundColor(0xE6000000);
        // Only a view without a parent is added, so a second showEnd refills the overlay instead
        // of stacking another one.
        if (text.getParent() == null) {
            layout.addView(text, new android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view = text;
        show();
    }

    @Override
    public void onDestroy() {
        // The view is removed only when this layout is its parent, so a view that sits in another
        // parent is left there.
        if (layout != null && view != null && view.getParent() == layout) {
            layout.removeView(view);
        }
        super.onDestroy();
    }
}
