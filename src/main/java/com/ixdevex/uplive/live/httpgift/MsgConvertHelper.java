package com.ixdevex.uplive.live.httpgift;

/** Which room messages the gift anti-loss path checks: the gift messages (to the host, to a user). */
public final class MsgConvertHelper {
    public static final MsgConvertHelper INSTANCE = new MsgConvertHelper();
    private static final int TYPE_USER = 2;

    private MsgConvertHelper() {
    }

    public boolean msgNeedProcessed(int type, int mType) {
        return type == TYPE_USER && (mType == 1 || mType == 2);
    }
}
