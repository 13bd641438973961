/*
 * Shows the composer's pictures in cells built in code. Each cell is a FrameLayout holding the
 * image, a state mark and a delete mark at child indexes 0, 1 and 2, and onBindViewHolder reads
 * them back by those indexes. The item count is the list size, plus one add cell while there are
 * fewer than MAX_IMAGES pictures. A tap on the add cell and the emptying of the list are sent to
 * the manager as messages, which PublishManager's handleMessage handles. The list is held by
 * reference through setDatas and getDatas.
 */
package com.ixdevex.uplive.feed.publish;

import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.feed.model.FeedPublishImgModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.LiveManager;

/**
 * The pictures of a post being written, in a grid: each with its upload state and a delete mark,
 * and after them (while fewer than nine) a cell that adds more (it opens the picker dialog: message
 * MSG_ADD_PICTURE to the manager).
 */
public class FeedPublishImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int MAX_IMAGES = 9;
    /**
     * These message codes are sent to the manager, and PublishManager's handleMessage switches on
     * both.
     */
    public static final int MSG_ADD_PICTURE = 104;
    public static final int MSG_PICTURES_EMPTY = 105;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;
    private final LiveManager manager;
    /**
     * setDatas stores the caller's list without copying it, so the owner's edits and the delete
     * mark's removals act on the same list.
     */
    private List<FeedPublishImgModel> datas = new ArrayList<>();

    public FeedPublishImgAdapter(LiveManager manager) {
        this.manager = manager;
    }

    public List<FeedPublishImgModel> getDatas() {
        return datas;
    }

    public void setDatas(List<FeedPublishImgModel> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        // For example, 4 pictures give 5 cells with the add cell at position 4, and 9 pictures
        // give 9 cells with no add cell.
        return datas.size() < MAX_IMAGES ? datas.size() + 1 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size is the add cell.
        return position < datas.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(parent.getContext());
        // Each cell is a third of the parent's width tall; while the parent is unmeasured and its
        // width is 0, the seventy_dp dimension is used instead.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : manager.getDimenForPixSize(R.dimen.seventy_dp);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        PPImageView image = new PPImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView state = new TextView(parent.getContext());
        cell.addView(state, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        TextView delete = new TextView(parent.getContext());
        delete.setText("×");
        cell.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        PPImageView image = (PPImageView) cell.getChildAt(0);
        TextView state = (TextView) cell.getChildAt(1);
        View delete = cell.getChildAt(2);
        // The add cell shows a plus and no state, hides the delete mark, and sends MSG_ADD_PICTURE
        // when clicked.
        if (getItemViewType(position) == TYPE_ADD) {
            image.setImageResource(android.R.drawable.ic_input_add);
            state.setText("");
            delete.setVisibility(View.GONE);
            cell.setOnClickListener(v -> manager.sendEmptyMessage(MSG_ADD_PICTURE));
            return;
        }
        FeedPublishImgModel model = datas.get(position);
        // Pictures load from their local path, not from the uploaded url.
        image.setImageURI(Uri.fromFile(new File(model.getPath())));
        // LOSE shows an exclamation mark, UPLOAD an ellipsis, and any other status nothing.
        state.setText(model.getStatus() == FeedPublishImgModel.Type.LOSE ? "!"
                : model.getStatus() == FeedPublishImgModel.Type.UPLOAD ? "…" : "");
        delete.setVisibility(View.VISIBLE);
        // Removes a click listener a recycled holder may still have from being the add cell.
        cell.setOnClickListener(null);
        delete.setOnClickListener(v -> {
            // The index is looked up at click time because the bound position can be out of date
            // after earlier deletes or drags.
            int at = datas.indexOf(model);
            if (at >= 0) {
                datas.remove(at);
                notifyDataSetChanged();
                // Deleting the last picture sends MSG_PICTURES_EMPTY, on which the manager resets
                // the media.
                if (datas.isEmpty()) {
                    manager.sendEmptyMessage(MSG_PICTURES_EMPTY);
                }
            }
        });
    }
}
