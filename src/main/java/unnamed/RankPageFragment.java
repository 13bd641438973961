/*
 * Shows one ranking page in one of two layouts, chosen by the model's title. The STAR type lists
 * every item in a RecyclerView. Other types bind the first three items to top-rank holders, put
 * the rest in the list and add a footer that opens the full list screen. onViewCreated builds the
 * views and the error holder, and requestData posts the model to the host as a message.
 * showRankData fills rankList, the list backing the adapter, and switches between content, empty
 * and error states. On hourly pages a countdown is started from the response and stopped on pause
 * or reset.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.mall.RankTypeModel;
import com.ixdevex.uplive.profile.adapter.RankDetailAdapter;
import com.ixdevex.uplive.profile.manager.RankListManager;
import com.ixdevex.uplive.profile.ui.RankListActivity;
import com.ixdevex.uplive.widget.ListErrorHolder;
import com.ixdevex.uplive.widget.WrapContentLinearLayoutManager;
import com.helen.uptk.R;

import java.util.ArrayList;
import java.util.List;

public class RankPageFragment extends BaseRankFragment {
    public TextView moreText;
    public RankDetailAdapter adapter;
    public RecyclerView recyclerView;
    public RankItemHolder firstRankHolder;
    public RankItemHolder secondRankHolder;
    public RankItemHolder thirdRankHolder;
    public List<RankItem> rankList;
    public View footerView;
    public View detailLayout;
    public View deadTimeLayout;
    public View luckyBadge;
    public ListErrorHolder errorHolder;


    public RankPageFragment(@NonNull LiveManager liveManager, RankTypeModel rankTypeModel, String dateType) {
        super(liveManager, rankTypeModel, dateType);
    }

    public RankPageFragment(@NonNull LiveManager liveManager, RankTypeModel model) {
        super(liveManager, model, "");
    }
    @Override
    public void onUserVisible(boolean isFirstVisible) {

    }

    @Override
    public void onFirstVisible(boolean isFirstVisible) {

    }

    public void onRefresh() {

    }

    public void onScrollTo(int tag) {

    }

    public void onRankChanged(RankListManager.RankType rankType, int pageType) {

    }

    @Override
    public void onPause() {
        // Stops the countdown while the page is not in front; in this class it is restarted only
        // when showRankData receives hourly data.
        stopTimer();
        super.onPause();
    }

    @Override
    public void requestData() {
        // The loading state stays until a later call such as showRankData or showNetError replaces
        // it.
        showLoading();
        getHost().sendMessage(getHost().obtainMessage(13006, model));
    }

    /**
     * 刷新item状态
     */
    @Override
    public void refreshItems() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The holders stay null on STAR pages, since only initViews creates them.
        if (firstRankHolder != null) {
            firstRankHolder.refresh();
        }

        if (secondRankHolder != null) {
            secondRankHolder.refresh();
        }

        if (thirdRankHolder != null) {
            thirdRankHolder.refresh();
        }
    }

    @Override
    public void showRankData(RankResponse response, int pageType) {
        List<RankItem> rankItemList = response.getItems();
        // The existing list is cleared and refilled below rather than replaced, because it is the
        // instance given to the adapter in onViewCreated.
        if (rankList == null) {
            rankList = new ArrayList<>();
        }

        // Non-STAR pages reset the three holders and hide the deadline header before each update,
        // so values from an earlier response don't remain.
        if (!model.getTitle().equals(RankListManager.RankType.STAR.toString())) {
            firstRankHolder.reset();
            secondRankHolder.reset();
            thirdRankHolder.reset();

            deadTimeLayout.setVisibility(View.GONE);
            deadTimeLable.setVisibility(View.GONE);
            firstRankHolder.setTimeZoneTip(response.getTimeZoneTip());

            secondsLeft = response.getSecondsLeft();
            startTime = System.currentTimeMillis();

            timeZoneTip = response.getTimeZoneTip();

            // Only the hourly date type shows the deadline label and starts the countdown; other
            // date types show the time-zone tip as the deadline text, and only when that tip is
            // non-empty.
            if (model.getUrl().equals(RankListManager.RankDateType.HOUR.toString())) {
                timerRunning = false;

                deadTimeLable.setVisibility(View.VISIBLE);
                deadTimeLayout.setVisibility(View.VISIBLE);
                startTimer();
            } else {
                if (!TextUtils.isEmpty(response.getTimeZoneTip())) {
                    deadTimeLayout.setVisibility(View.VISIBLE);
                    deadTime.setText(response.getTimeZoneTip());
                }
            }
        }

        // For a null or empty item list, STAR pages show the empty state. Other pages keep their
        // content visible, remove the footer and show the more-text in its place.
        if (rankItemList == null || rankItemList.size() == 0) {
            if (model.getTitle().equals(RankListManager.RankType.STAR.toString())) {
                rankList.clear();
                showEmpty();
            } else {
                rankList.clear();

                if (adapter != null) {
                    adapter.setFooterView(null);
                }
                moreText.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                showContent();
            }
        } else {
            if (model.getTitle().equals(RankListManager.RankType.STAR.toString())) {
                rankList.clear();
                rankList.addAll(rankItemList);
                adapter.setTimeZoneTip(response.getTimeZoneTip());
                adapter.notifyDataSetChanged();

                showContent();
            } else {
                // Example: with 5 items, items 0 to 2 go to the three holders, items 3 and 4 fill
                // rankList, the footer is attached and the more-text hidden. With 2 items only two
                // holders are bound, the third stays as reset above, and rankList is emptied.
                showContent();
                if (rankItemList.size() >= 1) {
                    firstRankHolder.bind(rankItemList.get(0), model, 0);
                }

                if (rankItemList.size() >= 2) {
                    secondRankHolder.bind(rankItemList.get(1), model, 1);
                }

                if (rankItemList.size() >= 3) {
                    thirdRankHolder.bind(rankItemList.get(2), model, 2);
                }

                if (rankItemList.size() > 3) {
                    rankList.clear();
                    rankList.addAll(rankItemList.subList(3, rankItemList.size()));
                    if (adapter != null) {
                        adapter.setFooterView(footerView);
                    }

                    moreText.setVisibility(View.GONE);
                } else {
                    rankList.clear();
                    moreText.setVisibility(View.VISIBLE);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void onItemChanged(String id) {
        super.onItemChanged(id);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmpty() {
        // resetData ends in the loading state, so the error holder call after it decides what is
        // finally shown.
        resetData();
		
        if (errorHolder != null)
            errorHolder.showError(getHost().getString(R.string.rank_no_data), R.mipmap.error_empty, View.GONE);
    }

    public void showContent() {
        // Hides the error or loading layer and shows the detail layout, which resetData hides on
        // non-STAR pages, and the list.
        if (errorHolder != null)
            errorHolder.showLayout();

        if (detailLayout != null) {
            detailLayout.setVisibility(View.VISIBLE);
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showNetError() {
        resetData();
        if (errorHolder != null)
            errorHolder.showError(getHost().getString(R.string.net_error), R.mipmap.error_net, View.VISIBLE);
    }

    /**
     * Click handler for the list footer; it does the same as the more-text case in onClick.
     */
    private void onMoreClick(View view) {
        trackMoreClick();
        ActivityLauncher.startActivity(getHost().getContext(), RankListActivity.class, "rankTypeModel", model);
    }

    public final void trackMoreClick() {
        // Only the GAME rank logs an event, and only for its weekly and all-time date types; other
        // combinations open the list screen without tracking.
        if (model.getTitle().equals(RankListManager.RankType.GAME.toString())) {
            if (model.getUrl().equals(RankListManager.RankDateType.GAME_WEEK.toString())) {
                EventTracker.onEvent(getHost().getContext(), "rank_game_week_more");
            } else if (model.getUrl().equals(RankListManager.RankDateType.GAME_ALL.toString())) {
                EventTracker.onEvent(getHost().getContext(), "rank_game_total_more");
            }
        }
    }

    public void initTopRanks(View view) {
        // Each holder gets the same index it is later bound with in showRankData: 0, 1 or 2.
        firstRankHolder = new RankItemHolder(getHost(), view.findViewById(R.id.rankFirst), 0, this.model.getTitle());
        secondRankHolder = new RankItemHolder(getHost(), view.findViewById(R.id.rankSecond), 1, this.model.getTitle());
        thirdRankHolder = new RankItemHolder(getHost(), view.findViewById(R.id.rankThird), 2, this.model.getTitle());
    }

    /**
     * Used only for STAR pages. moreText and the top-rank holders stay unassigned there, and every
     * item goes into this list.
     */
    public final void initStarList(View view) {
        recyclerView = view.findViewById(R.id.recyclerCommon);
        recyclerView.setPadding(0, getHost().getDimenForPixSize(R.dimen.eight_dp), 0, getHost().getDimenForPixSize(R.dimen.eight_dp));

        adapter = new RankDetailAdapter(rankList, getHost());
        adapter.setType(model, pageType);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getHost().getContext()));
        recyclerView.setAdapter(adapter);
    }

    public final void initViews(View view) {
        moreText = view.findViewById(R.id.txtMore);
        deadTimeLable = view.findViewById(R.id.txtDeadTimeLable);
        deadTime = view.findViewById(R.id.txtDeadTime);
        deadTimeLayout = view.findViewById(R.id.layoutDeadTime);
        luckyBadge = view.findViewById(R.id.luckyBadge);
        // The fragment handles these clicks itself; onClick lists the ids it reacts to.
        moreText.setOnClickListener(this);
        // The badge is optional in the layout. It is made visible only for the LUCKY rank type but
        // takes clicks whenever it exists.
        if (luckyBadge != null) {
            if (model.getTitle().equals(RankListManager.RankType.LUCKY.toString())) {
                luckyBadge.setVisibility(View.VISIBLE);
            }
            luckyBadge.setOnClickListener(this);
        }
        initTopRanks(view);
        detailLayout = view.findViewById(R.id.layoutDetail);
    }

    public void setDateType(String dateType) {
        // The date type is kept in the model's subtitle, and the page reloads only when the value
        // differs from it; passing the current value does nothing.
        if (!dateType.equals(model.getSubtitle())) {
            model.setSubtitle(dateType);
            resetData();
            requestData();
        }
    }

    public final void showLoading() {
        if (errorHolder != null) {
            errorHolder.showError(getHost().getString(R.string.loading), R.mipmap.error_empty, View.GONE);
        }
    }



    @Override
    public void resetData() {
        // STAR pages only empty the list. Other pages reset the holders, stop the hourly
        // countdown, clear the list, restore the more-text and hide the detail layout.
        if (model.getTitle().equals(RankListManager.RankType.STAR.toString())) {
            rankList.clear();
            adapter.notifyDataSetChanged();
        } else {
            // The holders are reset regardless of rankList, which holds only the items after the
            // top three.
            if (firstRankHolder != null) {
                firstRankHolder.reset();
                // startTimer is called only for the hourly date type, so only that case hides the
                // deadline header and stops the timer here.
                if (model.getUrl().equals(RankListManager.RankDateType.HOUR.toString())) {
                    deadTimeLayout.setVisibility(View.GONE);
                    stopTimer();
                }
            }

            if (secondRankHolder != null) {
                secondRankHolder.reset();
            }

            if (thirdRankHolder != null) {
                thirdRankHolder.reset();
            }

            if (recyclerView != null) {
                if (rankList != null)
                    rankList.clear();

                if (adapter != null) {
                    adapter.setFooterView(null);
                    moreText.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }

            }
            detailLayout.setVisibility(View.GONE);
        }
        // Every reset ends in the loading state; a later call showing data or an error replaces
        // it.
        showLoading();
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first. Tapping the error layer or its retry text reloads
        // the data.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layoutError:
            case R.id.txtTry:
                requestData();
                break;
            case R.id.luckyBadge:
                ActivityLauncher.openWebPage(getHost().getContext(), APIConfigs.getLuckyDescUrl());
                break;
            case R.id.txtMore:
                trackMoreClick();
                ActivityLauncher.startActivity(getHost().getContext(), RankListActivity.class, "rankTypeModel", model);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view) {
        // A fresh list for each view creation; it is the instance shared with the adapter built
        // below.
        rankList = new ArrayList<>();

        if (model.getTitle().equals(RankListManager.RankType.STAR.toString())) {
            initStarList(view);
        } else {
            initViews(view);
            recyclerView = view.findViewById(R.id.recyclerCommon);
            // Non-STAR layouts may have no recycler, so the adapter is created only when the view
            // exists.
            if (recyclerView != null) {
                adapter = new RankDetailAdapter(rankList, getHost(), false);
                adapter.setType(model, pageType);
                recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getHost().getContext()));
                recyclerView.setAdapter(adapter);
            }
        }

        errorHolder = new ListErrorHolder(getHost(), view);
        // The page starts in the loading state until data or an error arrives.
        errorHolder.showError(getHost().getString(R.string.loading), R.mipmap.error_empty, View.GONE);
        view.findViewById(R.id.layoutError).setOnClickListener(this);
        // Inflated against the recycler for its layout parameters but not attached; showRankData
        // adds it through the adapter when more than three items arrive.
        footerView = LayoutInflater.from(view.getContext()).inflate(R.layout.fragment_rank_pager_more, recyclerView, false);

        footerView.setOnClickListener((item)->{
            onMoreClick(item);
        });
    }
}
