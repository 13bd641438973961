/*
 * Keeps the two result-notice type codes private and checks a code against them; callers read the
 * codes through the getters on the one shared instance.
 */
package com.ixdevex.uplive.live.utils;

/** The types of the red-pack result notices the room can show. */
public final class RedPackResultType {
    public static final RedPackResultType INSTANCE = new RedPackResultType();

    private static final int REDPACK_NORMAL_RESULT = 101;
    private static final int REDPACK_GIFTO_RESULT = 102;

    private RedPackResultType() {
    }

    public int getREDPACK_NORMAL_RESULT() { return REDPACK_NORMAL_RESULT; }
    public int getREDPACK_GIFTO_RESULT() { return REDPACK_GIFTO_RESULT; }

    /**
     * Any other code gives false, zero and negative codes included; 103, for example, is not
     * supported.
     */
    public boolean isSupportResultType(int type) {
        return type == REDPACK_NORMAL_RESULT || type == REDPACK_GIFTO_RESULT;
    }
}
