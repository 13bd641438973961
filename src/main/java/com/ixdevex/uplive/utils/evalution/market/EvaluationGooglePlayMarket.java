package com.ixdevex.uplive.utils.evalution.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.AppContextProvider;

/**
 * Rating the app on Google Play: in the Play Store app, else on Play's web page.
 */
public class EvaluationGooglePlayMarket extends EvaluationOtherMarket {
    public static final String PLAY_STORE = "com.android.vending";

    /**
     * Google Play's in-app review flow (Play Core) is not in this build, no registry it reaches
     * serves it: the review goes to the store page instead.
     */
    public void inAppEvaluation() {
        outAppEvaluation();
    }

    @Override
    public boolean outAppEvaluation() {
        if (openMarket(PLAY_STORE)) {
            return true;
        }
        Context context = AppContextProvider.getContext();
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(web);
        return true;
    }
}
