package com.ixdevex.uplive.utils.manager;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 图片加载监听
 */
public interface OnImageLoadListener {
    /**
     * 加载失败
     *
     * @param url       请求的url
     * @param throwable 异常
     */
    void onFailed(@NotNull String url, @NotNull Throwable throwable);

    /**
     * 加载完成
     *
     * @param url 请求的url
     * @param bmp 已加载好的Bitmap
     */
    void onCompleted(@NotNull String url, @Nullable Bitmap bmp);
}
