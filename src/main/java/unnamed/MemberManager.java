/*
 * Builds the membership page and fills it from one member-info request. The constructor inflates
 * the layout, sets up the toolbar, makes the root the main DC's view, then posts MSG_LOAD to
 * itself. handleMessage sends the request on MSG_LOAD, and both the success and the error
 * callbacks post MSG_LOADED back, so the views are changed from the handler rather than from the
 * network callback. show() then rebuilds the row list from the answer in one of two shapes, chosen
 * by level.
 */
package unnamed;

import android.os.Bundle;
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
import com.ixdevex.uplive.profile.member.MemberDetailActivity;
import com.ixdevex.uplive.proto.MemberInfo;

/**
 * The membership screens: with level 0 the user's own level and every level on offer (a tap on
 * one opens MemberDetailActivity for it), with a level that level's price and privileges.
 */
public class MemberManager extends LiveManager {
    /**
     * Bundle key under which a tapped row passes its level to the detail screen.
     */
    public static final String KEY_LEVEL = "level";
    static final int MSG_LOAD = 1;
    static final int MSG_LOADED = 2;
    /**
     * 0 selects the overview of all levels; any other value selects the single-level detail view.
     */
    public final int level;
    final TextView levelView;
    final TextView state;
    final LinearLayout list;
    final View root;

    public MemberManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container, int level) {
        super(fragment, inflater, container);
        this.level = level;
        root = inflater.inflate(R.layout.fragment_member, container, false);
        UpToolBar toolBar = new UpToolBar(root, context);
        toolBar.showBack();
        toolBar.setTitle(R.string.member_title);
        levelView = root.findViewById(R.id.member_level);
        state = root.findViewById(R.id.member_state);
        list = root.findViewById(R.id.member_list);
        setMainDC(new DCBase(this) {
            {
                view = root;
            }
        });
        // Loading goes through the handler, so the request is sent only after the constructor has
        // set up every view it touches.
        sendEmptyMessage(MSG_LOAD);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOAD) {
            // The error path posts MSG_LOADED with a null model, which ends in the same
            // network-error text as an unsuccessful answer.
            NetworkSender.sendRequest(context, MemberInfo.Request.newBuilder().setLevel(level).build(),
                    APIConfigs.getMemberInfoUrl(), r -> ProfileEngine.parse(r, MemberInfo.Response.class),
                    (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> obtainMessage(MSG_LOADED, model).sendToTarget(),
                    error -> obtainMessage(MSG_LOADED, null).sendToTarget());
        } else if (msg.what == MSG_LOADED) {
            ResponseBaseModel model = (ResponseBaseModel) msg.obj;
            // On failure the earlier rows stay in place and only the state text is shown.
            if (model == null || !model.isSuccess()) {
                state.setText(R.string.net_error);
                state.setVisibility(View.VISIBLE);
                return;
            }
            state.setVisibility(View.GONE);
            show((MemberInfo.Response) model.getData());
        }
    }

    void show(MemberInfo.Response info) {
        // Clearing first keeps rows from piling up when an answer is shown again.
        list.removeAllViews();
        if (level == 0) {
            levelView.setText(info.getVipLevel() > 0 ? getString(R.string.member_mine, info.getVipLevel())
                    : getString(R.string.member_none));
            for (MemberInfo.Level each : info.getLevelsList()) {
                // The price is cast to int for the string, so a price of 9.9 shows as 9.
                TextView row = row(getString(R.string.member_level_row, each.getName(), (int) each.getPrice()));
                // Each listener captures its own level entry, so a tap opens the detail screen for
                // that row's level.
                row.setOnClickListener(v -> {
                    Bundle extras = new Bundle();
                    extras.putInt(KEY_LEVEL, each.getLevel());
                    ActivityLauncher.startActivity(context, MemberDetailActivity.class, extras);
                });
            }
        } else if (info.getLevelsCount() > 0) {
            // Only the first level in the answer is shown; with an empty level list nothing is
            // drawn after the list is cleared.
            MemberInfo.Level shown = info.getLevels(0);
            levelView.setText(getString(R.string.member_level_row, shown.getName(), (int) shown.getPrice()));
            for (String privilege : shown.getPrivilegesList()) {
                row(privilege);
            }
        }
    }

    /**
     * Adds a plain text row to the list and returns it so the caller can attach a click listener;
     * the padding values are in pixels.
     */
    private TextView row(String text) {
        TextView row = new TextView(context);
        row.setPadding(32, 24, 32, 24);
        row.setText(text);
        list.addView(row);
        return row;
    }
}
