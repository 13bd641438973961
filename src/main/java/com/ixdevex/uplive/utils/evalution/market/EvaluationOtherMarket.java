package com.ixdevex.uplive.utils.evalution.market;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.AppContextProvider;
import unnamed.Logger3;

/**
 * Rating the app in whichever app store the device has: the store's page of this app.
 */
public class EvaluationOtherMarket {

    /** Opens market://details?id=<this app> in a store app; false when no store app takes it. */
    public boolean outAppEvaluation() {
        return openMarket(null);
    }

    protected boolean openMarket(String storePackage) {
        Context context = AppContextProvider.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (storePackage != null) {
            intent.setPackage(storePackage);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger3.info("Evaluation, no market: " + e.getMessage());
            return false;
        }
    }
}
