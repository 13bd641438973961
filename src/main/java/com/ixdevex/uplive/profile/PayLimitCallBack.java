/*
 * Contract for payment-limit handling, registered through ProfileConfigBuilder: it reacts to a
 * response code, reports and closes its password dialog, and releases what it holds.
 */
package com.ixdevex.uplive.profile;

import com.ixdevex.uplive.proto.ResultResponse;

import org.jetbrains.annotations.Nullable;

import unnamed.LiveManager;

public interface PayLimitCallBack {

    void payLimitNew(@Nullable LiveManager liveManager, @Nullable Object obj, @Nullable ResultResponse.Code code);

    boolean isDialogShowing();

    void closePayPwdDialog();

    boolean isLimitPay();

    void release();


}
