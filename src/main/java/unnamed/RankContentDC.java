package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.base.BaseActivity;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.model.mall.RankTypeModel;
import com.ixdevex.uplive.profile.adapter.RankDetailAdapter;
import com.ixdevex.uplive.widget.VipGradeTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of one rank list page (RankListController's content): the list with its header, the
 * signed-in user's own place below it, pull to refresh (message 102) and, at the list's end, the
 * next page (message 103 with the page number). T is a row, E the page's answer.
 */
public abstract class RankContentDC<T, E> extends DCBase {
    public final BaseActivity context;
    public final RankTypeModel model;
    public final String periodTypeValue;
    public final List<T> modelList = new ArrayList<>();
    public RankDetailAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public View headerView;
    public TextView txtRefresh;
    public EmptyViewHelper errorView;
    public View layoutCoins;
    public TextView txtCoins;
    /** The 2nd page is the first "more"; setData moves it on. */
    public int currentIndex = 2;
    public boolean refreshing;

    public View layoutContribution;
    public TextView txtNo;
    public TextView txtUnRank;
    public TextView txtPkStart;
    public TextView txtUpRank;
    public TextView txtDes;
    public TextView txtName;
    public TextView txtAnchorDistance;
    public View layoutAnchorDistance;
    public PPImageView ivPhoto;
    public ImageView ivGender;
    public LevelViewHelper gradeView;
    public OfficialAuthView authView;
    public VipGradeTagView vipGrade;

    public RankContentDC(@NonNull LiveManager manager, @NonNull LayoutInflater inflater, ViewGroup container,
                         RankTypeModel model, String periodTypeValue) {
        super(manager);
        this.context = manager.getContext();
        this.model = model;
        this.periodTypeValue = periodTypeValue;
        view = inflater.inflate(R.layout.rank_content, container, false);
        refreshLayout = view.findViewById(R.id.rank_refresh);
        refreshLayout.setOnRefreshListener(() -> manager.sendEmptyMessage(102));
        recyclerView = view.findViewById(R.id.recyclerCommon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView list, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !refreshing && !modelList.isEmpty()
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    manager.sendMessage(manager.obtainMessage(103, currentIndex));
                }
            }
        });
        layoutContribution = view.findViewById(R.id.layoutContribution);
        txtNo = view.findViewById(R.id.txtNo);
        txtUnRank = view.findViewById(R.id.txtUnRank);
        txtPkStart = view.findViewById(R.id.txtPkStart);
        txtUpRank = view.findViewById(R.id.txtUpRank);
        txtDes = view.findViewById(R.id.txtDes);
        txtName = view.findViewById(R.id.txtName);
        txtAnchorDistance = view.findViewById(R.id.txtAnchorDistance);
        layoutAnchorDistance = view.findViewById(R.id.layoutAnchorDistance);
        ivPhoto = view.findViewById(R.id.ivPhoto);
        ivGender = view.findViewById(R.id.ivGender);
        gradeView = new LevelViewHelper(layoutContribution);
        authView = view.findViewById(R.id.ivAuth);
        vipGrade = view.findViewById(R.id.vipGrade);
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
        initHeaderView();
    }

    public abstract RankDetailAdapter getAdapter();

    /** Builds headerView (with errorView in it) and hands it to the adapter. */
    public abstract void initHeaderView();

    /** One page came: lastId is the page number (1 replaces the list). */
    public abstract void setData(E result, int lastId);

    public void onStop() {
    }

    public List<T> getList() {
        return modelList;
    }

    public void setRefresh(boolean refreshing) {
        this.refreshing = refreshing;
        refreshLayout.setRefreshing(refreshing);
        if (!refreshing) {
            // The answer came: the loading line goes (setData or an error state follows).
            showRefreshTxt(false);
            if (errorView != null) {
                errorView.hide();
            }
        }
    }

    public void showRefreshTxt(boolean show) {
        if (txtRefresh != null) {
            txtRefresh.setText(show ? context.getString(R.string.rank_refreshing) : "");
            txtRefresh.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Clears the rows (a new search key or host): the next page 1 fills them again. */
    public void empty() {
        modelList.clear();
        currentIndex = 2;
        adapter.notifyDataSetChanged();
    }

    /** The loading state, until the answer comes. */
    public void showLayout() {
        if (errorView != null) {
            errorView.showLoading();
        }
    }

    public void showEmptyError() {
        if (errorView != null) {
            errorView.showEmpty();
        }
    }

    public void showNetError() {
        if (errorView != null) {
            errorView.showNetError();
        }
    }

    /** Appends the rows of a later page that the list does not hold yet (a row counts once). */
    public void removeRepeat(List<T> rows) {
        for (T row : rows) {
            if (!contains(row)) {
                modelList.add(row);
            }
        }
    }

    private boolean contains(T row) {
        for (T held : modelList) {
            if (held == row || (held instanceof RankItem && row instanceof RankItem
                    && ((RankItem) held).getUid() == ((RankItem) row).getUid())) {
                return true;
            }
        }
        return false;
    }

    /** The page goes (RankDetailFragment.onDestroy): its countdown stops. */
    public void destroy() {
        if (adapter != null) {
            adapter.stopDeadTime();
        }
        onDestroy();
    }
}
