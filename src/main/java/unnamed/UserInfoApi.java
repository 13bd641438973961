/*
 * Queries for user info, either without input or as a batch described by a BatchUserinfoGet
 * request, and for friend uids. Each call takes a response listener and an error listener instead
 * of returning a value.
 */
package unnamed;

import com.ixdevex.uplive.chat.model.FriendsUids;
import com.ixdevex.uplive.chat.model.UserInfoResponse;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.proto.BatchUserinfoGet;

public interface UserInfoApi {

    void fetchUserInfo(ApiCallbacks.ResponseListener<UserInfoResponse> listener, ApiCallbacks.ErrorListener errorListener);

    /**
     * 批量获取用户信息
     */
    void fetchBatchUserInfo(BatchUserinfoGet.Request request, ApiCallbacks.ResponseListener<UserInfoResponse> listener,
                            ApiCallbacks.ErrorListener errorListener);

    void fetchFriendUids(ApiCallbacks.ResponseListener<FriendsUids> listener, ApiCallbacks.ErrorListener errorListener);
}
