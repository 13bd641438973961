package com.ixdevex.uplive.settings.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.BindMobile;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.SendVerifyCode;

import unnamed.LiveManager;
import unnamed.Logger3;
import unnamed.UserSession;

/**
 * Links a mobile number to the account: the user asks for a code sent to the number, types it and
 * links. Once linked the number is kept in the session and the screen closes.
 */
public class BindMobileFragment extends BaseUpFragment {
    public EditText mobileEdit;
    public EditText codeEdit;

    public static BindMobileFragment newInstance() {
        return new BindMobileFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = new LiveManager(this, inflater, container);
        View view = inflater.inflate(R.layout.fragment_bind_mobile, container, false);
        mobileEdit = view.findViewById(R.id.et_bind_mobile);
        codeEdit = view.findViewById(R.id.et_bind_code);
        view.findViewById(R.id.btn_bind_send_code).setOnClickListener(v -> sendCode());
        view.findViewById(R.id.btn_bind_mobile).setOnClickListener(v -> bind());
        return view;
    }

    private String mobile() {
        return mobileEdit.getText().toString().trim();
    }

    void sendCode() {
        if (TextUtils.isEmpty(mobile())) {
            manager.showToastShort(R.string.login_mobile_hint);
            return;
        }
        SendVerifyCode.Request request = SendVerifyCode.Request.newBuilder().setAccount(mobile())
                .setPurpose(SendVerifyCode.Purpose.BIND_MOBILE).build();
        NetworkSender.sendRequest(getContext(), request, APIConfigs.getSendCodeUrl(),
                object -> ((ResultResponse.Result) object).getCode(),
                (ResultResponse.Code code) -> manager.showToastShort(code == ResultResponse.Code.SC_SUCCESS
                        ? R.string.bind_mobile_code_sent : R.string.pk_common_error_hint),
                error -> manager.showToastShort(R.string.pk_common_error_hint));
    }

    void bind() {
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile()) || TextUtils.isEmpty(code)) {
            manager.showToastShort(R.string.bind_mobile_code_hint);
            return;
        }
        BindMobile.Request request = BindMobile.Request.newBuilder().setMobile(mobile()).setVerifyCode(code).build();
        manager.showloading();
        NetworkSender.sendRequest(getContext(), request, APIConfigs.getBindMobileUrl(),
                object -> object, (ResultResponse.Result result) -> onBound(result),
                error -> {
                    manager.dismissLoading();
                    manager.showToastShort(R.string.pk_common_error_hint);
                });
    }

    private void onBound(ResultResponse.Result result) {
        manager.dismissLoading();
        switch (result.getCode()) {
            case SC_SUCCESS:
                try {
                    UserSession.setMobile(result.getData().unpack(BindMobile.Response.class).getMobile());
                } catch (InvalidProtocolBufferException e) {
                    Logger3.logException(e);
                }
                manager.showToastShort(R.string.bind_mobile_success);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case SC_ACCOUNT_VERIFY_CODE_ERROR:
                manager.showToastShort(R.string.bind_mobile_code_error);
                break;
            case SC_ACCOUNT_USER_EXIST:
                manager.showToastShort(R.string.bind_mobile_used);
                break;
            default:
                manager.showToastShort(R.string.pk_common_error_hint);
                break;
        }
    }
}
