/*
 * Keeps one full-size FrameLayout over the room's root, made on the first show and reused after
 * that. show swaps in its single child and makes it visible, hide empties it and sets it GONE, and
 * isShowing reads that state back.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Lays one panel at a time over the room's view (a FrameLayout added on top of the room's root). */
public class LiveOverlayHolder implements OverlayPanel {
    public final LiveManager manager;
    private final ViewGroup root;
    private FrameLayout layer;

    public LiveOverlayHolder(LiveManager manager, View roomView) {
        this.manager = manager;
        // A room view that isn't a ViewGroup leaves root null, and show then does nothing.
        this.root = roomView instanceof ViewGroup ? (ViewGroup) roomView : null;
    }

    @Override
    public void show(View content) {
        if (root == null || content == null) {
            return;
        }
        if (layer == null) {
            layer = new FrameLayout(root.getContext());
            // Added as the root's last child, so the layer is drawn above the room's other views.
            root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        layer.removeAllViews();
        // A view may have only one parent, and addView throws if content is still attached
        // somewhere else.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        layer.addView(content);
        layer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        if (layer != null) {
            layer.removeAllViews();
            layer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowing() {
        return layer != null && layer.getVisibility() == View.VISIBLE && layer.getChildCount() > 0;
    }
}
