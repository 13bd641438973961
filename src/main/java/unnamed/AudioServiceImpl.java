/*
 * Serves the multimedia audio API by forwarding nearly every call to the shared silkAudioService
 * delegate. onCreate must run first. It takes the application context, obtains the delegate from
 * SilkAudioService.getIns(), initializes it with an EventPoster and the TaskExecutor, registers
 * SilkConf with ConfigLoader and calls FRWBroadcastReceiver.h(). Until then the field is null, so
 * any forwarding method throws NullPointerException. The methods that never touch the delegate are
 * createAudioService, hasHeadset, the two permission methods, isEnabled and onRegionChangeEvent.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaAudioService;
import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.api.data.OnPermissionResultHandler;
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
import com.alipay.android.phone.mobilecommon.multimedia.audio.data.AudioFormat;
import com.alipay.android.phone.mobilecommon.multimedia.audio.interf.IAudioService;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.cloud.SilkConf;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.headset.HeadsetUtils;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.service.MiniAlipayAudioManager;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.service.SilkAudioService;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.audio.utils.AudioRecordOnPermissionResultHandler;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.common.FRWBroadcastReceiver;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.framework.region.RegionChangeParam;
import com.alipay.xmedia.common.basicmodule.configloader.loader.ConfigLoader;
import com.alipay.xmedia.common.biz.log.Logger;

import java.io.File;

/**
 * The instance is itself an IAudioService, so createAudioService returns this same object for
 * every format other than MP3 and AAC.
 */
@MpaasClassInfo(ExportJarName="unknown", Level="product", Product=":android-phone-mobilecommon-multimediabiz")
public class AudioServiceImpl
  extends MultimediaAudioService
{
  /**
   * Static, so every instance shares one logger; in this class only createAudioService writes to
   * it.
   */
  public static final Logger logger = Logger.getLogger("AudioServiceImpl");
  /**
   * Null until onCreate assigns it. It is public and non-final, so other code may replace the
   * delegate that every forwarding method reads on each call.
   */
  public SilkAudioService silkAudioService;
  
  /**
   * Builds an EventPoster from the given context, fetches the TaskExecutor and hands both to the
   * delegate's init. silkAudioService must already be set, which onCreate does on the line before
   * calling this.
   */
  public final void initSilkService(Context paramContext)
  {
    EventPoster localEventPoster = EventPoster.get(paramContext);
    TaskExecutor localTaskExecutor = TaskExecutor.getInstance();
    silkAudioService.init(paramContext, localEventPoster, localTaskExecutor);
  }
  
  /**
   * Chooses an implementation by format. MP3 or AAC get a newly constructed manager on every call,
   * so those results share no state; null or any other format gets this object. The bundle only
   * appears in the log as a null check and is otherwise ignored.
   */
  @Override
  public IAudioService createAudioService(AudioFormat paramAudioFormat, Bundle paramBundle)
  {
    logger.d("audioFormat:" + paramAudioFormat + " bundleIsNull:" + (paramBundle == null));
    // Needed because switching on a null enum throws NullPointerException; null is handled like an
    // unlisted format.
    if (paramAudioFormat == null) {
      return this;
    }
    switch (paramAudioFormat)
    {
    case MP3:
    case AAC:
      return new MiniAlipayAudioManager();
    default: 
      return this;
    }
  }
  
  /**
   * Returns the delegate's response object as is, and the caller waits for as long as the delegate
   * takes. submitAudioDownloadTask is the counterpart that takes a callback and returns a task
   * model.
   */
  @Override
  public APAudioDownloadRsp downloadAudio(String paramString1, String paramString2)
  {
    return silkAudioService.downloadAudio(paramString1, paramString2);
  }
  
  /**
   * Returns false for any pair of arguments, including nulls, without consulting the delegate.
   */
  public boolean isEnabled(String paramString1, String paramString2)
  {
    return false;
  }
  
  /**
   * Order matters: silkAudioService is assigned before initSilkService dereferences it. The bundle
   * argument is not read.
   */
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // The delegate and the EventPoster receive the application context, not an activity context.
    Application localObject = getMicroApplicationContext().getApplicationContext();
    silkAudioService = SilkAudioService.getIns();
    initSilkService(localObject);
    ConfigLoader.getIns().registerConfig(SilkConf.class);
    FRWBroadcastReceiver.h();
  }
  
  /**
   * Region changes are ignored; nothing in this class depends on region.
   */
  public void onRegionChangeEvent(int paramInt, @NonNull RegionChangeParam paramRegionChangeParam) {}
  
  /**
   * Passes every argument through unchanged except the caller's handler, which is wrapped in an
   * AudioRecordOnPermissionResultHandler before it reaches AudioPermissionHelper.
   */
  @Override
  public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt, Object paramObject, OnPermissionResultHandler paramOnPermissionResultHandler)
  {
    AudioPermissionHelper.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt, paramObject, new AudioRecordOnPermissionResultHandler(paramOnPermissionResultHandler));
  }
  
  /**
   * Forwards the bundle as received. The field keeps its reference to the delegate afterwards, so
   * later calls still reach it.
   */
  public void release(Bundle paramBundle)
  {
    silkAudioService.release(paramBundle);
  }
  
  /**
   * Does not touch silkAudioService, so it does not depend on onCreate having run.
   */
  @Override
  public void requestRecordAudioPermission(Object paramObject)
  {
    AudioPermissionHelper.requestRecordAudioPermission(paramObject);
  }
  
  /**
   * Three-argument form without an APRequestParam; the four-argument overload further down adds
   * one. Both pass the callback straight to the delegate.
   */
  @Override
  public void startPlay(APAudioInfo paramAPAudioInfo, APAudioPlayCallback paramAPAudioPlayCallback, String paramString)
  {
    silkAudioService.startPlay(paramAPAudioInfo, paramAPAudioPlayCallback, paramString);
  }
  
  /**
   * Record-and-upload without an APAudioInfo. The other startRecord overloads add an APAudioInfo
   * or an APRequestParam, or take a plain APAudioRecordCallback instead of the upload callback.
   */
  @Override
  public void startRecord(APAudioRecordUploadCallback paramAPAudioRecordUploadCallback, String paramString)
  {
    silkAudioService.startRecord(paramAPAudioRecordUploadCallback, paramString);
  }
  
  /**
   * Returns the delegate's task model for a string key; the APAudioInfo overloads further down do
   * the same from an audio info object.
   */
  @Override
  public APMultimediaTaskModel submitAudioDownloadTask(String paramString1, APAudioDownloadCallback paramAPAudioDownloadCallback, String paramString2)
  {
    return silkAudioService.submitAudioDownloadTask(paramString1, paramAPAudioDownloadCallback, paramString2);
  }
  
  /**
   * Callback form of the upload; uploadRecordSync takes no callback and returns an
   * APAudioUploadRsp instead.
   */
  @Override
  public void uploadRecord(APAudioInfo paramAPAudioInfo, APAudioUploadCallback paramAPAudioUploadCallback, String paramString)
  {
    silkAudioService.uploadRecord(paramAPAudioInfo, paramAPAudioUploadCallback, paramString);
  }
  
  @Override
  public APAudioUploadRsp uploadRecordSync(APAudioInfo paramAPAudioInfo, String paramString)
  {
    return silkAudioService.uploadRecordSync(paramAPAudioInfo, paramString);
  }
  
  @Override
  public APAudioDownloadRsp downloadAudio(APAudioInfo paramAPAudioInfo, String paramString)
  {
    return silkAudioService.downloadAudio(paramAPAudioInfo, paramString);
  }
  
  @Override
  public void startPlay(APAudioInfo paramAPAudioInfo, APRequestParam paramAPRequestParam, APAudioPlayCallback paramAPAudioPlayCallback, String paramString)
  {
    silkAudioService.startPlay(paramAPAudioInfo, paramAPRequestParam, paramAPAudioPlayCallback, paramString);
  }
  
  @Override
  public void startRecord(APAudioInfo paramAPAudioInfo, APAudioRecordUploadCallback paramAPAudioRecordUploadCallback, String paramString)
  {
    silkAudioService.startRecord(paramAPAudioInfo, paramAPAudioRecordUploadCallback, paramString);
  }
  
  @Override
  public APMultimediaTaskModel submitAudioDownloadTask(APAudioInfo paramAPAudioInfo, APAudioDownloadCallback paramAPAudioDownloadCallback, String paramString)
  {
    return silkAudioService.submitAudioDownloadTask(paramAPAudioInfo, paramAPAudioDownloadCallback, paramString);
  }
  
  @Override
  public void uploadRecord(APAudioInfo paramAPAudioInfo, APRequestParam paramAPRequestParam, APAudioUploadCallback paramAPAudioUploadCallback, String paramString)
  {
    silkAudioService.uploadRecord(paramAPAudioInfo, paramAPRequestParam, paramAPAudioUploadCallback, paramString);
  }
  
  @Override
  public APAudioUploadRsp uploadRecordSync(APAudioInfo paramAPAudioInfo, APRequestParam paramAPRequestParam, String paramString)
  {
    return silkAudioService.uploadRecordSync(paramAPAudioInfo, paramAPRequestParam, paramString);
  }
  
  /**
   * The most specific record-and-upload overload, carrying both the audio info and the request
   * parameters.
   */
  @Override
  public void startRecord(APAudioInfo paramAPAudioInfo, APRequestParam paramAPRequestParam, APAudioRecordUploadCallback paramAPAudioRecordUploadCallback, String paramString)
  {
    silkAudioService.startRecord(paramAPAudioInfo, paramAPRequestParam, paramAPAudioRecordUploadCallback, paramString);
  }
  
  @Override
  public APMultimediaTaskModel submitAudioDownloadTask(APAudioInfo paramAPAudioInfo, APRequestParam paramAPRequestParam, APAudioDownloadCallback paramAPAudioDownloadCallback, String paramString)
  {
    return silkAudioService.submitAudioDownloadTask(paramAPAudioInfo, paramAPRequestParam, paramAPAudioDownloadCallback, paramString);
  }
  
  /**
   * Takes a plain record callback with no upload callback; the next overload adds an APAudioInfo.
   */
  @Override
  public void startRecord(APAudioRecordCallback paramAPAudioRecordCallback, String paramString)
  {
    silkAudioService.startRecord(paramAPAudioRecordCallback, paramString);
  }
  
  @Override
  public void startRecord(APAudioInfo paramAPAudioInfo, APAudioRecordCallback paramAPAudioRecordCallback, String paramString)
  {
    silkAudioService.startRecord(paramAPAudioInfo, paramAPAudioRecordCallback, paramString);
  }
  
  /**
   * The remaining record and playback controls keep no state of their own here. Each call is a
   * single forward, so ordering rules such as pausing before resuming are enforced, if at all, by
   * the delegate.
   */
  @Override
  public void cancelRecord()
  {
    silkAudioService.cancelRecord();
  }
  
  @Override
  public boolean checkAudioReady(APAudioInfo paramAPAudioInfo)
  {
    return silkAudioService.checkAudioReady(paramAPAudioInfo);
  }
  
  @Override
  public File convertToFormat(String paramString1, String paramString2)
  {
    return silkAudioService.convertToFormat(paramString1, paramString2);
  }
  
  @Override
  public int deleteCache(String paramString)
  {
    return silkAudioService.deleteCache(paramString);
  }
  
  @Override
  public APAudioConfiguration getAudioConfiguration()
  {
    return silkAudioService.getAudioConfiguration();
  }
  
  @Override
  public String getAudioPath(String paramString)
  {
    return silkAudioService.getAudioPath(paramString);
  }
  
  @Override
  public long getPlayCurrentPosition()
  {
    return silkAudioService.getPlayCurrentPosition();
  }
  
  @Override
  public APAudioInfo getPlayingAudioInfo()
  {
    return silkAudioService.getPlayingAudioInfo();
  }
  
  /**
   * Answered by HeadsetUtils rather than the delegate, so it does not depend on onCreate having
   * run.
   */
  @Override
  public boolean hasHeadset()
  {
    return HeadsetUtils.hasHeadset();
  }
  
  @Override
  public boolean isPlaying()
  {
    return silkAudioService.isPlaying();
  }
  
  @Override
  public void pausePlay()
  {
    silkAudioService.pausePlay();
  }
  
  @Override
  public void pauseRecord()
  {
    silkAudioService.pauseRecord();
  }
  
  /**
   * Forwards the listener object as given; unregisterAudioPlayOutputModeChangeListenr further down
   * forwards its argument the same way.
   */
  @Override
  public void registerAudioPlayOutputModeChangeListenr(APAudioPlayOutputModeChangeListener paramAPAudioPlayOutputModeChangeListener)
  {
    silkAudioService.registerAudioPlayOutputModeChangeListenr(paramAPAudioPlayOutputModeChangeListener);
  }
  
  @Override
  public void resumePlay()
  {
    silkAudioService.resumePlay();
  }
  
  @Override
  public void resumeRecord()
  {
    silkAudioService.resumeRecord();
  }
  
  @Override
  public void setAudioConfiguration(APAudioConfiguration paramAPAudioConfiguration)
  {
    silkAudioService.setAudioConfiguration(paramAPAudioConfiguration);
  }
  
  @Override
  public void stopPlay()
  {
    silkAudioService.stopPlay();
  }
  
  @Override
  public void stopRecord()
  {
    silkAudioService.stopRecord();
  }
  
  @Override
  public void unregisterAudioPlayOutputModeChangeListenr(APAudioPlayOutputModeChangeListener paramAPAudioPlayOutputModeChangeListener)
  {
    silkAudioService.unregisterAudioPlayOutputModeChangeListenr(paramAPAudioPlayOutputModeChangeListener);
  }
}
