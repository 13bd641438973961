/*
 * Ranking page on top of RankContentDC that shows a contribution list or a monthly host list,
 * depending on the model title. initHeaderView builds a header with a refresh label, an
 * empty/retry view and, for the contribution rank only, a coin counter, then attaches it to the
 * adapter. setData fills the header's personal summary on the first page and then replaces or
 * extends modelList. onResume and onStop start and stop the adapter countdown for chosen title and
 * period pairs, and startLive opens an HD or a normal live screen based on settings.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.model.mall.ContributionRankModel;
import com.ixdevex.uplive.model.mall.RankTypeModel;
import com.ixdevex.uplive.profile.adapter.RankDetailAdapter;
import com.ixdevex.uplive.profile.manager.RankListManager;
import com.ixdevex.uplive.proto.RankingHostReceive;
import com.ixdevex.uplive.utils.RtlUtils;
import com.helen.uptk.R;

/**
 * 个人贡献排行榜
 */
public class ContributionRankPage extends RankContentDC<RankItem, RankResponse> {

    public ContributionRankPage(@NonNull LiveManager manager, @NonNull LayoutInflater mInflater, ViewGroup frameLayout, RankTypeModel model, String periodTypeValue) {
        super(manager, mInflater, frameLayout, model, periodTypeValue);
    }

    /**
     * Static accessor so the anonymous retry listener in initHeaderView can reach the inherited
     * manager field.
     */
    public static LiveManager getManager(ContributionRankPage page) {
        return page.manager;
    }

    @Override
    public RankDetailAdapter getAdapter() {
        return new RankDetailAdapter(modelList,manager);
    }

    @Override
    public void initHeaderView() {
        headerView = LayoutInflater.from(context).inflate(R.layout.rank_refresh_layout, null);
        txtRefresh = (TextView) headerView.findViewById(R.id.txtRefresh);

        // The empty text depends on the title and on whether the viewed id is the signed-in user.
        // CONTRIBUTION gives the host text, or the self text on the user's own page. ANCHOR_MONTH
        // gives the host text or the author rank text. Any other title keeps rank_empty.
        int layoutId = R.string.rank_empty;
        if (model.getTitle().equals(RankListManager.RankType.CONTRIBUTION.toString())) {
            layoutId = R.string.contribution_host_empty;
            if (UserSession.getUserId() == (model.getId())) {
                layoutId = R.string.contribution_self_empty;
            }
        }
        else if (model.getTitle().equals(RankListManager.RankType.ANCHOR_MONTH.toString())){
            EventTracker.onEvent("page_notification_show");
            layoutId = R.string.contribution_host_empty;
            if (UserSession.getUserId() == (model.getId())) {
                layoutId = R.string.author_rank_empty;
            }
        }
        errorView = new EmptyViewHelper(headerView, manager).setEmptyText(layoutId)
                .setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLayout();

                        getManager(ContributionRankPage.this).sendEmptyMessage(102);
                    }
                });
        // Coin views are looked up only for CONTRIBUTION. For other titles layoutCoins and
        // txtCoins are not set here, and the null check in setData skips the coin display.
        if (model.getTitle().equals(RankListManager.RankType.CONTRIBUTION.toString())) {
            layoutCoins = headerView.findViewById(R.id.layoutCoins);
            txtCoins = (TextView) headerView.findViewById(R.id.txtCoins);
        }

        // adapter must already be set when this runs, since setHeaderView is called on it without
        // a null check.
        adapter.setHeaderView(headerView);

    }



    @Override
    public void onResume() {
        super.onResume();
        // No countdown is touched while the adapter is missing or the list is empty.
        if (adapter == null || getList() == null || getList().size() == 0) {
            return;
        }

        // The countdown starts for ANCHOR_MONTH on any period, for CONTRIBUTION only on the day
        // period, and for other titles only when the url is HOUR and the period is CURRENT.
        if (model.getTitle().equals(RankListManager.RankType.ANCHOR_MONTH.toString())) {
            adapter.startDeadTime();
        } else if (model.getTitle().equals(RankListManager.RankType.CONTRIBUTION.toString())) {
            //只有贡献日榜才显示倒计时间
            if (periodTypeValue.equals(RankListManager.RankDateType.CONTRIBUTION_DAY.toString())) {
                adapter.startDeadTime();
            }
        } else if (model.getUrl().equals(RankListManager.RankDateType.HOUR.toString()) && periodTypeValue.equals(RankListManager.RankPeriodType.CURRENT.toString())) {
            adapter.startDeadTime();
        }
    }

    @Override
    public void onStop() {
        if (adapter == null || getList() == null || getList().size() == 0) {
            return;
        }

        // Follows the same branches as onResume, except that CONTRIBUTION also stops on the month
        // period.
        if (model.getTitle().equals(RankListManager.RankType.ANCHOR_MONTH.toString())) {
            adapter.stopDeadTime();
        } else if (model.getTitle().equals(RankListManager.RankType.CONTRIBUTION.toString())) {
            //只有贡献日榜或者月榜才停止倒计时
            if (periodTypeValue.equals(RankListManager.RankDateType.CONTRIBUTION_DAY.toString()) || periodTypeValue.equals(RankListManager.RankDateType.CONTRIBUTION_MONTH.toString())) {

                adapter.stopDeadTime();
            }
        } else if (model.getUrl().equals(RankListManager.RankDateType.HOUR.toString()) && periodTypeValue.equals(RankListManager.RankPeriodType.CURRENT.toString())) {
            adapter.stopDeadTime();
        }
    }



    @Override
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    public void setData(RankResponse result, int lastId) {
        // lastId 1 is the first page. The header summary and the coin counter are filled only
        // then.
        if (lastId == 1) {
            if (result.getContributionRank() != null && layoutCoins != null && txtCoins != null && result.getContributionRank().isShowCoins()) {
                // The coin layout is made visible only for a positive amount, but the text is set
                // either way. With 0 coins the text reads 0 and the layout keeps its current
                // visibility.
                if (result.getCoins() > 0) {
                    layoutCoins.setVisibility(View.VISIBLE);
                }
                txtCoins.setText(String.valueOf(result.getCoins()));
            }


            if (layoutContribution != null) {
                if (model.getTitle().equals(RankListManager.RankType.ANCHOR_MONTH.toString())){
                    // For ANCHOR_MONTH the summary shows the top host info from the response.
                    // Nothing changes if that info is null.
                    RankingHostReceive.TopHostInfo userInfo = result.getTopHostInfo();
                    if (userInfo!=null){
                        txtDes.setText(StringFormatter.format(manager.getString(R.string.rank_desc), String.valueOf(userInfo.getMoneyAmount())));
                        // Rank number 0 means not ranked: the number is hidden and txtUnRank and
                        // txtPkStart are shown.
                        if (userInfo.getRankNo() == 0) {
                            txtNo.setVisibility(View.GONE);
                            txtUnRank.setVisibility(View.VISIBLE);
                            txtPkStart.setVisibility(View.VISIBLE);
                        } else {
                            txtNo.setVisibility(View.VISIBLE);
                            txtNo.setText(String.valueOf(userInfo.getRankNo()));
                            txtUnRank.setVisibility(View.GONE);
                            txtPkStart.setVisibility(View.GONE);
                            // The money distance is shown only from rank 2 on. For rank 1,
                            // layoutAnchorDistance is left as it is.
                            if(userInfo.getRankNo()>1){
                                txtAnchorDistance.setText(String.valueOf(userInfo.getMoneyDistance()));
                                layoutAnchorDistance.setVisibility(View.VISIBLE);
                            }

                        }


                        txtName.setText(userInfo.getUsername());
                        ivPhoto.setImageURI(ImageUrlHelper.getSizedUrl(userInfo.getAvatar(), "_80_80"));
                        //根据性别显示性别图标
                        ivGender.setImageResource(CommonUtils.getGenderIcon(userInfo.getGender()));

                        gradeView.setGrade(userInfo.getGrade());
                        authView.setAuth(userInfo.getOfficialAuth(), R.dimen.fourteen_dp, R.dimen.fourteen_dp);
                        layoutContribution.setVisibility(View.VISIBLE);
                    }
                }else {
                    // For other titles the summary describes the signed-in user, and only when the
                    // page belongs to someone else. On the user's own page, layoutContribution is
                    // not made visible.
                    if (UserSession.getUserId() != model.getId()) {
                        ContributionRankModel contributionRankModel = result.getContributionRank();
                        if (contributionRankModel != null) {
                            // A rank counts only when both the rank number and the money are
                            // positive. Otherwise isTop decides: true shows txtUpRank, false shows
                            // txtUnRank and txtPkStart.
                            if (contributionRankModel.getRankNo() > 0 && contributionRankModel.getMoney() > 0) {
                                txtNo.setText(String.valueOf(contributionRankModel.getRankNo()));
                                txtNo.setVisibility(View.VISIBLE);
                                txtUpRank.setVisibility(View.GONE);
                                txtUnRank.setVisibility(View.GONE);
                                txtPkStart.setVisibility(View.GONE);
                            } else {
                                txtNo.setVisibility(View.GONE);

                                if (!model.isTop()){

                                    txtUpRank.setVisibility(View.GONE);
                                    txtUnRank.setVisibility(View.VISIBLE);
                                    txtPkStart.setVisibility(View.VISIBLE);
                                }else {
                                    txtUpRank.setVisibility(View.VISIBLE);
                                    txtUnRank.setVisibility(View.GONE);
                                    txtPkStart.setVisibility(View.GONE);
                                }

                            }

                            // The VIP check runs only when the label list is non-empty and its
                            // first label is non-empty. The loop keeps the first label that
                            // vipGrade accepts. For example, with labels [a, b] where only b
                            // passes, b is set and the auth state is cleared. If no label passes,
                            // vipGrade is cleared and the user's official auth is shown.
                            if (RtlUtils.isNotEmpty(contributionRankModel.getUserLabels()) && !TextUtils.isEmpty(contributionRankModel.getUserLabels().get(0))) {
                                boolean isVip=false;
                                for (String  data:contributionRankModel.getUserLabels()){
                                    isVip=vipGrade.isVip(data);
                                    if (isVip){
                                        vipGrade.setData(data);
                                        break;
                                    }
                                }
                                if (isVip) {
                                    authView.setAuthState(0);
                                }else{
                                    vipGrade.setData("");
                                    authView.setAuth(UserSession.getUser().getOfficialAuth(),R.dimen.fourteen_dp,R.dimen.fourteen_dp);

                                }
                            }else{
                                vipGrade.setData("");
                                authView.setAuth(UserSession.getUser().getOfficialAuth(),R.dimen.fourteen_dp,R.dimen.fourteen_dp);

                            }
                            txtDes.setText(StringFormatter.format(manager.getString(R.string.contribution_u_money), String.valueOf(contributionRankModel.getMoney())));
                        }
                        // Avatar, name, gender and grade come from the session user and are set
                        // even when the response has no contribution rank.
                        ivPhoto.setImageURI(ImageUrlHelper.getSizedUrl(UserSession.getAvatar(), "_80_80"));
                        txtName.setText(UserSession.getUsername());

                        ivGender.setImageResource(CommonUtils.getGenderIcon(UserSession.getGender()));
                        gradeView.setGrade(UserSession.getUser().getGrade());


                        layoutContribution.setVisibility(View.VISIBLE);
                    }
                }

            }

        }


        // A rank list that fails the emptiness check shows the empty error, whether it is the
        // first page or a later one.
        if (RtlUtils.isNotEmpty(result.getRankList())) {
            // Later pages advance currentIndex and pass through removeRepeat. The first page
            // resets currentIndex to 2 and replaces modelList, so after pages 1, 2 and 3
            // currentIndex is 4.
            if (lastId > 1) {
                currentIndex++;
                removeRepeat(result.getRankList());
            } else {
                currentIndex = 2;
                modelList.clear();
                modelList.addAll(result.getRankList());
            }
            adapter.notifyDataSetChanged();
        } else {
            showEmptyError();
        }
    }

    public final void startLive(String id) {

        boolean isHdPlayPreview = AppSettings.isHdPlayPreview();
        boolean isOrientationIsLandscape = AppSettings.isOrientationLandscape();

        boolean isHdLive = false;

        int appOrientation = LiveUtils.getLiveOrientation();
        // HD live is used when the orientation is 1 and the landscape setting is on, or when it is
        // 0 and HD preview is off. For example, orientation 0 with HD preview on falls through to
        // the normal startLive.
        if ((appOrientation == 1 && isOrientationIsLandscape) ||
                (appOrientation == 0 && !isHdPlayPreview)) {
            isHdLive = true;
        }
        if (isHdLive) {
            ActivityNavigator.startHdLive(manager.getContext(), 1, true);
        } else {
            ActivityNavigator.startLive(manager.getContext());
        }
    }
}
