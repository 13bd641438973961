/*
 * Fetches a PK host ranking and reduces the reply to a single number, the current host's ranking.
 * The caller's protobuf request goes to the rank PK URL through NetworkSender, together with an
 * inline ResponseParser and the caller's two callbacks. The parser unpacks a successful
 * ResultResponse.Result into RankingPkHostRank.Response and returns its ranking number. Any other
 * outcome yields null.
 */
package unnamed;

import android.content.Context;

import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.RankingPkHostRank;
import com.ixdevex.uplive.proto.ResultResponse;
import com.google.protobuf.Any;

public class PkHostRankLoader extends BaseRequestModel implements PkHostRankApi{
    public PkHostRankLoader(Context context) {
        super(context);
    }

    @Override
    public void requestPkHostRank(boolean isStopMySelf,
                                  RankingPkHostRank.Request request,
                                  ApiCallbacks.ResponseListener<Integer> resultCallback,
                                  ApiCallbacks.ErrorListener errorCallback) {
        NetworkSender.sendRequest(mContext, request,
                APIConfigs.getRankPkUrl(),
                new ApiCallbacks.ResponseParser() {
                    @Override
                    public Object onResponse(Object object) {
                        try {
                            // The instanceof test also rejects null, so any reply that is not a
                            // Result falls through to the null return.
                            if(object != null && object instanceof ResultResponse.Result){
                                ResultResponse.Result result = (ResultResponse.Result)object;
                                // Only a success code is unpacked; every other code returns null.
                                if (result.getCode() == ResultResponse.Code.SC_SUCCESS) {
                                    Any any = result.getData();
                                    // The Any payload is unpacked only when it holds a
                                    // RankingPkHostRank.Response; any other message type returns
                                    // null.
                                    if(any.is(RankingPkHostRank.Response.class)){
                                        RankingPkHostRank.Response resp = any.unpack(RankingPkHostRank.Response.class);
                                        return resp.getCurrentHostInfo().getRankingNo();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Unpack or read failures are logged and swallowed, so the parser
                            // returns null instead of throwing.
                            Logger3.printException(e);
                        }

                        return null;
                    }
                }, resultCallback, errorCallback);
    }
}
