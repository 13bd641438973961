package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.capture.CaptureShareModel;
import com.ixdevex.uplive.live.model.LiveShareResponse;
import com.ixdevex.uplive.live.model.RewardCheckResponse;
import com.ixdevex.uplive.live.model.RoomInfoModel;
import com.ixdevex.uplive.live.model.ShareData;
import com.ixdevex.uplive.live.model.ShareResponse;

import java.io.File;

/**
 * The room's share panel: a popup the bottom bar builds, shown in one of three modes (a plain
 * share, a red-pack share, a translate-and-share), and the share itself through Android's share
 * sheet once the server gave the share data. It also keeps the share badge: shown while the user
 * has not opened the panel and no share reward is due.
 */
public class ShareHolder extends BaseHolder2 implements SharePanelHolder, RewardHolder {
    public static final int MODE_SIMPLE = 0;
    public static final int MODE_TRANSLATE = 1;
    public static final int MODE_RED_PACK = 2;

    protected LiveRoomConfig roomConfig;
    protected RoomInfoModel roomInfo;
    protected PopupWindow popupWindow;
    protected boolean showOrWatch;
    protected boolean cancelable = true;
    protected boolean shareRedPack;
    protected boolean rewardDue;
    protected boolean unread = true;
    protected int mode = MODE_SIMPLE;
    protected ShareData lastShareData;
    protected LiveShareResponse lastLiveShare;

    public ShareHolder(LiveManager manager) {
        super(manager);
    }

    public void setRoomConfig(LiveRoomConfig roomConfig) {
        this.roomConfig = roomConfig;
    }

    /** True in the host's own room, false for a viewer. */
    public void setShowOrWatch(boolean showOrWatch) {
        this.showOrWatch = showOrWatch;
    }

    public void setCurrentUserRoomInfo(RoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /** Whether a touch outside closes the panel. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (popupWindow != null) {
            popupWindow.setOutsideTouchable(cancelable);
            popupWindow.setFocusable(cancelable);
        }
    }

    public int getMode() {
        return mode;
    }

    public void setShareRedPack(boolean shareRedPack) {
        this.shareRedPack = shareRedPack;
        if (!shareRedPack && mode == MODE_RED_PACK) {
            mode = MODE_SIMPLE;
        }
    }

    public boolean isShareRedPack() {
        return shareRedPack;
    }

    /** Opens the panel at the bottom of the screen; opening it clears the badge. */
    public void showPopup() {
        unread = false;
        if (popupWindow == null || popupWindow.isShowing()) {
            return;
        }
        View decor = manager.getContext().getWindow().getDecorView();
        if (decor.getWindowToken() != null) {
            popupWindow.showAtLocation(decor, Gravity.BOTTOM, 0, 0);
        }
    }

    public void showSimpleShare() {
        mode = MODE_SIMPLE;
        showPopup();
    }

    public void showRedPackShare() {
        mode = MODE_RED_PACK;
        shareRedPack = true;
        showPopup();
    }

    public void showTranslateShare() {
        mode = MODE_TRANSLATE;
        showPopup();
    }

    /** The server's share data for the room: it goes to Android's share sheet. */
    public void onShareResponse(ShareResponse response) {
        if (response == null || response.getShareData() == null) {
            return;
        }
        lastShareData = response.getShareData();
        share(lastShareData);
    }

    public void onLiveShareResponse(LiveShareResponse response) {
        lastLiveShare = response;
        unread = false;
    }

    /** A capture of the room is shared as an image. */
    public void onCaptureShare(CaptureShareModel model) {
        if (model == null || TextUtils.isEmpty(model.getPath())) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(manager.getContext(),
                        manager.getContext().getPackageName() + ".fileprovider", new File(model.getPath())))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(send);
    }

    protected void share(ShareData data) {
        StringBuilder text = new StringBuilder();
        append(text, data.getTitle());
        append(text, data.getContent());
        append(text, TextUtils.isEmpty(data.getShortUrl()) ? data.getUrl() : data.getShortUrl());
        if (!TextUtils.isEmpty(data.upNum)) {
            append(text, data.upNum);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, data.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        start(send);
    }

    private static void append(StringBuilder sb, String s) {
        if (!TextUtils.isEmpty(s)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(s);
        }
    }

    private void start(Intent send) {
        manager.getContext().startActivity(Intent.createChooser(send, manager.getString(R.string.live_share_title)));
    }

    @Override
    public void onRewardCheck(RewardCheckResponse response) {
        rewardDue = response != null && response.isReward();
    }

    public boolean canShowShareBadge() {
        return unread && !rewardDue;
    }

    public boolean hasUnread() {
        return unread;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void hide() {
        dismiss();
        mode = MODE_SIMPLE;
    }
}
