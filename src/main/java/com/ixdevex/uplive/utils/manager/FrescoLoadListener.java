package com.ixdevex.uplive.utils.manager;

/**
 * 加载监听
 */
public abstract class FrescoLoadListener {

    /**
     * 加载结果回调
     *
     * @param isSuccess 是否加载成功
     */
    public abstract void onLoadResult(boolean isSuccess);

    /**
     * 具体图片下载进度
     *
     * @param progress 进度
     */
    public void onLoadProgress(float progress) {
    }
}
