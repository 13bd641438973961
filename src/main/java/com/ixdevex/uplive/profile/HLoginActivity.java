/*
 * Runs a Huawei ID sign-in from an activity that sets no layout of its own, and hands the outcome
 * to HuaweiLoginHelper.callback. onCreate builds the request and starts the sign-in intent with
 * request code 8888. onActivityResult turns the returned intent into a task through getSignInTask
 * and parseSignInResult, maps a success into LoginInfo, and finishes the activity on every path.
 * onDestroy signs the service out.
 */
package com.ixdevex.uplive.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.feature.result.AbstractAuthAccount;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import unnamed.LoginInfo;
import unnamed.Logger3;
import unnamed.Task;
import unnamed.TaskSource;

public class HLoginActivity extends Activity {
    public String logTag = "HuaweiLogin";
    /**
     * Kept so onDestroy can sign out of the same service that produced the sign-in intent.
     */
    public HuaweiIdAuthService authService;


    /**
     * Rebuilds the sign-in result from the JSON string in the "HUAWEIID_SIGNIN_RESULT" extra.
     * Returns null for a null intent, a missing extra or JSON that fails to parse, and an empty
     * result for an empty string. Example: {"status":{"statusCode":0}} gives status 0 with an
     * empty message and no account.
     */
    public static HuaweiIdAuthResult parseSignInResult(Intent data) {
        if (data == null || !data.hasExtra("HUAWEIID_SIGNIN_RESULT")) {
            return null;
        }

        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");

        try {
            HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult();
            if (TextUtils.isEmpty(jsonSignInResult)) {
                return signInResult;
            }
            JsonParser jsonParser = new JsonParser();
            JsonObject json = jsonParser.parse(jsonSignInResult).getAsJsonObject();
            // Status parsing has its own catch, so a malformed status is logged and the account
            // part is still read.
            try {
                if (json.has("status")) {
                    JsonObject jsonStatus = json.get("status").getAsJsonObject();
                    Logger3.debug("HuaweiLogin", "status: " + jsonStatus.toString());
                    // Missing fields default to code 0 and an empty message.
                    int statusCode = 0;
                    String statusMessage = "";
                    if (jsonStatus.has("statusCode")) {
                        statusCode = jsonStatus.get("statusCode").getAsInt();
                    }
                    if (jsonStatus.has("statusMessage")) {
                        statusMessage = jsonStatus.get("statusMessage").getAsString();
                    }
                    signInResult.setStatus(new Status(statusCode, statusMessage));
                }
            } catch (Exception e) {
                Logger3.error(e);
            }
            if (json.has("signInHuaweiId")) {
                JsonElement jsonSignInHuaweiId = json.get("signInHuaweiId");
                Logger3.debug("HuaweiLogin", "signInHuaweiId: " + jsonSignInHuaweiId);
                if (jsonSignInHuaweiId != null) {
                    // Gson fills the account object directly from the JSON element.
                    AuthHuaweiId authHuaweiId = new Gson().fromJson(jsonSignInHuaweiId, AuthHuaweiId.class);
                    signInResult.setAuthHuaweiId(authHuaweiId);
                }
            }
            return signInResult;
        } catch (Exception e) {
            Logger3.error(e);
            Logger3.debug("HuaweiLogin", "HuaweiIdAuthTool JSONException");
        }

        return null;
    }

    /**
     * Wraps the parsed result in a completed task. An unparsable intent fails with status code 8,
     * a successful result that has an account succeeds with that account, and any other result
     * fails with its own status.
     */
    public static Task<AuthHuaweiId> getSignInTask(Intent data) {
        TaskSource<AuthHuaweiId> tcs = new TaskSource<>();
        HuaweiIdAuthResult result = parseSignInResult(data);
        if (result == null) {
            Status status = new Status(8);
            tcs.setException(new ApiException(status));
        } else {
            if (result.isSuccess() && result.getHuaweiId() != null) {
                tcs.setResult(result.getHuaweiId());
            } else {
                tcs.setException(new ApiException(result.getStatus()));
            }
        }
        return tcs.getTask();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code sent from onCreate is handled; any other result goes straight to
        // the failure report below.
        if (requestCode == 8888) {
            try {
                Task<AuthHuaweiId>  authHuaweiIdTask = getSignInTask(data);
                Logger3.debug(logTag, "onActivityResult isSuccess " + authHuaweiIdTask.isSuccessful());
                if (authHuaweiIdTask.isSuccessful()) {
                    // The sign-in is successful, and the user's ID information is obtained.
                    AbstractAuthAccount signInHuaweiId = authHuaweiIdTask.getResult();
                    Logger3.debug(logTag, "onActivityResult success " + signInHuaweiId.toString());

                    // With no callback set, a success reports nothing, and the activity still
                    // finishes below.
                    if (HuaweiLoginHelper.callback != null) {
                        LoginInfo info = new LoginInfo();
                        info.setDisplayName(signInHuaweiId.getDisplayName());
                        info.setAccessToken(signInHuaweiId.getAccessToken());
                        info.setUnionId(signInHuaweiId.getUnionId());
                        info.setAvatarUrl(signInHuaweiId.getAvatarUriString());
                        info.setOpenId(signInHuaweiId.getOpenId());
                        int gender = signInHuaweiId.getGender();
                        // Gender 1 becomes 2 and every other value becomes 1.
                        info.setGender(gender == 1 ? 2 : 1);
                        info.setJson(signInHuaweiId.toJson());

                        HuaweiLoginHelper.callback.onSuccess(info);

                        finish();

                        // Returning here stops the failure report below from also running after a
                        // success.
                        return;
                    }
                } else {
                    // The sign-in failed and the failure cause can be obtained.
                    Logger3.debug(logTag, "sign in failed : " + ((ApiException) authHuaweiIdTask.getException()).getStatusCode());
                }
            } catch (Exception e) {
                Logger3.error(e);
            }
        }
        // Reached for another request code, a failed sign-in, an exception, or a success with no
        // callback.
        if (HuaweiLoginHelper.callback != null) {
            HuaweiLoginHelper.callback.onFailure();
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks for authorization code, mobile number, profile, id and email on top of the default
        // request parameters.
        HuaweiIdAuthParamsHelper helperInstance = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM);
        HuaweiIdAuthParams authParams = helperInstance
                .setAuthorizationCode()
                .setMobileNumber()
                .setProfile()
                .setId()
                .setEmail()
                .createParams();
        authService = HuaweiIdAuthManager.getService(this, authParams);
        Intent intent = authService.getSignInIntent();
        // The result comes back through onActivityResult under the same request code.
        startActivityForResult(intent, 8888);
        Logger3.debug(logTag, "onCreate request");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Signs the service out when the activity is destroyed, whatever the sign-in outcome was.
        if (authService != null) {
            authService.signOut();
        }
    }
}
