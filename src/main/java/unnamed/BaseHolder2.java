package unnamed;

import android.view.View;

import com.ixdevex.uplive.base.BaseHolder;

/**
 * A room holder driven by the room's manager, and a RoomListener to the room (minimal: only what
 * the holders here and the RoomListener contract need; its owner writes the full one).
 */
public class BaseHolder2 extends BaseHolder implements RoomListener {
    public View view;
    public boolean pkInviting;
    public boolean isShowOrWatch;
    public boolean showFinished;

    public BaseHolder2(LiveManager manager) {
        super(manager);
    }

    @Override
    public void initViews(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    /** Whether the room should call initViews for this holder when its view is made. */
    @Override
    public boolean isShouldInitView() {
        return view == null;
    }

    /** Called after every holder's views are made; a holder that links to others overrides it. */
    @Override
    public void postInitView() {
    }

    @Override
    public boolean isShouldPostInitView() {
        return false;
    }

    @Override
    public void setShowOrWatch(boolean showOrWatch) {
        isShowOrWatch = showOrWatch;
    }

    @Override
    public void onShowFinish() {
        showFinished = true;
    }

    /** A holder without popups has none open. */
    @Override
    public boolean isPopShow() {
        return false;
    }

    @Override
    public boolean canSetOrientationUnspecified() {
        return true;
    }

    @Override
    public void setPkInviting(boolean isPkInviting) {
        pkInviting = isPkInviting;
    }
}
