package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.tabs.TabLayout;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.model.mall.RankTypeModel;
import com.ixdevex.uplive.profile.manager.RankPeriodController;

import java.util.ArrayList;
import java.util.List;

/**
 * The rank hub's view (RankPeriodController): a tab for each rank list and that list's page
 * (RankPageFragment), its top three and the rest, opening the full list. It asks for the lists
 * when made (13012); a page asks for its rows when first shown; answers go to the page shown,
 * whose list RankPeriodController.currentPeriodTag names.
 */
public class RankPeriodDC extends DCBase {
    public final TabLayout tabs;
    public final FrameLayout pageHolder;
    public final LayoutInflater inflater;
    public final List<RankPageFragment> pages = new ArrayList<>();
    public RankPageFragment shown;

    public RankPeriodDC(RankPeriodController manager, LayoutInflater inflater, ViewGroup container) {
        super(manager);
        this.inflater = inflater;
        view = inflater.inflate(R.layout.rank_period, container, false);
        UpToolBar toolBar = new UpToolBar(view, manager.getContext());
        toolBar.showBack();
        toolBar.setTitle(R.string.rank_list_title);
        pageHolder = view.findViewById(R.id.rank_period_page);
        tabs = view.findViewById(R.id.rank_period_tabs);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() < pages.size()) {
                    show(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() < pages.size()) {
                    pages.get(tab.getPosition()).onPause();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        manager.sendEmptyMessage(13012);
    }

    /** The lists of the hub, a tab and a page each; the first is shown. */
    public void setRankList(List<RankTypeModel> lists) {
        tabs.removeAllTabs();
        pages.clear();
        shown = null;
        for (RankTypeModel list : lists) {
            pages.add(new RankPageFragment(manager, list));
        }
        for (RankTypeModel list : lists) {
            tabs.addTab(tabs.newTab().setText(list.getContent()), false);
        }
        if (!pages.isEmpty()) {
            tabs.selectTab(tabs.getTabAt(0));
        }
    }

    public void show(int position) {
        RankPageFragment page = pages.get(position);
        boolean first = page.getView() == null;
        if (first) {
            page.createView(inflater, pageHolder);
        }
        pageHolder.removeAllViews();
        pageHolder.addView(page.getView());
        shown = page;
        RankPeriodController.currentPeriodTag = page.model.getTitle();
        if (first) {
            page.requestData();
        }
    }

    /** A page of rows for the list shown. */
    public void setRankData(RankResponse response, int pageType) {
        if (shown != null) {
            shown.pageType = pageType;
            shown.showRankData(response, pageType);
        }
    }

    public void updateRankData(RankResponse response) {
        setRankData(response, 1);
    }

    /** The shown list loaded anew (13001). */
    public void refreshRankData(RankResponse response) {
        setRankData(response, 1);
    }

    /** A list changed elsewhere: its page, if shown, loads anew; the others when next shown. */
    public void onRankUpdate(RankUpdateEvent event) {
        for (RankPageFragment page : pages) {
            if (page.getView() != null && page.model.getTitle().equals(event.getValue())) {
                if (page == shown) {
                    page.resetData();
                    page.requestData();
                } else {
                    page.view = null;
                }
            }
        }
    }

    @Override
    public void onResume() {
        if (shown != null) {
            shown.refreshItems();
        }
    }
}
