package com.ixdevex.uplive.live.turntable;

import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.RechargeFirstTurnConfig;

/** The result of the first-recharge turntable: the prize's config, or the server's error code. */
public interface RechargeTurnListener {
    void onFail(ResultResponse.Code errorCode);

    void onSuccess(RechargeFirstTurnConfig.TurnConfigInfo turnConfigInfo);
}
