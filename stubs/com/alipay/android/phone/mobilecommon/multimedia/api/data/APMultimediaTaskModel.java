/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): a submitted task and its state.
 */
package com.alipay.android.phone.mobilecommon.multimedia.api.data;

public class APMultimediaTaskModel {
    public static final int STATUS_FAILED = 3;
    public final String taskId;
    public int status;

    public APMultimediaTaskModel(String taskId, int status) {
        this.taskId = taskId;
        this.status = status;
    }
}
