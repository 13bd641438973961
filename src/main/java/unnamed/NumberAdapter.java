package unnamed;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** The adapter of a grid or list view over the items given, for a screen's manager; getView makes the cells. */
public abstract class NumberAdapter<T> extends BaseAdapter {
    public List<T> datas;
    public LiveManager manager;

    public NumberAdapter(LiveManager manager, List<T> datas) {
        this.manager = manager;
        this.datas = datas != null ? datas : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
