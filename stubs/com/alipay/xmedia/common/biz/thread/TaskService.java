/*
 * Stand-in for the xMedia SDK's task service (served by no registry): one common looper thread and
 * a pool of workers.
 */
package com.alipay.xmedia.common.biz.thread;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum TaskService {
    INS;

    private HandlerThread commonThread;
    private final ExecutorService workers = Executors.newCachedThreadPool();

    public synchronized Looper commonLooper() {
        if (commonThread == null) {
            commonThread = new HandlerThread("xmedia-common");
            commonThread.start();
        }
        return commonThread.getLooper();
    }

    public void execute(Runnable task) {
        workers.execute(task);
    }
}
