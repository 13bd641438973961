/*
 * Abstract factory that builds a PPI18nService implementation of type T from an Android Context.
 */
package com.ixdevex.uplive.utils.i18n;

import android.content.Context;

import com.ixdevex.uplive.utils.i18n.service.PPI18nService;

import org.jetbrains.annotations.NotNull;

public abstract class PPI18nFactory<T extends PPI18nService> {

    @NotNull
    public abstract T createI18Api(@NotNull Context context);
}
