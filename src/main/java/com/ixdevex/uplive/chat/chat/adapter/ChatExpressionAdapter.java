/*
 * Shows a list of LiveEmojiModel as image cells and turns a tap into a message to the manager. The
 * constructor and setData copy the given items into the adapter's own list, so later changes to
 * the caller's list do not show until setData is called again. setData replaces the whole content.
 * column is only stored and read back through getColumn.
 */
package com.ixdevex.uplive.chat.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.chat.chat.ChatManager;
import com.ixdevex.uplive.live.model.LiveEmojiModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveManager;

/**
 * The chat's emoji panel: one cell a emoji (its GIF, or its picture), column cells to a row; a tap
 * asks the manager to send it (ChatManager.MSG_SEND_EXPRESSION with the LiveEmojiModel).
 */
public class ChatExpressionAdapter extends RecyclerView.Adapter<ChatExpressionAdapter.Holder> {
    private final List<LiveEmojiModel> items = new ArrayList<>();
    private final int column;
    private final LiveManager manager;

    public ChatExpressionAdapter(List<LiveEmojiModel> items, int column, LiveManager manager) {
        this.items.addAll(items);
        this.column = column;
        this.manager = manager;
    }

    public void setData(List<LiveEmojiModel> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public int getColumn() {
        return column;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_expression_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LiveEmojiModel item = items.get(position);
        // The GIF URL is used when present, and the icon otherwise. This matches what ChatManager
        // sends, so the cell shows the image that will go out.
        String url = item.getGifUrl() != null ? item.getGifUrl() : item.getIcon();
        holder.image.setImageURI(url);
        holder.name.setText(item.getName());
        // The listener is set again on every bind, so a recycled cell always sends the item it now
        // shows.
        holder.itemView.setOnClickListener(v -> manager.sendMessage(manager.obtainMessage(ChatManager.MSG_SEND_EXPRESSION, item)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final PPImageView image;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, not on every bind.
            image = itemView.findViewById(R.id.ivImage);
            name = itemView.findViewById(R.id.txtDes);
        }
    }
}
