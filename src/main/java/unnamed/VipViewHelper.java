package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ixdevex.uplive.R;

/**
 * The VIP-level badge of a row (the TextView R.id.txtVipLevel): "VIP N", hidden for level 0 (no VIP).
 */
public class VipViewHelper {
    private final TextView vipView;

    public VipViewHelper(View parent) {
        vipView = parent.findViewById(R.id.txtVipLevel);
    }

    public void setVipLevel(int vipLevel) {
        if (vipView == null) {
            return;
        }
        vipView.setVisibility(vipLevel > 0 ? View.VISIBLE : View.GONE);
        vipView.setText("VIP " + vipLevel);
    }

    /** The user's avatar frame (empty for none), as the card's VIP badge was bound last. */
    private String avatarFrameInfo = "";

    /** The badge of a VIP grade (or, without one, the membership level) and the user's avatar frame. */
    public void bind(int vipGrade, int memberShip, String avatarFrameInfo) {
        setVipLevel(vipGrade > 0 ? vipGrade : memberShip);
        this.avatarFrameInfo = avatarFrameInfo == null ? "" : avatarFrameInfo;
    }

    /** Whether the user has an avatar frame (which then outlines the avatar). */
    public boolean hasAvatarFrame() {
        return !avatarFrameInfo.isEmpty();
    }
}
