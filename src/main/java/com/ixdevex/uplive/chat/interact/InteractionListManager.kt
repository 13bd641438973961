/*
 * Shows only the conversations whose type is "interaction" and keeps that list current. Message
 * 100 shows a loading state and asks MessageListEngine for the chat list. Message 101 carries the
 * result, which is filtered to interaction conversations and handed to InteractionListDC.
 * DELETE_CHAT removes the row from the view at once, then deletes the chat on a background thread
 * and posts a BadgeEvent. The instance is registered on the event bus from construction until
 * onDestroy, and badge or chat-list events trigger another load.
 */
package com.ixdevex.uplive.chat.interact

import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import com.aig.ppim.logic.message.model.event.ChatListEvent
import com.ixdevex.base.BaseFragment
import com.ixdevex.uplive.chat.chat.base.MessageListBaseManager
import com.ixdevex.uplive.chat.chatlist.MessageListEngine
import com.ixdevex.uplive.chat.chatlist.MessageListManager
import com.ixdevex.uplive.chat.chatlist.item.ChatItem
import com.ixdevex.uplive.chat.chatlist.item.MessageListItem
import com.ixdevex.uplive.chat.im.ImManager
import com.ixdevex.uplive.chat.model.ChatListModel
import com.ixdevex.uplive.chat.model.MessageListParam
import com.ixdevex.uplive.chat.model.event.BadgeEvent
import com.ixdevex.uplive.chat.model.event.ChatListDeleteMatchEvent
import com.ixdevex.uplive.flashchat.engine.FlashChatEngine
import com.ixdevex.uplive.match.MatchEngine
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppExecutors
import unnamed.DebugUtils
import unnamed.DCBase
import unnamed.EventBusHelper
import unnamed.Logger3
import org.greenrobot.eventbus.Subscribe

class InteractionListManager(f: BaseFragment, inflater: LayoutInflater, group: ViewGroup?, param: MessageListParam?)
    : MessageListBaseManager(f, inflater, group, param) {
    /**
     * Assigned to mainDC in init, so getDC and the base class both work with this controller.
     */
    private val interactionListDC: InteractionListDC = InteractionListDC(this, inflater, group, param)
    private val TAG = "InteractionListManager"
    private val engine = MessageListEngine(this)
    /**
     * Created lazily, and only on the background delete path, when the deleted chat belongs to a
     * match user.
     */
    private var matchEngine: MatchEngine? = null
    private var flashChatEngine: FlashChatEngine? = null

    init {
        mainDC = interactionListDC
        // Registration lasts from construction until onDestroy, which is the one place it is
        // undone.
        EventBusHelper.register(this)
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            100 -> {
                showloading()
                engine.getChatList(false, "interationGetData")
            }
            101 -> {
                Logger3.debug(TAG, "COMMON_GET_DATA_RESULT ")
                dismissLoading()
                @Suppress("UNCHECKED_CAST")
                val data = msg.obj as List<ChatListModel>
                // For example, a result of three models with one "interaction" entry gives the
                // view a one-element mutable list; the other types are dropped here.
                interactionListDC.setData(data.filter { it.conversationType == "interaction" }.toMutableList())
            }

            //删除聊天
            MessageListManager.DELETE_CHAT -> {
                val item = msg.obj as MessageListItem
                // The row is removed from the view before the store is changed, so the list
                // updates without waiting for the background delete.
                interactionListDC.removeData(item)
                val chatWithId = (item as ChatItem).chatListModel.chatWithId
                AppExecutors.getInstance().executeOnBackgroundThread {
                    if (DebugUtils.isFinancial() && ImManager.getInstance(context).isMatchUser(chatWithId)){
                        if (matchEngine == null) matchEngine = MatchEngine(this)
                        matchEngine?.disconnectRelation(item.chatListModel.chatWithId)
                    }
                    // The second argument is true exactly when the conversation's gid is zero or
                    // negative.
                    ImManager.getInstance(context).deleteChat(item.chatListModel.chatWithId, item.chatListModel.gid <= 0, item.chatListModel.conversationType)
                    // This manager subscribes to BadgeEvent too, so the post also makes this list
                    // reload after the delete finishes.
                    EventBusHelper.post(BadgeEvent())
                }
                // This runs on the calling thread without the isMatchUser check. It posts a
                // one-element list that holds the deleted chat's peer id.
                if (DebugUtils.isFinancial()) {
                    Logger3.log("解除匹配关系 " + "inter")
                    (item as? ChatItem)?.let {
                        it.chatListModel?.let {
                            val userIds = ArrayList<Long>()
                            userIds.add(it.chatWithId)
                            EventBusHelper.post(ChatListDeleteMatchEvent(userIds))
                        }
                    }
                }
            }
            else -> super.handleMessage(msg)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun getDC(): DCBase {
        return mainDC
    }
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onBadgeEvent(event: BadgeEvent) {
        engine.getChatList(false, "interaBadgeEvent")
    }
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onRecieveChatMessage(event: ChatListEvent) {
        engine.getChatList(true, "interChatListEvent")
    }
}
