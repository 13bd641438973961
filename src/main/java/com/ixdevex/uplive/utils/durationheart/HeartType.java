/*
 * Two heartbeat categories, one for live-room broadcasting and one for other features, with an
 * entries list built once from values().
 */
package com.ixdevex.uplive.utils.durationheart;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum HeartType {
    //主播间直播相关心跳
    TYPE_LIVE_ROOM,

    //其他功能所需心跳
    TYPE_OTHER_FUNCTION;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<HeartType> getEntries() {
        return $ENTRIES;
    }
}
