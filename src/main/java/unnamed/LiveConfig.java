package unnamed;

import com.ixdevex.garuda.chatroom.proto.Constant;

/**
 * The live room's fixed labels and flags: the labels that mark the room's admins and official
 * notices, whose messages always show, and whether the room just changed.
 */
public final class LiveConfig {
    /** The user label of the app's room admins. */
    public static final String ADMIN_LABEL = "admin";
    /** The user label of official notices. */
    public static final String NOTICE_LABEL = "notice";
    /** Set while the room is being switched; cleared once the new room is set up. */
    public static boolean roomChangeFlag;

    private LiveConfig() {
    }

    /** Messages of the user's own, of admins and of official notices pass every filter. */
    public static boolean canAlwaysShowMsg(Constant.UserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        return userInfo.getUId() == CurrentUserManager.getUid()
                || userInfo.getUserLabelsList().contains(ADMIN_LABEL)
                || userInfo.getUserLabelsList().contains(NOTICE_LABEL);
    }

    /**
     * A tap at (x, y) on the room (which fills the window) goes to the game when it falls on the
     * game's view: a press and a release there, in the receiving view's own coordinates, are handed
     * to the view the game reads its touches from. True when that view took the tap.
     */
    public static boolean dispatchGameViewClick(android.view.View gameView, float x, float y, android.view.View touchView) {
        android.graphics.Rect area = new android.graphics.Rect();
        if (touchView == null || !gameView.getGlobalVisibleRect(area) || !area.contains((int) x, (int) y)) {
            return false;
        }
        int[] at = new int[2];
        touchView.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x - at[0], y - at[1], 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x - at[0], y - at[1], 0);
        boolean taken = touchView.dispatchTouchEvent(down);
        touchView.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        return taken;
    }
}
