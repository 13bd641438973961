/*
 * Opens the rank list fragment and derives the string returned by getMobTag from the RankTypeModel
 * passed in the intent under "rankTypeModel".
 */
package com.ixdevex.uplive.profile.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.router.annotation.Route;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.model.mall.RankTypeModel;
import com.ixdevex.uplive.profile.ui.fragment.RankListFragment;

import java.util.Locale;

import unnamed.Logger3;

@Route("router://scheme.ixdevex.module/other/rank/list")
public class RankListActivity extends BaseSimpleActivity {


    @Override
    public BaseFragment instantiateFragment() {
        return RankListFragment.newInstance(false);
    }

    @Override
    public String getMobTag() {
        try {
            Intent intent = getIntent();
            RankTypeModel typeModel = intent.getParcelableExtra("rankTypeModel");
            if (typeModel != null) {
                // Lowercasing with Locale.ENGLISH keeps the result independent of the device
                // language; for example, a title of "Daily" yields "daily", while a null or empty
                // title yields "".
                return TextUtils.isEmpty(typeModel.getTitle()) ? "" : typeModel.getTitle().toLowerCase(Locale.ENGLISH);
            }
        } catch (Exception e) {
            Logger3.logError(e);
        }
        return "";
    }
}
