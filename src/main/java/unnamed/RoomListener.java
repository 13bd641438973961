package unnamed;

import android.view.View;

/**
 * What the room asks each of its holders while it sets up and turns. Minimal version for
 * BaseHolder2; the full interface comes with the room's other parts.
 */
public interface RoomListener {
    boolean isShouldInitView();

    void initViews(View view);

    boolean isShouldPostInitView();

    void setShowOrWatch(boolean showOrWatch);

    void postInitView();

    boolean canSetOrientationUnspecified();

    void setPkInviting(boolean pkInviting);
}
