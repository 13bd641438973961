/*
 * Answers a room's PK queries. The multi-PK query is answered at once with a bare success. The PK
 * info request goes over the network: the sender's parse step turns the raw result into a
 * PkInfoResponse, which is then handed to the room's DataCenter, while a network failure only
 * shows the error toast.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixdevex.pplive.stream.conference.SdkParams;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.live.model.MultiPkResponse;
import com.ixdevex.uplive.live.model.PkInfoResponse;
import com.ixdevex.uplive.live.model.PkStatus;
import com.ixdevex.uplive.live.multipk.model.BaseUpUserInfo;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.pk.PkInfoGet;

import java.util.function.Consumer;

/**
 * The room's PK calls (LiveActivity.LiveApi) for a room's manager: the host's PK state (PkInfoGet)
 * goes to the room's DC (onPkInfoGetResponse).
 */
public class PkInfoLoader implements LiveActivity.LiveApi {
    private final LiveActivity manager;

    public PkInfoLoader(LiveActivity manager) {
        this.manager = manager;
    }

    /** The backend runs no multi-host PK (no call or proto names one): the answer is that the room is in none. */
    @Override
    public void getMultiPkInfo(long authorUid, long roomId, Consumer<MultiPkResponse> callback) {
        // Only code is set and every other field keeps its default; the callback runs
        // synchronously, before this method returns.
        MultiPkResponse response = new MultiPkResponse();
        response.code = ResultResponse.Code.SC_SUCCESS;
        callback.accept(response);
    }

    @Override
    public void sendPkInfoRequest(PkInfoGet.Request request) {
        NetworkSender.sendRequest(manager.context, request, APIConfigs.getPkInfoGetUrl(), object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            PkInfoResponse response = new PkInfoResponse();
            response.code = result.getCode();
            response.msg = result.getMsg();
            // The request travels back with its answer, so the receiver can tell which query the
            // answer belongs to.
            response.response = request;
            if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                try {
                    // responseStatus is filled only on a success code; on any other code it stays
                    // unset.
                    response.responseStatus = toStatus(result.getData().unpack(PkInfoGet.Response.class));
                } catch (InvalidProtocolBufferException e) {
                    // An undecodable payload turns the answer into a system error, and
                    // responseStatus stays unset.
                    response.code = ResultResponse.Code.SC_SYSTEM_ERROR;
                }
            }
            return response;
        }, (PkInfoResponse response) -> ((DataCenter) manager.getDC()).onPkInfoGetResponse(response), error -> manager.showNetErrorToast());
    }

    private static PkStatus toStatus(PkInfoGet.Response answer) {
        PkStatus status = new PkStatus();
        status.uuid = answer.getUuid();
        status.pking = answer.getPking();
        status.pkRealFinish = answer.getFinished();
        status.currentAuthorUid = answer.getCurrentUid();
        status.pkWithUid = answer.getPkWithUid();
        status.inviteStartUid = answer.getInviteStartUid();
        status.pkLeftTime = answer.getLeftTime();
        // The opponent's uid is copied twice: into pkWithUid and into this user info.
        BaseUpUserInfo other = new BaseUpUserInfo();
        other.uid = answer.getPkWithUid();
        other.username = answer.getPkWithUsername();
        other.avatar = answer.getPkWithAvatar();
        status.pkWithUserinfo = other;
        status.sdkParams = new SdkParams();
        status.sdkParams.setSdkType(answer.getSdkType());
        status.sdkParams.setLiveType(answer.getLiveType());
        return status;
    }
}
