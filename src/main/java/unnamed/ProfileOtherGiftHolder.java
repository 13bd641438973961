/*
 * Plays gift effects on a profile screen, either for a gift another user sent or for a gift-wall
 * entry, and then drives the thank-you step that follows. The entry points set shared flags
 * (showThanks, isLightAnimSend, name, profileGiftId), then resolve a GiftModel through
 * GiftModelLoader, either at once or through a callback posted to the LiveManager. Some gift types
 * play as a full PAG, MP4 or WebP animation; the rest run through the LianfaView continuous-send
 * view. When the effect file is not cached yet, a DelayGiftInfo is queued and the file is
 * downloaded, with progress shown in a loading dialog, and playback resumes from the download
 * success callback. When an animation or download ends, the flags decide whether a thanks dialog
 * is built here or numeric messages go to the LiveManager.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevex.garuda.chatroom.proto.Constant;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.common.StorageUtils;
import com.ixdevex.uplive.live.base.GiftAnimLog;
import com.ixdevex.uplive.live.model.AnimationUserModel;
import com.ixdevex.uplive.live.model.GiftLianFaModel;
import com.ixdevex.uplive.live.model.GiftListResponse;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.GiftMsgModel;
import com.ixdevex.uplive.live.model.LiveGiftLianFaModel;
import com.ixdevex.uplive.live.model.WebpGiftModel;
import com.ixdevex.uplive.live.widget.LiveAnimationView;
import com.ixdevex.uplive.statistics.ClientStatisticsModel;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.utils.download.CacheManager;
import com.ixdevex.uplive.utils.download.Task;
import com.ixdevex.uplive.widget.BuildDialog;
import com.helen.uptk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one LiveManager, the animation views found in the layout, and the download queue state.
 * Callbacks from downloads, dialogs and animations all read the same fields, so the flags set by
 * the last entry call apply to whatever finishes next.
 */
public class ProfileOtherGiftHolder {

    public static String TAG = "ProfileOtherGiftHolder";

    /**
     * Ordered queue of gifts whose effect file was missing when they were asked to play.
     * addDelayGiftInfo creates it lazily; removeDelayGiftInfo trims it after playback and
     * onWebpDownloadFail trims it when the effect download fails. Its first entry becomes
     * currentDelayGiftInfo in resetCurrentDelayGiftInfo.
     */
    public List<DelayGiftInfo> delayPlayGiftInfos;

    /**
     * Gift ids already handed to CacheManager by downloadWebpAnimation. A second request for the
     * same id returns early, so one download serves every queued copy of that gift.
     */
    public List<Integer> downloadingGiftIds;

    /**
     * The entry points create this lazily. It builds loadingDialog and receives effect download
     * progress, and the code only dismisses or updates the loading dialog when both giftDialog and
     * loadingDialog are non-null.
     */
    public BuildDialog giftDialog;

    public ViewGroup parentView;
    /**
     * Used as the message target (obtainMessage/sendMessage), as the poster for loader callbacks,
     * and as the source of strings and the Android context.
     */
    public LiveManager context;
    /**
     * Sender name shown in thanks dialogs. Within this class only showGiftwallAnimation assigns
     * it, so the other-user path reuses whatever value is already here.
     */
    public String name = "";
    public LianfaView giftLianfaView;
    public LiveAnimationView ivAnim;
    public ViewGroup ivAnimMp4Container;
    /**
     * Maps an int gift id to a flag. A true entry is set when the user acts on the loading dialog;
     * it makes the next playAnimationFromUrl for that id skip playback and remove the entry, so
     * that gift does not start playing once its download completes.
     */
    public volatile Map<Integer, Boolean> isAnimClearMap = new HashMap<>();

    /**
     * Dialog callback for the gift-wall path: it flags the gift so its pending animation is
     * dropped, then shows the thanks dialog variant chosen by showThanks. The long id is cast to
     * int to match the map key type that playAnimationFromUrl reads.
     */
    private void onDialogOneSelected(boolean showThanks, String userName, GiftModel giftModel, long giftId) {
        isAnimClearMap.put((int) giftId, true);
        if (showThanks) {
            showThanksDialog(userName, giftId);
        } else {
            showGiftThanksDialog(userName, giftId, giftModel.getName());
        }
    }

    /**
     * Dialog callback for the other-user path: it flags the gift the same way, then hands the long
     * gift id to the LiveManager as message 100007 instead of showing a dialog here.
     */
    private void onDialogOneCancelled(long giftId) {
        isAnimClearMap.put((int) giftId, true);
        context.sendMessage(context.obtainMessage(100007, giftId));
    }


    /**
     * resetCurrentDelayGiftInfo hides this once the delayed queue has no entries left. It may be
     * null, which is checked before use.
     */
    public View delayPlayView;

    //他人赠送礼物动画
    public long profileGiftId = 0;


    /**
     * 是否点亮特效礼物的动画
     */
    public boolean isLightAnimSend = true;

    /**
     * true selects showThanksDialog or message 100007 after playback; false selects
     * showGiftThanksDialog or message 100015. Each entry call rewrites it.
     */
    public boolean showThanks = true;

    /**
     * A single dialog builder reused for every thanks dialog, unlike giftDialog, which is created
     * on demand.
     */
    public BuildDialog thanksDialog = new BuildDialog();
    /**
     * The model-loaded handlers build this only when none is showing and mark it non-cancelable.
     * It is dismissed when the effect plays from cache, when a download fails, or when a download
     * succeeds.
     */
    public Dialog loadingDialog;

    //榜单排行动画
    public long giftwallGiftId = 0;
    /**
     * Kept with giftwallGiftId from the last showGiftwallAnimation call; the gift-wall path passes
     * the same source string to the loading dialog builder.
     */
    public String giftwallSource = "";

    /**
     * Wires the continuous-send view into the given layout and looks up ivAnim and
     * ivAnimMp4Container there. ivAnim must exist in that layout, because playAnimationFromUrl
     * dereferences it for every effect.
     */
    public ProfileOtherGiftHolder(@NotNull LiveManager context, View view) {
        this.context = context;
        //连发假礼物
        giftLianfaView = new LianfaView(context);
        giftLianfaView.setEnabled(true);
        giftLianfaView.initViews(view);
        //特效礼物view
        ivAnim = view.findViewById(R.id.ivAnim);
        ivAnimMp4Container = view.findViewById(R.id.ivAnimMp4Container);

        giftModelLoader = new GiftModelLoader(context);
    }

    /**
     * Same setup as the other constructor, but also keeps parentView. The loader is created here
     * eagerly, and the entry points recreate it if it is null.
     */
    public ProfileOtherGiftHolder(@NotNull LiveManager context, ViewGroup parentView, View view) {
        this.context = context;
        this.parentView = parentView;
        //连发假礼物
        giftLianfaView = new LianfaView(context);
        giftLianfaView.setEnabled(true);
        giftLianfaView.initViews(view);
        //特效礼物view
        ivAnim = view.findViewById(R.id.ivAnim);
        ivAnimMp4Container = view.findViewById(R.id.ivAnimMp4Container);

        giftModelLoader = new GiftModelLoader(context);
    }


    /**
     * Clears and then drops the clear-flag map and resets name. Call it last, since
     * playAnimationFromUrl and the dialog callbacks read isAnimClearMap. Any exception is logged
     * rather than thrown.
     */
    public void release() {
        try {
            isAnimClearMap.clear();
            isAnimClearMap = null;
            name = "";
        } catch (Exception e) {
            Logger3.error(e);
        }
    }


    /**
     * Download success path: closes the loading dialog and re-enters playWebpAnimation with
     * profileGiftId as the sender uid. On the other-user path that field holds the sendUid stored
     * by loadAndShowGift, and playDefaultAnimation builds the displayed user from the session.
     */
    public final void playDownloadedGift(WebpGiftModel webpGiftModel) {
        if (loadingDialog != null)
            loadingDialog.dismiss();

        //状态正常，动画播放
        playDefaultAnimation(profileGiftId, webpGiftModel);
    }


    /**
     * 延迟播放礼物信息,他人赠送，有一定概率特效礼物未下载完全
     */
    public static class DelayGiftInfo {
        public float Progress;

        public AnimationUserModel animationUserModel;

        public int numContinuous;

        public boolean isGifto;

        /**
         * Byte counts copied from the effect download's onProgress (total and current) by
         * updateDownloadProgress; the audio pair below is filled the same way from the sound
         * download.
         */
        public long webpAllSize;

        public long webpDownloadSize;

        public long audioAllSize;

        public long audioDownloadSize;

        public long sendUid;

        public WebpGiftModel giftModel;

        /**
         * Combined percentage over both downloads, computed in long integer arithmetic. With webp
         * at 600 of 1000 bytes and audio at 100 of 200, it returns (700 * 100) / 1200 = 58,
         * truncated before widening to float.
         */
        public float getProgress() {
            // Before the first effect progress arrives the effect total is 0, so this returns 0
            // rather than dividing.
            if (getWebpAllSize() == 0) {
                return 0;
            } else if (getWebpDownloadSize() + getAudioDownloadSize() > getAudioAllSize() + getWebpAllSize() || getAudioAllSize() + getWebpAllSize() == 0) {
                // Clamps to 100 when the reported downloaded bytes exceed the combined total.
                return 100;
            }
            return (getWebpDownloadSize() + getAudioDownloadSize()) * 100 / (getAudioAllSize() + getWebpAllSize());
        }

        public long getSendUid() {
            return sendUid;
        }

        public void setSendUid(long sendUid) {
            this.sendUid = sendUid;
        }

        public AnimationUserModel getAnimationUserModel() {
            return animationUserModel;
        }

        public void setAnimationUserModel(AnimationUserModel animationUserModel) {
            this.animationUserModel = animationUserModel;
        }

        public boolean isGifto() {
            return isGifto;
        }

        public void setGifto(boolean gifto) {
            isGifto = gifto;
        }

        public long getWebpAllSize() {
            return webpAllSize;
        }

        public void setWebpDownloadSize(long webpDownloadsize) {
            this.webpDownloadSize = webpDownloadsize;
        }

        public long getWebpDownloadSize() {
            return webpDownloadSize;
        }

        public void setWebpAllSize(long webpAllsize) {
            this.webpAllSize = webpAllsize;
        }

        public long getAudioAllSize() {
            return audioAllSize;
        }

        public void setAudioAllSize(long audioAllsize) {
            this.audioAllSize = audioAllsize;
        }

        public long getAudioDownloadSize() {
            return audioDownloadSize;
        }

        public void setAudioDownloadSize(long audioDownloadsize) {
            this.audioDownloadSize = audioDownloadsize;
        }

        public WebpGiftModel getGiftModel() {
            return giftModel;
        }

        public void setGiftModel(WebpGiftModel giftModel) {
            this.giftModel = giftModel;
        }

        public int getNumContinuous() {
            return numContinuous;
        }

        public void setProgress(float progress) {
            Progress = progress;
        }

        public void setNumContinuous(int numContinuous) {
            this.numContinuous = numContinuous;
        }


        /**
         * Marks audio as fully downloaded, so a failed sound download no longer holds getProgress
         * below 100 while the effect can still play without it.
         */
        public void resetAudioDownload() {
            setAudioDownloadSize(getAudioAllSize());
        }

        @Override
        public String toString() {
            return "DelayPlayGiftInfo{" +
                    "animationUserModel=" + animationUserModel +
                    ", numContinuous=" + numContinuous +
                    ", isGifto=" + isGifto +
                    ", giftModel=" + giftModel +
                    ", getWebpAllsize=" + getWebpAllSize() +
                    ", getWebpDownloadsize=" + getWebpDownloadSize() +
                    ", getAudioAllsize=" + getAudioAllSize() +
                    ", getAudioDownloadsize=" + getAudioDownloadSize() +
                    ", progress=" + getProgress() +
                    ", sendUid=" + sendUid +
                    '}';
        }
    }

    /**
     * 特效或声音资源下载失败时，清理延迟播放的礼物信息并继续后续流程
     */
    public final void onWebpDownloadFail(WebpGiftModel webpGiftModel, boolean isWebp, Throwable e) {
        // Only acts when the delayed queue is non-empty, so with an empty queue no thanks dialog
        // or message follows a failure. Exceptions are reported to CrashReport instead of reaching
        // the download callback.
        try {
            if (RtlUtils.isNotEmpty(delayPlayGiftInfos)) {
                Logger3.debug(TAG, "onWebpResourceDownloadFail delayGift " + "," + "isWebp = " + isWebp + " ," + "webpGiftModel = " + webpGiftModel + " ," + "throwable = " + e);
                // An explicit Iterator is needed because entries are removed during the loop;
                // removing through the list itself would throw ConcurrentModificationException.
                Iterator<DelayGiftInfo> it = delayPlayGiftInfos.iterator();
                while (it.hasNext()) {
                    DelayGiftInfo delayPlayGiftInfo = it.next();
                    // Entries without a model cannot be matched by gift id, so they are skipped.
                    if (null == delayPlayGiftInfo.getGiftModel()) {
                        continue;
                    }
                    if (delayPlayGiftInfo.getGiftModel().giftId == webpGiftModel.giftId) {
                        // A failed effect file leaves nothing to play, so every queued copy of
                        // that gift is dropped. A failed sound file only completes that entry's
                        // audio progress, and the entry stays.
                        if (isWebp) {
                            it.remove();
                        } else {
                            delayPlayGiftInfo.resetAudioDownload();
                        }
                        Logger3.debug(TAG, "onWebpResourceDownloadFail delayGift delete " + delayPlayGiftInfo);
                    }
                }
                Logger3.debug(TAG, "onWebpResourceDownloadFail delayGift after delete size " + delayPlayGiftInfos.size());

                // The current head is handled separately because the loop above may already have
                // removed it from the list. On an effect failure the head moves to the next queued
                // entry, or the delay view is hidden when none remain.
                if (null != currentDelayGiftInfo && null != currentDelayGiftInfo.getGiftModel()
                        && currentDelayGiftInfo.getGiftModel().getGiftId() == webpGiftModel.getGiftId()) {
                    if (isWebp) {
                        resetCurrentDelayGiftInfo("onWebpResourceDownloadFail");
                    } else {
                        currentDelayGiftInfo.resetAudioDownload();
                    }
                    Logger3.debug(TAG, "onWebpResourceDownloadFail delayGift currentDelayGiftInfo " + currentDelayGiftInfo);
                }
                if (!isWebp) {
                    return;
                }
                //如果有感谢弹窗的情况
                if (showThanks) {
                    // isLightAnimSend is true on the gift-wall path, where the dialog is shown
                    // here using name. On the other-user path the LiveManager receives message
                    // 100007 with the gift id, then message 100011 with true.
                    if (isLightAnimSend) {
                        showThanksDialog(name, webpGiftModel.getGiftId());
                    } else {
                        context.sendMessage(context.obtainMessage(100007, Long.valueOf(webpGiftModel.getGiftId())));
                        context.sendMessage(context.obtainMessage(100011, true));
                    }
                } else {
                    // Same choice for the single-gift thanks variant, which also needs the gift
                    // name; the other-user path uses message 100015 instead.
                    if (isLightAnimSend) {
                        showGiftThanksDialog(name, webpGiftModel.getGiftId(), webpGiftModel.getName());
                    } else {
                        context.sendMessage(context.obtainMessage(100015, Long.valueOf(webpGiftModel.getGiftId())));
                        context.sendMessage(context.obtainMessage(100011, true));
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            CrashReport.INSTANCE.report(e1);
        }
    }


    /**
     * Resolves a gift id to a GiftModel, either returned at once or delivered later through the
     * callback passed to loadGiftModel.
     */
    public GiftModelLoader giftModelLoader;

    /**
     * Plays the effect for a WebpGiftModel giftCount times when settings allow it; any other
     * GiftModel type produces no animation. If the effect file is not cached, the request is
     * queued and downloaded, and playback happens later from the download success callback with a
     * count of 1.
     */
    public final void playWebpAnimation(long sendUid, AnimationUserModel animationUserModel, int giftCount, boolean isGifto, GiftModel giftModel) {
        // Log text only. animationUserModel must be non-null, while a missing user info falls back
        // to uid 0.
        String webpInfo = " giftId " + giftModel.getGiftId() + " name " + giftModel.getName() + " sendUid " + sendUid + " UserInfo send uid " + (animationUserModel.getUserInfo() != null ? animationUserModel.getUserInfo().getUId() : 0) + " receive id " + animationUserModel.getRid() + " receive name " + animationUserModel.getReciever();
        //判断是否关闭了礼物特效
        if (canPlayGift(sendUid, animationUserModel.getRid())) {

            if (giftModel instanceof WebpGiftModel) {
                WebpGiftModel webpModel = (WebpGiftModel) giftModel;
                //在播放前再确认一次，万一下载完成呢
                webpModel.checkWebpGiftInCacheForce();
                Logger3.debug(TAG, "playWebpAnimation " + "特效文件未下载,播放前检查一次 " + webpInfo);
                // Checked after the forced cache refresh above, so a file that finished
                // downloading since the model was built is seen as present.
                if (!webpModel.isWebpGiftInCache()) {
                    GiftAnimLog.INSTANCE.onException("UnDown", "ProfileOtherGiftHolder.playWebpAnimation" + ".webpInfo=" + webpInfo);
                    Logger3.debug(TAG, "playWebpAnimation " + "特效文件未下载 " + webpInfo + " ");
                    // An entry is queued only when an effect URL exists, but the download is
                    // requested in both cases; downloadWebpAnimation ignores ids it has already
                    // started.
                    if (!TextUtils.isEmpty(webpModel.getWebpUrl())) {
                        DelayGiftInfo delayPlayGiftInfo = new DelayGiftInfo();
                        delayPlayGiftInfo.setAnimationUserModel(animationUserModel);
                        delayPlayGiftInfo.setGiftModel(webpModel);
                        delayPlayGiftInfo.setGifto(isGifto);
                        delayPlayGiftInfo.setNumContinuous(giftCount);
                        addDelayGiftInfo(delayPlayGiftInfo);
                    } else {
                        GiftAnimLog.INSTANCE.onException("Other", "ProfileOtherGiftHolder.playWebpAnimation.url为空=" + webpModel + " webpInfo=" + webpInfo);
                    }
                    downloadWebpAnimation(webpModel);
                } else {
                    Logger3.debug(TAG, "playWebpAnimation " + "文件已下载,开始播放 " + webpInfo);
                    //文件已下载，关闭加载弹窗并按数量播放
                    if (null != giftDialog && null != loadingDialog) {
                        // Also reached from playDownloadedGift after a download, where the dialog
                        // was already dismissed.
                        loadingDialog.dismiss();
                    }
                    // Each pass creates a separate animation task, so a giftCount of 3 queues
                    // three tasks on ivAnim. The gifto suffix is appended to the displayed name
                    // when isGifto is true.
                    for (int numLoop = 0; numLoop < giftCount; numLoop++) {
                        playWebpOrMp4(webpModel, animationUserModel, giftModel.getName() + (isGifto ? " " + context.getString(R.string.gifto_gift_name) : ""), sendUid);
                    }
                }

                // The sound is fetched by MD5 into the gift cache directory with no listener, so
                // the animation may start before the sound file exists.
                if (!TextUtils.isEmpty(webpModel.getSoundUrl()) && !CacheManager.INSTANCE.isGiftResourceLocalExist(webpModel.getSoundUrl())) {
                    Logger3.debug(TAG, "playWebpAnimation " + "声音文件未下载 " + webpInfo);
                    //声音不影响继续播放
                    CacheManager.INSTANCE.downloadUrlToCache(new Task().setMd5(webpModel.getSoundMD5()).setUrl(webpModel.getSoundUrl()).setPath(StorageUtils.Configs.PENGPENG_GIFT_DIR_INTERNAL));
                }
            }

        } else {
            // Settings hide this gift. It is logged, the loading dialog closes, and the thanks step
            // follows as after a played effect.
            GiftAnimLog.INSTANCE.onException("CloseDrop", "ProfileOtherGiftHolder.playWebpAnimation" + ".giftModel=" + giftModel);
            Logger3.debug(TAG, "playWebpAnimation " + "用户关闭了礼物特效 " + webpInfo);
            if (null != giftDialog && null != loadingDialog) {
                loadingDialog.dismiss();
            }
            if (showThanks) {
                if (isLightAnimSend) {
                    showThanksDialog(name, giftModel.getGiftId());
                } else {
                    context.sendMessage(context.obtainMessage(100007, Long.valueOf(giftModel.getGiftId())));
                    context.sendMessage(context.obtainMessage(100011, true));
                }
            } else {
                if (isLightAnimSend) {
                    showGiftThanksDialog(name, giftModel.getGiftId(), giftModel.getName());
                } else {
                    context.sendMessage(context.obtainMessage(100015, Long.valueOf(giftModel.getGiftId())));
                    context.sendMessage(context.obtainMessage(100011, true));
                }
            }
        }
    }

    /**
     * Plays once, using the logged-in user's name, icon and grade as the displayed user, with the
     * remaining model fields set to 0 and null.
     */
    public final void playDefaultAnimation(Long sendUid, GiftModel webpGiftModel) {
        AnimationUserModel animationUserModel = new AnimationUserModel(UserSession.getUserName(), UserSession.getUserIcon(), 0l, null, UserSession.getUserGrade());
        playWebpAnimation(sendUid, animationUserModel, 1, webpGiftModel.isGifto(), webpGiftModel);
    }

    /**
     * Plays once, showing the given sender; a null or empty name or icon becomes an empty string.
     */
    public final void playAnimationForUser(Long sendUid, GiftModel webpGiftModel, String icon, String userName, int userGrade) {
        AnimationUserModel animationUserModel = new AnimationUserModel(TextUtils.isEmpty(userName) ? "" : userName, TextUtils.isEmpty(icon) ? "" : icon, 0l, null, userGrade);
        playWebpAnimation(sendUid, animationUserModel, 1, webpGiftModel.isGifto(), webpGiftModel);
    }

    /**
     * 根据已缓存的资源，决定调用哪个动画库
     */
    public void playWebpOrMp4(WebpGiftModel webpGiftModel, AnimationUserModel animationUserModel, String giftName, long sendUid) {
        // Picks one file with priority PAG, then MP4, then WebP. A format counts only if the model
        // declares it and its cache file exists, so a gift configured with PAG and MP4 whose PAG
        // file is missing plays the cached MP4.
        String url = "";
        //先看有没有PAG文件，PAG优先级最高，必须同时文件存在才认为PAG存在
        boolean pag = false;
        if (webpGiftModel.hasPAGRes()) {
            File pagFile = PagAnimation.getCacheFile(webpGiftModel.getPagUrl(), webpGiftModel.isGifto());
            if (pagFile != null && pagFile.exists()) {
                url = webpGiftModel.getPagUrl();
                pag = true;
            } else {
                Logger3.debug(TAG, "配置了PAG，但是PAG文件不存在." + "webpGiftModel=" + webpGiftModel);
            }
        }
        boolean mp4 = false;
        //先看有没有MP4文件，必须同时文件存在才认为MP4存在
        if (TextUtils.isEmpty(url) && webpGiftModel.hasMp4Res()) {
            File mp4File = Mp4Animation.getCacheFile(webpGiftModel.getMp4Url(), webpGiftModel.isGifto());
            if (mp4File != null && mp4File.exists()) {
                url = webpGiftModel.getMp4Url();
                mp4 = true;
            } else {
                Logger3.debug(TAG, "配置了MP4，但是MP4文件不存在." + "webpGiftModel=" + webpGiftModel);
            }
        }

        //没找到，就用WEBP了
        if (TextUtils.isEmpty(url)) url = webpGiftModel.getWebpUrl();

        // Sound volume is disabled for type 32, and the animation is always shown (isShow is
        // true); only the WebP task uses the sound URL.
        playAnimationFromUrl(url, webpGiftModel.getSoundUrl(), webpGiftModel.isGifto(), animationUserModel, giftName, webpGiftModel.getPlayTimes(), webpGiftModel.getType() != 32, true, pag, mp4, webpGiftModel.giftId);
    }

    /**
     * Sends message 100011 with false before anything else, then either drops the request or
     * starts a task on ivAnim whose completion runs onAnimationFinished.
     */
    public final void playAnimationFromUrl(String filePath, String audioFilePath, boolean isGifto, AnimationUserModel animationUserModel, String giftName, int times, boolean isPlaySoundVolumeEnable, boolean isShow, boolean pag, boolean mp4, final int giftId) {
        Logger3.debug(TAG, "playWebpOrGifGiftAnimationFromUrl isAnimClearMap is giftId: =" + isAnimClearMap.containsKey(giftId));
        context.sendMessage(context.obtainMessage(100011, false));
        // The map holds Boolean values. A true entry consumes itself and removes the current
        // delayed entry instead of playing; a false entry lets playback go ahead and stays in the
        // map.
        if (isAnimClearMap.containsKey(giftId) && isAnimClearMap.get(giftId)) {
            isAnimClearMap.remove(giftId);
            removeDelayGiftInfo(currentDelayGiftInfo);
            resetCurrentDelayGiftInfo("playAnimationFromUrl");
            return;
        }
        // PAG and MP4 tasks render into ivAnimMp4Container; the WebP task uses ivAnim's drawee
        // holder and also takes the audio path.
        AnimationTask task;
        if (pag) {
            task = new PagAnimation(ivAnimMp4Container, filePath, isGifto, giftName, times, isPlaySoundVolumeEnable);
        } else if (mp4) {
            task = new Mp4Animation(ivAnimMp4Container, filePath, isGifto, giftName, times, isPlaySoundVolumeEnable);
        } else {
            task = new WebpAnimation(context.getContext(), ivAnim.getDraweeHolder(), filePath, audioFilePath, isGifto, giftName, times, isPlaySoundVolumeEnable);
        }
        // onStart does nothing. The completion handler captures giftId and giftName, so the thanks
        // step matches this task even when several tasks run in sequence.
        task.addListener(new AnimationListener() {
            @Override
            public void onStart(AnimationTask animationTask) {

            }

            @Override
            public void onComplete(AnimationTask animationTask) {
                onAnimationFinished(giftId, giftName);
            }
        }).setUserModel(animationUserModel).setVisible(isShow);
        ivAnim.playAnimation(task);
    }

    /**
     * Points the head at the first queued entry. When the queue is empty or was never created, it
     * clears the head and hides delayPlayView. The from tag only appears in the log.
     */
    public final void resetCurrentDelayGiftInfo(String from) {
        currentDelayGiftInfo = null;
        if (RtlUtils.isNotEmpty(delayPlayGiftInfos)) {
            currentDelayGiftInfo = delayPlayGiftInfos.get(0);
            Logger3.debug(TAG, "delayGift resetCurrentDelayGiftInfo " + " tag " + from + " ," + "currentDelayGiftInfo = " + currentDelayGiftInfo + " size = " + delayPlayGiftInfos.size());
        } else {
            if (null != delayPlayView) {
                delayPlayView.setVisibility(View.GONE);
                Logger3.debug(TAG, "delayGift resetCurrentDelayGiftInfo " + "dismiss count" + " = 0 ");
            }
        }
    }


    /**
     * Copies byte counts into every queued entry for this gift, with isWebp choosing the effect or
     * audio pair. The effect percent goes to the loading dialog only when this gift is the current
     * head and both dialogs exist; sound progress never moves the dialog.
     */
    public final void updateDownloadProgress(long allSize, long downloadSize, boolean isWebp, WebpGiftModel webpGiftModel, float progress) {
        if (RtlUtils.isNotEmpty(delayPlayGiftInfos)) {
            for (DelayGiftInfo delayPlayGiftInfo : delayPlayGiftInfos) {
                if (null == delayPlayGiftInfo.getGiftModel()) {
                    continue;
                }
                if (delayPlayGiftInfo.getGiftModel().giftId == webpGiftModel.giftId) {
                    if (isWebp) {
                        delayPlayGiftInfo.setWebpAllSize(allSize);
                        delayPlayGiftInfo.setWebpDownloadSize(downloadSize);
                    } else {
                        delayPlayGiftInfo.setAudioAllSize(allSize);
                        delayPlayGiftInfo.setAudioDownloadSize(downloadSize);
                    }
                }
            }
            if (null == currentDelayGiftInfo || null == currentDelayGiftInfo.getGiftModel()) {
                return;
            }

            if (currentDelayGiftInfo.getGiftModel().getGiftId() == webpGiftModel.getGiftId()) {
                if (null != giftDialog && null != loadingDialog) {
                    if (isWebp) {
                        giftDialog.setProgressNoAni(progress);
                    }
                }
            }
        }
    }

    public DelayGiftInfo currentDelayGiftInfo;

    /**
     * Creates the list on first use and makes the first entry added to an empty head current, so
     * that gift drives the loading dialog's progress.
     */
    public final void addDelayGiftInfo(DelayGiftInfo delayPlayGiftInfo) {
        if (null == delayPlayGiftInfos) {
            delayPlayGiftInfos = new ArrayList<>();
        }
        delayPlayGiftInfos.add(delayPlayGiftInfo);
        if (null == currentDelayGiftInfo) {
            currentDelayGiftInfo = delayPlayGiftInfo;
        }
        Logger3.debug(TAG, "addDelayGiftInfo " + "delayGift " + "delayPlayGiftInfo = " + delayPlayGiftInfo);
    }

    /**
     * Keeps a reference to each effect download task, one per gift id that downloadWebpAnimation
     * started.
     */
    public final void addDownloadTask(Task task) {
        if (null == downloadTasks) {
            downloadTasks = new ArrayList<>();
        }
        downloadTasks.add(task);
        Logger3.debug(TAG, "addTask task size " + downloadTasks.size());
    }

    /**
     * Removes at most one entry and compares by reference rather than equals, so only the exact
     * instance passed in goes away. Errors are reported instead of thrown.
     */
    public final void removeDelayGiftInfo(DelayGiftInfo delayPlayGiftInfo) {
        try {
            if (RtlUtils.isNotEmpty(delayPlayGiftInfos)) {
                Iterator<DelayGiftInfo> it = delayPlayGiftInfos.iterator();
                while (it.hasNext()) {
                    DelayGiftInfo giftInfo = it.next();
                    if (giftInfo == delayPlayGiftInfo) {
                        it.remove();
                        return;
                    }
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
            CrashReport.INSTANCE.report(e1);
        }
    }

    /**
     * Runs after every animation task completes. It removes the current delayed entry, then
     * follows the same dialog-or-message choice as onWebpDownloadFail.
     */
    public final void onAnimationFinished(int giftId, String giftName) {
        removeDelayGiftInfo(currentDelayGiftInfo);
        resetCurrentDelayGiftInfo("onAnimationFinished");
        if (showThanks) {
            if (isLightAnimSend) {
                showThanksDialog(name, giftId);
            } else {
                context.sendMessage(context.obtainMessage(100007, Long.valueOf(giftId)));
                context.sendMessage(context.obtainMessage(100011, true));
            }
        } else {
            if (isLightAnimSend) {
                showGiftThanksDialog(name, giftId, giftName);
            } else {
                context.sendMessage(context.obtainMessage(100015, Long.valueOf(giftId)));
                context.sendMessage(context.obtainMessage(100011, true));
            }
        }
    }

    /**
     * synchronized, so two calls for the same gift cannot both pass the downloadingGiftIds check
     * and start duplicate downloads.
     */
    public final synchronized void downloadWebpAnimation(WebpGiftModel webpGiftModel) {

        // The counting event fires on every call, including calls that are rejected below as
        // duplicates.
        EventTracker.onEventHappenCount(new EventCountModel(context.getContext(), "webp_dowload"));

        if (null == downloadingGiftIds) {
            downloadingGiftIds = new ArrayList<>();
        }
        if (downloadingGiftIds.contains(webpGiftModel.getGiftId())) {
            Logger3.debug(TAG, "downloadWepAnimation delayGift" + " has add to download webpGiftModel " + webpGiftModel);
            return;
        }
        downloadingGiftIds.add(webpGiftModel.getGiftId());
        // High-priority task for the animation URL and its MD5, saved into the gift cache
        // directory. Its callbacks feed the progress, failure and success paths of this class.
        Task task = new Task().setUrl(webpGiftModel.getAnimUrl()).setMd5(webpGiftModel.getAnimMD5()).setPath(StorageUtils.Configs.PENGPENG_GIFT_DIR_INTERNAL).setFrom("baselivedc_downloadWepAnimation").setHighPriority(true).setListener(new DownloadListener() {
            @Override
            public void onFailure(Throwable e) {
                Logger3.debug(TAG, "CacheManager.onFailure.e=" + e);
                downloadingGiftIds.remove(Integer.valueOf(webpGiftModel.getGiftId()));
                // isWebp is true here, so queued entries for this gift are dropped and the
                // follow-up dialog or messages run.
                onWebpDownloadFail(webpGiftModel, true, e);
                EventTracker.onEventHappenCount(new EventCountModel(context.getContext().getApplicationContext(), "webp_dowload_failed"));
                if (null != giftDialog && null != loadingDialog) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onProgress(final float percent, long currentSize, long totalSize) {
                Logger3.debug(TAG, "CacheManager.onProgress.percent=" + percent + ",currentSize=" + currentSize + ",totalSize=" + totalSize);
                // The listener reports (current, total), while updateDownloadProgress takes
                // (total, current), hence the swapped argument order.
                updateDownloadProgress(totalSize, currentSize, true, webpGiftModel, percent);
            }

            @Override
            public void onSuccess() {
                Logger3.debug(TAG, "CacheManager.onSuccess");
                // Refreshes the model's cached-resource flags first, so the replay below finds the
                // file, then posts a GiftCacheEvent for other subscribers.
                webpGiftModel.checkGiftResInCache();
                GiftCacheEvent cacheEvent = new GiftCacheEvent();
                cacheEvent.setGiftId(webpGiftModel.getGiftId());
                cacheEvent.setGifto(webpGiftModel.isGifto());
                EventBusHelper.post(cacheEvent);
                EventTracker.onEventHappenCount(new EventCountModel(context.getContext().getApplicationContext(), "webp_dowload_success"));
                playDownloadedGift(webpGiftModel);
            }
        });
        addDownloadTask(task);
        CacheManager.INSTANCE.downloadUrlToCache(task, true);
        Logger3.debug(TAG, "CacheManager baselivedc downloadWepAnimation " + webpGiftModel.toString());

        //下载声音
        if (!TextUtils.isEmpty(webpGiftModel.getSoundUrl()) && !CacheManager.INSTANCE.isGiftResourceLocalExist(webpGiftModel.getSoundUrl())) {
            // The sound download runs alongside the effect download. A failure only completes the
            // audio progress, and success needs no action because playback does not wait for
            // sound.
            CacheManager.INSTANCE.downloadUrlToCache(new Task().setHighPriority(true).setFrom("baselivedc_downloadWepAnimation").setMd5(webpGiftModel.getSoundMD5()).setUrl(webpGiftModel.getSoundUrl()).setPath(StorageUtils.Configs.PENGPENG_GIFT_DIR_INTERNAL).setListener(new DownloadListener() {
                @Override
                public void onFailure(Throwable e) {
                    onWebpDownloadFail(webpGiftModel, false, e);
                    if (null != giftDialog && null != loadingDialog && webpGiftModel.isWebpGiftInCache()) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onProgress(float percent, long currentSize, long totalSize) {
                    updateDownloadProgress(totalSize, currentSize, false, webpGiftModel, percent);
                }

                @Override
                public void onSuccess() {

                }

            }), true);
        }
    }

    /**
     * Plays one continuous-send gift in LianfaView. The model always has a count of 1, uses the
     * gift name as the receiver name, and a sendUid of 0 means the session user. isSelf chooses
     * whether the shown user comes from the session or from the passed icon, name and grade.
     */
    public final void sendLianfaGift(long giftId, long sendUid, GiftModel giftModel, boolean isSelf, String icon, String userName, int userGrade) {
        Logger3.debug(TAG, "giftLianGift =profileGiftId==" + giftId);
        // Message 100011 with false is sent before the view starts, matching the effect path in
        // playAnimationFromUrl.
        context.sendMessage(context.obtainMessage(100011, false));
        LiveGiftLianFaModel liveGiftLianFaModel = null;
        // For example, playLianfaGift passes 0, so the model carries UserSession.getUid().
        if (sendUid == 0) {
            liveGiftLianFaModel = new LiveGiftLianFaModel(UserSession.getUid(), new GiftLianFaModel(giftModel), 1);
        } else {
            liveGiftLianFaModel = new LiveGiftLianFaModel(sendUid, new GiftLianFaModel(giftModel), 1);
        }
        GiftMsgModel giftMsg = new GiftMsgModel();
        giftMsg.setContinuous(true);
        giftMsg.setGiftId(giftId);
        giftMsg.setGiftAmount(1);
        giftMsg.setReceiveGiftUserName(giftModel.getName());
        giftMsg.setSendToAuthor(false);
        giftMsg.setNumContinuous(1);
        liveGiftLianFaModel.setLianfaNum(1);
        liveGiftLianFaModel.setEndLianNum(1);
        liveGiftLianFaModel.setGiftMsgModel(giftMsg);
        if (isSelf) {
            // A null or empty session name becomes an empty string; the icon is used as returned.
            Constant.UserInfo userInfo = Constant.UserInfo.newBuilder().setUserIcon(UserSession.getUserIcon()).setUserName(!TextUtils.isEmpty(UserSession.getUserName()) ? UserSession.getUserName() : "").setUserGrade(UserSession.getUserInfo().getGrade()).setUId(UserSession.getUid()).build();
            liveGiftLianFaModel.setUserInfo(userInfo);
        } else {
            Constant.UserInfo userInfo = Constant.UserInfo.newBuilder().setUserIcon(TextUtils.isEmpty(icon) ? "" : icon).setUserName(TextUtils.isEmpty(userName) ? "" : userName).setUserGrade(userGrade).setUId(sendUid).build();
            liveGiftLianFaModel.setUserInfo(userInfo);
        }
        giftLianfaView.setLianfaModel(liveGiftLianFaModel);
        giftLianfaView.setOnLianfaListener(new LianfaListener() {
            @Override
            public void onLianfaStarted(LianfaView.LianfaEvent event) {
            }

            @Override
            public void onLianfaFinished(LianfaView.LianfaEvent event) {
                // Unlike the effect path, this choice uses isSelf rather than isLightAnimSend. The
                // self case shows the dialog here; the other-user case sends message 100007 or
                // 100015, followed by 100011 with true.
                if (showThanks) {
                    if (isSelf) {
                        showThanksDialog(name, giftId);
                    } else {
                        context.sendMessage(context.obtainMessage(100007, giftId));
                        context.sendMessage(context.obtainMessage(100011, true));
                    }
                } else {
                    if (isSelf) {
                        showGiftThanksDialog(name, giftId, giftModel.getName());
                    } else {
                        context.sendMessage(context.obtainMessage(100015, giftId));
                        context.sendMessage(context.obtainMessage(100011, true));
                    }
                }
            }

        });
    }

    public List<Task> downloadTasks;

    /**
     * 显示并播放他人赠送礼物动画
     * giftId:礼物Id
     * sendUid:赠送人的Uid ,默认值传0
     */
    public void loadAndShowGift(final long giftId, final long sendUid, final String icon, final String userName, final int userGrade, final boolean showThanks) {
        // Stores the sender uid in profileGiftId, so playDownloadedGift can replay the gift with
        // the same uid after a download.
        profileGiftId = sendUid;

        //他人赠送的礼物
        isLightAnimSend = false;
        // Created lazily because the model-loaded handlers register listeners on it and build the
        // loading dialog with it.
        if (giftDialog == null) {
            giftDialog = new BuildDialog();
        }
        //是否需要弹感谢弹窗
        this.showThanks = showThanks;

        if (giftModelLoader == null) {
            giftModelLoader = new GiftModelLoader(context);
        }
        // A model that is already available is returned and handled below. Otherwise the loader
        // callback posts onGiftModelLoaded to the LiveManager with the same arguments.
        final GiftModel giftModel = giftModelLoader.loadGiftModel(giftId, giftModel1 -> {
            context.post(() -> {
                        onGiftModelLoaded(giftModel1, giftId, sendUid, icon, userName, userGrade, showThanks);
                    }
            );

        });

        if (giftModel != null) {
            onGiftModelLoaded(giftModel, giftId, sendUid, icon, userName, userGrade, showThanks);
        }
    }

    /**
     * Type 12 gifts play as a full effect behind a non-cancelable loading dialog; every other type
     * runs as a continuous-send gift. A null model skips the animation and sends the follow-up
     * messages straight away.
     */
    public void onGiftModelLoaded(final GiftModel giftModel, final long giftId, long sendUid, String icon, String userName, int userGrade, boolean showThanks) {
        if (giftModel != null) {
            if (giftModel.type == 12) {
                // Acting on the loading dialog drops the pending effect and notifies the
                // LiveManager with message 100007.
                giftDialog.setOnDialogOneListener(giftId1 -> onDialogOneCancelled(giftId1));
                // Reuses a dialog that is still showing, so back-to-back gifts do not stack
                // loading dialogs.
                if (loadingDialog == null || !loadingDialog.isShowing()) {
                    loadingDialog = giftDialog.buildOnGiftSeasonLoadingDialog(context, giftId, giftModel.getSmallPicUrl());
                    loadingDialog.setCancelable(false);
                }

                playAnimationForUser(sendUid, giftModel, icon, userName, userGrade);

            } else {
                sendLianfaGift(giftId, sendUid, giftModel, false, icon, userName, userGrade);
            }
        } else {
            // Reads the field, which loadAndShowGift set to the same value as the parameter before
            // loading.
            if (this.showThanks) {
                context.sendMessage(context.obtainMessage(100007, giftId));
                context.sendMessage(context.obtainMessage(100011, true));
            } else {
                context.sendMessage(context.obtainMessage(100015, giftId));
                context.sendMessage(context.obtainMessage(100011, true));
            }
        }
    }

    /**
     * Gift-wall counterpart. Type 12 or show type 3 gets the effect, with a loading dialog built
     * from source; anything else plays as a self continuous-send gift. A null model goes straight
     * to a thanks dialog here instead of sending messages.
     */
    public void onGiftwallModelLoaded(final GiftModel giftModel, final String sendName, long profileGiftId, boolean showThanks, long giftId, String source, String giftName) {
        if (giftModel != null) {
            if (giftModel.type == 12 || giftModel.getShowType() == 3) {
                // Acting on the loading dialog drops the pending effect and shows the thanks
                // dialog with sendName.
                giftDialog.setOnDialogOneListener(giftId1 -> {
                    onDialogOneSelected(showThanks, sendName, giftModel, giftId1);
                });
                if (loadingDialog == null || !loadingDialog.isShowing()) {
                    loadingDialog = giftDialog.buildOnGiftSeasonLoadingDialog(context, giftId, source);
                    loadingDialog.setCancelable(false);
                }
                // Plays with the profileGiftId argument as the sender uid and the session user as
                // the displayed user.
                playDefaultAnimation(profileGiftId, giftModel);
            } else {
                playLianfaGift(giftId, giftModel);
            }
        } else {
            //显示礼物感谢弹窗。
            if (showThanks) {
                showThanksDialog(sendName, giftId);
            } else {
                showGiftThanksDialog(sendName, giftId, giftName);
            }
        }
    }

    /**
     * 显示并播放榜单礼物动画
     * giftId:礼物Id
     */
    public void showGiftwallAnimation(String sendName, long profileGiftId, boolean showThanks, long giftId, String source, String giftName) {
        // Sets the shared flags first, so the download and animation callbacks take the gift-wall
        // branches, which show local dialogs using sendName.
        Logger3.debug(TAG, "giftLightAnimShow==" + profileGiftId);
        this.profileGiftId = profileGiftId;
        isLightAnimSend = true;
        this.showThanks = showThanks;
        this.name = sendName;

        if (giftDialog == null) {
            giftDialog = new BuildDialog();
        }

        if (showThanks) {
            // The statistics event id depends on showThanks; the gift id is the only key.
            ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId("action_giftwall_send_success").buildKey1(String.valueOf(giftId)));
        } else {
            ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId("action_giftwall_page2_send_success").buildKey1(String.valueOf(giftId)));
        }

        giftwallGiftId = giftId;
        giftwallSource = source;

        if (giftModelLoader == null) {
            giftModelLoader = new GiftModelLoader(context);
        }
        // Same load pattern as loadAndShowGift, posting onGiftwallModelLoaded when the model
        // arrives later.
        final GiftModel giftModel = giftModelLoader.loadGiftModel(giftId, giftModel1 -> {
            context.post(() -> {
                        onGiftwallModelLoaded(giftModel1, sendName, profileGiftId, showThanks, giftId, source, giftName);
                    }
            );

        });

        if (giftModel != null) {
            onGiftwallModelLoaded(giftModel, sendName, profileGiftId, showThanks, giftId, source, giftName);
        }

    }

    /**
     * 显示礼物感谢弹窗
     */
    public void showThanksDialog(String sendName, long giftId) {
        // Message 100011 with true precedes the dialog, pairing with the false sent when playback
        // starts. The dialog is built non-cancelable, with the true flag and an empty gift name.
        context.sendMessage(context.obtainMessage(100011, true));
        thanksDialog.buildOnGiftSeasonThanksDialog(context, sendName, giftId, true, "").setCancelable(false);
    }

    //单发 弹谢
    public void showGiftThanksDialog(String sendName, long giftId, String giftName) {
        // Single-gift variant: passes the false flag and the gift name to the same builder.
        context.sendMessage(context.obtainMessage(100011, true));
        thanksDialog.buildOnGiftSeasonThanksDialog(context, sendName, giftId, false, giftName).setCancelable(false);
    }

    /**
     * 当榜单礼物加载后
     */
    public void onGiftListResponse(String field, long giftListRequestTag, GiftListResponse response, boolean fromGiftWall, boolean fromThanksDialog) {

    }

    /**
     * Either every gift is shown, or only self gifts are shown and the session user is the sender
     * or receiver. For example, with show-all off and show-self on, a gift from uid 5 to uid 7
     * plays only when the session uid is 5 or 7.
     */
    public final boolean canPlayGift(long sendUid, long rid) {
        return AppSettings.isShowAllGifts()
                || (AppSettings.isShowSelfGifts()
                && (sendUid == UserSession.getUid()
                || rid == UserSession.getUid()));
    }

    /**
     * Gift-wall continuous-send: a sendUid of 0 and isSelf true make the session user the sender,
     * so the finish callback shows the dialog here.
     */
    public final void playLianfaGift(long giftId, GiftModel giftModel) {
        sendLianfaGift(giftId, 0, giftModel, true, "", "", 0);
    }
}
