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
}
