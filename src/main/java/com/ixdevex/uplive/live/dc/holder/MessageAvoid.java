package com.ixdevex.uplive.live.dc.holder;

/** The message kinds a user can keep out of the room's chat (the numbers RoomConfig's AVOID_GIFT and AVOID_LOUD_SPEAK hold). */
public final class MessageAvoid {
    public static final MessageAvoid INSTANCE = new MessageAvoid();

    private MessageAvoid() {
    }

    public int getAVOID_GIFT() {
        return 1;
    }

    public int getAVOID_LOUDSPEAK() {
        return 2;
    }
}
