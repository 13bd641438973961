package unnamed;

import android.view.View;

/**
 * The views of one screen or panel (its "DC"), driven by the manager that owns it.
 */
public abstract class DCBase implements View.OnClickListener {
    public LiveManager manager;
    public View view;

    public DCBase(LiveManager manager) {
        this.manager = manager;
        this.context = manager == null ? null : manager.context;
    }

    public View getView() {
        return view;
    }

    public LiveManager getManager() {
        return manager;
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    /** The screen turned or resized; controllers that lay out by orientation follow it. */
    public void onConfigurationChanged(android.content.res.Configuration configuration) {
    }

    /** The soft keyboard's height changed (0: hidden), in the given orientation. */
    public void onKeyboardHeightChanged(int height, int orientation) {
    }

    /** The activity of the screen. */
    public com.ixdevex.base.BaseActivity getContext() {
        return manager.context;
    }

    public String getString(int resId) {
        return manager.getString(resId);
    }

    public int getColor(int resId) {
        return manager.getColor(resId);
    }

    /** The activity of the screen, as the manager had it when this DC was made. */
    public com.ixdevex.base.BaseActivity context;

    /** Views that take this DC as their click listener land in onClicked. */
    @Override
    public void onClick(View v) {
        onClicked(v);
    }

    public void onClicked(View v) {
    }

    public void showToast(int resId, int duration, Object[] formatArgs) {
        manager.showToast(resId, duration, formatArgs);
    }

    public void showToastShort(int resId) {
        manager.showToastShort(resId);
    }

    /** Whether this DC takes a back press itself (the room's DC asks its holders); a plain DC does not. */
    public boolean shouldTakeBackPressed() {
        return false;
    }
}
