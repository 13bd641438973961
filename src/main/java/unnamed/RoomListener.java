package unnamed;

import android.view.View;

/** A room holder as the room drives it: its views made late, orientation, PK invites. */
public interface RoomListener {
    boolean isShouldInitView();

    void initViews(View view);

    void postInitView();

    boolean canSetOrientationUnspecified();

    void setPkInviting(boolean isPkInviting);
}
