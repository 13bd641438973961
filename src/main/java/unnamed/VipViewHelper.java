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
}
