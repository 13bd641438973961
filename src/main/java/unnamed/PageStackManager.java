package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a dialog that shows one page at a time in one container (setup: the dialog's child
 * fragment manager and the container): open/push adds a page over the others, close removes one
 * and shows the one below; closing the last page calls the dismiss listener (the dialog closes).
 * A dialog fragment opened as a page shows inside the container; show() shows it as a dialog of
 * its own.
 */
public final class PageStackManager {
    private static final PageStackManager INSTANCE = new PageStackManager();

    public interface OnDismissPageListener {
        void onDismiss();
    }

    private FragmentManager fragmentManager;
    private int containerId;
    private final List<Fragment> pages = new ArrayList<>();
    private OnDismissPageListener onDismissPageListener;

    private PageStackManager() {
    }

    public static PageStackManager instance() {
        return INSTANCE;
    }

    public static PageStackManager getInstance() {
        return INSTANCE;
    }

    public PageStackManager setup(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        pages.clear();
        return this;
    }

    public void setOnDismissPageListener(OnDismissPageListener listener) {
        this.onDismissPageListener = listener;
    }

    public void push(Fragment fragment) {
        if (fragment == null || fragmentManager == null) {
            return;
        }
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).setShowsDialog(false);
        }
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment below = top();
        if (below != null) {
            transaction.hide(below);
        }
        transaction.add(containerId, fragment).commitNowAllowingStateLoss();
        pages.add(fragment);
    }

    public void open(Fragment fragment) {
        push(fragment);
    }

    public void close(Fragment fragment) {
        if (fragment == null || !pages.remove(fragment)) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction().remove(fragment);
        Fragment top = top();
        if (top != null) {
            transaction.show(top);
        }
        transaction.commitNowAllowingStateLoss();
        if (pages.isEmpty() && onDismissPageListener != null) {
            onDismissPageListener.onDismiss();
        }
    }

    /** Shows a dialog fragment as a dialog of its own (other fragments open as pages). */
    public void show(Fragment fragment) {
        if (fragment instanceof DialogFragment && fragmentManager != null) {
            ((DialogFragment) fragment).show(fragmentManager, fragment.getClass().getSimpleName());
        } else {
            open(fragment);
        }
    }

    /** Closes a page, or a dialog fragment shown as a dialog. */
    public void dismiss(Fragment fragment) {
        if (pages.contains(fragment)) {
            close(fragment);
        } else if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    public Fragment top() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    public int size() {
        return pages.size();
    }

    public void release() {
        fragmentManager = null;
        pages.clear();
        onDismissPageListener = null;
    }
}
