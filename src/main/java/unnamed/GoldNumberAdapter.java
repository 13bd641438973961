/*
 * Shows each LiveNumberModel's amount as a plain TextView row. A null list is replaced by an empty
 * one both in the constructor and in setDatas, so getCount and getItem never see null. setDatas
 * swaps the list and notifies the list view to redraw.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevex.uplive.model.db.LiveNumberModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The amounts a gift can be sent in (1, 10, 66...), as the rows of the gift panel's amount list.
 */
public class GoldNumberAdapter extends BaseAdapter {
    public final LiveManager manager;
    public List<LiveNumberModel> datas;

    public GoldNumberAdapter(LiveManager manager, List<LiveNumberModel> datas) {
        this.manager = manager;
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public void setDatas(List<LiveNumberModel> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public LiveNumberModel getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not the amount.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView. The padding is 8 dp converted to px
        // and doubled horizontally; at density 2 that is 16 px vertically and 32 px horizontally.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding * 2, padding, padding * 2, padding);
        row.setText(String.valueOf(getItem(position).getAmount()));
        return row;
    }
}
