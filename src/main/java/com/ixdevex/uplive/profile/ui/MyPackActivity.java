/*
 * Opens a web page listing the user's items. The address is chosen from intent extras and handed
 * to ComWebViewActivity as a WebViewModel.
 */
package com.ixdevex.uplive.profile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixdevex.router.annotation.Route;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.webview.ComWebViewActivity;
import com.ixdevex.uplive.webview.WebViewModel;

import unnamed.PackConstants;

@Route("router://scheme.ixdevex.module/user/pack")
public class MyPackActivity extends ComWebViewActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //过期礼物和普通礼物使用不同的页面地址
        Intent intent = getIntent();
        // When the expired flag is set, it overrides any pack type.
        boolean isExpire = intent.getBooleanExtra("expired", false);

        WebViewModel webViewModel = new WebViewModel();
        webViewModel.setType(1);
        webViewModel.setTitle(getString(R.string.profile_props_label));

        // 判断是否是过期礼物
        if (isExpire) {
            webViewModel.setUrl(APIConfigs.getPackExpireUrl());
        } else {//我的道具
            String packTpye = getIntent().getStringExtra(PackConstants.PACK_TYPE_KEY);
            String url = APIConfigs.getPackGiftUrl();

            // TYPE_PROP_LIST selects the prop list and TYPE_CAR selects the car page; an empty or
            // any other type keeps the gift pack address.
            if (!TextUtils.isEmpty(packTpye)) {
                if (packTpye.equals(PackConstants.TYPE_PROP_LIST)) {
                    url = APIConfigs.getMyPropListUrl();
                } else if (packTpye.equals(PackConstants.TYPE_CAR)) {
                    url = APIConfigs.getMyCarUrl();
                }
            }
            webViewModel.setUrl(url);
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("webView", webViewModel);

        // The extras go onto the launching intent before super.onCreate, so they are in place when
        // ComWebViewActivity.onCreate runs. The class loader lets the parcelled model be read
        // back.
        intent.putExtras(bundle);
        intent.putExtra("from", webViewModel.getFrom());
        intent.setExtrasClassLoader(WebViewModel.class.getClassLoader());

        super.onCreate(savedInstanceState);
    }
}
