package unnamed;

import com.ixdevex.uplive.main.home.IWindowDialogUtil;

/**
 * Opens a group (scene) of the app's queued pop-up windows: the room queues its prompts under the
 * scene "live" and then asks for them, and the scene's first window shows unless one is up.
 */
public final class LiveGroupManager {
    private static final LiveGroupManager INSTANCE = new LiveGroupManager();

    private LiveGroupManager() {
    }

    public static LiveGroupManager getInstance() {
        return INSTANCE;
    }

    public void openGroupDialog(String scene) {
        IWindowDialogUtil.INSTANCE.showScene(scene);
    }
}
