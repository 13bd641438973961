/*
 * Builds the rows of a beauty-filter RecyclerView from three parallel arrays, tracks which model
 * name is selected, and passes taps to a listener. refreshItems fills items with every filter in
 * array order and rebuilds modelNameList as the full-order lookup. applyServerFilters can then
 * replace items with a subset chosen by the server, using modelNameList to keep the selected
 * filter in the list. onBindViewHolder checks the row whose model name equals selectedFilter, and
 * a tap updates that field and rebinds every row.
 */
package com.ixdevex.uplive.live.dc.holder.beautifyconfig;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.proto.room.RoomFiltersConf;
import com.ixdevex.uplive.utils.RtlUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger3;

public class BeautifyFilterAdapter extends RecyclerView.Adapter<BeautifyFilterViewHolder> {
    /**
     * Rows currently shown; after applyServerFilters this is the server subset, not the full
     * catalogue.
     */
    public final List<FilterItem> items = new ArrayList<>();
    /**
     * Every model name in original array order, rebuilt only by refreshItems; applyServerFilters
     * uses it to map the selected name back to an array index.
     */
    public final List<String> modelNameList = new ArrayList<>();
    public String selectedFilter;

    /**
     * titleResIds, iconResIds and modelNames are parallel: entry i of each describes the same
     * filter, and each holds 32 entries. A server index addresses all three at once, so a new
     * filter needs an entry at the same position in each array.
     */
    public int[] titleResIds = {R.string.filter_none, R.string.filter_wallstreet, R.string.filter_peach, R.string.filter_ruby, R.string.filter_bright,
            R.string.filter_babypink, R.string.filter_modern, R.string.filter_pretty, R.string.filter_lovely, R.string.filter_star, R.string.filter_sakura,
            R.string.filter_sunny, R.string.filter_ice_cream, R.string.filter_baicha, R.string.filter_sunlight, R.string.filter_sundown,
            R.string.filter_native, R.string.filter_danube, R.string.filter_goddess, R.string.filter_native, R.string.filter_light,
            R.string.filter_butter, R.string.filter_cool, R.string.filter_latter, R.string.filter_ig_white1, R.string.filter_ig_whiter2,
            R.string.filter_pink2, R.string.filter_cold_white, R.string.filter_co_count_grove,R.string.filter_walnut,R.string.filter_sweet_orange,R.string.filter_expiredvow};


    public int[] iconResIds = {
            R.mipmap.filter_style_none, R.mipmap.filter_style_wallstreet,R.mipmap.filter_style_peach,R.mipmap.filter_style_ruby,R.mipmap.filter_style_bright,
            R.mipmap.filter_style_babypink,R.mipmap.filter_style_modern,R.mipmap.filter_style_pretty,R.mipmap.filter_style_lovely,R.mipmap.filter_style_star,
            R.mipmap.filter_style_sakura,R.mipmap.filter_style_sunny,R.mipmap.filter_style_icecream,R.mipmap.filter_style_whitetea,R.mipmap.filter_style_sunlight,
            R.mipmap.filter_style_sundown,R.mipmap.filter_style_native,R.mipmap.filter_style_danube,R.mipmap.filter_style_nvshen,R.mipmap.filter_style_native,
            R.mipmap.filter_style_danzhuang,R.mipmap.filter_style_butter,R.mipmap.filter_style_kushuai,R.mipmap.filter_style_latte,R.mipmap.filter_style_igwhite1,
            R.mipmap.filter_style_igwhite2,R.mipmap.filter_style_pink2,R.mipmap.filter_style_coldwhite,R.mipmap.filter_style_yelin,R.mipmap.filter_style_walnut,
            R.mipmap.filter_style_tianju,R.mipmap.filter_style_guoqijuan,
    };

     public String[] modelNames = {"default", "filter_style_wallstreet_1.4.0.model", "filter_style_peach_1.5.0.model", "filter_style_ruby_1.5.0.model",
            "filter_style_bright_1.5.0.model", "filter_style_babypink_1.5.0.model","filter_style_modern_1.5.0.model", "filter_style_pretty_1.5.0.model",
            "filter_style_lovely_1.5.0.model", "filter_style_star_1.4.0.model","filter_style_sakura_1.5.0.model","filter_style_sunny_1.5.0.model",
            "filter_style_icecream.model","filter_style_baicha.model","filter_style_sunlight.model","filter_style_sundown.model","filter_style_native.model",
            "filter_style_danube_1.4.0.model","filter_style_nvshen_2.1.0.model","filter_style_ziran_2.1.0.model","danzhuang_2.1.0.model",
            "filter_style_butter_2.1.0.model","kushuai_2.1.0.model","filter_style_latte_2.1.0.model",
             "ig_white_1.zip","ig_white_2.zip","fenbai.zip","lengbaipi.zip","yelin.zip", "hutaomu.zip","tianju.zip","guoqijuan.zip"
     };

    public BeautifyFilterAdapter() {
        refreshItems();
    }

    /**
     * Rebuilds both lists from the arrays, discarding any server subset. The loop runs to
     * modelNames.length, so a shorter titleResIds or iconResIds would throw here.
     */
    public final void refreshItems() {
        items.clear();
        modelNameList.clear();
        for (int i = 0; i < modelNames.length; i++) {
            FilterItem item = new FilterItem();
            item.titleResId = titleResIds[i];
            item.modelName = modelNames[i];
            item.iconResId = iconResIds[i];
            items.add(item);

            modelNameList.add(modelNames[i]);
        }
    }

    @Override
    public void onBindViewHolder(BeautifyFilterViewHolder holder, final int position) {
        holder.setTitle(items.get(position).titleResId);
        holder.setIcon(items.get(position).iconResId);
        holder.setTagVisible(position < 4);
        // equals is called on the item's name, so a null selectedFilter leaves every row
        // unchecked.
        holder.setChecked(items.get(position).modelName.equals(selectedFilter));
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    /**
     * Replaces items with the filters whose indices the server lists, in the server's order, and
     * appends the selected filter if it is missing. It does not call notifyDataSetChanged itself.
     * Example: list [0, 2, 5] with the star filter (index 9) selected gives none, peach, babypink,
     * then star.
     */
    public void applyServerFilters(RoomFiltersConf.Response filterResponse) {
        try {
            // A null response, or a list that RtlUtils.isNotEmpty rejects, leaves items unchanged.
            if (null == filterResponse || !RtlUtils.isNotEmpty(filterResponse.getFilterList())) {
                return;
            }

            Logger3.d("BeautifyFilterAdapter", "接口返回美颜滤镜个数:: " + filterResponse.getFilterCount() + " 本地滤镜个数：" + items.size());
            // A server list longer than the current items is ignored. The comparison uses items as
            // it is now, which after an earlier call is that earlier subset.
            if (filterResponse.getFilterCount() > items.size()) {
                return;
            }

            items.clear();
            // Indices at or past modelNames.length are skipped. A negative index throws, the catch
            // below logs it, and items keeps only the entries added before it.
            for (int index : filterResponse.getFilterList()) {
                if (index >= modelNames.length) {
                    continue;
                }
                FilterItem item = new FilterItem();
                item.titleResId = titleResIds[index];
                item.modelName = modelNames[index];
                item.iconResId = iconResIds[index];
                items.add(item);
            }

            if (!TextUtils.isEmpty(selectedFilter)) {
                // modelNameList keeps the full order, so this gives the array index even after
                // items was cut down; -1 means the name is unknown.
                int index = modelNameList.indexOf(selectedFilter);
                Logger3.d("BeautifyFilterAdapter", "data== " + selectedFilter + " index== " + index);
                // index is boxed to an Integer for contains. A selected filter whose index the
                // server left out is appended at the end, so the current choice still appears.
                if (!filterResponse.getFilterList().contains(index) && index >= 0 && index < modelNames.length) {
                    FilterItem item = new FilterItem();
                    item.titleResId = titleResIds[index];
                    item.modelName = modelNames[index];
                    item.iconResId = iconResIds[index];
                    items.add(item);
                }
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BeautifyFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BeautifyFilterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.beautify_filter_item, parent, false));
    }

    /**
     * Only stores the name; rows show the new check state on their next bind.
     */
    public void setSelectedFilter(String data) {
        selectedFilter = data;
    }

    /**
     * With no listener set, a tap does nothing and the check mark stays where it was. The listener
     * runs before selectedFilter changes, so during the callback the field still holds the
     * previous choice.
     */
    private void onItemClick(final int position, View view) {
        if (null == listener) {
            return;
        }
        listener.onValueChanged(items.get(position).modelName);
        selectedFilter = items.get(position).modelName;
        notifyDataSetChanged();
    }

    public OnValueChangedListener listener;

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public interface OnValueChangedListener {
        void onValueChanged(final String modelName);
    }

    public class FilterItem {
        public int titleResId;
        public String modelName;
        public int iconResId;
    }
}
