package unnamed;

import android.view.View;

/** The feed list's empty state line (EmptyViewHelper); once disabled it no longer shows. */
public class EmptyViewHolder {
    private final EmptyViewHelper helper;
    private boolean disabled;

    public EmptyViewHolder(View view, LiveManager manager) {
        helper = new EmptyViewHelper(view, manager);
    }

    public void setEmptyText(int resId) {
        helper.setEmptyText(resId);
    }

    public void showEmpty() {
        if (!disabled) {
            helper.showEmpty();
        }
    }

    public void hideEmpty() {
        helper.hide();
    }

    public void disable() {
        disabled = true;
        helper.hide();
    }
}
