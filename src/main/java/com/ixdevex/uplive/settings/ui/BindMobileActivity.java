/*
 * A single-fragment activity for binding a mobile number, reachable through the route declared
 * below. Besides hosting BindMobileRewardFragment (the linking, with its reward), it changes
 * back-key handling, hides the live info dialog for logged-in users when RegionUtil.isRestricted
 * is true, and on finish can open a live room named in its intent extras.
 */
package com.ixdevex.uplive.settings.ui;

import android.view.KeyEvent;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.router.annotation.Route;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.profile.ui.fragment.BindMobileRewardFragment;

import unnamed.ActivityNavigator;
import unnamed.UserSession;
import unnamed.RegionUtil;

@Route("router://scheme.ixdevex.module/user/bind/mobile")
public class BindMobileActivity extends BaseSimpleActivity {

    @Override
    public BaseFragment instantiateFragment() {
        return BindMobileRewardFragment.newInstance();
    }

    /**
     * When this is the only activity in its task, the task is sent to the background first; in
     * both cases the back key is still passed to the base handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTaskRoot()) {
                moveTaskToBack(false);
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean canShowLiveInfoDialog() {
        if (UserSession.isLoggedIn()) {
            if (RegionUtil.isRestricted()) {
                return false;
            }
        }
        return super.canShowLiveInfoDialog();
    }

    @Override
    public void finish() {
        // Both extras default to 0, so a live room opens only when the launching intent carried a
        // non-zero roomid and a non-zero uid; e.g. roomid 12 with uid 0 opens nothing.
        long roomid = getIntent().getLongExtra("roomid", 0L);
        long uid = getIntent().getLongExtra("uid", 0L);

        if (roomid != 0L && uid != 0) {
            LiveListModel liveListModel = new LiveListModel();
            liveListModel.setUid(uid);
            liveListModel.setRoomId(roomid);
            ActivityNavigator.openLiveRoom(this, liveListModel);
        }

        super.finish();

    }
}
