package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.widget.ShowListenerPopupWindow;

/**
 * The hint that asks a viewer to follow the host (after watching for a while): the host's avatar
 * and name, a line of text and a follow button, in a popup at the bottom of the room.
 */
public class AttentionHintDialog {
    public final LiveManager manager;
    public ShowListenerPopupWindow popupWindow;
    public View contentView;
    public PPImageView avatarView;
    public TextView nameView;
    public TextView hintView;
    public View followButton;
    public View.OnClickListener followClickListener;

    public AttentionHintDialog(LiveManager manager) {
        this.manager = manager;
    }

    private void ensureViews() {
        if (contentView != null) return;
        contentView = LayoutInflater.from(manager.getContext()).inflate(R.layout.live_attention_hint_pop, null, false);
        avatarView = contentView.findViewById(R.id.ivAttentionAvatar);
        nameView = contentView.findViewById(R.id.tvAttentionName);
        hintView = contentView.findViewById(R.id.tvAttentionHint);
        followButton = contentView.findViewById(R.id.btnAttentionFollow);
        followButton.setOnClickListener(v -> {
            if (followClickListener != null) followClickListener.onClick(v);
        });
    }

    public void setOnFollowClickListener(View.OnClickListener listener) {
        this.followClickListener = listener;
    }

    /** Fills the hint with the host's name and avatar and the hint text. */
    public void bindContent(String name, String avatar, int hintRes) {
        ensureViews();
        nameView.setText(name);
        hintView.setText(hintRes);
        if (avatar != null) avatarView.setImageURI(avatar);
    }

    /** The popup to show; made on the first call. */
    public ShowListenerPopupWindow getPopupWindow() {
        ensureViews();
        if (popupWindow == null) {
            popupWindow = new ShowListenerPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
        }
        return popupWindow;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) popupWindow.dismiss();
    }
}
