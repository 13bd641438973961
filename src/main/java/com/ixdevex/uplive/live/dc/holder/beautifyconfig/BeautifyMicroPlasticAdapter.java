/*
 * Lists the reshaping choices using BeautifyFilterViewHolder rows, binding only each row's title
 * and check mark. One row at a time is selected, by selectedIndex. A tap changes selectedIndex,
 * redraws every row, and then tells the listener.
 */
package com.ixdevex.uplive.live.dc.holder.beautifyconfig;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.live.R;

/**
 * The beauty panel's reshaping list (small head, white teeth): the host picks one and sets it with the panel's
 * slider.
 */
public class BeautifyMicroPlasticAdapter extends RecyclerView.Adapter<BeautifyFilterViewHolder> {
    public final int[] titleResIds = {R.string.beauty_thinner_head, R.string.beauty_white_teeth};
    public float[] values = new float[titleResIds.length];
    public int selectedIndex;
    public OnMicroPlasticSelectedListener listener;

    public interface OnMicroPlasticSelectedListener {
        void onMicroPlasticSelected(int index);
    }

    public void setOnValueChangedListener(OnMicroPlasticSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Does not redraw the list; the new mark shows at the next bind, such as after setValues.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setValues(float[] values) {
        this.values = values;
        notifyDataSetChanged();
    }

    @Override
    public BeautifyFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BeautifyFilterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.beautify_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BeautifyFilterViewHolder holder, int position) {
        holder.setTitle(titleResIds[position]);
        holder.setTagVisible(false);
        holder.setChecked(position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            // A position of -1 means the row is leaving the list, so the tap is dropped.
            if (index < 0) return;
            selectedIndex = index;
            // Rebinding all rows clears the old mark and draws the new one.
            notifyDataSetChanged();
            if (listener != null) listener.onMicroPlasticSelected(index);
        });
    }

    @Override
    public int getItemCount() {
        // A values array shorter than the titles hides the rows past its end; a longer one adds no
        // rows.
        return Math.min(titleResIds.length, values.length);
    }
}
