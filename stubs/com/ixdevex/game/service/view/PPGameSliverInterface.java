/* Stand-in for the maker's game engine (com.ixdevex.game, no registry serves it): its silver-exchange window. */
package com.ixdevex.game.service.view;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.model.event.RechargeResponseEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PPGameSliverInterface {
    void setContext(BaseActivity activity, Runnable showLoading, Runnable dismissLoading);

    void setCallback(Function1<RechargeResponseEvent, Unit> callback);

    /** Asks for the exchange settings and opens the window with them. */
    void getSliverExchangeConfig();
}
