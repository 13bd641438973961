package com.ixdevex.uplive.medal.data;

import android.content.Context;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.activity.MedalApiTypeTaskList;
import com.ixdevex.uplive.proto.activity.MedalApiWall;

import unnamed.Logger3;

/**
 * The medal calls: the medal wall of one type, and the tasks of one medal.
 */
public class MedalDataEngine {
    private final Context context;

    public MedalDataEngine(Context context) {
        this.context = context;
    }

    /** The listener gets the medals, or null when the backend refused the call. */
    public void getMedalApiWall(int medalType, ApiCallbacks.ResponseListener<MedalApiWall.Response> listener,
                                ApiCallbacks.ErrorListener errorListener) {
        MedalApiWall.Request request = MedalApiWall.Request.newBuilder().setMedalType(medalType).build();
        NetworkSender.sendRequest(context, request, APIConfigs.getMedalApiWallUrl(),
                object -> unpack(object, MedalApiWall.Response.class), listener, errorListener);
    }

    /** The listener gets the medal's tasks (of the task type, when one is given), or null when refused. */
    public void getMedalApiTypeTaskList(long medalId, Integer taskType,
                                        ApiCallbacks.ResponseListener<MedalApiTypeTaskList.Response> listener,
                                        ApiCallbacks.ErrorListener errorListener) {
        MedalApiTypeTaskList.Request request = MedalApiTypeTaskList.Request.newBuilder().setMedalId(medalId)
                .setTaskType(taskType == null ? 0 : taskType).build();
        NetworkSender.sendRequest(context, request, APIConfigs.getMedalApiTypeTaskListUrl(),
                object -> unpack(object, MedalApiTypeTaskList.Response.class), listener, errorListener);
    }

    private static <T extends com.google.protobuf.Message> T unpack(Object object, Class<T> type) {
        ResultResponse.Result result = (ResultResponse.Result) object;
        if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
            return null;
        }
        try {
            return result.getData().unpack(type);
        } catch (InvalidProtocolBufferException e) {
            Logger3.logException(e);
            return null;
        }
    }
}
