package unnamed;

import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.proto.RankingPkHostRank;

/**
 * The PK host rank call: answers the host's place in the rank (0 when unranked).
 */
public interface PkHostRankApi {
    void requestPkHostRank(boolean isStopMySelf, RankingPkHostRank.Request request,
                           ApiCallbacks.ResponseListener<Integer> resultCallback,
                           ApiCallbacks.ErrorListener errorCallback);
}
