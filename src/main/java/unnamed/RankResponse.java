/*
 * Wraps one rank-list protobuf answer. Its items are turned into RankItem rows once, at
 * construction. Every other getter reads the kept answer, with a neutral value when that answer is
 * null.
 */
package unnamed;

import com.ixdevex.uplive.model.mall.ContributionRankModel;
import com.ixdevex.uplive.proto.RankList;
import com.ixdevex.uplive.proto.RankingHostReceive;

import java.util.ArrayList;
import java.util.List;

/** The answer to one rank-list page (RankDataLoader), with its rows read out. */
public class RankResponse {
    private final RankList.Response data;
    private final List<RankItem> rankList = new ArrayList<>();

    public RankResponse(RankList.Response data) {
        this.data = data;
        // A null answer leaves the row list empty rather than null, so callers can loop over it
        // without a check.
        if (data != null) {
            for (RankList.Item item : data.getItemsList()) {
                rankList.add(RankItem.from(item));
            }
        }
    }

    public RankList.Response getData() {
        return data;
    }

    public List<RankItem> getRankList() {
        return rankList;
    }

    /**
     * Returns the same list object as getRankList, so a change made through one shows through the
     * other.
     */
    public List<RankItem> getItems() {
        return rankList;
    }

    /**
     * Null when there is no answer or it carries no contribution; callers must check before use.
     */
    public ContributionRankModel getContributionRank() {
        return data != null && data.hasContribution() ? ContributionRankModel.from(data.getContribution()) : null;
    }

    public long getCoins() {
        return data == null ? 0 : data.getCoins();
    }

    public RankingHostReceive.TopHostInfo getTopHostInfo() {
        return data != null && data.hasTopHost() ? data.getTopHost() : null;
    }

    public String getTimeZoneTip() {
        return data == null ? "" : data.getTimeZoneTip();
    }

    public long getSecondsLeft() {
        return data == null ? 0 : data.getSecondsLeft();
    }
}
