// Stand-in for the maker's IM library (com.aig.ppim, served by no registry): a chat message with its
// message type.
package com.aig.ppim.logic.message.model;

public class ChatModel extends BaseChatModel {
    public int mType;

    public int getMType() {
        return mType;
    }
}
