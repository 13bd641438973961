/*
 * Declares the task center's two network calls: reporting a task of a given type and claiming a
 * task reward.
 */
package com.ixdevex.uplive.profile.taskcenter.dao;

import android.content.Context;

import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.proto.ActivityApiUserTaskAward;
import com.ixdevex.uplive.proto.ActivityUserTaskInfoOuterClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 任务汇报服务请求接口
 */
public interface TaskReportDao {

    /**
     * The type may be null, and only a response listener is taken, so this call has no separate
     * failure callback.
     */
    void taskReport(@NotNull Context context, @Nullable ActivityUserTaskInfoOuterClass.ActivityUserTaskInfo.Type type,
                    @NotNull ApiCallbacks.ResponseListener<ResponseBaseModel> responseListener);


    /**
     * Unlike taskReport, this takes a prebuilt request plus a separate error listener for failed
     * calls.
     */
    void taskRewardTake(@NotNull Context context, @NotNull ActivityApiUserTaskAward.Request request,
                        @NotNull ApiCallbacks.ResponseListener<ResponseBaseModel> responseListener, @NotNull ApiCallbacks.ErrorListener errorListener);

}
