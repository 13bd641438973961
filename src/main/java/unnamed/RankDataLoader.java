package unnamed;

import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.ResponseBaseModel;
import com.ixdevex.uplive.model.mall.RankTypeModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.RankList;

/**
 * Loads rank-list pages from the backend (/rank/list) for its manager: a page answers with
 * message 13002 (arg1 the page, obj a RankResponse), a refusal with 13003, no network with 10000.
 */
public class RankDataLoader {
    public final LiveManager manager;
    public int pageSize = 20;

    public RankDataLoader(LiveManager manager) {
        this.manager = manager;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Page (from 1) of the list the model names, for the period value given. */
    public void loadPage(int page, RankTypeModel model, String periodValue) {
        lastModel = model;
        lastPeriod = periodValue;
        RankList.Request request = RankList.Request.newBuilder()
                .setType(nz(model.getTitle())).setUid(model.getId()).setPeriod(nz(periodValue))
                .setDateType(nz(model.getUrl())).setKey(nz(model.getSubtitle()))
                .setPage(page).setPageSize(pageSize).build();
        NetworkSender.sendRequest(manager.getContext(), request, APIConfigs.getRankListUrl(),
                r -> ProfileEngine.parse(r, RankList.Response.class),
                (ApiCallbacks.ResponseListener<ResponseBaseModel>) answer -> {
                    if (answer == null || !answer.isSuccess()) {
                        manager.obtainMessage(13003).sendToTarget();
                    } else {
                        manager.obtainMessage(13002, page, 0, new RankResponse(answer.getData())).sendToTarget();
                    }
                },
                error -> manager.obtainMessage(10000).sendToTarget());
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** The list and period of the last page asked for (refresh loads them anew). */
    public RankTypeModel lastModel;
    public String lastPeriod;

    /**
     * Loads the first page of the last list asked for anew; the answer comes as message 13005 (obj a
     * RankResponse, null when refused), no network as 10000.
     */
    public void refresh() {
        if (lastModel == null) {
            return;
        }
        RankTypeModel model = lastModel;
        RankList.Request request = RankList.Request.newBuilder()
                .setType(nz(model.getTitle())).setUid(model.getId()).setPeriod(nz(lastPeriod))
                .setDateType(nz(model.getUrl())).setKey(nz(model.getSubtitle()))
                .setPage(1).setPageSize(pageSize).build();
        NetworkSender.sendRequest(manager.getContext(), request, APIConfigs.getRankListUrl(),
                r -> ProfileEngine.parse(r, RankList.Response.class),
                (ApiCallbacks.ResponseListener<ResponseBaseModel>) answer -> manager.obtainMessage(13005,
                        answer == null || !answer.isSuccess() ? null : new RankResponse((RankList.Response) answer.getData())).sendToTarget(),
                error -> manager.obtainMessage(10000).sendToTarget());
    }

    /** The lists of the rank hub, each at its first date type, sent to the manager as message 13004. */
    public void reloadPeriods() {
        java.util.List<RankTypeModel> lists = new java.util.ArrayList<>();
        com.ixdevex.uplive.profile.manager.RankListManager.RankType[] shown = {
                com.ixdevex.uplive.profile.manager.RankListManager.RankType.ANCHOR,
                com.ixdevex.uplive.profile.manager.RankListManager.RankType.GAME,
                com.ixdevex.uplive.profile.manager.RankListManager.RankType.LUCKY,
                com.ixdevex.uplive.profile.manager.RankListManager.RankType.STAR};
        int[] names = {com.ixdevex.uplive.R.string.rank_hub_anchor, com.ixdevex.uplive.R.string.rank_hub_game,
                com.ixdevex.uplive.R.string.rank_hub_lucky, com.ixdevex.uplive.R.string.rank_hub_star};
        for (int i = 0; i < shown.length; i++) {
            RankTypeModel model = new RankTypeModel();
            model.setTitle(shown[i].toString());
            model.setUrl(shown[i].getTypes()[0].toString());
            model.setSubtitle("");
            model.setContent(manager.getString(names[i]));
            model.setRankType(shown[i]);
            model.setSort(i);
            lists.add(model);
        }
        manager.obtainMessage(13004, lists).sendToTarget();
    }
}
