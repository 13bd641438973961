package com.ixdevex.uplive.live.dc.holder.beautifyconfig;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.live.R;

/**
 * The beauty panel's value list: one row with a slider for each of the eight beauty values, in the
 * order of BeautifyConfig.getBeautyValues (rosy, smooth, whiten, big eyes, slim face, slim jaw,
 * narrow face, round eyes). Values run from 0 to 1.
 */
public class BeautifyConfigAdapter extends RecyclerView.Adapter<BeautifyConfigAdapter.ValueHolder> {
    public final int[] titleResIds = {R.string.beauty_redden, R.string.beauty_smooth, R.string.beauty_whiten,
            R.string.beauty_enlarge_eye, R.string.beauty_shrink_face, R.string.beauty_shrink_jaw,
            R.string.beauty_narrow_face, R.string.beauty_round_eye};
    public float[] values = new float[titleResIds.length];
    public boolean beautyEnabled = true;
    public OnBeautyValuesChangedListener listener;

    public interface OnBeautyValuesChangedListener {
        /** The host moved one slider: all values, and which one changed. */
        void onBeautyValuesChanged(float[] values, int changedIndex);

        /** The slider of the value named by the string res code shows value. */
        void onValueChanged(int code, float value);
    }

    public static class ValueHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final SeekBar seekBar;

        public ValueHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_beauty_title);
            seekBar = itemView.findViewById(R.id.sb_beauty_value);
        }
    }

    public void setOnValueChangedListener(OnBeautyValuesChangedListener listener) {
        this.listener = listener;
    }

    public void setValues(float[] values) {
        this.values = values;
    }

    /** The sliders work only while beauty is on. */
    public void setBeautyEnabled(boolean enabled) {
        beautyEnabled = enabled;
        notifyDataSetChanged();
    }

    @Override
    public ValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ValueHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.beautify_value_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ValueHolder holder, int position) {
        holder.title.setText(titleResIds[position]);
        holder.seekBar.setOnSeekBarChangeListener(null);
        holder.seekBar.setProgress((int) (values[position] * 100));
        holder.seekBar.setEnabled(beautyEnabled);
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                int index = holder.getAdapterPosition();
                if (index < 0) return;
                values[index] = progress / 100f;
                if (listener != null) {
                    listener.onValueChanged(titleResIds[index], values[index]);
                    listener.onBeautyValuesChanged(values, index);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return Math.min(titleResIds.length, values.length);
    }
}
