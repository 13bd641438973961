package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.model.mall.RankTypeModel;

/**
 * One of the three top places of a rank page: the user's place, name and coins; a tap opens the
 * user's profile. The first place also shows the list's time-zone note.
 */
public class RankItemHolder {
    public final LiveManager host;
    public final View view;
    public final int index;
    public final String rankType;
    public RankItem item;
    public RankTypeModel model;

    public RankItemHolder(LiveManager host, View view, int index, String rankType) {
        this.host = host;
        this.view = view;
        this.index = index;
        this.rankType = rankType;
        view.setOnClickListener(v -> {
            if (item != null && item.getUid() != 0) {
                ActivityLauncher.startUserProfile(host.getContext(), item.getUid());
            }
        });
        reset();
    }

    public void bind(RankItem item, RankTypeModel model, int position) {
        this.item = item;
        this.model = model;
        refresh();
    }

    /** Draws the bound user again (or the empty place). */
    public void refresh() {
        ((TextView) view.findViewById(R.id.item_rank_no)).setText(String.valueOf(index + 1));
        ((TextView) view.findViewById(R.id.item_name)).setText(item == null ? "" : item.getUsername());
        ((TextView) view.findViewById(R.id.item_money)).setText(item == null ? "" : String.valueOf(item.getMoney()));
    }

    /** The place is empty again. */
    public void reset() {
        item = null;
        refresh();
    }

    public void setTimeZoneTip(String tip) {
        TextView tipView = view.findViewById(R.id.item_tip);
        if (tipView != null) {
            tipView.setText(tip);
            tipView.setVisibility(tip == null || tip.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
