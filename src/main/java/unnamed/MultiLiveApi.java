/*
 * Declares the client calls for multi-person live rooms: applying for a seat, joining, inviting,
 * handling the host's application list, changing seat status, messaging, leaving, permission
 * lookup, payment and turntable join and invite. Each call takes a generated proto Request. All
 * but sendMultiliveMessage report asynchronously through a ResponseListener typed to the expected
 * result and an ErrorListener for failures.
 */
package unnamed;

import com.ixdevex.uplive.live.model.ConferenceJoinResponse;
import com.ixdevex.uplive.live.model.LiveMultiInvitResponse;
import com.ixdevex.uplive.live.model.MultiLiveLinkResponse;
import com.ixdevex.uplive.live.model.MultiTurntableJoinResponse;
import com.ixdevex.uplive.live.model.MultiWaitListResponse;
import com.ixdevex.uplive.live.model.TurnTableResponse;
import com.ixdevex.uplive.net.ApiCallbacks;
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

/**
 * Several calls share ResultResponse.Result as a plain result type: responding to applications,
 * deleting an applicant, changing seat status, leaving and paying. joinMultilive and
 * getMultiliveAuth both deliver a ConferenceJoinResponse, so one handler type can serve both.
 * sendMultiliveMessage takes no listeners, so a caller gets neither a result nor an error back
 * from it.
 */
public interface MultiLiveApi {
    /*
     * 多人直播的创建(申请上麦）
     */
    void applyMultilive(RoomNormalApplyMultilive.Request requestBuilder, ApiCallbacks.ResponseListener<MultiLiveLinkResponse> listener, ApiCallbacks.ErrorListener errorListener);

    /*
     * 多人直播的加入(进入视频聊天)
     */
    void joinMultilive(RoomNormalMultiliveJoin.Request requestBuilder, ApiCallbacks.ResponseListener<ConferenceJoinResponse> listener, ApiCallbacks.ErrorListener errorListener);

    /*
     * 多人直播的邀请
     */
    void inviteMultilive(RoomNormalMultiliveinvite.Request requestBuilder, ApiCallbacks.ResponseListener<LiveMultiInvitResponse> listener, ApiCallbacks.ErrorListener errorListener);

    /*
     * 多人直播申请列表
     */
    void getMultiliveApplyList(RoomApplyMultiliveGet.Request requestBuilder, ApiCallbacks.ResponseListener<MultiWaitListResponse> listener, ApiCallbacks.ErrorListener errorListener);

    /*
     * 同意或拒绝观众的上麦请求（房主）
     */
    void respondMultiliveStatus(RoomResponseMultiliveStatus.Request requestBuilder, ApiCallbacks.ResponseListener<ResultResponse.Result> listener, ApiCallbacks.ErrorListener errorListener);

    /*
    * 删除申请人
    * */
    void deleteMultiliveApply(RoomApplyMultiliveDel.Request requestBuilder, ApiCallbacks.ResponseListener<ResultResponse.Result> listener, ApiCallbacks.ErrorListener errorListener);

    /*
     * 多人直播的麦上下改变
     * */
    void changeMultiliveStatus(RoomChangeMultiliveStatus.Request requestBuilder, ApiCallbacks.ResponseListener<ResultResponse.Result> listener, ApiCallbacks.ErrorListener errorListener);

    /*
     * 多人直播的发送消息
     * */
    void sendMultiliveMessage(RoomNormalMultiliveMessage.Request requestBuilder);

    /*用户离开多人直播*/
    void normalMultiliveOut(RoomNormalMultiliveout.Request requestBuilder, ApiCallbacks.ResponseListener<ResultResponse.Result> listener, ApiCallbacks.ErrorListener errorListener);

    /*获取多人直播权限*/
    void getMultiliveAuth(RoomMultiliveAuthGet.Request requestBuilder, ApiCallbacks.ResponseListener<ConferenceJoinResponse> listener, ApiCallbacks.ErrorListener errorListener);

    /*付费*/
    void payMultilive(RoomNormalMultilivepay.Request requestBuilder, ApiCallbacks.ResponseListener<ResultResponse.Result> listener, ApiCallbacks.ErrorListener errorListener);

    /*轮播加入*/
    void joinTurntable(RoomMultiliveTurntableJoin.Request requestBuilder, ApiCallbacks.ResponseListener<MultiTurntableJoinResponse> listener, ApiCallbacks.ErrorListener errorListener);

    /*轮播邀请*/
    void inviteTurntable(RoomMultiliveTurntableInvite.Request requestBuilder, ApiCallbacks.ResponseListener<TurnTableResponse> listener, ApiCallbacks.ErrorListener errorListener);
}
