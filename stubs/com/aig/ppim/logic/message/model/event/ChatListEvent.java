// Stand-in for the maker's IM library (com.aig.ppim, served by no registry): posted on the event bus when the
// conversations changed (a message arrived, or chats were cleared), so that chat lists reload.
package com.aig.ppim.logic.message.model.event;

public class ChatListEvent {
}
