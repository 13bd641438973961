/*
 * Keeps the rows of a conversation list in one shared list of ChatItem wrappers. setData replaces
 * all of them and removeData drops one, and both then show or hide the empty text. The adapter
 * reads that same list on every bind and decodes each conversation's last message body to show its
 * text. toolBar and empty are assigned only in initViews, so showRightScreen, setData and
 * removeData need it to have run first.
 */
package com.ixdevex.uplive.chat.chatlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.chat.chat.ChatActivity;
import com.ixdevex.uplive.chat.chatlist.item.ChatItem;
import com.ixdevex.uplive.chat.chatlist.item.MessageListItem;
import com.ixdevex.uplive.chat.model.ChatListModel;
import com.ixdevex.uplive.chat.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveManager;

/**
 * A message list's views under its title: a row for each conversation (the peer's name, the last
 * message's text and the unread count), or the empty text. A tap on a row opens its conversation (ChatActivity); a long
 * press asks the manager to delete it (MessageListManager.DELETE_CHAT with the row's ChatItem).
 */
public class ConversationListDC extends BaseController {
    /**
     * The rows the adapter binds, in display order. setData refills it and removeData shrinks it.
     */
    private final List<ChatItem> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    /**
     * A string resource id that initViews hands to the toolbar's title.
     */
    private final int title;
    private TextView empty;
    private UpToolBar toolBar;

    public ConversationListDC(LiveManager manager, LayoutInflater inflater, ViewGroup group, int title) {
        super(manager, inflater, group);
        this.title = title;
        setView(R.layout.interaction_list, inflater, group);
    }

    @Override
    public void initViews() {
        toolBar = new UpToolBar(view, manager.context);
        toolBar.showBack();
        toolBar.setTitle(title);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(manager.context));
        list.setAdapter(adapter);
        empty = findViewById(R.id.emptyText);
    }

    /** The toolbar's right button, with its text, opens the screen given. */
    public void showRightScreen(int text, Class<?> screen) {
        toolBar.setRightText(text);
        toolBar.showRightView();
        // Each tap starts the given activity class with an explicit intent built from the
        // manager's context.
        toolBar.getRightView().setOnClickListener(v -> manager.context.startActivity(new android.content.Intent(manager.context, screen)));
    }

    /**
     * Rebuilds every row from data in the order given, wrapping each model in a new ChatItem.
     * notifyDataSetChanged is used because the whole list is replaced. An empty data list shows
     * the empty text.
     */
    public void setData(List<ChatListModel> data) {
        items.clear();
        for (ChatListModel model : data) {
            items.add(new ChatItem(model));
        }
        adapter.notifyDataSetChanged();
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * indexOf compares with equals, and ChatItem does not override it, so only the very instance
     * held in items matches. The long press passes exactly that instance. An item that is not
     * found leaves the rows unchanged, but the empty text is still refreshed.
     */
    public void removeData(MessageListItem item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            // Notifying only this index lets the RecyclerView remove just that row instead of
            // rebinding all of them.
            adapter.notifyItemRemoved(index);
        }
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.interaction_list_item, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChatItem item = items.get(position);
            ChatListModel model = item.getChatListModel();
            // Uses getUserInfo when it is set and falls back to getUserInfoShow. The name shown
            // and the name passed to ChatActivity both come from this user.
            UserInfo user = model.getUserInfo() != null ? model.getUserInfo() : model.getUserInfoShow();
            ((TextView) holder.itemView.findViewById(R.id.txtName)).setText(user.getUserName());
            // Decodes the stored body by its format. Only an IMMsgContent.MsgText shows its
            // content. Audio, pictures, the transport's own MsgText (format 1001) and a body that
            // decodes to null all show an empty string.
            com.google.protobuf.GeneratedMessageV3 last = com.ixdevex.uplive.chat.im.ChatMessageCodec.decode(model.getMFormat(), model.getBody());
            ((TextView) holder.itemView.findViewById(R.id.txtLast)).setText(last instanceof com.ixdevex.garuda.im.proto.IMMsgContent.MsgText
                    ? ((com.ixdevex.garuda.im.proto.IMMsgContent.MsgText) last).getContent() : "");
            TextView badge = holder.itemView.findViewById(R.id.txtBadge);
            badge.setText(String.valueOf(model.getBadge()));
            // The badge is hidden when the unread count is zero or below, and shown from one
            // upward.
            badge.setVisibility(model.getBadge() > 0 ? View.VISIBLE : View.GONE);
            // Opens the conversation with the peer's id, the shown name and the conversation type,
            // which together pick the stored messages.
            holder.itemView.setOnClickListener(v -> ChatActivity.open(manager.context, model.getChatWithId(), user.getUserName(), model.getConversationType()));
            holder.itemView.setOnLongClickListener(v -> {
                // The manager gets the row's ChatItem, the same object removeData later looks up.
                // Returning true consumes the long press.
                manager.sendMessage(manager.obtainMessage(MessageListManager.DELETE_CHAT, item));
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
