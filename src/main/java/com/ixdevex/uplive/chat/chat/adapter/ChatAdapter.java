package com.ixdevex.uplive.chat.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.ppim.logic.message.model.BaseChatModel;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.chat.im.ChatMessageCodec;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveManager;
import unnamed.UserSession;

/**
 * The messages of a conversation, oldest first: audio messages as the peer's (left) or one's own
 * (right), text messages with a link as invitations, texts and pictures (emojis) as their content.
 * Messages of other formats are not shown here.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatItemHolder> {
    public static final int TYPE_AUDIO_LEFT = 1;
    public static final int TYPE_AUDIO_RIGHT = 2;
    public static final int TYPE_USER_INVITE = 3;
    /** A message of an official account (its sender has an official authentication), any format. */
    public static final int TYPE_OFFICIAL = 4;
    /** A text or picture message: its text or image, on no white background. */
    public static final int TYPE_CONTENT = 5;

    private final LiveManager manager;
    private final List<BaseChatModel> items = new ArrayList<>();
    /** The icon of the audio message whose animation runs; its tag says the side (true: left). */
    public View mAnimView;

    public ChatAdapter(LiveManager manager) {
        this.manager = manager;
    }

    public void setData(List<BaseChatModel> data) {
        items.clear();
        for (BaseChatModel model : data) {
            if (type(model) != 0) {
                items.add(model);
            }
        }
        notifyDataSetChanged();
    }

    public BaseChatModel getItem(int position) {
        return items.get(position);
    }

    private static int type(BaseChatModel model) {
        if (model.message == null) {
            return 0;
        }
        if (model.userInfo != null && model.userInfo.getOfficialAuth() != 0) {
            return TYPE_OFFICIAL;
        }
        switch (ChatMessageCodec.kind(model.mFormat)) {
            case ChatMessageCodec.FORMAT_AUDIO:
                return model.sid == UserSession.currentUserId() ? TYPE_AUDIO_RIGHT : TYPE_AUDIO_LEFT;
            case ChatMessageCodec.FORMAT_GOTO_TEXT:
                return TYPE_USER_INVITE;
            case ChatMessageCodec.FORMAT_TEXT:
            case ChatMessageCodec.FORMAT_PIC:
                return TYPE_CONTENT;
            default:
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return type(items.get(position));
    }

    @NonNull
    @Override
    public ChatItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_row, parent, false);
        ChatItemHolder holder;
        if (viewType == TYPE_AUDIO_LEFT) {
            holder = new ChatAudioLeftHolder(this, manager, row);
        } else if (viewType == TYPE_AUDIO_RIGHT) {
            holder = new ChatAudioRightHolder(this, manager, row);
        } else if (viewType == TYPE_OFFICIAL) {
            holder = new ChatOfficialHolder(manager, row, true);
        } else if (viewType == TYPE_CONTENT) {
            holder = new ChatOfficialHolder(manager, row, false);
        } else {
            holder = new ChatUserInviteHolder(manager, row);
        }
        holder.init();
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChatItemHolder holder, int position) {
        holder.setDatas(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
