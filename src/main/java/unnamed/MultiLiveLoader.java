/*
 * Implements each multi-live call by sending its protobuf request through NetworkSender to a path
 * under the multi-live base URL. Two private send helpers do the work. One hands the raw
 * ResultResponse.Result to the listener. The other copies the result's code, message and packed
 * data into a new response model of the caller's type. Each public method only picks the path and,
 * when the answer is a model, the model class to fill.
 */
package unnamed;

import android.content.Context;

import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.live.model.ConferenceJoinResponse;
import com.ixdevex.uplive.live.model.LiveMultiInvitResponse;
import com.ixdevex.uplive.live.model.MultiLiveLinkResponse;
import com.ixdevex.uplive.live.model.MultiTurntableJoinResponse;
import com.ixdevex.uplive.live.model.MultiWaitListResponse;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.live.model.TurnTableResponse;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.RoomApplyMultiliveDel;
import com.ixdevex.uplive.proto.RoomApplyMultiliveGet;
import com.ixdevex.uplive.proto.RoomChangeMultiliveStatus;
import com.ixdevex.uplive.proto.RoomMultiliveAuthGet;
import com.ixdevex.uplive.proto.RoomMultiliveTurntableInvite;
import com.ixdevex.uplive.proto.RoomMultiliveTurntableJoin;
import com.ixdevex.uplive.proto.RoomNormalApplyMultilive;
import com.ixdevex.uplive.proto.RoomNormalMultiliveJoin;
import com.ixdevex.uplive.proto.RoomNormalMultiliveMessage;
import com.ixdevex.uplive.proto.RoomNormalMultiliveinvite;
import com.ixdevex.uplive.proto.RoomNormalMultiliveout;
import com.ixdevex.uplive.proto.RoomNormalMultilivepay;
import com.ixdevex.uplive.proto.RoomResponseMultiliveStatus;
import com.google.protobuf.MessageLite;

/**
 * The multi-guest room's calls (MultiLiveApi): each request goes to its address, named after its
 * proto; a call typed Result gets the answer as it came, a model call its code, message and data
 * (the packed answer).
 */
public class MultiLiveLoader extends BaseRequestModel implements MultiLiveApi {
    /**
     * The context goes to the base class and is used as mContext for every request.
     */
    public MultiLiveLoader(Context context) {
        super(context);
    }

    /**
     * The parser is the identity, so listeners receive the Result object from the sender as it is.
     */
    private void send(MessageLite request, String path, ApiCallbacks.ResponseListener<ResultResponse.Result> listener, ApiCallbacks.ErrorListener errorListener) {
        NetworkSender.sendRequest(mContext, request, APIConfigs.getMultiLiveUrl(path), object -> object, listener, errorListener);
    }

    /**
     * The caller creates the model for each request; the parser fills that same object in place
     * and it is what the listener receives.
     */
    private <T extends ResponseBaseModel> void send(MessageLite request, String path, T model, ApiCallbacks.ResponseListener<T> listener, ApiCallbacks.ErrorListener errorListener) {
        NetworkSender.sendRequest(mContext, request, APIConfigs.getMultiLiveUrl(path), object -> {
            // The parser's input is taken to be a ResultResponse.Result; any other type would fail
            // this cast with ClassCastException.
            ResultResponse.Result result = (ResultResponse.Result) object;
            model.code = result.getCode();
            model.msg = result.getMsg();
            // data is stored as getData returns it, still packed; nothing here unpacks it.
            model.data = result.getData();
            return model;
        }, listener, errorListener);
    }

    @Override
    public void applyMultilive(RoomNormalApplyMultilive.Request requestBuilder, ApiCallbacks.ResponseListener<MultiLiveLinkResponse> listener, ApiCallbacks.ErrorListener errorListener) {
        // Applying for a seat is answered as a MultiLiveLinkResponse.
        send(requestBuilder, "/room/normal/apply/multilive", new MultiLiveLinkResponse(), listener, errorListener);
    }

    @Override
    public void joinMultilive(RoomNormalMultiliveJoin.Request requestBuilder, ApiCallbacks.ResponseListener<ConferenceJoinResponse> listener, ApiCallbacks.ErrorListener errorListener) {
        // Joining fills a ConferenceJoinResponse, the same model type the auth call uses.
        send(requestBuilder, "/room/normal/multilive/join", new ConferenceJoinResponse(), listener, errorListener);
    }

    @Override
    public void inviteMultilive(RoomNormalMultiliveinvite.Request requestBuilder, ApiCallbacks.ResponseListener<LiveMultiInvitResponse> listener, ApiCallbacks.ErrorListener errorListener) {
        send(requestBuilder, "/room/normal/multiliveinvite", new LiveMultiInvitResponse(), listener, errorListener);
    }

    @Override
    public void getMultiliveApplyList(RoomApplyMultiliveGet.Request requestBuilder, ApiCallbacks.ResponseListener<MultiWaitListResponse> listener, ApiCallbacks.ErrorListener errorListener) {
        send(requestBuilder, "/room/apply/multilive/get", new MultiWaitListResponse(), listener, errorListener);
    }

    @Override
    public void respondMultiliveStatus(RoomResponseMultiliveStatus.Request requestBuilder, ApiCallbacks.ResponseListener<ResultResponse.Result> listener, ApiCallbacks.ErrorListener errorListener) {
        // Status changes and the other plain calls hand back the raw Result, so callers read its
        // code and message themselves.
        send(requestBuilder, "/room/response/multilive/status", listener, errorListener);
    }

    @Override
    public void deleteMultiliveApply(RoomApplyMultiliveDel.Request requestBuilder, ApiCallbacks.ResponseListener<ResultResponse.Result> listener, ApiCallbacks.ErrorListener errorListener) {
        send(requestBuilder, "/room/apply/multilive/del", listener, errorListener);
    }

    @Override
    public void changeMultiliveStatus(RoomChangeMultiliveStatus.Request requestBuilder, ApiCallbacks.ResponseListener<ResultResponse.Result> listener, ApiCallbacks.ErrorListener errorListener) {
        send(requestBuilder, "/room/change/multilive/status", listener, errorListener);
    }

    @Override
    public void sendMultiliveMessage(RoomNormalMultiliveMessage.Request requestBuilder) {
        // No listeners are passed, so the caller learns nothing of the answer or of a failure.
        send(requestBuilder, "/room/normal/multilive/message", null, null);
    }

    @Override
    public void normalMultiliveOut(RoomNormalMultiliveout.Request requestBuilder, ApiCallbacks.ResponseListener<ResultResponse.Result> listener, ApiCallbacks.ErrorListener errorListener) {
        send(requestBuilder, "/room/normal/multiliveout", listener, errorListener);
    }

    @Override
    public void getMultiliveAuth(RoomMultiliveAuthGet.Request requestBuilder, ApiCallbacks.ResponseListener<ConferenceJoinResponse> listener, ApiCallbacks.ErrorListener errorListener) {
        // Auth answers share the join call's model type, ConferenceJoinResponse.
        send(requestBuilder, "/room/multilive/auth/get", new ConferenceJoinResponse(), listener, errorListener);
    }

    @Override
    public void payMultilive(RoomNormalMultilivepay.Request requestBuilder, ApiCallbacks.ResponseListener<ResultResponse.Result> listener, ApiCallbacks.ErrorListener errorListener) {
        send(requestBuilder, "/room/normal/multilivepay", listener, errorListener);
    }

    @Override
    public void joinTurntable(RoomMultiliveTurntableJoin.Request requestBuilder, ApiCallbacks.ResponseListener<MultiTurntableJoinResponse> listener, ApiCallbacks.ErrorListener errorListener) {
        // Each turntable call has its own model type: MultiTurntableJoinResponse for joining and
        // TurnTableResponse for invitations.
        send(requestBuilder, "/room/multilive/turntable/join", new MultiTurntableJoinResponse(), listener, errorListener);
    }

    @Override
    public void inviteTurntable(RoomMultiliveTurntableInvite.Request requestBuilder, ApiCallbacks.ResponseListener<TurnTableResponse> listener, ApiCallbacks.ErrorListener errorListener) {
        send(requestBuilder, "/room/multilive/turntable/invite", new TurnTableResponse(), listener, errorListener);
    }
}
