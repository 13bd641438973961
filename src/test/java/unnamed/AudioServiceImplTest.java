/*
 * Robolectric tests for AudioServiceImpl's recording and playback. created() attaches a
 * MicroApplicationContext built on the Robolectric application and calls onCreate before the
 * service is used. Both callbacks append a word to told, so one assertion per test checks the
 * order of events across recording, upload and playback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.alipay.android.phone.mobilecommon.multimedia.audio.APAudioPlayCallback;
import com.alipay.android.phone.mobilecommon.multimedia.audio.APAudioRecordUploadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioInfo;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.APAudioUploadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.AudioFormat;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.service.MiniAlipayAudioManager;
import com.alipay.mobile.framework.MicroApplicationContext;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioServiceImplTest {
    /**
     * Event log shared by both callbacks, in the order the service reports events.
     */
    final List<String> told = new ArrayList<>();

    final APAudioRecordUploadCallback recording = new APAudioRecordUploadCallback() {
        @Override
        public void onRecordStart(APAudioInfo info) {
            told.add("start");
        }

        @Override
        public void onRecordFinished(APAudioInfo info) {
            told.add("finished");
        }

        @Override
        public void onRecordCancel(APAudioInfo info) {
            told.add("cancel");
        }

        @Override
        public void onRecordError(APAudioInfo info, int code, String message) {
            told.add("error " + code);
        }

        @Override
        public void onUploadFinished(APAudioUploadRsp rsp) {
            told.add("uploaded");
        }

        @Override
        public void onUploadError(APAudioUploadRsp rsp) {
            told.add("upload error " + rsp.retCode);
        }
    };

    final APAudioPlayCallback playing = new APAudioPlayCallback() {
        @Override
        public void onPlayStart(APAudioInfo info) {
            told.add("playing");
        }

        @Override
        public void onPlayCompletion(APAudioInfo info) {
            told.add("played");
        }

        @Override
        public void onPlayError(APAudioInfo info, int code, String message) {
            told.add("play error " + code);
        }
    };

    private AudioServiceImpl created() {
        AudioServiceImpl service = new AudioServiceImpl();
        service.setMicroApplicationContext(new MicroApplicationContext(RuntimeEnvironment.getApplication()));
        service.onCreate(null);
        return service;
    }

    @Test
    public void voiceIsRecordedIntoTheCacheAndPlayedBack() {
        AudioServiceImpl service = created();
        // SILK returns the service itself, while AAC returns a separate manager.
        assertSame(service, service.createAudioService(AudioFormat.SILK, null));
        assertTrue(service.createAudioService(AudioFormat.AAC, null) instanceof MiniAlipayAudioManager);
        APAudioInfo info = new APAudioInfo();
        service.startRecord(info, recording, "chat");
        service.stopRecord();
        // The recording is saved under the cache's audio folder; the message argument shows the
        // actual path if the check fails.
        assertTrue(info.savePath, info.savePath.startsWith(RuntimeEnvironment.getApplication().getCacheDir() + "/audio/"));
        // ShadowMediaPlayer needs media info for the path (1200 ms long, no preparation delay)
        // before playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(info.savePath), new ShadowMediaPlayer.MediaInfo(1200, 0));
        service.startPlay(info, playing, "chat");
        assertTrue(service.isPlaying());
        assertSame(info, service.getPlayingAudioInfo());
        // Stopping playback adds no completion event, so the log ends with playing.
        service.stopPlay();
        // Finishing a recording leads to an upload step, which reports error 1001 here.
        assertEquals("[start, finished, upload error 1001, playing]", told.toString());
    }

    @Test
    public void missingFileFailsToPlayAndACancelledRecordingIsDropped() {
        AudioServiceImpl service = created();
        // A path with no file fails to play with code 200, before the recording starts.
        service.startPlay(new APAudioInfo("/nowhere.m4a"), playing, "chat");
        service.startRecord(recording, "chat");
        // Cancelling reports cancel, and neither finished nor an upload follows.
        service.cancelRecord();
        assertEquals("[play error 200, start, cancel]", told.toString());
    }
}
