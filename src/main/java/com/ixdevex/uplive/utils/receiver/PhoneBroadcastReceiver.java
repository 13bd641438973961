/*
 * Tracks the phone's call state for the app. An outgoing-call broadcast, or any other broadcast
 * whose queried telephony state is off-hook or ringing, marks PhoneCallUtils as calling, posts
 * PhoneCallEvent(true) and ends any in-app voice chat. An idle state clears the flag and posts
 * PhoneCallEvent(false).
 */
package com.ixdevex.uplive.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ixdevex.uplive.chat.utils.chatvoice.ChatVoiceManager;
import com.ixdevex.uplive.live.model.event.PhoneCallEvent;

import unnamed.EventBusHelper;
import unnamed.Logger3;

/**
 * 内部接受通话状态的广播监听
 */
public class PhoneBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = "PhoneBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than a new outgoing call falls through to a query of the current call
        // state, rather than reading extras from the intent.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            Logger3.debug(TAG, "ACTION_NEW_OUTGOING_CALL.isCalling=true");
            PhoneCallUtils.Companion.getInstance().setCalling(true);
            EventBusHelper.post(new PhoneCallEvent(true));
            // The in-app voice call is ended after the flag and event are set, and the same step
            // repeats for the off-hook and ringing states.
            ChatVoiceManager.getInstance().endCall(0L, null);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int state = telephonyManager.getCallState();
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Logger3.debug(TAG, "CALL_STATE_IDLE.isCalling=false");
                    // Idle only clears the flag and posts the event; no voice call is touched.
                    PhoneCallUtils.Companion.getInstance().setCalling(false);
                    EventBusHelper.post(new PhoneCallEvent(false));
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Logger3.debug(TAG, "CALL_STATE_OFFHOOK.isCalling=true");
                    PhoneCallUtils.Companion.getInstance().setCalling(true);
                    EventBusHelper.post(new PhoneCallEvent(true));
                    ChatVoiceManager.getInstance().endCall(0L, null);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Logger3.debug(TAG, "CALL_STATE_RINGING.isCalling=true");
                    PhoneCallUtils.Companion.getInstance().setCalling(true);
                    EventBusHelper.post(new PhoneCallEvent(true));
                    ChatVoiceManager.getInstance().endCall(0L, null);
                    break;
                // Unknown states change nothing: the flag keeps its last value and no event is
                // posted.
                default:
                    break;
            }
        }
    }
}
