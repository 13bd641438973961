/*
 * Declares two calls. One fetches a list of dynamic messages and answers through a response
 * listener or an error listener. The other sends a delete request for a message and takes no
 * callback.
 */
package unnamed;

import com.ixdevex.uplive.proto.DynamicMessageDelete;
import com.ixdevex.uplive.proto.DynamicMessageList;
import com.ixdevex.uplive.proto.DynamicMessageOuterClass;
import com.ixdevex.uplive.net.ApiCallbacks;

import java.util.List;

public interface DynamicMessageApi {
    /**
     * 获取动态消息
     */
    void fetchDynamicMessages(DynamicMessageList.Request requestBody, ApiCallbacks.ResponseListener<List<DynamicMessageOuterClass.DynamicMessage>> listener, ApiCallbacks.ErrorListener errorListener);

    /**
     * 删除消息
     */
    void deleteDynamicMessage(DynamicMessageDelete.Request messageDelete);
}
