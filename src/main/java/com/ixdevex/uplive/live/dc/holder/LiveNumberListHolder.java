/*
 * Pops up a vertical column of number labels under an anchor view, one label per value in the
 * given array, and hands a tapped value to the listener after closing the popup. At most one popup
 * is held: show closes any earlier one first, and release closes it and drops it. setLiveNumbers
 * turns a server list into the amounts kept in numbers; show takes its own array.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdevex.uplive.widget.PopupWindowUtils;

import unnamed.BaseHolder2;
import unnamed.LiveManager;
import com.ixdevex.uplive.model.db.LiveNumberModel;
import java.util.List;

/** The list of gift counts (1, 10, 66 ...) that pops up over the send button; a pick goes to the listener. */
public class LiveNumberListHolder extends BaseHolder2 {
    public interface OnNumberSelectedListener {
        void onNumberSelected(int number);
    }

    private PopupWindow pop;

    public LiveNumberListHolder(LiveManager manager) {
        super(manager);
    }

    public void show(View anchor, int[] numbers, OnNumberSelectedListener listener) {
        // Closes a popup left open by an earlier call so two lists never stack over the anchor.
        dismiss();
        LinearLayout column = new LinearLayout(manager.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        for (int n : numbers) {
            TextView item = new TextView(manager.getContext());
            item.setText(String.valueOf(n));
            // The lambda captures this iteration's n, so each label reports its own value; the
            // popup closes before the listener runs.
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onNumberSelected(n);
            });
            column.addView(item);
        }
        pop = PopupWindowUtils.buildPop(column, -2, -2);
        pop.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return pop != null && pop.isShowing();
    }

    public void dismiss() {
        if (pop != null && pop.isShowing()) pop.dismiss();
    }

    public void release() {
        dismiss();
        pop = null;
    }

    /** The gift counts the server offers (LiveNumberModel.amount), shown when the list pops up. */
    public int[] numbers = new int[0];

    public void setLiveNumbers(List<LiveNumberModel> list) {
        // A null list gives an empty array; the old array is replaced whole, not merged.
        int[] amounts = new int[list == null ? 0 : list.size()];
        for (int i = 0; i < amounts.length; i++) {
            amounts[i] = list.get(i).getAmount();
        }
        numbers = amounts;
    }
}
