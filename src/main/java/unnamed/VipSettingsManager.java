/*
 * Runs the VIP settings screen through the manager's messages. MSG_LOAD sends a default request
 * that reads the settings. A tap on either switch sends MSG_CHANGE, which sends both switches'
 * current states with the change flag set. Every answer, failures included, arrives as MSG_ANSWER.
 * A success is shown and kept in VipSettingsDC as the last known state. A network error, a too-low
 * level or another failure shows a message and puts the switches back to that last state.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.VipSettings;

/**
 * The VIP settings (VipSettingsFragment): being a mystery user and entering rooms unannounced.
 * A switch turned shows the backend's answer: a level too low for it sets it back.
 */
public class VipSettingsManager extends LiveManager {
    /**
     * MSG_LOAD reads the settings, MSG_CHANGE sends the switches, and MSG_ANSWER carries the
     * backend's reply or null.
     */
    public static final int MSG_LOAD = 1;
    public static final int MSG_ANSWER = 2;
    public static final int MSG_CHANGE = 3;
    final VipSettingsDC dc;

    public VipSettingsManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new VipSettingsDC(this, inflater, container);
        setMainDC(dc);
        sendEmptyMessage(MSG_LOAD);
    }

    /**
     * Reading and changing share this one request path. The error listener passes null, which
     * handleMessage shows as a network error.
     */
    private void send(VipSettings.Request request) {
        NetworkSender.sendRequest(context, request, APIConfigs.getVipSettingsUrl(),
                r -> ProfileEngine.parse(r, VipSettings.Response.class),
                (ApiCallbacks.ResponseListener<ResponseBaseModel>) model -> obtainMessage(MSG_ANSWER, model).sendToTarget(),
                error -> obtainMessage(MSG_ANSWER, null).sendToTarget());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOAD) {
            send(VipSettings.Request.getDefaultInstance());
        } else if (msg.what == MSG_CHANGE) {
            // Both switches are sent together, so a tap on one also restates the other as the
            // screen shows it. The tapped switch has already flipped when this runs.
            send(VipSettings.Request.newBuilder().setChange(true)
                    .setMystery(dc.mystery.isChecked()).setHideEnter(dc.hideEnter.isChecked()).build());
        } else if (msg.what == MSG_ANSWER) {
            ResponseBaseModel model = (ResponseBaseModel) msg.obj;
            // Null is checked first, because the branches below call methods on the model.
            if (model == null) {
                dc.showState(getString(R.string.net_error));
                dc.showLast();
            } else if (model.getCode() == ResultResponse.Code.VIP_LEVEL_TOO_LOW) {
                dc.showState(getString(R.string.vip_settings_level_low));
                // Undoes the flip that the tap made, since the backend did not take it.
                dc.showLast();
            } else if (!model.isSuccess()) {
                dc.showState(getString(R.string.net_error));
                dc.showLast();
            } else {
                // Only a successful answer becomes the new last known state.
                dc.show(model.getData());
            }
        }
    }
}

final class VipSettingsDC extends DCBase {
    final TextView level;
    final CompoundButton mystery;
    final CompoundButton hideEnter;
    final TextView state;
    /**
     * Starts as the default instance, so a showLast before any answer turns both switches off.
     */
    private VipSettings.Response last = VipSettings.Response.getDefaultInstance();

    VipSettingsDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager);
        view = inflater.inflate(R.layout.fragment_vip_settings, container, false);
        UpToolBar toolBar = new UpToolBar(view, manager.getContext());
        toolBar.showBack();
        toolBar.setTitle(R.string.vip_settings_title);
        level = view.findViewById(R.id.vip_settings_level);
        mystery = view.findViewById(R.id.vip_settings_mystery);
        hideEnter = view.findViewById(R.id.vip_settings_hide_enter);
        state = view.findViewById(R.id.vip_settings_state);
        // A click listener, not a checked-change one, so setChecked in showLast does not send
        // another change.
        mystery.setOnClickListener(v -> manager.sendEmptyMessage(VipSettingsManager.MSG_CHANGE));
        hideEnter.setOnClickListener(v -> manager.sendEmptyMessage(VipSettingsManager.MSG_CHANGE));
        // The hidden follows and rank cloaking, VIP privileges, have their own lists.
        view.findViewById(R.id.vip_settings_follow_cloaking).setOnClickListener(v -> Navigator.navigate(manager.getContext(),
                com.ixdevex.uplive.profile.ui.FollowCloakingActivity.class));
        view.findViewById(R.id.vip_settings_rank_cloaking).setOnClickListener(v -> Navigator.navigate(manager.getContext(),
                com.ixdevex.uplive.profile.ui.RankCloakingActivity.class));
    }

    void show(VipSettings.Response settings) {
        last = settings;
        // A success hides any error message left from an earlier answer.
        state.setVisibility(View.GONE);
        level.setText(settings.getVipLevel() > 0 ? manager.getString(R.string.member_mine, settings.getVipLevel())
                : manager.getString(R.string.member_none));
        // The switches follow the answer just kept.
        showLast();
    }

    /** Puts the switches back as the backend last said they are. */
    void showLast() {
        mystery.setChecked(last.getMystery());
        hideEnter.setChecked(last.getHideEnter());
    }

    void showState(String text) {
        state.setText(text);
        // The message stays visible until the next successful answer hides it.
        state.setVisibility(View.VISIBLE);
    }
}
