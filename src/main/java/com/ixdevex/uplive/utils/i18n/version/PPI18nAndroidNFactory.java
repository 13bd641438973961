package com.ixdevex.uplive.utils.i18n.version;

import android.content.Context;

import com.ixdevex.uplive.utils.i18n.PPI18nFactory;
import com.ixdevex.uplive.utils.i18n.api.AndroidNServiceImpl;

/** Makes the i18n service of Android 7 (N) and later, on ICU. */
public final class PPI18nAndroidNFactory extends PPI18nFactory<AndroidNServiceImpl> {
    public static PPI18nAndroidNFactory create() {
        return new PPI18nAndroidNFactory();
    }

    @Override
    public AndroidNServiceImpl createI18Api(Context context) {
        return new AndroidNServiceImpl(context);
    }
}
