/*
 * Hosts a live broadcast screen that first shows a LiveStartFragment and, shortly after, builds a
 * ShowManager whose live controller receives lifecycle calls, configuration changes and most
 * EventBus events. onCreate posts the fragment add at 30 ms and the manager build at 50 ms on one
 * Handler, so handlers can run while showManager is still null. A ShowParams event removes the
 * start fragment and starts streaming, while live-type switch events pick avatar, special-face or
 * plain mode and track mute state in soundMuted. Teardown runs through finish and onDestroy, which
 * clear the shared startLive flag and restore global sound and mic flags when no other live room
 * is open.
 */
package com.ixdevex.uplive.live.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.ixdevex.uplive.base.utils.PushShowNotificationHelper;
import com.ixdevex.uplive.common.AppConfig;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.avatar.model.LoadAvatarShowEvent;
import com.ixdevex.uplive.live.base.BaseLiveActivity;
import com.ixdevex.uplive.live.dc.holder.LiveAvatarHolder;
import com.ixdevex.uplive.live.fansgroup.FansGroupNameEvent;
import com.ixdevex.uplive.live.floatingwindow.FloatWindowManager;
import com.ixdevex.uplive.live.model.BeautyPopShow;
import com.ixdevex.uplive.live.model.CameraSwitch;
import com.ixdevex.uplive.live.model.GiftoChangeEvent;
import com.ixdevex.uplive.live.model.LiveBeautyEvent;
import com.ixdevex.uplive.live.model.LiveDiamondModel;
import com.ixdevex.uplive.live.model.LiveShowCloseEvent;
import com.ixdevex.uplive.live.model.LiveStartActivityAccessLocationPermissionEvent;
import com.ixdevex.uplive.live.model.LiveStartEvent;
import com.ixdevex.uplive.live.model.LiveTypeSwitchEvent;
import com.ixdevex.uplive.live.model.LiveUpdateProfile;
import com.ixdevex.uplive.live.model.MountAnimationCompleteEvent;
import com.ixdevex.uplive.live.model.MountUserInfoEvent;
import com.ixdevex.uplive.live.model.ScreenShotRequestEvent;
import com.ixdevex.uplive.live.model.SharePacketSelectEvent;
import com.ixdevex.uplive.live.model.ShowLoginOtherDevicesEvent;
import com.ixdevex.uplive.live.model.UserRoomStatus;
import com.ixdevex.uplive.live.model.event.AlarmReceiverSuccess;
import com.ixdevex.uplive.live.model.event.DiamondDialogEvent;
import com.ixdevex.uplive.live.model.event.RemoveStartFragment;
import com.ixdevex.uplive.live.model.json.ShowParams;
import com.ixdevex.uplive.live.model.json.ShowStartFragment;
import com.ixdevex.uplive.live.permission.PermissionCheckUtils;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.live.ui.fragment.LiveStartFragment;
import com.ixdevex.uplive.live.utils.AppNameHelper;
import com.ixdevex.uplive.live.utils.LiveDiamondDialogJumpUtils;
import com.ixdevex.uplive.model.event.AgainTokenSuccess;
import com.ixdevex.uplive.push.PushDialogEvent;
import com.ixdevex.uplive.push.UtilityPushEvent;
import com.ixdevex.uplive.utils.CrashReport;
import com.ixdevex.uplive.utils.PermissionUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppExecutors;
import unnamed.CurrentUserManager;
import unnamed.DcChangeEvent;
import unnamed.DialogHelper;
import unnamed.DebugUtils;
import unnamed.AppContextProvider;
import unnamed.EventBusHelper;
import unnamed.LiveStateEvent;
import unnamed.LiveUtils;
import unnamed.Logger3;
import unnamed.ProfileUpdateEvent;
import unnamed.ResourceCleaner;
import unnamed.ShowManager;
import unnamed.SoundConfig;
import unnamed.StringFormatter;
import org.greenrobot.eventbus.Subscribe;

public class LiveShowActivity extends BaseLiveActivity {
    public ConstraintLayout containerLayout;
    /**
     * Live type in effect, where 5 is avatar and 6 is special face. initShowManager maps a stored
     * avatar type to 1 at start, so this only becomes 5 through a switch event.
     */
    public int currentLiveType;
    /**
     * Created lazily from the avatar module on the first switch into avatar mode, then reused to
     * toggle the avatar start type.
     */
    public LiveAvatarHolder avatarHolder;
    /**
     * Built by showDiamondDialog on first use and reused afterwards; each later show adds new
     * extras to the same instance.
     */
    public DialogFragment diamondDialog;
    /**
     * Created in onCreate and carries both delayed posts: the start fragment at 30 ms and the
     * ShowManager at 50 ms.
     */
    public Handler handler;
    /**
     * Request codes matched in onRequestPermissionsResult; each decides which event is posted once
     * all requested permissions come back granted.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 200;
    public static final int REQUEST_SCREENSHOT_PERMISSION = 201;
    public static final int REQUEST_LIVE_START_PERMISSION = 202;
    public static final int REQUEST_CAMERA_PERMISSION = 203;
    public static final int REQUEST_AVATAR_PERMISSION = 204;
    /**
     * Null until the 50 ms post from scheduleShowManagerInit runs, which is why nearly every
     * handler checks it first.
     */
    public ShowManager showManager;
    public LiveStartFragment startFragment;
    /**
     * A live-type switch held back while the camera permission is missing;
     * onRequestPermissionsResult replays it and switchLiveType clears it.
     */
    public LiveTypeSwitchEvent pendingLiveTypeSwitchEvent;
    /**
     * Tag used to find the start fragment again after recreation. removeStartFragment looks it up
     * by the same literal, so the two values must stay equal.
     */
    public String startFragmentTag = "startfragment";

    public String logTag = "LiveShowActivityTAG";

    //记录是否已静音
    public boolean soundMuted = false;

    @Override
    public void finish() {
        // Cleanup and super.finish run inside one executor task, so finishing begins only after
        // the manager and start fragment are torn down and the shared startLive flag is cleared.
        AppExecutors.getInstance().runOnUiThread(() -> {
            if (showManager != null) {
                showManager.onDestroy();
            }
            if (startFragment != null) {
                startFragment.onDestroy();
            }
            if (CurrentUserManager.userRoomStatus != null) {
                CurrentUserManager.userRoomStatus.setStartLive(false);
            }
            super.finish();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_show_contanier);
        PermissionUtils.INSTANCE.logPermission(this,"LiveShowActivity.onCreate");

        Logger3.debug(logTag, "onCreate savedInstanceState = " + savedInstanceState);
        // The permission result is only logged here, not acted on.
        int hasLivePermission = PermissionUtils.INSTANCE.hasLivePermission(AppContextProvider.getAppContext(), this) ;
        Logger3.debug(logTag, "hasLivePermission="+hasLivePermission);
        // Registration happens before the delayed posts, so events can arrive while showManager is
        // still null.
        EventBusHelper.register(this);
        containerLayout = findViewById(R.id.llShowContainer);
        handler = new Handler();
        // Order matters: both posts use the same Handler, the fragment at 30 ms and the manager at
        // 50 ms. The fragment is therefore in place before initShowManager inserts the stream view
        // beneath it at index 0.
        initStartView();
        scheduleShowManagerInit();
        // The keyboard does not resize the layout during setup; onLiveStartSuccess switches to
        // adjust-resize once streaming starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // The room status is shared through CurrentUserManager. It is created when absent so the
        // startLive flag can be set, and finish and onDestroy clear that flag again.
        if (CurrentUserManager.userRoomStatus == null) {
            CurrentUserManager.userRoomStatus = new UserRoomStatus();
        }

        CurrentUserManager.userRoomStatus.setStartLive(true);
    }

    /**
     * Adds the start fragment after 30 ms, or adopts the one the fragment manager already holds
     * under startFragmentTag, for example after recreation. A second copy is therefore never
     * added.
     */
    public final void initStartView() {
        Logger3.debug(logTag, "initStartView isFinishing = " + isFinishing() + " ,startFragment = " + startFragment);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed post can run after finish was called; it does nothing then.
                if (!isFinishing()) {
                    if (getSupportFragmentManager().findFragmentByTag(startFragmentTag) == null) {
                        startFragment = LiveStartFragment.newInstance(false);
                        // commitAllowingStateLoss lets the add go through even if instance state
                        // was already saved by the time the post runs.
                        getSupportFragmentManager().beginTransaction().add(R.id.llShowContainer, startFragment, startFragmentTag).commitAllowingStateLoss();
                        Logger3.debug(logTag, "initStartView no startFragment = " + startFragment);
                    } else {
                        startFragment = (LiveStartFragment) getSupportFragmentManager().findFragmentByTag(startFragmentTag);
                        Logger3.debug(logTag, "initStartView find startFragment = " + startFragment);
                    }
                }
            }
        }, 30);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (showManager != null) {
            showManager.getLiveController().onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean isOverrideShowPushDialog(UtilityPushEvent utilityPushEvent) {
        // Only push type 502 is displayed, as a notification through the shared callback. Every
        // push, displayed or not, is reported as overridden by returning true.
        if (utilityPushEvent.getType() == 502) {
            PushShowNotificationHelper.INSTANCE.getPushShowNotificationCallback().showPushNotification(this, isActivityForeground(), getSmallIcon(), utilityPushEvent);
        }
        return true;
    }

    @Override
    public boolean isOverrideShowPushDialog(PushDialogEvent pushDialogEvent) {
        // Push dialog events are always claimed as overridden, and nothing is displayed for them
        // here.
        return true;
    }

    @Override
    public void logoutOtherDevices() {
        Logger3.debug(logTag, "logoutOtherDevices ");
        if (showManager != null) {
            // Message 1002 goes to the manager only while the live is still open. The activity
            // then finishes and announces the other-device login either way.
            if (!showManager.getLiveController().isLiveClosed()) {
                showManager.sendEmptyMessage(1002);
            }
        }
        finish();
        EventBusHelper.post(new ShowLoginOtherDevicesEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (startFragment == null) {
                return;
            }

            // Only request code 1100 is forwarded to the start fragment; any exception from it is
            // logged instead of propagating.
            if (requestCode == 1100) {
                startFragment.handleActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    @Override
    public void onBackPressed() {
        // While the start fragment is attached it may consume back; if it does not, the activity
        // finishes.
        if (getSupportFragmentManager().findFragmentByTag(startFragmentTag) != null) {
            if (((LiveStartFragment) getSupportFragmentManager().findFragmentByTag(startFragmentTag)).isBackHandled()) return;
            finish();
        } else {
            // During a live, back never finishes the activity or calls super. It only posts
            // LiveUpdateProfile when the controller says it wants the press.
            if (showManager != null && showManager.getLiveController() != null && showManager.getLiveController().shouldTakeBackPressed()) {
                EventBusHelper.post(new LiveUpdateProfile());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first means no new event reaches a handler while the manager is being
        // released.
        EventBusHelper.unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (startFragment != null) {
            startFragment.onDestroy();
        }
        if (showManager != null) {
            // SoundConfig.release takes the manager's context, so it sits inside the null check,
            // after release and onDestroy.
            showManager.release();
            showManager.onDestroy();
            SoundConfig.release(showManager.getContext());
        }
        ResourceCleaner.cleanUp();

        if (CurrentUserManager.userRoomStatus != null) {
            CurrentUserManager.userRoomStatus.setStartLive(false);
        }
        // Last step: global sound and mic flags are reset only if no other live room activity
        // remains in the activity list.
        restoreSoundSetting();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveStartSuccess(ShowParams showParams) {
        // Without room info or stream params the live cannot start, so the activity closes.
        if (showParams == null || showParams.getRoomInfoModel() == null || showParams.getStreamParamsModel() == null) {
            finish();
            return;
        }
        // The fragment is removed before the restart check, so even a restart that returns early
        // leaves the start screen gone and the other views visible.
        removeStartFragment();
        Logger3.debug("restart", "ShowParams roominfomodel " + showParams.getRoomInfoModel());
        // A restart that is not a re-push keeps the current stream; only fresh starts and
        // re-pushes reach startLiveWithParams.
        if (showParams.getRoomInfoModel().isRestart() && !showParams.getRoomInfoModel().isRePush()) {
            return;
        }
        containerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        // Precondition: showManager has already been built by the post from
        // scheduleShowManagerInit.
        showManager.startLiveWithParams(showParams);
        applyLiveSoundSetting();
        // Once streaming, the window resizes for the keyboard, replacing the adjust-nothing mode
        // set in onCreate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveStartFragmentEvent(RemoveStartFragment removeStartFragment) {
        removeStartFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowStartFragmentEvent(ShowStartFragment showStartFragment) {
        try {
            if (showManager != null) {
                // Other views follow LiveShowActivityConfig before the start screen returns.
                showManager.getLiveController().setOtherViewVisible(new LiveShowActivityConfig().getShowOtherView());
            }
            // An attached start fragment is reused with the new room id and room info. Otherwise a
            // new one from newInstance(true) is added on top of the container.
            if (getSupportFragmentManager().findFragmentByTag(startFragmentTag) != null) {
                startFragment = (LiveStartFragment) getSupportFragmentManager().findFragmentByTag(startFragmentTag);
                startFragment.setRoomId(showStartFragment.getRoomId());
                startFragment.setRoomInfo(showStartFragment.getRoomInfoModel());
                getSupportFragmentManager().beginTransaction().show(startFragment);
                Logger3.debug(logTag, "showStartFragment find start fragment ");
            } else {
                startFragment = LiveStartFragment.newInstance(true);
                startFragment.setRoomId(showStartFragment.getRoomId());
                startFragment.setRoomInfo(showStartFragment.getRoomInfoModel());
                getSupportFragmentManager().beginTransaction().add(R.id.llShowContainer, startFragment, startFragmentTag).commitAllowingStateLoss();
                Logger3.debug(logTag, "showStartFragment init start fragment ");
            }
        } catch (Exception e) {
            CrashReport.INSTANCE.report(e);
        }
    }

    /**
     * POSTING mode runs this on whatever thread posted the event, not necessarily the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onNameChanged(FansGroupNameEvent fansGroupNameEvent) {
        if (showManager != null) {
            showManager.onNameChanged(fansGroupNameEvent);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveShowCloseEvent event) {
        if (showManager != null) {
            // The close event finishes the activity only when the controller already reports the
            // live as closed; otherwise it is ignored.
            if (showManager.getLiveController().isLiveClosed()) {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStateEvent event) {
        if (event == null) {
            return;
        }
        // Only an active live state is passed on to the controller.
        if (showManager != null && event.isActive()) {
            showManager.getLiveController().onLiveStateChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CameraSwitch cs) {
        if (cs == null) {
            return;
        }
        if (showManager != null) {
            showManager.getLiveController().switchCameraFacing();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BeautyPopShow beautyPopShow) {
        if (beautyPopShow == null) {
            return;
        }
        if (showManager != null) {
            showManager.getLiveController().applyBeauty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveTypeSwitchEvent event) {
        Logger3.debug(logTag, "onEvent.LiveStartTypeSwitch liveStartType=" + (event != null ? event.liveType : 0) + ",showManager=" + showManager + "，currentLiveType=" + currentLiveType + ", hasCameraPermission=" + PermissionCheckUtils.hasCameraPermission(this));

        // Without camera permission the switch is parked in pendingLiveTypeSwitchEvent until a
        // later permission result replays it. A newer event replaces an older parked one.
        if (PermissionCheckUtils.hasCameraPermission(this)) {
            switchLiveType(event);
        } else {
            pendingLiveTypeSwitchEvent = event;
        }
    }

    /*************************************************************
     * Live Type Switch - 处理直播模式切换
     *************************************************************/
    private static final int LIVE_TYPE_AVATAR = 5;
    /**
     * Type values handled specially here: 5 is avatar and 6 is special face. Any other value takes
     * the plain-mode path.
     */
    private static final int LIVE_TYPE_SPECIAL_FACE = 6;

    /**
     * 切换直播类型
     */
    public final void switchLiveType(LiveTypeSwitchEvent event) {
        // The parked event is cleared first, so it is dropped even when this returns early because
        // showManager is still null.
        pendingLiveTypeSwitchEvent = null;
        // The previous type tells a move out of avatar mode apart from a move between other modes.
        // Example: 5 to 6 hides the avatar, disables special mode, mutes, then enables special
        // mode; 1 to 6 only enables special mode and mutes if not already muted.
        int prevLiveType = currentLiveType;

        if (event == null || showManager == null) {
            return;
        }

        // 如果从 avatar 模式切换到其他模式，隐藏 avatar 视图
        boolean isCurrentTypeAvatar = (currentLiveType == LIVE_TYPE_AVATAR);
        // Leaving avatar mode turns the avatar start type off before the new type is stored.
        if (isCurrentTypeAvatar && event.liveType != currentLiveType) {
            if (avatarHolder != null) {
                avatarHolder.setIsAvatarLiveStartType(false);
            }
        }

        // 更新当前直播类型
        currentLiveType = event.liveType;

        // 根据新的直播类型执行相应操作
        if (currentLiveType == LIVE_TYPE_AVATAR) {
            // 切换到 Avatar 模式：取消静音
            if (soundMuted) {
                // Avatar mode plays sound, so it unmutes only if this activity muted earlier;
                // soundMuted keeps mute and unmute calls from repeating.
                showManager.getLiveController().setSoundMutedState(false);
                soundMuted = false;
            }

            // With no holder yet, the avatar controller is set to mode 2, and the holder it then
            // provides is cached in avatarHolder for later switches.
            if (avatarHolder != null) {
                avatarHolder.setIsAvatarLiveStartType(true);
            } else {
                // 初始化 Avatar 控制器
                showManager.getAvatarModule().getAvatarController().setMode(2);
                avatarHolder = showManager.getAvatarModule().getAvatarHolder();
                if (avatarHolder != null) {
                    avatarHolder.setIsAvatarLiveStartType(true);
                }
            }
        } else if(prevLiveType == LIVE_TYPE_AVATAR) {
            // 从 Avatar 模式切换到其他模式
            showManager.getLiveController().disableSpecialMode();
            // 静音
            if (!soundMuted) {
                // After leaving avatar mode, special mode is always disabled and sound muted once.
                // Special mode is re-enabled right after when the target is 6.
                showManager.getLiveController().muteSound();
                soundMuted = true;
            }

            if (event.liveType == LIVE_TYPE_SPECIAL_FACE) {
                showManager.getLiveController().enableSpecialMode();
            }
        } else {
            // 其他模式：直接切换
            if (event.liveType == LIVE_TYPE_SPECIAL_FACE) {
                // Between non-avatar modes, special mode simply follows the target type.
                showManager.getLiveController().enableSpecialMode();
            } else {
                showManager.getLiveController().disableSpecialMode();
            }

            // 自动静音
            if (!soundMuted) {
                // Every non-avatar mode ends muted; soundMuted skips the call when sound is
                // already muted.
                showManager.getLiveController().muteSound();
                soundMuted = true;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DcChangeEvent event) {
        if (showManager != null && showManager.getDC() != null) {
            // Message 2066 is sent only when the manager has a DC.
            showManager.sendEmptyMessage(2066);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MountUserInfoEvent event) {
        if (showManager == null || event == null) return;
        // Mount user info goes to the manager as message 2074, carrying the event.
        showManager.sendMessage(showManager.obtainMessage(2074, event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MountAnimationCompleteEvent event) {
        if (showManager == null) return;
        // Unlike the mount info handler, this does not check the event for null; it is sent as
        // message 2075 either way.
        showManager.sendMessage(showManager.obtainMessage(2075, event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftoChangeEvent event) {
        if (showManager == null) return;
        // Message 2071 carries the current room id, boxed as a Long, rather than the event.
        showManager.sendMessage(showManager.obtainMessage(2071, Long.valueOf(CurrentUserManager.getCurrentRoomId())));

    }

    /**
     * POSTING mode: token and alarm events reach the manager on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AgainTokenSuccess againTokenSuccess) {
        Logger3.debug(logTag, "onEvent AgainTokenSuccess ");
        if (showManager != null)
            showManager.onEvent(againTokenSuccess);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AlarmReceiverSuccess alarmReceiverSuccess) {
        Logger3.debug(logTag, "onEvent AlarmReceiverSuccess ");
        if (showManager != null)
            showManager.onAlarmReceiverEvent(alarmReceiverSuccess);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileUpdateEvent event) {
        if (showManager != null)
            showManager.onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SharePacketSelectEvent sharePacketSelectEvent) {
        if (null == sharePacketSelectEvent) {
            return;
        }
        if (showManager != null) {
            showManager.onSharePacketSelected(sharePacketSelectEvent);
        }
    }

    /**
     * Lifecycle calls reach the live controller only once showManager exists. Calls made before
     * the 50 ms init are skipped, and initShowManager makes up for a missed resume by calling
     * onResume itself.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (showManager != null) {
            showManager.getLiveController().onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (showManager != null) {
            showManager.getLiveController().onStop();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (showManager != null) {
            showManager.getLiveController().onResume();
        }
    }

    /**
     * A restart is forwarded as onActivityRestart, separately from onResume.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        if (showManager != null) {
            showManager.getLiveController().onActivityRestart();
        }
    }

    @Override
    public void checkFloatingWindow() {
        // Entering the broadcast stops the shared player and dismisses any floating playback
        // window.
        LivePlayerDelegate.INSTANCE.stop();
        FloatWindowManager.Companion.getInstance().dismissWindow();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case counts as granted only when every entry in grantResults is granted; an empty
        // array counts as denied.
        switch (requestCode) {
            case REQUEST_SCREENSHOT_PERMISSION: {
                boolean hasPermission = grantResults.length > 0;
                for (int GrantResult : grantResults) {
                    if (GrantResult != PackageManager.PERMISSION_GRANTED) {
                        hasPermission = false;
                    }
                }
                if (hasPermission) {
                    EventBusHelper.post(new ScreenShotRequestEvent());
                }
                break;
            }
            case REQUEST_LIVE_START_PERMISSION: {
                boolean hasPermission = grantResults.length > 0;
                for (int GrantResult : grantResults) {
                    if (GrantResult != PackageManager.PERMISSION_GRANTED) {
                        hasPermission = false;
                    }
                }
                if (hasPermission) {
                    EventBusHelper.post(new LiveStartEvent());
                } else {
                    // A denied live-start request shows a dialog whose permission text is
                    // formatted with the app name.
                    new DialogHelper(this).show(StringFormatter.format(getString(R.string.permission), AppNameHelper.INSTANCE.getAppName()));
                }
                break;
            }
            case REQUEST_CAMERA_PERMISSION: {
                boolean hasPermission = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        hasPermission = false;
                    }
                }
                if (hasPermission) {
                    EventBusHelper.post(new LiveBeautyEvent());

                } else {
                    new DialogHelper(this).show(StringFormatter.format(getString(R.string.permission_camera), AppNameHelper.INSTANCE.getAppName()));
                }
                break;
            }
            case REQUEST_AVATAR_PERMISSION: {
                boolean hasPermission = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        hasPermission = false;
                    }
                }
                // The avatar case posts its event either way, carrying whether permission was
                // granted.
                EventBusHelper.post(new LoadAvatarShowEvent(hasPermission));
                break;
            }
            case REQUEST_LOCATION_PERMISSION: {
                Logger3.debug(logTag, "onRequestPermissionsResult response ");
                boolean hasPermission = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        hasPermission = false;
                    }
                }
                if (hasPermission) {
                    Logger3.debug(logTag, "onRequestPermissionsResult response 授权已全部返回");
                    EventBusHelper.post(new LiveStartActivityAccessLocationPermissionEvent());
                }
                break;
            }
            default:
                break;
        }
        // Every result, including codes no case matched, is also forwarded to the start fragment.
        if (startFragment != null) {
            startFragment.onPermissionResult(requestCode, permissions, grantResults);
        }

        if (pendingLiveTypeSwitchEvent != null) {
            // A parked live-type switch is replayed if this result granted CAMERA, or else if the
            // camera permission is already held. It stays parked if neither is true.
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.CAMERA.equals(permissions[i])) {
                    if (grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        switchLiveType(pendingLiveTypeSwitchEvent);
                        return;
                    }
                }
            }
            if (PermissionCheckUtils.hasCameraPermission(this)) {
                switchLiveType(pendingLiveTypeSwitchEvent);
                return;
            }
        }
    }

    /**
     * 设置直播的默认声音设置
     */
    public void applyLiveSoundSetting() {
        // Stores true under KEY_SOUND_MUTED; needs a non-null showManager for its context.
        SoundConfig.setBoolean(showManager.getContext(), SoundConfig.KEY_SOUND_MUTED, true);
    }

    /**
     * Builds the ShowManager, places its stream view behind everything else in the container, and
     * sets the starting live type and mute state.
     */
    public final void initShowManager() {
        Logger3.debug(logTag, "initShowManager showManager " + showManager);
        showManager = new ShowManager(this);
        // Index 0 puts the stream view under the start fragment's view, and -1 is MATCH_PARENT in
        // both dimensions.
        containerLayout.addView(showManager.getDC().getView(), 0, new ViewGroup.LayoutParams(-1, -1));

        showManager.getLiveController().setOtherViewVisible(new LiveShowActivityConfig().getShowOtherView());

        // Stored type 5 becomes 1 and stays unmuted. Type 6 stays 6 with special mode only when
        // isPendingCamera is set, otherwise it becomes 1. Every non-avatar start is muted; for
        // example, stored 6 with isPendingCamera false gives type 1, muted.
        currentLiveType = CurrentUserManager.getCurrentLiveType();
        if (currentLiveType == LIVE_TYPE_AVATAR) {
            // Avatar 模式不静音
            currentLiveType = 1;
        } else {
            if (currentLiveType == LIVE_TYPE_SPECIAL_FACE) {
                if(CurrentUserManager.isPendingCamera){
                    showManager.getAvatarModule().enableSpecialMode();
                }else{
                    currentLiveType = 1;
                }
            }
            // 其他模式自动静音
            showManager.getAvatarModule().muteSound();
            soundMuted = true;
        }

        try {
            // If the room controller cannot be reached, the error is logged and the rest of setup,
            // including onResume, still runs.
            showManager.getAvatarModule().getPlayerModule().getRoomController().setPreviewVisible(false);
        } catch (Exception e) {
            Logger3.error(e);
        }

        // The activity's onResume may have run while showManager was null and skipped the
        // controller, so the controller is resumed here.
        showManager.getLiveController().onResume();
    }

    /**
     * Removes the start fragment immediately and then makes the live controller's other views
     * visible. When no fragment is attached, only the visibility step takes effect.
     */
    public final void removeStartFragment() {
        try {
            Logger3.debug("liveShow", "removeStartFragment");

            if (startFragment == null) {
                // Falls back to a tag lookup when the field was never set or has been cleared.
                startFragment = (LiveStartFragment) getSupportFragmentManager().findFragmentByTag("startfragment");
            }
            if (startFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(startFragment).commitAllowingStateLoss();
                // executePendingTransactions applies the removal now, so a later tag lookup no
                // longer finds the fragment.
                getSupportFragmentManager().executePendingTransactions();
                startFragment = null;
                Logger3.debug("liveShow", "removeStartFragment success");
            }
        } catch (Exception e) {
            Logger3.error(e);
        }


        // Runs even if the removal threw, so other views end up visible either way.
        if (showManager != null)
            showManager.getLiveController().setOtherViewVisible(true);
    }

    /**
     * 显示或隐藏钻石弹窗
     *
     * @param event DiamondDialogEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrHideDiamondDialog(final DiamondDialogEvent event) {
        try {
            // Hiding only dismisses a dialog that was created before; any failure in showing or
            // dismissing is logged.
            if (event.getShowOrHide()) {
                showDiamondDialog(event);
            } else {
                if (diamondDialog != null)
                    diamondDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * Posts initShowManager 50 ms later on the same Handler, after the 30 ms start-fragment post
     * queued by initStartView.
     */
    public final void scheduleShowManagerInit() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initShowManager();
            }
        }, 50);
    }

    public void showDiamondDialog(final DiamondDialogEvent event) {
        try {
            if (showManager == null) {
                return;
            }

            LiveDiamondModel diamondModel = new LiveDiamondModel(event.getPrice());
            try {
                // The flag is inverted: auto-jump true stores 0, and false stores 1.
                int isAutoJump = event.isAutoJump() ? 0 : 1;
                diamondModel.setIsAutoJump(isAutoJump);
                int payFromNew;
                int fromType = event.getFromType();

                // A non-negative fromType wins; then request type 3 gives 18 and type 1 gives 6.
                // Multi-live gives 13 for send-to-all, 10 for send-to-author, else 12; single live
                // gives 7 for send-to-author, else 9. Example: fromType -1, request type 0,
                // multi-live, sending to author gives 10.
                if (fromType >= 0) {
                    payFromNew = fromType;
                } else if (event.getRequestType() == 3) {
                    payFromNew = 18;
                } else if (event.getRequestType() == 1) {
                    payFromNew = 6;
                } else if (event.isMultiLive()) {
                    payFromNew = event.isSendAllMul() ? 13 : event.isSendToAuthor() ? 10 : 12;
                } else if (event.isSendToAuthor()) {
                    payFromNew = 7;
                } else {
                    payFromNew = 9;
                }
                diamondModel.setPayFromNew(payFromNew);
            } catch (Exception e) {
                Logger3.error(e);
            }

            // Set even if computing the jump and pay fields failed above.
            diamondModel.setRechargeAmount(event.getRechargeAmount());
            // The dialog is created once; later events only add new extras to the same instance
            // before it is shown again.
            if (diamondDialog == null) {
                diamondDialog = LiveDiamondDialogJumpUtils.getDiamondDialog(diamondModel, 0, event.getUid(), event);
            } else {
                LiveDiamondDialogJumpUtils.addDiamondJumpExtras(diamondDialog, diamondModel, 0, event.getUid(), event);
            }

            if (diamondDialog != null) {
                diamondDialog.show(getSupportFragmentManager(), "diamonddialog");
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * True only after a switch event set type 5, since initShowManager maps a stored avatar type
     * to 1.
     */
    public final boolean isAvatarLiveType() {
        return currentLiveType == LIVE_TYPE_AVATAR;
    }

    public final void restoreSoundSetting() {
        boolean isAnotherRoom = isAnotherRoomOpen();
        Logger3.debug("LiveShowActivity", "restoreSoundSetting.isAnotherRoom=" + isAnotherRoom);
        // The global flags are left alone while another live room may still rely on them.
        if (!isAnotherRoom) {
            LiveUtils.soundEnabled = true;
            LiveUtils.micEnabled = true;
        }
    }

    private boolean isAnotherRoomOpen() {
        try {
            for (Activity activity : AppConfig.activityStack) {
                // Another LiveShowActivity, or any LiveWatchActivity, counts as an open room.
                if ((activity instanceof LiveShowActivity && activity != this) || activity instanceof LiveWatchActivity) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
        // An error while scanning the list is logged and treated as no other room being open.
        return false;
    }

}
