package unnamed;

import com.ixdevex.uplive.model.mall.RechargeConfigModelListNew;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.proto.RechargePayValidateEn;

/**
 * The mall's calls to the backend.
 */
public interface MallDao {
    /**
     * Hands a store purchase to the backend. The listener gets the Response when it was credited,
     * the ResultResponse.Code when the backend refused it, or null when the answer could not be read;
     * errorListener (may be null) gets a failed send.
     */
    void payValidate(RechargePayValidateEn.Request request, ApiCallbacks.ResponseListener<Object> listener,
                     ApiCallbacks.ErrorListener errorListener);

    /** The recharge options of one payment channel (CON_TYPE); the listener gets null on any failure. */
    void getRechargeConfig(String payType, ApiCallbacks.ResponseListener<RechargeConfigModelListNew> listener);
}
