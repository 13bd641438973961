/*
 * Drives the registration profile screen, with handleMessage dispatching on message.what. It sends
 * a profile request through the presenter (10014), forwards a next click to the screen (1000),
 * handles the submit result (10013) and shows a network error (10000). On success it stores the
 * nickname, avatar, token and country settings and reports the country to analytics. It then
 * either finishes registration or stops on an invite outcome. Unlisted codes are ignored.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.init.login.dc.RegisterUpdateInfoDC;
import com.ixdevex.uplive.proto.ProfileSet;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.selectcountry.model.Country;
import com.helen.uptk.R;

public class RegisterUpdateInfoController extends LiveManager {

    public RegisterUpdateInfoDC registerDC;
    public RegisterPresenter registerPresenter;

    /**
     * The screen component receives this controller and is installed as the main one; getDC
     * returns that same object.
     */
    public RegisterUpdateInfoController(BaseFragment baseFragment, LayoutInflater inflater, ViewGroup vg) {
        super(baseFragment, inflater, vg);

        registerDC = new RegisterUpdateInfoDC(this, inflater, vg);
        registerPresenter = new RegisterPresenter(this);
        setMainDC(registerDC);
    }

    /**
     * Maps five country codes, case-sensitively, to analytics labels and sends other for anything
     * else. For example, JP sends Japan, while jp or US send other. A null code throws inside
     * equals and is only logged, so no event is sent.
     */
    public final void reportCountry(String countryCode) {
        try {
            if(countryCode.equals("TW")){
                Analytics.onEvent("e_reg_country", "taiwan");
            }else if(countryCode.equals("HK")){
                Analytics.onEvent("e_reg_country", "hongkong");
            }else if(countryCode.equals("CN")){
                Analytics.onEvent("e_reg_country", "china");
            }else if(countryCode.equals("VN")){
                Analytics.onEvent("e_reg_country", "vietnam");
            }else if(countryCode.equals("JP")){
                Analytics.onEvent("e_reg_country", "Japan");
            }else {
                Analytics.onEvent("e_reg_country", "other");
            }
        }catch (Exception e) {
            Logger3.error(e.getMessage());
        }
    }


    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10014:    // 注册
                showloading();
                // Both callbacks clear pending settings with null, whatever the outcome.
                registerPresenter.submit((ProfileSet.Request) message.obj, RegisterUpdateInfoController::onSubmitSuccess, RegisterUpdateInfoController::onSubmitFailure);
                break;

            case 1000:
                registerDC.onClickNext();
                break;

            // 注册操作回调
            case 10013:
                dismissLoading();

                // message.obj must be a ResponseResult or null, otherwise the cast throws
                // ClassCastException.
                ResponseResult response = (ResponseResult) message.obj;

                if (response == null) {
                    showToastShort(R.string.net_error);
                } else if (response.code == ResultResponse.Code.SC_SUCCESS) {
                    AppConfig.setNickname(registerDC.getNickname());
                    AppConfig.setAvatar(registerDC.getAvatar());
                    AppSettings.saveToken(AppConfig.getToken(), false);
                    // A selected country overrides the stored one. Without a selection, an already
                    // stored code is reported again so analytics still receive it.
                    if (registerDC.getSelectedCountry() != null) {
                        Country country = registerDC.getSelectedCountry();
                        if (country != null) {
                            AppConfig.setCountryCode(country.getCode());
                            AppSettings.setCountryName(country.getName());
                            AppSettings.setAr(country.isAR());
                            reportCountry(country.getCode());
                            AppSettings.refreshCountryInfo();
                        }
                    } else if (!TextUtils.isEmpty(AppConfig.getCountryCode())) {
                        reportCountry(AppConfig.getCountryCode());
                    }

                    // Invite outcomes: 1 shows a success toast and still finishes. 5 reopens the
                    // invite dialog and 10 shows a toast; both leave through break without
                    // finishing. Null data or any other value finishes normally.
                    if (registerDC.isInviteRequired()) {
                        if (response.getData() != null) {
                            if (response.getData().getInviteRes() == 1) {
                                showToastShort(R.string.uplive_invitation_success_880);
                            } else if (response.getData().getInviteRes() == 5) {
                                registerDC.showInviteDialog();
                                break;
                            } else if (response.getData().getInviteRes() == 10) {
                                showToastShort(R.string.haya_invite_16);
                                break;
                            }
                        }
                    }
                    registerDC.finishRegistration();
                } else if (response.getCode() == ResultResponse.Code.SC_ACCOUNT_USER_NAME_OVER_LONG) {
                    showToastShort(R.string.nick_too_long);
                } else if (response.getCode() == ResultResponse.Code.SC_SENSITIVE_CONTENT) {
                    showToastShort(R.string.edit_sensitive);
                } else if (response.getCode() == ResultResponse.Code.SC_ACCOUNT_INVITE_INVALIDATION) {
                    registerDC.showInviteDialog();
                } else {
                    showToastShort(R.string.net_error);
                }
                break;

            // Dismisses the loading indicator that 10014 showed, so a failed request does not
            // leave it on screen.
            case 10000:
                dismissLoading();
                showToastShort(R.string.net_error);
                break;
        }
    }

    public static void onSubmitSuccess(ResponseResult r) {
        AppSettings.clearPending(null);
    }

    public static void onSubmitFailure(Object r) {
        AppSettings.clearPending(null);
    }

    @Override
    public DCBase getDC() {
        return registerDC;
    }
}
