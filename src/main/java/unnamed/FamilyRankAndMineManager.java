/*
 * Loads the family rank and shows it through FamilyRankDC. MSG_LOAD sends the request. The reply,
 * or null on error, comes back as MSG_LOADED, which shows either the error line or the rows.
 * Nothing in this manager sends MSG_LOAD, so loading starts only when a caller posts it; MSG_LOAD
 * is public for that.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.FamilyRank;
import com.ixdevex.uplive.widget.FamilyMetal;

/** Loads the family rank from the backend and shows it; a failed load says so. */
public class FamilyRankAndMineManager extends LiveManager {
    public static final int MSG_LOAD = 1;
    static final int MSG_LOADED = 2;
    final FamilyRankDC dc;

    public FamilyRankAndMineManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new FamilyRankDC(this, inflater, container);
        setMainDC(dc);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOAD) {
            NetworkSender.sendRequest(context, FamilyRank.Request.getDefaultInstance(), APIConfigs.getFamilyRankUrl(),
                    r -> ProfileEngine.parse(r, FamilyRank.Response.class),
                    (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> obtainMessage(MSG_LOADED, model).sendToTarget(),
                    error -> obtainMessage(MSG_LOADED, null).sendToTarget());
        } else if (msg.what == MSG_LOADED) {
            // obj is the parsed reply, or null when the request failed.
            ResponseBaseModel model = (ResponseBaseModel) msg.obj;
            if (model == null || !model.isSuccess()) {
                dc.showState(getString(R.string.net_error));
                return;
            }
            dc.show(model.getData());
        }
    }
}

final class FamilyRankDC extends DCBase {
    final TextView state;
    final LinearLayout list;
    final TextView mine;

    FamilyRankDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager);
        view = inflater.inflate(R.layout.fragment_family_rank, container, false);
        UpToolBar toolBar = new UpToolBar(view, manager.getContext());
        toolBar.showBack();
        toolBar.setTitle(R.string.family_rank_title);
        state = view.findViewById(R.id.family_state);
        list = view.findViewById(R.id.family_rank_list);
        mine = view.findViewById(R.id.family_mine);
    }

    void showState(String text) {
        state.setText(text);
        state.setVisibility(View.VISIBLE);
    }

    /**
     * Removes any previous rows and hides the state line, then builds one row per item: a
     * FamilyMetal badge followed by a text line. The rank shown is the 1-based index, so the first
     * item reads as rank 1.
     */
    void show(FamilyRank.Response rank) {
        list.removeAllViews();
        state.setVisibility(View.GONE);
        for (int i = 0; i < rank.getItemsCount(); i++) {
            FamilyRank.Item item = rank.getItems(i);
            LinearLayout row = new LinearLayout(manager.getContext());
            // These padding values are in pixels, because setPadding takes raw pixels.
            row.setPadding(24, 16, 24, 16);
            FamilyMetal metal = new FamilyMetal(manager.getContext());
            metal.setFamilyInfo(item.getInfo());
            row.addView(metal);
            TextView text = new TextView(manager.getContext());
            // ARGB colour: fully opaque white.
            text.setTextColor(0xFFFFFFFF);
            text.setText(manager.getString(R.string.family_rank_row, i + 1, item.getInfo().getFamilyName(),
                    item.getInfo().getFamilyLevel(), item.getMembers(), item.getHot()));
            row.addView(text);
            list.addView(row);
        }
        // An empty list shows family_rank_empty in the state line. This makes the state line
        // visible again after it was hidden above.
        if (rank.getItemsCount() == 0) {
            showState(manager.getString(R.string.family_rank_empty));
        }
        // Uses the user's own family name, rank and hot value when the reply has a mine entry, and
        // family_rank_none otherwise.
        mine.setText(rank.hasMine()
                ? manager.getString(R.string.family_rank_mine, rank.getMine().getInfo().getFamilyName(), rank.getMyRank(), rank.getMine().getHot())
                : manager.getString(R.string.family_rank_none));
    }
}
