/*
 * Mutable holder for the result of entering a room: a room id, plus a chat model and a room status
 * that may each be null, as their @Nullable marks show. position starts at -1 and roomId at 0
 * until their setters are called.
 */
package com.ixdevex.uplive.chat.model;

import com.aig.ppim.logic.message.model.BaseChatModel;
import com.ixdevex.uplive.live.model.RoomStatusResponse;

import org.jetbrains.annotations.Nullable;

public final class EnterRoomResponse {
    @Nullable
    private BaseChatModel chatModel;
    private long roomId;
    @Nullable
    private RoomStatusResponse status;
    private int position = -1;

    @Nullable
    public final BaseChatModel getChatModel() {
        return this.chatModel;
    }

    public final int getPosition() {
        return this.position;
    }

    public final long getRoomId() {
        return this.roomId;
    }

    @Nullable
    public final RoomStatusResponse getStatus() {
        return this.status;
    }

    public final void setChatModel(@Nullable BaseChatModel chatModel) {
        this.chatModel = chatModel;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public final void setStatus(@Nullable RoomStatusResponse status) {
        this.status = status;
    }
}
