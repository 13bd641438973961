/*
 * Sends an AppManage request, reporting an AppResponse or an error through the two listeners.
 */
package unnamed;

import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.proto.AppManage;

public interface AppRequestSender {

    void send(AppManage.Request request, ApiCallbacks.ResponseListener<AppResponse> listener, ApiCallbacks.ErrorListener errorListener);
}
