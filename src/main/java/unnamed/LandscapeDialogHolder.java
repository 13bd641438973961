package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.model.MallRechargeModel;

/**
 * The first top-up offers of a watched room: the treasure box (a popup at the bottom of the room)
 * and the top-up tip (a dialog). It keeps the one it shows, so the room can close it when it turns
 * to landscape.
 */
public class LandscapeDialogHolder {
    /** Status of a treasure box that is ready to open. */
    public static final int STATUS_BOX_READY = 4;

    public PopupWindow landscapePopup;
    public Dialog landscapeDialog;
    public long authorUid;
    public String roomName;

    public PopupWindow getLandscapePopup() {
        return landscapePopup;
    }

    public Dialog getLandscapeDialog() {
        return landscapeDialog;
    }

    /** Shows the treasure box of the first top-up at the bottom of the room. */
    public void showTreasureBox(LiveManager manager, MallRechargeModel model, long authorUid, String roomName) {
        this.authorUid = authorUid;
        this.roomName = roomName;
        if (manager == null || manager.getContext() == null || manager.getContext().isFinishing()) return;
        TextView text = new TextView(manager.getContext());
        int padding = (int) (12 * manager.getContext().getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setBackgroundColor(0xCC000000);
        text.setTextColor(0xFFFFFFFF);
        int textRes = R.string.live_first_recharge_box;
        if (model != null && model.getStatus() == STATUS_BOX_READY) {
            textRes = R.string.live_first_recharge_box_ready;
        }
        text.setText(textRes);
        if (landscapePopup != null && landscapePopup.isShowing()) landscapePopup.dismiss();
        landscapePopup = new PopupWindow(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        landscapePopup.setOutsideTouchable(true);
        text.setOnClickListener(v -> landscapePopup.dismiss());
        landscapePopup.showAtLocation(manager.getContext().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** Shows the first top-up tip for the host's room. */
    public void showRechargeTip(LiveManager manager, MallRechargeModel model, long authorUid, String roomName) {
        this.authorUid = authorUid;
        this.roomName = roomName;
        if (manager == null || manager.getContext() == null || manager.getContext().isFinishing()) return;
        if (landscapeDialog != null && landscapeDialog.isShowing()) landscapeDialog.dismiss();
        landscapeDialog = new AlertDialog.Builder(manager.getContext())
                .setMessage(manager.getString(R.string.live_first_recharge_tip, roomName == null ? "" : roomName))
                .setPositiveButton(R.string.ok, null)
                .create();
        landscapeDialog.show();
    }
}
