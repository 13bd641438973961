package com.ixdevex.uplive.live.dc.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.live.adapter.holder.LiveMsgChatBaseHolder;
import com.ixdevex.uplive.live.model.LiveAttentionResponse;
import com.ixdevex.uplive.live.model.LiveMsgModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder2;
import unnamed.FlowHolder;
import unnamed.GuardianBuyResponse;
import unnamed.LiveManager;
import unnamed.MsgHolder;
import unnamed.VideoRoomHolder;

/**
 * The room's message list: chat and system messages as they arrive, newest at the bottom (the
 * list follows them), with the welcome text, reminders and the room's own notices (followed,
 * guardian opened). A message can be hidden by its id; the list keeps the last 200.
 */
public class LiveMessageHolder extends BaseHolder2 {
    private static final int MAX_MESSAGES = 200;

    private static final class Entry {
        final long id;
        final CharSequence text;
        boolean shown = true;

        Entry(long id, CharSequence text) {
            this.id = id;
            this.text = text;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private final List<Entry> visible = new ArrayList<>();
    private RecyclerView list;
    private int maxHeight;
    private VideoRoomHolder listListener;
    private final FlowHolder flowHolder = new FlowHolder();

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            // White with a shadow, as the top bar's texts, so a line reads over the room's video.
            tv.setTextColor(Color.WHITE);
            tv.setShadowLayer(2, 0, 0, Color.BLACK);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(tv) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(visible.get(position).text);
        }

        @Override
        public int getItemCount() {
            return visible.size();
        }
    };

    public LiveMessageHolder(LiveManager manager) {
        super(manager);
    }

    /** The list sits in the bar's chat container (llChatContatiner), above the bar's buttons. */
    @Override
    public void initViews(View roomView) {
        super.initViews(roomView);
        ViewGroup container = roomView == null ? null : roomView.findViewById(R.id.llChatContatiner);
        if (container != null && getMessageView().getParent() == null) container.addView(getMessageView(), 0);
    }

    /** The list view (made on first use). */
    public View getMessageView() {
        if (list == null) {
            list = new RecyclerView(manager.getContext()) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    if (maxHeight > 0) heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    super.onMeasure(widthSpec, heightSpec);
                }
            };
            LinearLayoutManager lm = new LinearLayoutManager(manager.getContext());
            lm.setStackFromEnd(true);
            list.setLayoutManager(lm);
            list.setAdapter(adapter);
        }
        return list;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        if (list != null) list.requestLayout();
    }

    public void setListListener(VideoRoomHolder listener) {
        listListener = listener;
    }

    public void addMessage(LiveMsgModel msg) {
        if (msg == null) return;
        // IM message ids are numeric strings; one that isn't is kept without an id (0).
        String msgId = msg.getMsgId();
        // A chat line or gift names its sender, a fight is the fight row's text (the row the type's maker gives).
        MsgHolder row = flowHolder.createHolder(msg, manager);
        CharSequence text = row instanceof LiveMsgChatBaseHolder ? ((LiveMsgChatBaseHolder) row).getSpanned() : msg.getMsgContent();
        add(msgId.matches("\\d{1,18}") ? Long.parseLong(msgId) : 0L, text);
    }

    public void addWelcomeMessage(String text) {
        add(0L, text);
    }

    public void showReminder(String text) {
        add(0L, text);
    }

    public void onAttentionResponse(LiveAttentionResponse response) {
        if (response != null && response.getUid() == getAuthorUid()) add(0L, manager.getString(R.string.live_msg_followed));
    }

    public void onBuyGuardianResponse(GuardianBuyResponse response) {
        if (response != null) add(0L, manager.getString(R.string.live_msg_guardian_opened));
    }

    private void add(long id, CharSequence text) {
        if (text == null || text.length() == 0) return;
        entries.add(new Entry(id, text));
        while (entries.size() > MAX_MESSAGES) entries.remove(0);
        refresh();
    }

    /** The text of the message {@code id}, or null. */
    public String getMessageContent(long id) {
        for (Entry e : entries) {
            if (e.id == id && id != 0L) return e.text.toString();
        }
        return null;
    }

    /** Shows or hides the message {@code id}. */
    public void updateMessageState(long id, boolean shown) {
        for (Entry e : entries) {
            if (e.id == id) e.shown = shown;
        }
        refresh();
    }

    /** A user's video joined the room: the list stays at its newest message. */
    public void onUserJoin(int uid, View view) {
        if (list != null && !visible.isEmpty()) list.scrollToPosition(visible.size() - 1);
    }

    public void refresh() {
        visible.clear();
        for (Entry e : entries) {
            if (e.shown) visible.add(e);
        }
        adapter.notifyDataSetChanged();
        if (list != null && !visible.isEmpty()) list.scrollToPosition(visible.size() - 1);
    }

    public int getMessageCount() {
        return visible.size();
    }

    public void clear() {
        entries.clear();
        refresh();
    }

    public void release() {
        clear();
        listListener = null;
    }
}
