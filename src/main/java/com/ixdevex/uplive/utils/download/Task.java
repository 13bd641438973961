/*
 * Describes one download as a mutable bean: url, md5, destination path, priority flags, origin
 * tag, listener and the Disposable of the running job. Most setters return this so a task can be
 * built in one chain; setPriority and setDisposable return void. The path starts as StorageUtils'
 * PENGPENG_RESOURCE, and any path set later goes through convertOldPath2NewPath.
 */
package com.ixdevex.uplive.utils.download;

import com.ixdevex.uplive.common.StorageUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;
import unnamed.DownloadTaskListener;

public final class Task {
    /**
     * Volatile so that a Disposable stored by the thread running the download is seen by another
     * thread that reads it to cancel the job.
     */
    @Nullable
    private volatile Disposable disposable;
    @Nullable
    private String from;
    private boolean highPriority;
    @Nullable
    private DownloadTaskListener listener;
    @Nullable
    private String md5;
    /**
     * Default destination used when setPath is never called.
     */
    @Nullable
    private String path = StorageUtils.INSTANCE.getPENGPENG_RESOURCE();
    private int priority;
    @Nullable
    private String url;

    /**
     * setPriority and withPriority write the same field; withPriority returns this so it can be
     * used in a builder chain.
     */
    public final void setPriority(int priority) {
        this.priority = priority;
    }

    @NotNull
    public final Task withPriority(int priority) {
        this.priority = priority;
        return this;
    }

    @Nullable
    public final Disposable getDisposable() {
        return this.disposable;
    }

    @Nullable
    public final String getFrom() {
        return this.from;
    }

    public final boolean getHighPriority() {
        return this.highPriority;
    }

    @Nullable
    public final DownloadTaskListener getListener() {
        return this.listener;
    }

    @Nullable
    public final String getMd5() {
        return this.md5;
    }

    @Nullable
    public final String getPath() {
        return this.path;
    }

    public final int getPriority() {
        return this.priority;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    public final void setDisposable(@Nullable Disposable disposable) {
        this.disposable = disposable;
    }

    @NotNull
    public final Task setFrom(@Nullable String from) {
        this.from = from;
        return this;
    }

    @NotNull
    public final Task setHighPriority(boolean highPriority) {
        this.highPriority = highPriority;
        return this;
    }

    @NotNull
    public final Task setListener(@Nullable DownloadTaskListener listener) {
        this.listener = listener;
        return this;
    }

    @NotNull
    public final Task setMd5(@Nullable String md5) {
        this.md5 = md5;
        return this;
    }

    @NotNull
    public final Task setPath(@Nullable String path) {
        // The stored value is whatever convertOldPath2NewPath returns for the argument, not the
        // raw argument, so getPath may differ from what was passed in.
        this.path = StorageUtils.INSTANCE.convertOldPath2NewPath(path);
        return this;
    }

    @NotNull
    public final Task setUrl(@Nullable String url) {
        this.url = url;
        return this;
    }

    @Override
    @NotNull
    public String toString() {
        // Logs highPriority, from, url and the disposable only; md5, path, priority and listener
        // are left out.
        return super.toString() + " highPriority = " + this.highPriority + " ,from = " + this.from
                + " ,url = " + this.url + " ,disposable = " + this.disposable;
    }
}
