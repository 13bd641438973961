package com.ixdevex.uplive;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixdevex.uplive.common.APIConfigs;

import java.util.function.BooleanSupplier;

import server.UpServer;

/** Starts the server replacement on this machine and points the app's settings (the API, the IM link) at it. */
public final class Backend {
    private Backend() {
    }

    public static UpServer start() throws Exception {
        UpServer server = new UpServer(0).start();
        APIConfigs.setDomainApi(server.baseUrl());
        APIConfigs.setImLink("127.0.0.1:" + server.imLinkPort());
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
