package unnamed;

/**
 * Keeps the app's own permission prompts from stacking over a system permission request: while a
 * request is out the queue is blocked, and prompts wait until it is released.
 */
public final class PermissionRequestManager {
    private static final PermissionRequestManager INSTANCE = new PermissionRequestManager();
    private boolean blocked;

    private PermissionRequestManager() {
    }

    public static PermissionRequestManager getInstance() {
        return INSTANCE;
    }

    /** A system permission request went out: hold the queued prompts. */
    public synchronized void blockQueue() {
        blocked = true;
    }

    /** The system request was answered: prompts may show again. */
    public synchronized void releaseQueue() {
        blocked = false;
    }

    public synchronized boolean isBlocked() {
        return blocked;
    }

    /** The screen of the scene is gone: its queued prompts are dropped from the window queue. */
    public void removeWindow(String scene) {
        com.ixdevex.uplive.main.home.IWindowDialogUtil.INSTANCE.removeScene(scene);
    }

    /** Nothing holds the prompts any more (the room that asked is gone). */
    public synchronized void clear() {
        blocked = false;
    }
}
