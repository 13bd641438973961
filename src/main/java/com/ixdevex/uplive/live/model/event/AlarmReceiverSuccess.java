package com.ixdevex.uplive.live.model.event;

/**
 * Posted on the event bus when the keep-alive alarm fired while the host is live.
 */
public class AlarmReceiverSuccess {
}
