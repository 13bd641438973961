package unnamed;

import android.view.View;

/**
 * The views of one screen or panel (its "DC"), driven by the manager that owns it.
 */
public abstract class DCBase {
    public LiveManager manager;
    public View view;

    public DCBase(LiveManager manager) {
        this.manager = manager;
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
}
