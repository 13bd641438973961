package com.ixdevex.uplive.utils.i18n.version;

import android.content.Context;

import com.ixdevex.uplive.utils.i18n.PPI18nFactory;
import com.ixdevex.uplive.utils.i18n.api.AndroidMServiceImpl;

/** Makes the i18n service of Android 6 (M) and before. */
public final class PPI18nAndroidMFactory extends PPI18nFactory<AndroidMServiceImpl> {
    public static PPI18nAndroidMFactory create() {
        return new PPI18nAndroidMFactory();
    }

    @Override
    public AndroidMServiceImpl createI18Api(Context context) {
        return new AndroidMServiceImpl(context);
    }
}
