/*
 * Stand-in for Alipay mPaaS's multimedia audio SDK (served by no registry): records through Android's MediaRecorder
 * (AAC in an MPEG-4 file, at the recording's savePath or a new temporary file) and plays through
 * Android's MediaPlayer, telling the callbacks as it goes.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.service;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.alipay.android.phone.mobilecommon.multimedia.audio.APAudioPlayCallback;
import com.alipay.android.phone.mobilecommon.multimedia.audio.APAudioRecordCallback;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;
import com.alipay.android.phone.mobilecommon.multimedia.audio.interf.IAudioService;

import java.io.File;
import java.io.IOException;

public class MiniAlipayAudioManager implements IAudioService {
    public static final int ERROR_RECORD = 100;
    public static final int ERROR_PLAY = 200;

    private MediaRecorder recorder;
    private APAudioInfo recording;
    private APAudioRecordCallback recordCallback;
    private long recordStart;
    private MediaPlayer player;
    private APAudioInfo playing;

    @Override
    public synchronized void startRecord(APAudioInfo info, APAudioRecordCallback callback, String business) {
        APAudioInfo target = info == null ? new APAudioInfo() : info;
        try {
            if (recorder != null) {
                throw new IllegalStateException("already recording");
            }
            if (target.savePath == null) {
                target.savePath = File.createTempFile("record", ".m4a").getAbsolutePath();
            }
            target.localId = target.savePath;
            MediaRecorder r = new MediaRecorder();
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(target.savePath);
            r.prepare();
            r.start();
            recorder = r;
            recording = target;
            recordCallback = callback;
            recordStart = SystemClock.elapsedRealtime();
            if (callback != null) {
                callback.onRecordStart(target);
            }
        } catch (IOException | RuntimeException e) {
            if (callback != null) {
                callback.onRecordError(target, ERROR_RECORD, String.valueOf(e.getMessage()));
            }
        }
    }

    private APAudioInfo endRecord() {
        if (recorder == null) {
            return null;
        }
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped too soon: nothing was recorded
        }
        recorder.release();
        recorder = null;
        APAudioInfo info = recording;
        info.duration = SystemClock.elapsedRealtime() - recordStart;
        return info;
    }

    @Override
    public synchronized void stopRecord() {
        APAudioInfo info = endRecord();
        if (info != null && recordCallback != null) {
            recordCallback.onRecordFinished(info);
        }
    }

    @Override
    public synchronized void cancelRecord() {
        APAudioInfo info = endRecord();
        if (info != null) {
            new File(info.savePath).delete();
            if (recordCallback != null) {
                recordCallback.onRecordCancel(info);
            }
        }
    }

    public synchronized void pauseRecord() {
        if (recorder != null) {
            recorder.pause();
        }
    }

    public synchronized void resumeRecord() {
        if (recorder != null) {
            recorder.resume();
        }
    }

    @Override
    public synchronized void startPlay(APAudioInfo info, APAudioPlayCallback callback, String business) {
        stopPlay();
        MediaPlayer p = new MediaPlayer();
        try {
            p.setDataSource(info.savePath);
            p.setOnCompletionListener(mp -> {
                stopPlay();
                if (callback != null) {
                    callback.onPlayCompletion(info);
                }
            });
            p.prepare();
            p.start();
            player = p;
            playing = info;
            if (callback != null) {
                callback.onPlayStart(info);
            }
        } catch (IOException | RuntimeException e) {
            p.release();
            if (callback != null) {
                callback.onPlayError(info, ERROR_PLAY, String.valueOf(e.getMessage()));
            }
        }
    }

    @Override
    public synchronized void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
            playing = null;
        }
    }

    public synchronized void pausePlay() {
        if (player != null) {
            player.pause();
        }
    }

    public synchronized void resumePlay() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public synchronized long getPlayCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public synchronized APAudioInfo getPlayingAudioInfo() {
        return playing;
    }
}
