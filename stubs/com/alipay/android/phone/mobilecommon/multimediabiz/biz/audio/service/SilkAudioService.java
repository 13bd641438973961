/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): the shared audio
 * service. Silk coding and mPaaS's media cloud are not here: recordings are made and played by a
 * MiniAlipayAudioManager (AAC files), files are kept under the app's cache ("audio/"), and every
 * upload or download answers CODE_NO_CLOUD (a recording to upload is still made and finished first).
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.service;

import android.content.Context;
import android.os.Bundle;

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
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.headset.HeadsetUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.EventPoster;
import unnamed.TaskExecutor;

/**
 * One shared instance hands recording and playback to a MiniAlipayAudioManager and answers the
 * cloud calls itself. The APRequestParam arguments, the release Bundle and the init EventPoster
 * are ignored, so overloads that take them behave like the shorter ones.
 */
public class SilkAudioService {
    private static final SilkAudioService INS = new SilkAudioService();
    private static final String NO_CLOUD = "no media cloud";

    private final MiniAlipayAudioManager audio = new MiniAlipayAudioManager();
    private final List<APAudioPlayOutputModeChangeListener> listeners = new CopyOnWriteArrayList<>();
    private APAudioConfiguration configuration = new APAudioConfiguration();
    private File folder;
    private TaskExecutor executor;

    public static SilkAudioService getIns() {
        return INS;
    }

    public void init(Context context, EventPoster poster, TaskExecutor executor) {
        this.folder = new File(context.getCacheDir(), "audio");
        folder.mkdirs();
        this.executor = executor;
        HeadsetUtils.init(context);
    }

    public void release(Bundle bundle) {
        audio.cancelRecord();
        audio.stopPlay();
        listeners.clear();
    }

    private APAudioInfo newRecording(APAudioInfo info) {
        APAudioInfo target = info == null ? new APAudioInfo() : info;
        if (target.savePath == null) {
            target.savePath = getAudioPath(UUID.randomUUID().toString());
        }
        return target;
    }

    // Recording.
    public void startRecord(APAudioRecordCallback callback, String business) {
        startRecord((APAudioInfo) null, callback, business);
    }

    public void startRecord(APAudioInfo info, APAudioRecordCallback callback, String business) {
        audio.startRecord(newRecording(info), callback, business);
    }

    public void startRecord(APAudioRecordUploadCallback callback, String business) {
        startRecord(null, null, callback, business);
    }

    public void startRecord(APAudioInfo info, APAudioRecordUploadCallback callback, String business) {
        startRecord(info, null, callback, business);
    }

    public void startRecord(APAudioInfo info, APRequestParam param, final APAudioRecordUploadCallback callback, String business) {
        audio.startRecord(newRecording(info), new APAudioRecordCallback() {
            @Override
            public void onRecordStart(APAudioInfo i) {
                callback.onRecordStart(i);
            }

            @Override
            public void onRecordFinished(APAudioInfo i) {
                callback.onRecordFinished(i);
                callback.onUploadError(new APAudioUploadRsp(APAudioUploadRsp.CODE_NO_CLOUD, NO_CLOUD, i));
            }

            @Override
            public void onRecordCancel(APAudioInfo i) {
                callback.onRecordCancel(i);
            }

            @Override
            public void onRecordError(APAudioInfo i, int code, String message) {
                callback.onRecordError(i, code, message);
            }
        }, business);
    }

    public void stopRecord() {
        audio.stopRecord();
    }

    public void cancelRecord() {
        audio.cancelRecord();
    }

    public void pauseRecord() {
        audio.pauseRecord();
    }

    public void resumeRecord() {
        audio.resumeRecord();
    }

    // Playing.
    public void startPlay(APAudioInfo info, APAudioPlayCallback callback, String business) {
        audio.startPlay(info, callback, business);
    }

    public void startPlay(APAudioInfo info, APRequestParam param, APAudioPlayCallback callback, String business) {
        audio.startPlay(info, callback, business);
    }

    public void stopPlay() {
        audio.stopPlay();
    }

    public void pausePlay() {
        audio.pausePlay();
    }

    public void resumePlay() {
        audio.resumePlay();
    }

    public boolean isPlaying() {
        return audio.isPlaying();
    }

    public long getPlayCurrentPosition() {
        return audio.getPlayCurrentPosition();
    }

    public APAudioInfo getPlayingAudioInfo() {
        return audio.getPlayingAudioInfo();
    }

    public void registerAudioPlayOutputModeChangeListenr(APAudioPlayOutputModeChangeListener listener) {
        listeners.add(listener);
    }

    public void unregisterAudioPlayOutputModeChangeListenr(APAudioPlayOutputModeChangeListener listener) {
        listeners.remove(listener);
    }

    // Files.
    public String getAudioPath(String id) {
        return new File(folder, id + ".m4a").getAbsolutePath();
    }

    public boolean checkAudioReady(APAudioInfo info) {
        return info != null && info.savePath != null && new File(info.savePath).length() > 0;
    }

    /** Only the format files are kept in (m4a) is had: that file, where it exists. */
    public File convertToFormat(String path, String format) {
        File file = new File(path);
        return file.exists() && path.endsWith("." + format) ? file : null;
    }

    /** 0 when the file was deleted, -1 otherwise. */
    public int deleteCache(String path) {
        return new File(path).delete() ? 0 : -1;
    }

    public APAudioConfiguration getAudioConfiguration() {
        return configuration;
    }

    public void setAudioConfiguration(APAudioConfiguration configuration) {
        this.configuration = configuration;
    }

    // The media cloud.
    public APAudioUploadRsp uploadRecordSync(APAudioInfo info, String business) {
        return new APAudioUploadRsp(APAudioUploadRsp.CODE_NO_CLOUD, NO_CLOUD, info);
    }

    public APAudioUploadRsp uploadRecordSync(APAudioInfo info, APRequestParam param, String business) {
        return uploadRecordSync(info, business);
    }

    public void uploadRecord(APAudioInfo info, APAudioUploadCallback callback, String business) {
        callback.onUploadError(uploadRecordSync(info, business));
    }

    public void uploadRecord(APAudioInfo info, APRequestParam param, APAudioUploadCallback callback, String business) {
        uploadRecord(info, callback, business);
    }

    public APAudioDownloadRsp downloadAudio(APAudioInfo info, String business) {
        return new APAudioDownloadRsp(APAudioDownloadRsp.CODE_NO_CLOUD, NO_CLOUD, info);
    }

    public APAudioDownloadRsp downloadAudio(String id, String business) {
        APAudioInfo info = new APAudioInfo(getAudioPath(id));
        info.cloudId = id;
        return downloadAudio(info, business);
    }

    public APMultimediaTaskModel submitAudioDownloadTask(APAudioInfo info, APAudioDownloadCallback callback, String business) {
        // The error callback runs on the calling thread before this returns, and the returned
        // STATUS_FAILED model carries a fresh random id that no task or later call refers to.
        callback.onDownloadError(info, downloadAudio(info, business));
        return new APMultimediaTaskModel(UUID.randomUUID().toString(), APMultimediaTaskModel.STATUS_FAILED);
    }

    public APMultimediaTaskModel submitAudioDownloadTask(String id, APAudioDownloadCallback callback, String business) {
        APAudioInfo info = new APAudioInfo(getAudioPath(id));
        info.cloudId = id;
        return submitAudioDownloadTask(info, callback, business);
    }

    public APMultimediaTaskModel submitAudioDownloadTask(APAudioInfo info, APRequestParam param, APAudioDownloadCallback callback, String business) {
        return submitAudioDownloadTask(info, callback, business);
    }
}
