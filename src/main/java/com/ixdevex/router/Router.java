package com.ixdevex.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The app's page router: a "router://scheme.ixdevex.module/..." address opens the screen that is
 * registered for it, or makes the fragment registered for it. Screens and fragments register
 * their addresses with {@link #register} and {@link #registerInstance}, or a screen of the
 * manifest names it with @Route; an address with no
 * screen is opened as a VIEW intent, which Android answers as it can.
 */
public final class Router {
    private static final Map<String, Class<?>> PAGES = new LinkedHashMap<>();
    private static final Map<String, Supplier<?>> INSTANCES = new LinkedHashMap<>();

    private final String url;
    private final Bundle extras = new Bundle();

    private Router(String url) {
        this.url = url;
    }

    public static void register(String url, Class<?> activity) {
        PAGES.put(url, activity);
    }

    public static void registerInstance(String url, Supplier<?> factory) {
        INSTANCES.put(url, factory);
    }

    public static Router create(String url) {
        return new Router(url);
    }

    public static Router createInstanceRouter(String url) {
        return new Router(url);
    }

    public Router addExtras(Bundle bundle) {
        if (bundle != null) extras.putAll(bundle);
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** Opens the page; false when the context is gone. */
    public boolean open(Context context) {
        if (context == null) return false;
        Class<?> page = PAGES.containsKey(url) ? PAGES.get(url) : annotated(context, url);
        Intent intent = page != null ? new Intent(context, page) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtras(extras);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Makes the object registered for the address (a fragment gets the extras as its arguments); null when none is. */
    public Object createInstance() {
        Supplier<?> factory = INSTANCES.get(url);
        Object made = factory == null ? null : factory.get();
        if (made instanceof Fragment) ((Fragment) made).setArguments(new Bundle(extras));
        return made;
    }

    /** The screen of the app's manifest whose @Route names the address; null when none does. */
    static Class<?> annotated(Context context, String url) {
        try {
            android.content.pm.ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities;
            for (android.content.pm.ActivityInfo info : activities == null ? new android.content.pm.ActivityInfo[0] : activities) {
                Class<?> type;
                try {
                    type = Class.forName(info.name);
                } catch (ClassNotFoundException | LinkageError e) {
                    continue;
                }
                com.ixdevex.router.annotation.Route route = type.getAnnotation(com.ixdevex.router.annotation.Route.class);
                if (route != null && route.value().equals(url)) {
                    PAGES.put(url, type);
                    return type;
                }
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }
}
