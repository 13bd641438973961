/*
 * Backs a RecyclerView with its own copy of a list of cover files, each drawn as a fixed-size,
 * centre-cropped image loaded from the file's URI.
 */
package com.ixdevex.uplive.record.coverselect;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.utils.PixelUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The cover strip of CoverSelectFragment: one 45x60dp frame picture a cover file. */
public class RecordCoverSelectAdapter extends RecyclerView.Adapter<RecordCoverSelectAdapter.Holder> {
    private final List<File> files = new ArrayList<>();

    public void setData(List<File> data) {
        // Replaces the whole list with a copy, so later changes to the caller's list do not reach
        // the adapter; a null list throws in addAll.
        files.clear();
        files.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PPImageView image = new PPImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every cell gets the same size, so the strip's items line up evenly whatever picture they
        // show.
        image.setLayoutParams(new RecyclerView.LayoutParams(PixelUtils.dip2px(parent.getContext(), 45),
                PixelUtils.dip2px(parent.getContext(), 60)));
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The image is reloaded from its file on every bind, because holders are reused for other
        // positions.
        holder.image.setImageURI(Uri.fromFile(files.get(position)));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final PPImageView image;

        public Holder(PPImageView image) {
            super(image);
            this.image = image;
        }
    }
}
