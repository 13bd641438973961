/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): the audio service's calls. The
 * service runs in the app that setMicroApplicationContext gives it.
 */
package com.alipay.android.phone.mobilecommon.multimedia.api;

import android.os.Bundle;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.OnPermissionResultHandler;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.AudioFormat;
import com.alipay.android.phone.mobilecommon.multimedia.audio.interf.IAudioService;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.audio.APAudioDownloadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.audio.APAudioPlayCallback;
import com.alipay.android.phone.mobilecommon.multimedia.audio.APAudioPlayOutputModeChangeListener;
import com.alipay.android.phone.mobilecommon.multimedia.audio.APAudioRecordCallback;
import com.alipay.android.phone.mobilecommon.multimedia.audio.APAudioRecordUploadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.audio.APAudioUploadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioConfiguration;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioUploadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APRequestParam;
import java.io.File;

public abstract class MultimediaAudioService implements IAudioService {
    private MicroApplicationContext microApplicationContext;

    public void setMicroApplicationContext(MicroApplicationContext context) {
        this.microApplicationContext = context;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    public abstract void onCreate(Bundle bundle);

    public abstract IAudioService createAudioService(AudioFormat format, Bundle bundle);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                    Object activity, OnPermissionResultHandler handler);

    public abstract void requestRecordAudioPermission(Object activity);

    public abstract boolean hasHeadset();

    public abstract APAudioDownloadRsp downloadAudio(String id, String business);

    public abstract void startPlay(APAudioInfo info, APAudioPlayCallback callback, String business);

    public abstract void startRecord(APAudioRecordUploadCallback callback, String business);

    public abstract APMultimediaTaskModel submitAudioDownloadTask(String id, APAudioDownloadCallback callback, String business);

    public abstract void uploadRecord(APAudioInfo info, APAudioUploadCallback callback, String business);

    public abstract APAudioUploadRsp uploadRecordSync(APAudioInfo info, String business);

    public abstract APAudioDownloadRsp downloadAudio(APAudioInfo info, String business);

    public abstract void startPlay(APAudioInfo info, APRequestParam param, APAudioPlayCallback callback, String business);

    public abstract void startRecord(APAudioInfo info, APAudioRecordUploadCallback callback, String business);

    public abstract APMultimediaTaskModel submitAudioDownloadTask(APAudioInfo info, APAudioDownloadCallback callback, String business);

    public abstract void uploadRecord(APAudioInfo info, APRequestParam param, APAudioUploadCallback callback, String business);

    public abstract APAudioUploadRsp uploadRecordSync(APAudioInfo info, APRequestParam param, String business);

    public abstract void startRecord(APAudioInfo info, APRequestParam param, APAudioRecordUploadCallback callback, String business);

    public abstract APMultimediaTaskModel submitAudioDownloadTask(APAudioInfo info, APRequestParam param, APAudioDownloadCallback callback, String business);

    public abstract void startRecord(APAudioRecordCallback callback, String business);

    public abstract void startRecord(APAudioInfo info, APAudioRecordCallback callback, String business);

    public abstract void cancelRecord();

    public abstract boolean checkAudioReady(APAudioInfo info);

    public abstract File convertToFormat(String path, String format);

    public abstract int deleteCache(String path);

    public abstract APAudioConfiguration getAudioConfiguration();

    public abstract String getAudioPath(String id);

    public abstract long getPlayCurrentPosition();

    public abstract APAudioInfo getPlayingAudioInfo();

    public abstract boolean isPlaying();

    public abstract void pausePlay();

    public abstract void pauseRecord();

    public abstract void registerAudioPlayOutputModeChangeListenr(APAudioPlayOutputModeChangeListener listener);

    public abstract void resumePlay();

    public abstract void resumeRecord();

    public abstract void setAudioConfiguration(APAudioConfiguration configuration);

    public abstract void stopPlay();

    public abstract void stopRecord();

    public abstract void unregisterAudioPlayOutputModeChangeListenr(APAudioPlayOutputModeChangeListener listener);
}
