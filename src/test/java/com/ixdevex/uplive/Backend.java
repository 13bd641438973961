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
        UpServer server = new UpServer(0) {
            /** Stops, and the app's calls still on their way end within the test (else their answers run in the next test's start). */
            @Override
            public void stop() {
                super.stop();
                try {
                    java.lang.reflect.Field client = com.ixdevex.uplive.net.NetworkSender.class.getDeclaredField("CLIENT");
                    client.setAccessible(true);
                    okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
                    await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
                } catch (ReflectiveOperationException | InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }.start();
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
