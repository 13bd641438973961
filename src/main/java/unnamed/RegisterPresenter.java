/*
 * Submits the profile of a newly registered user and reports the outcome twice: first to the
 * caller's listener, then as a message to the manager. toResponseResult is handed to NetworkSender
 * to turn the raw answer into the ResponseResult that the success callback receives.
 */
package unnamed;

import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ProfileSet;
import com.ixdevex.uplive.proto.ResultResponse;

/**
 * Sends the profile of a user who just registered. The answer goes to the listeners and then to
 * the manager: message 10013 with the ResponseResult, or 10000 when the call got no answer.
 */
public class RegisterPresenter {
    public static final int MSG_SUBMIT_RESULT = 10013;
    public static final int MSG_SUBMIT_ERROR = 10000;
    private final LiveManager manager;

    public RegisterPresenter(LiveManager manager) {
        this.manager = manager;
    }

    public void submit(ProfileSet.Request request, ApiCallbacks.ResponseListener<ResponseResult> listener,
                       ApiCallbacks.ErrorListener errorListener) {
        NetworkSender.sendRequest(manager.getContext(), request, APIConfigs.getProfileSetUrl(),
                RegisterPresenter::toResponseResult,
                (ResponseResult result) -> {
                    // The listener runs before the message is posted, so it sees the result first.
                    listener.onResponse(result);
                    manager.sendMessage(manager.obtainMessage(MSG_SUBMIT_RESULT, result));
                },
                error -> {
                    errorListener.onErrorResponse(error);
                    manager.sendEmptyMessage(MSG_SUBMIT_ERROR);
                });
    }

    /**
     * data stays null unless the code is SC_SUCCESS and data is present. If unpacking throws, the
     * exception is logged and data stays null, yet the code and message are still returned.
     * Callers must therefore check getData for null even when the code is a success.
     */
    static Object toResponseResult(Object object) {
        ResultResponse.Result result = (ResultResponse.Result) object;
        ProfileSet.Response data = null;
        try {
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS && result.hasData()) {
                data = result.getData().unpack(ProfileSet.Response.class);
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
        return new ResponseResult(result.getCode(), result.getMsg(), data);
    }
}
