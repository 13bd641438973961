package com.ixdevex.uplive.model.mall;

import com.ixdevex.uplive.proto.RankList;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's own place on a contribution list: rank number and coins given, whether the
 * list shows the coins, and the user's labels (VIP badges first).
 */
public class ContributionRankModel {
    public int rankNo;
    public long money;
    public boolean showCoins;
    public List<String> userLabels = new ArrayList<>();

    public static ContributionRankModel from(RankList.Contribution c) {
        ContributionRankModel model = new ContributionRankModel();
        model.rankNo = c.getRankNo();
        model.money = c.getMoney();
        model.showCoins = c.getShowCoins();
        model.userLabels = new ArrayList<>(c.getUserLabelsList());
        return model;
    }

    public int getRankNo() {
        return rankNo;
    }

    public long getMoney() {
        return money;
    }

    public boolean isShowCoins() {
        return showCoins;
    }

    public List<String> getUserLabels() {
        return userLabels;
    }
}
