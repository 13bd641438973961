package com.ixdevex.base;

import androidx.fragment.app.Fragment;

import unnamed.LiveManager;

/**
 * Root of the app's fragments. A fragment shows its screen through the manager it keeps, which
 * owns the screen's DC (its views) and handles its messages.
 */
public class BaseFragment extends Fragment {
    public LiveManager manager;

    public LiveManager getManager() {
        return manager;
    }

    /**
     * @return true when the fragment has handled the back press itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (manager != null) {
            manager.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (manager != null) {
            manager.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * @return whether the fragment's own resume work should run now (it is the shown page)
     */
    public boolean needCallOnResume() {
        return isResumed() && !isHidden();
    }

    public void setManager(LiveManager manager) {
        this.manager = manager;
    }
}
