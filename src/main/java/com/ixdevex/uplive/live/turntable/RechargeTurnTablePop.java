package com.ixdevex.uplive.live.turntable;

import android.view.View;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.dc.holder.pop.BasePop;

import unnamed.LiveManager;

/**
 * The first-recharge turntable over the room (opened from the bottom bar's turntable icon); the
 * listener hears the draw's prize or the server's error code.
 */
public class RechargeTurnTablePop extends BasePop {
    public final RechargeTurnListener listener;

    public RechargeTurnTablePop(LiveManager manager, View parent, RechargeTurnListener listener) {
        super(manager, parent);
        this.listener = listener;
    }

    @Override
    public int getResId() {
        return R.layout.recharge_turn_table_pop;
    }

    @Override
    public void initViews(View view) {
        if (view != null) {
            view.findViewById(R.id.btnTurnTableClose).setOnClickListener(v -> dismiss());
        }
    }
}
