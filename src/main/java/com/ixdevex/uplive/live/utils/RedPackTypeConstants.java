package com.ixdevex.uplive.live.utils;

/** The red-pack types as the server numbers them. */
public final class RedPackTypeConstants {
    public static final RedPackTypeConstants INSTANCE = new RedPackTypeConstants();

    private static final int REDPACK_NORMAL = 1;
    private static final int REDPACK_GIFTO = 2;
    private static final int ANNIVERSARY_BOX = 3;

    private RedPackTypeConstants() {
    }

    public int getREDPACK_NORMAL() { return REDPACK_NORMAL; }
    public int getREDPACK_GIFTO() { return REDPACK_GIFTO; }
    public int getANNIVERSARY_BOX() { return ANNIVERSARY_BOX; }

    /** Whether the red packet is the plain kind (paid for with a gift). */
    public boolean isNormalRedPackType(int type) {
        return type == REDPACK_NORMAL;
    }
}
