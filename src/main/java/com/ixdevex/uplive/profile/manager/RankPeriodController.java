/*
 * Drives the rank period view by routing message codes either to the data loader, which fetches
 * periods and rank pages, or to the view, which receives the fetched lists and responses. Message
 * 13006 loads page 1 of the tab carried in msg.obj for the CURRENT period, and 13001 refreshes
 * only while a user is logged in. Responses 13002, 13003 and 13005 reach the view only when both
 * the response and its data are present. currentPeriodTag is static, so all instances share it,
 * and onDestroy of any instance resets it to an empty string.
 */
package com.ixdevex.uplive.profile.manager;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.model.mall.RankTypeModel;

import java.util.List;

import unnamed.RankResponse;
import unnamed.Logger3;
import unnamed.RankDataLoader;
import unnamed.RankUpdateEvent;
import unnamed.DCBase;
import unnamed.UserSession;
import unnamed.LiveManager;
import unnamed.RankPeriodDC;

public class RankPeriodController extends LiveManager {

    public RankPeriodDC rankDC;
    public RankDataLoader dataLoader;
    public static String currentPeriodTag = "";

    public RankPeriodController(BaseUpFragment parentFragment, LayoutInflater inflater, ViewGroup container) {
        super(parentFragment, inflater, container);
        rankDC = new RankPeriodDC(this, inflater, container);
        setMainDC(rankDC);
        dataLoader = new RankDataLoader(this);
        // Each page fetched for this view holds 3 entries.
        dataLoader.setPageSize(3);
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Any exception, such as a ClassCastException from an obj of the wrong type, is logged
            // and the message is dropped.
            switch (msg.what) {
                case 13001:
                    if (UserSession.isLogin()) {
                        dataLoader.refresh();
                    }
                    break;
                case 13012:
                    dataLoader.reloadPeriods();
                    break;
                case 13004:
                    rankDC.setRankList((List<RankTypeModel>) msg.obj);
                    break;
                case 13002:
                    RankResponse response = (RankResponse) msg.obj;
                    // A response with no data is dropped silently here, whereas 13003 and 13005
                    // show a network error toast in the same situation.
                    if (response != null && response.getData() != null) {
                        rankDC.setRankData(response, msg.arg1);
                    } else {
                        return ;
                    }
                    break;
                case 13003:
                    response = (RankResponse) msg.obj;
                    if (response != null && response.getData() != null) {
                        rankDC.updateRankData(response);
                    } else {
                        showToastSys(R.string.net_error);
                        return ;
                    }
                    break;

                case 13005:
                    RankResponse rankResponse = (RankResponse) msg.obj;
                    if (rankResponse != null && rankResponse.getData() != null) {
                        rankDC.refreshRankData(rankResponse);
                    } else {
                        showToastSys(R.string.net_error);
                        return ;
                    }
                    break;
                //request tab's rank
                case 13006:
                    RankTypeModel tab = (RankTypeModel) msg.obj;
                    // The tab's own model is passed as the rank type, and the period is always
                    // CURRENT, whichever tab is requested.
                    dataLoader.loadPage(1, tab, RankListManager.RankPeriodType.CURRENT.toString());
                    break;
                case 13013:
                    rankDC.onRankUpdate((RankUpdateEvent) msg.obj);
                    break;
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentPeriodTag = "";
    }

    @Override
    public DCBase getDC() {
        return rankDC;
    }

}
