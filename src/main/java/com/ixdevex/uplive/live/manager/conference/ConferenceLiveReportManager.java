package com.ixdevex.uplive.live.manager.conference;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveManager;
import unnamed.Logger3;
import unnamed.RankHolder;

/** Reports the multi-live (conference) room's own media state, each time with the reason it is reported. */
public class ConferenceLiveReportManager {
    public final LiveManager manager;
    public final RankHolder rankHolder;
    public final List<String> reports = new ArrayList<>();

    public ConferenceLiveReportManager(LiveManager manager, RankHolder rankHolder) {
        this.manager = manager;
        this.rankHolder = rankHolder;
    }

    public void reportSelfMediaState(String reason) {
        reports.add(reason);
        Logger3.d("ConferenceLiveReport", "reportSelfMediaState " + reason);
    }
}
