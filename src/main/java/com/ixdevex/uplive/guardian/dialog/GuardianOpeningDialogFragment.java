package com.ixdevex.uplive.guardian.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.db.GuardianResourceConfigs;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.MallGuardBuy;
import com.ixdevex.uplive.proto.ResultResponse;

import unnamed.CurrentUserManager;
import unnamed.EventBusHelper;
import unnamed.GuardianBuyResponse;
import unnamed.Logger3;

/**
 * The guardian dialog of the room's host (its arguments' authorUid): a button for each guard level
 * above the viewer's, with its price (the guardian configs); a tap buys it (MallGuardBuy) and the
 * answer goes to the room on the event bus (DataCenter.onBuyGuardianResponse), which hands it back
 * here and closes the dialog.
 */
public class GuardianOpeningDialogFragment extends AbstractGuardianOpeningDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout levels = new LinearLayout(getContext());
        levels.setOrientation(LinearLayout.VERTICAL);
        GuardianResourceConfigs config;
        for (int level = 1; (config = CurrentUserManager.getGuardianConfig(level)) != null; level++) {
            Button button = new Button(getContext());
            button.setText(getString(R.string.guardian_level_price, config.getGuardName(), config.getPrice()));
            button.setEnabled(level > getGuardLevel());
            int guardLevel = level;
            button.setOnClickListener(v -> buy(guardLevel));
            levels.addView(button);
        }
        return levels;
    }

    private void buy(int guardLevel) {
        MallGuardBuy.Request request = MallGuardBuy.Request.newBuilder()
                .setHostUid(requireArguments().getLong("authorUid")).setGuardLevel(guardLevel).build();
        NetworkSender.sendRequest(getContext(), request, APIConfigs.getMallGuardBuyUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            GuardianBuyResponse response = new GuardianBuyResponse();
            response.guardLevel = guardLevel;
            response.code = result.getCode();
            response.msg = result.getMsg();
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                try {
                    MallGuardBuy.Response answer = result.getData().unpack(MallGuardBuy.Response.class);
                    response.billInfo = new GuardianBuyResponse.BillInfo();
                    response.billInfo.diamond = answer.getDiamond();
                    response.billInfo.hostAccBill = answer.getHostAccBill();
                } catch (InvalidProtocolBufferException e) {
                    Logger3.logException(e);
                }
            }
            return response;
        }, EventBusHelper::post, error -> EventBusHelper.post(new GuardianBuyResponse()));
    }

    /** Bought: the viewer's guard level is the one bought; refused for too few diamonds: says so; else the answer's message or the network error. */
    @Override
    public void buyGuardianResponse(GuardianBuyResponse response) {
        if (response.getBillInfo() != null) {
            setGuardLevel(response.getGuardLevel());
        } else if (isAdded()) {
            String error = response.getCode() == ResultResponse.Code.SC_MALL_BUY_GUARD_DIAMOND_LOW ? getString(R.string.guardian_buy_price_low)
                    : android.text.TextUtils.isEmpty(response.getMsg()) ? getString(R.string.net_error) : response.getMsg();
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
        }
    }
}
