package com.ixdevex.uplive.utils;

import unnamed.AppContextProvider;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preference files by name. */
public final class SPUtils {
    private SPUtils() {
    }

    public static SharedPreferences getSharedPreferences(String name) {
        return AppContextProvider.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
