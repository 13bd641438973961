package com.ixdevex.uplive.main.livelist;

import android.content.DialogInterface;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.model.db.LiveListModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.CurrentUserManager;
import unnamed.FragmentHost;

/**
 * The manager of a screen of live rooms. The room cards send it MSG_JUMP_ROOM (arg1 1 when the
 * tapped side of a PK card is the opponent's; obj the room) and MSG_MULTI_LIVE_START; it shows the
 * dialogs that gate a room (VIP level, country, paid room) and opens the room on the watch screen
 * with the list's rooms to swipe through.
 */
public class LiveListBaseManager extends FragmentHost implements unnamed.LiveListBaseManager {
    public static final int MSG_JUMP_ROOM = 10107;
    public static final int MSG_MULTI_LIVE_START = 10120;

    public LiveListBaseManager(BaseActivity activity) {
        super(activity);
    }

    public LiveListBaseManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
    }

    /** The rooms shown, in their order; the watch screen swipes through them. */
    public List<LiveListModel> getLiveList() {
        return new ArrayList<>();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_JUMP_ROOM && msg.obj instanceof LiveListModel) {
            jumpRoom((LiveListModel) msg.obj);
        }
    }

    /** Opens the room with the list's rooms (the cards that are rooms) kept for the watch screen. */
    public void jumpRoom(LiveListModel model) {
        List<LiveListModel> rooms = new ArrayList<>();
        for (LiveListModel item : getLiveList()) {
            if (item.canJumpRoom()) {
                rooms.add(item);
            }
        }
        CurrentUserManager.liveListDatas = rooms;
        model.setPosition(rooms.indexOf(model));
        ActivityNavigator.openRoom(getContext(), model);
    }

    @Override
    public void showVipLimitDialog(String vipLimit) {
        showAlert(getString(R.string.live_list_vip_limit_title), getString(R.string.live_list_vip_limit, vipLimit),
                "", getString(R.string.live_list_ok), null, (dialog, which) -> dialog.dismiss());
    }

    @Override
    public void showCountryLimitDialog() {
        showAlert(getString(R.string.live_list_country_limit_title), getString(R.string.live_list_country_limit),
                "", getString(R.string.live_list_ok), null, (dialog, which) -> dialog.dismiss());
    }

    @Override
    public void showRechargeDialog(LiveListModel model, DialogInterface.OnClickListener onConfirm) {
        if (model.isHasAgreePay()) {
            onConfirm.onClick(new DismissedDialog(), DialogInterface.BUTTON_POSITIVE);
            return;
        }
        showAlert(getString(R.string.live_list_recharge_title), getString(R.string.live_list_recharge, model.getUsername()),
                getString(R.string.live_list_cancel), getString(R.string.live_list_recharge_ok),
                (dialog, which) -> dialog.dismiss(), onConfirm);
    }

    /** The dialog handed to onConfirm when the user agreed to pay before and no dialog shows. */
    private static final class DismissedDialog implements DialogInterface {
        @Override
        public void cancel() {
        }

        @Override
        public void dismiss() {
        }
    }
}
