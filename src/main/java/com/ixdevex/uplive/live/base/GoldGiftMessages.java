/*
 * Copies the LiveMsgModel elements of a message's List payload, in order, and skips any element of
 * another type. A payload that is null or is not a List gives an empty list, never null.
 */
package com.ixdevex.uplive.live.base;

import com.ixdevex.uplive.live.model.LiveMsgModel;

import java.util.ArrayList;
import java.util.List;

/** A gold gift message (type 60) carries several messages; each becomes its own LiveMsgModel. */
public final class GoldGiftMessages {
    private GoldGiftMessages() {
    }

    public static List<LiveMsgModel> processingGoldGiftMessages(LiveMsgModel msg) {
        List<LiveMsgModel> list = new ArrayList<>();
        Object inner = msg.getMessage();
        if (inner instanceof List) {
            for (Object part : (List<?>) inner) {
                if (part instanceof LiveMsgModel) {
                    list.add((LiveMsgModel) part);
                }
            }
        }
        return list;
    }
}
