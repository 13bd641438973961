/*
 * The constructor builds the view controller, fills the number from the SIM where it may, and asks
 * for the reward's state. The two buttons of RewardDC call sendCode and receive, and both read the
 * number from the same mobileEdit field. receive hands the server's answer to onReceived, which
 * branches on the result code. Both loadReward and onReceived end in RewardDC.showReward, which
 * switches the screen between the offer and the received state. onPermissionResponse lets a later
 * permission grant fill the number.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.BindMobile;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.SendVerifyCode;

/**
 * Runs the bind-mobile reward screen (BindMobileRewardFragment): it shows the diamonds that
 * linking a mobile number gives, sends a code to the number typed, then links the number with the
 * code and receives the reward. Once received, the screen says so and hides its form.
 */
public class BindMobileRewardManager extends LiveManager {
    /**
     * Set in the constructor before fillMobileFromSim and loadReward run, since both read or write
     * its views.
     */
    public final RewardDC dc;

    public BindMobileRewardManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dc = new RewardDC(this, inflater, container);
        // dc must exist before the next two calls, because each of them dereferences it.
        setMainDC(dc);
        fillMobileFromSim();
        loadReward();
    }

    /** The reward's diamonds and whether this user received it. */
    public void loadReward() {
        // The reply passes through unchanged and is treated as a Result. Only SC_SUCCESS changes
        // the screen, any other code is ignored without a message, and only a transport error
        // shows the error toast.
        NetworkSender.sendRequest(context, BindMobile.RewardInfoRequest.getDefaultInstance(), APIConfigs.getBindRewardInfoUrl(),
                object -> object, (ResultResponse.Result result) -> {
                    try {
                        if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                            // If the payload is not a RewardInfoResponse, unpack throws and the
                            // exception is logged, so the screen keeps its current text.
                            BindMobile.RewardInfoResponse info = result.getData().unpack(BindMobile.RewardInfoResponse.class);
                            dc.showReward(info.getRewardDiamond(), info.getReceived(), info.getMobile());
                        }
                    } catch (InvalidProtocolBufferException e) {
                        Logger3.logException(e);
                    }
                }, error -> showToastShort(R.string.pk_common_error_hint));
    }

    public void sendCode() {
        String mobile = dc.mobile();
        // The number is trimmed text, so a field of only spaces also counts as empty and no
        // request is sent.
        if (TextUtils.isEmpty(mobile)) {
            showToastShort(R.string.login_mobile_hint);
            return;
        }
        SendVerifyCode.Request request = SendVerifyCode.Request.newBuilder().setAccount(mobile)
                .setPurpose(SendVerifyCode.Purpose.BIND_MOBILE).build();
        // The reply is reduced to its result code. Any code other than SC_SUCCESS gets the same
        // generic error toast as a network failure.
        NetworkSender.sendRequest(context, request, APIConfigs.getSendCodeUrl(),
                object -> ((ResultResponse.Result) object).getCode(),
                (ResultResponse.Code code) -> showToastShort(code == ResultResponse.Code.SC_SUCCESS
                        ? R.string.bind_mobile_code_sent : R.string.pk_common_error_hint),
                error -> showToastShort(R.string.pk_common_error_hint));
    }

    /** Links the number with its code and receives the reward. */
    public void receive() {
        String mobile = dc.mobile();
        String code = dc.codeEdit.getText().toString().trim();
        // Both values are trimmed, so blank input on either field shows the code hint and nothing
        // is sent.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            showToastShort(R.string.bind_mobile_code_hint);
            return;
        }
        // Every path that follows dismisses this loading indicator: the error lambda does it, and
        // so does the first step of onReceived.
        showloading();
        NetworkSender.sendRequest(context, BindMobile.RewardRequest.newBuilder().setMobile(mobile).setVerifyCode(code).build(),
                APIConfigs.getBindRewardReceiveUrl(), object -> object, (ResultResponse.Result result) -> onReceived(result),
                error -> {
                    dismissLoading();
                    showToastShort(R.string.pk_common_error_hint);
                });
    }

    private void onReceived(ResultResponse.Result result) {
        // It is dismissed before the switch so that every branch, including a failed unpack,
        // clears the loading indicator.
        dismissLoading();
        switch (result.getCode()) {
            case SC_SUCCESS:
                try {
                    BindMobile.RewardResponse response = result.getData().unpack(BindMobile.RewardResponse.class);
                    // The session's number comes from the server's reply, not from the typed text.
                    UserSession.setMobile(response.getMobile());
                    showToastShort(getString(R.string.bind_mobile_reward_success, response.getRewardDiamond()));
                    // Passing true hides the form and shows the received text with the bound
                    // number.
                    dc.showReward(response.getRewardDiamond(), true, response.getMobile());
                } catch (InvalidProtocolBufferException e) {
                    Logger3.logException(e);
                }
                break;
            case SC_ACCOUNT_VERIFY_CODE_ERROR:
                showToastShort(R.string.bind_mobile_code_error);
                break;
            case SC_ACCOUNT_USER_EXIST:
                showToastShort(R.string.bind_mobile_used);
                break;
            case SC_MALL_AWARD_HAVE_GET:
                showToastShort(R.string.bind_mobile_reward_have_get);
                // The reward was already taken, so its state is fetched again and the screen
                // changes to the received view.
                loadReward();
                break;
            default:
                showToastShort(R.string.pk_common_error_hint);
                break;
        }
    }

    /** Once the phone's number may be read, the form starts with the SIM's number. */
    public void onPermissionResponse(String permission) {
        // Either phone permission may make the number readable, so a grant of either one retries
        // the fill.
        if (Manifest.permission.READ_PHONE_NUMBERS.equals(permission) || Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            fillMobileFromSim();
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void fillMobileFromSim() {
        // Before Android 11 the phone-state permission is enough to read the number.
        if (!TextUtils.isEmpty(dc.mobile())
                || (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED))) {
            return;
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service, or a SIM that reports no number, leaves the field
        // unchanged.
        String number = telephony == null ? null : telephony.getLine1Number();
        if (!TextUtils.isEmpty(number)) {
            dc.mobileEdit.setText(number);
        }
    }

    /** The screen's views: the reward line and the form (number, code, send-code and receive buttons). */
    public static class RewardDC extends DCBase {
        public final TextView rewardText;
        public final View form;
        public final EditText mobileEdit;
        public final EditText codeEdit;

        RewardDC(BindMobileRewardManager manager, LayoutInflater inflater, ViewGroup container) {
            super(manager);
            // The layout is inflated with attachToRoot false, so the container only supplies
            // layout parameters.
            view = inflater.inflate(R.layout.fragment_bind_mobile_reward, container, false);
            rewardText = view.findViewById(R.id.tv_bind_reward);
            form = view.findViewById(R.id.ll_bind_reward_form);
            mobileEdit = view.findViewById(R.id.et_bind_mobile);
            codeEdit = view.findViewById(R.id.et_bind_code);
            view.findViewById(R.id.btn_bind_send_code).setOnClickListener(v -> manager.sendCode());
            view.findViewById(R.id.btn_bind_mobile).setOnClickListener(v -> manager.receive());
        }

        String mobile() {
            // Returns the trimmed text, which is an empty string when the field is blank.
            return mobileEdit.getText().toString().trim();
        }

        void showReward(long diamonds, boolean received, String mobile) {
            // For example, showReward(100, false, "") shows the hint formatted with 100 and keeps
            // the form visible. With received true, the text names the mobile number instead and
            // the form is gone.
            rewardText.setText(received ? manager.getString(R.string.bind_mobile_reward_received, mobile)
                    : manager.getString(R.string.bind_mobile_reward_hint, diamonds));
            form.setVisibility(received ? View.GONE : View.VISIBLE);
        }
    }
}
