/*
 * Declares the upload data operations. Fetching upload parameters delivers its result
 * asynchronously to a success or error callback; the other two calls, reporting a finished upload
 * and an upload check, return nothing to the caller.
 */
package com.ixdevex.uplive.settings.dao;

import com.ixdevex.uplive.model.user.UploadParamResponse;
import com.ixdevex.uplive.net.LogSwitcher;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.proto.UploadAddFinish;
import com.ixdevex.uplive.proto.UploadPresigeUrl;
import com.ixdevex.uplive.proto.upload.NewUploadCheck;

import org.jetbrains.annotations.NotNull;

public interface UploadDao {

    void getUploadParam(@NotNull LogSwitcher.LogRequestUrlType requestUrlType,
                        @NotNull UploadPresigeUrl.Request request,
                        @NotNull ApiCallbacks.ResponseListener<UploadParamResponse> successCallback,
                        @NotNull ApiCallbacks.ErrorListener failCallback);

    /**
     * No result or callback is exposed, so callers cannot observe the outcome of the finish
     * report.
     */
    void getUploadOnSuccess(@NotNull UploadAddFinish.Request request);

    void uploadCheck(@NotNull NewUploadCheck.Request request);
}
