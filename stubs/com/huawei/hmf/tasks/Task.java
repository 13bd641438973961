/*
 * Stand-in for Huawei HMF's com.huawei.hmf.tasks.Task: an outcome already known, handed to the
 * listeners on the main thread after they are attached, as the real tasks do.
 */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import unnamed.OnFailureListener;
import unnamed.OnSuccessListener;

public class Task<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> success(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> failure(Exception e) {
        return new Task<>(null, e);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (exception == null) {
            MAIN.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            MAIN.post(() -> listener.onFailure(exception));
        }
        return this;
    }
}
