/*
 * Drives the nickname editing screen. A save click asks for confirmation, the confirmed text is
 * screened for sensitive words, and the name is then sent with the user's profile settings through
 * the presenter. The reply becomes a toast, a dialog or a delayed finish. Each step hands off
 * through handler messages, so the save request, its failure and its response arrive as separate
 * message codes in handleMessage. The static EditNickFragment.nickChanged flag is cleared both on
 * the discard path and on a successful save.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.json.ProfileSettingsModel;
import com.ixdevex.uplive.proto.ProfileSet;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.utils.KeyboardUtils;
import com.google.gson.Gson;
import com.helen.uptk.R;

public class NickNameEditDC extends LiveManager {
    public static final int MSG_SAVE_CLICK = 1000;
    public static final int MSG_FINISH = 1005;
    public EditNickFragment editDC;
    public ProfileSetPresenter presenter;

    public NickNameEditDC(BaseFragment context, LayoutInflater inflater, ViewGroup container) {
        super(context, inflater, container);
        editDC = new EditNickFragment(this, inflater, container);
        setMainDC(editDC);
        presenter = new ProfileSetPresenter(this);
    }

    @Override
    public DCBase getDC() {
        return editDC;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            // The field is read afresh for each message, so the dialog's listener screens the text
            // as it stood when save was clicked.
            final String nickText = editDC.getNickText();
            switch (message.what) {
                case MSG_SAVE_CLICK:
                    KeyboardUtils.hideKeyboard(context);
                    // The first listener discards the edit: it clears nickChanged and closes the
                    // screen without saving. The second listener screens the text and, only if it
                    // is clean, posts 10014 to perform the save.
                    showAlert(R.string.query_is_save_change, 0, R.string.cancel, R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    EditNickFragment.nickChanged = false;
                                    getContext().finish();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (SensitiveWordUtils.containsSensitiveWord(nickText)) {
                                        showToastShort(R.string.edit_sensitive);
                                    } else {
                                        sendEmptyMessage(10014);
                                    }
                                }
                            });
                    break;
                case 10014:
                    // save the new nickname
                    if (TextUtils.isEmpty(nickText)) {
                        // Reached for an empty or null nickname, so no loading indicator is shown
                        // and no request is sent.
                        showToast(R.string.nick_not_null, 0, null);
                    } else {
                        showloading();
                        // If getUserInfo fails, setting stays empty. If JSON parsing fails,
                        // setting keeps the raw stored string and is sent unchanged.
                        String setting = "";
                        try {
                            setting = UserSession.getUserInfo().getSetting();
                            if (!TextUtils.isEmpty(setting)) {
                                // Rewrites the stored settings JSON with userInfoModify set to 0
                                // before it is sent along with the new name.
                                ProfileSettingsModel model = new Gson().fromJson(setting, ProfileSettingsModel.class);
                                model.setUserInfoModify(0);
                                setting = new Gson().toJson(model);
                            }
                        } catch (Exception e) {
                            Logger3.logException(e);
                        }
                        // getSetting can return null, and protobuf builder setters reject null, so
                        // an empty string is sent instead.
                        if (setting == null) {
                            setting = "";
                        }
                        presenter.updateProfile(ProfileSet.Request.newBuilder().setUsername(nickText).setSetting(setting).build());
                    }
                    break;
                case 10000:
                    // request failed
                    dismissLoading();
                    showToastShort(R.string.net_error);
                    break;
                case 10013:
                    // response of the save request
                    dismissLoading();
                    // A null result is treated like a network failure, after the loading indicator
                    // has already been dismissed.
                    ResponseBaseModel model = (ResponseBaseModel) message.obj;
                    if (model == null) {
                        showToastShort(R.string.net_error);
                        return;
                    }
                    // On success the stored user name is updated and a NICK_EDIT_EVENT is posted.
                    // The screen closes through MSG_FINISH one second later, which gives the
                    // success toast time to appear first.
                    if (model.code == ResultResponse.Code.SC_SUCCESS) {
                        EditNickFragment.nickChanged = false;
                        EventMessage data = new EventMessage();
                        data.setType("NICK_EDIT_EVENT");
                        EditNickFragment.nickChanged = false;
                        UserSession.setUserName(nickText);
                        EventBusHelper.post(data);
                        showToastShort(R.string.nick_edit_success);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendEmptyMessage(MSG_FINISH);
                            }
                        }, 1000);
                    } else {
                        // Each listed failure code has its own message. A missing bound mobile
                        // opens a dialog instead of a toast, and any unlisted code shows the
                        // network error.
                        if (model.getCode() == ResultResponse.Code.SC_ACCOUNT_USER_NAME_OVER_LONG) {
                            showToastShort(R.string.nick_too_long);
                        } else if (model.getCode() == ResultResponse.Code.SC_SENSITIVE_CONTENT) {
                            showToastShort(R.string.edit_sensitive);
                        } else if (model.getCode() == ResultResponse.Code.SC_ACCOUNT_HAVE_NO_BIND_MOBILE) {
                            editDC.showBindMobileDialog();
                        } else {
                            showToastShort(R.string.net_error);
                        }
                    }
                    break;
                case MSG_FINISH:
                    getContext().finish();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Exceptions from any case are logged here rather than rethrown.
            Logger3.logException(e);
        }
    }
}
