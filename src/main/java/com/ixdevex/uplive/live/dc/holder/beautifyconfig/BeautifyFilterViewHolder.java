/*
 * Binds one row of beautify_filter_item. The setters write straight into its four views. The
 * selected state is held only by the visibility of the check mark, which isChecked reads back, so
 * a row's state is whatever its adapter last bound.
 */
package com.ixdevex.uplive.live.dc.holder.beautifyconfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.live.R;

/**
 * One filter of the beauty panel's filter list (beautify_filter_item): its picture and name, the
 * tag the first filters carry, and the mark of the selected one.
 */
public class BeautifyFilterViewHolder extends RecyclerView.ViewHolder {
    private final ImageView icon;
    private final TextView title;
    private final View tag;
    private final View checked;

    public BeautifyFilterViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_filter_icon);
        title = itemView.findViewById(R.id.tv_filter_title);
        tag = itemView.findViewById(R.id.v_filter_tag);
        checked = itemView.findViewById(R.id.iv_filter_checked);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setTagVisible(boolean visible) {
        tag.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Also marks the whole row as selected, so any drawable on the row with a selected state
     * changes along with the check mark.
     */
    public void setChecked(boolean isChecked) {
        checked.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        itemView.setSelected(isChecked);
    }

    public boolean isChecked() {
        return checked.getVisibility() == View.VISIBLE;
    }
}
