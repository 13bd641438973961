package unnamed;

import androidx.fragment.app.Fragment;

/** The back key in a dialog with a page stack: the top page handles it, else the top page closes. */
public final class DialogBackHandler {
    private DialogBackHandler() {
    }

    public static boolean handleBack(Fragment host) {
        PageStackManager stack = PageStackManager.instance();
        Fragment top = stack.top();
        if (top == null) {
            return false;
        }
        if (top instanceof DialogLifecycleListener && ((DialogLifecycleListener) top).onBackPressed()) {
            return true;
        }
        stack.close(top);
        return true;
    }
}
