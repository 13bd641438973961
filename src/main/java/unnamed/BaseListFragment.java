package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.R;

/**
 * A list page's view (a DC) of adapter type A: its layout (the one given, else getLayoutId) holds
 * a recyclerView and its empty line. A tap on a row reaches the manager as MSG_ITEM_CLICK (arg1
 * the row, obj the row's item) through listener, which subclasses give their adapter.
 */
public abstract class BaseListFragment<A extends RecyclerView.Adapter<?>> extends DCBase {
    public static final int MSG_ITEM_CLICK = 19015;

    /** What a row tap calls. */
    public interface OnItemClickListener {
        void onItemClick(int position, Object item);
    }

    public RecyclerView recyclerView;
    public EmptyViewHelper emptyLayout;
    private A adapter;
    public final OnItemClickListener listener;

    public BaseListFragment(LiveManager manager, LayoutInflater inflater, ViewGroup container, int layoutId) {
        super(manager);
        listener = (position, item) -> manager.obtainMessage(MSG_ITEM_CLICK, position, 0, item).sendToTarget();
        view = inflater.inflate(layoutId != 0 ? layoutId : getLayoutId(), container, false);
        initViews();
    }

    public abstract int getLayoutId();

    public abstract A createAdapter();

    public A getAdapter() {
        return adapter;
    }

    public void initViews() {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        emptyLayout = new EmptyViewHelper(view, manager).attachTo(recyclerView);
    }

    /** Nothing to list: the empty line stands instead. */
    public void showEmptyError() {
        emptyLayout.showEmpty();
    }

    public void showContent() {
        emptyLayout.showContent();
    }

    @Override
    public void onClick(View v) {
    }
}
