package unnamed;

import android.view.View;

/** A room holder as the room drives it: its views made late, orientation, PK invites. */
public interface RoomListener {
    boolean isShouldInitView();

    void initViews(View view);

    void postInitView();

    /** Whether the holder does its own late set-up, so that the room does not pass it the show-or-watch flag. */
    boolean isShouldPostInitView();

    /** True in the host's own room, false for a viewer. */
    void setShowOrWatch(boolean showOrWatch);

    /** The room finished showing (its enter animation and first layout). */
    void onShowFinish();

    /** Whether the holder has a popup open now. */
    boolean isPopShow();

    boolean canSetOrientationUnspecified();

    void setPkInviting(boolean isPkInviting);
}
