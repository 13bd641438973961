/*
 * Hosts the live-room watching screen. onCreate builds a LiveRoomListMangaer over the clContainer
 * view, and later configuration, focus, save-state, finish and destroy calls are passed to it when
 * it exists. A back press is first offered to the current room fragment's backPressHandler; if
 * that handler does not take it, a LiveEndEvent is posted and the room is exited. When the whole
 * app goes to the background in onStop, a notification is sent that reopens the current room.
 * onDestroy cancels work tagged LiveRoomListDaoImpl and resets the sound and mic flags unless
 * another watch or show activity is on the stack.
 */
package com.ixdevex.uplive.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ixdevex.uplive.base.utils.PushShowNotificationHelper;
import com.ixdevex.uplive.common.AppConfig;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.base.BaseLiveActivity;
import com.ixdevex.uplive.live.manager.LiveRoomListMangaer;
import com.ixdevex.uplive.live.model.LiveEndEvent;
import com.ixdevex.uplive.live.utils.AppNameHelper;
import com.ixdevex.uplive.live.utils.LiveWatchTimeUtils;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.RoomNormalInto;
import com.ixdevex.uplive.push.PushDialogEvent;
import com.ixdevex.uplive.push.UtilityPushEvent;
import com.ixdevex.uplive.push.UtilsPushProvider;
import com.ixdevex.uplive.utils.AppForegroundHelper;
import com.ixdevex.uplive.utils.TimeMesureUtil;

import unnamed.PushParams;
import unnamed.Logger3;
import unnamed.ToastUtils;
import unnamed.LiveRoomDaoManager;
import unnamed.LiveUtils;
import unnamed.DialogHelper;
import unnamed.SessionInfoHolder;
import unnamed.ActivityNavigator;
import unnamed.StringFormatter;
import unnamed.FrozenAccountEvent;
import unnamed.CommonUtils;
import unnamed.PermissionDeniedEvent;
import unnamed.EventBusHelper;
import unnamed.PermissionGrantedEvent;
import unnamed.TempFileCleaner;
import unnamed.EventTracker;

/**
 * 直播观看页面
 */

public class LiveWatchActivity extends BaseLiveActivity {

    public static long lastWatchTimestamp;

    /**
     * Created in onCreate and null before that, so each use below checks it for null first.
     */
    public LiveRoomListMangaer roomListManager;

    public String logTag = "LiveWatchActivityTAG";

    /**
     * Refuses to open a room while LiveUtils.isLiving() is true, showing a toast instead. roomId
     * and uid must be decimal strings: Long.parseLong throws NumberFormatException for input such
     * as "12a" and for null.
     */
    public static void openRoom(final Context context, final String roomId, final String uid) {
        if (LiveUtils.isLiving()) {
            ToastUtils.makeText(context, R.string.is_living_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        LiveListModel liveListModel = new LiveListModel();
        liveListModel.setRoomId(Long.parseLong(roomId));
        liveListModel.setUid(Long.parseLong(uid));
        ActivityNavigator.openLiveWatch(context, liveListModel);
    }

    /**
     * 打开之前看过的直播间
     *
     * @param context
     * @param roomId
     * @param uid
     * @param userRoomHisId
     */
    public static void openRoomWithHistory(final Context context, final String roomId, final String uid, final long userRoomHisId) {
        // Uses the same guard and parsing as openRoom. The only difference is that the history id
        // is stored on the model before navigation.
        if (LiveUtils.isLiving()) {
            ToastUtils.makeText(context, R.string.is_living_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        LiveListModel liveListModel = new LiveListModel();
        liveListModel.setRoomId(Long.parseLong(roomId));
        liveListModel.setUid(Long.parseLong(uid));
        liveListModel.setUserRoomHisId(userRoomHisId);
        ActivityNavigator.openLiveWatch(context, liveListModel);
    }

    @Override
    public void finish() {
        // The manager is finished before super.finish(). An exception from it is logged, so the
        // temp state is still cleared and the activity still finishes.
        try {
            if (null != roomListManager) {
                roomListManager.onFinish();
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
        CommonUtils.clearTempState();
        super.finish();
    }

    @Override
    public boolean isOverrideShowPushDialog(PushDialogEvent event) {
        // Hands the dialog to the registered callback, passing whether this activity is in the
        // foreground. It always returns true.
        PushShowNotificationHelper.INSTANCE.getPushShowNotificationCallback().showPushDialog(this, isActivityForeground(), event);
        return true;
    }

    @Override
    public void onBackPressed() {
        // LiveEndEvent(0) and exitRoom(true, "onBackPressed") run only when the room fragment did
        // not take the press. super.onBackPressed() is never called here, so the default back
        // behavior does not run. Exceptions from the fragment chain are printed rather than
        // thrown.
        try {
            if (!isBackPressHandledByRoom()) {
                EventBusHelper.post(new LiveEndEvent(0));
                if (null != roomListManager) {
                    roomListManager.getLiveRoomListDC().getItemFragment().liveRoomFragment.exitRoom(true,"onBackPressed");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != roomListManager) {
            roomListManager.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onLiveActivityCreate is recorded before super.onCreate, and onWatchListCreated after the
        // manager is built, so the two calls bracket the setup.
        LiveWatchTimeUtils.INSTANCE.onLiveActivityCreate();
        super.onCreate(savedInstanceState);
        TimeMesureUtil.INSTANCE.record("live_watch_oncreate");
        CommonUtils.clearTempState();
        long currentTimestamp = System.currentTimeMillis();
        LiveUtils.enterTime = currentTimestamp;
        setContentView(R.layout.live_watch);
        // The manager needs the layout's clContainer, so it must be created after setContentView.
        // It also receives the bundle that onSaveInstanceState let it write into.
        roomListManager = new LiveRoomListMangaer((ViewGroup) findViewById(R.id.clContainer), this, savedInstanceState);
        LiveWatchTimeUtils.INSTANCE.onWatchListCreated();
        EventTracker.track("enter_liveroom");
        //设置非息屏状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Logs the intent flags, or 0 when there is no intent.
        Logger3.d(logTag, "onCreate this = " + this + " ,flag = " + (getIntent() != null ? getIntent().getFlags() : 0));
        if (savedInstanceState != null) {
            Logger3.d(logTag, "onCreate onRestoreInstanceState " + savedInstanceState.getString("test"));
        }

        EventTracker.onEvent("bm0sav");
        EventTracker.onEvent("Enter_the_room");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger3.d(logTag, "onDestroy this = " + this);
        AppConfig.currentLiveWatchActivity = null;
        // The same LiveRoomListDaoImpl tag is used both to cancel pending network requests and to
        // clear the DAO's entries.
        NetworkSender.cancelByTag("LiveRoomListDaoImpl");
        LiveRoomDaoManager.getInstance().clearByTag("LiveRoomListDaoImpl");
        TempFileCleaner.clean();
        if (null != roomListManager) {
            roomListManager.onDestroy();
        }
        // Runs after the manager is destroyed. It checks the activity stack to decide whether the
        // sound and mic flags are reset.
        restoreSoundSetting();
        LiveWatchTimeUtils.INSTANCE.onLiveActivityDestroy();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents do not reopen a room here. They go only to the session's notification
        // handler through dealNotificationJump.
        SessionInfoHolder.getInstance().getNotificationHandler().dealNotificationJump(intent);
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * 权限申请返回callback
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean success;
        // Codes 198 to 200 show a message dialog on denial, while 205 only posts the denial event.
        // In both branches an empty grantResults counts as denied. A denial that arrives while
        // finishing posts nothing.
        switch (requestCode) {
            case 198:
            case 199:
            case 200:
                // Example: grantResults {GRANTED, DENIED} sets success to true, keeps it true,
                // then turns it false, so the denied branch runs.
                success = grantResults.length > 0;
                for (int result : grantResults) {
                    success = success && result == PackageManager.PERMISSION_GRANTED;
                }
                if (success) {
                    EventBusHelper.post(new PermissionGrantedEvent(requestCode));
                } else if (!isFinishing()) {
                    new DialogHelper(this).showMessageDialog(
                            StringFormatter.format(getString(R.string.permission), AppNameHelper.INSTANCE.getAppName()));
                    // The event is posted after the dialog is shown, and only while the activity
                    // is not finishing.
                    EventBusHelper.post(new PermissionDeniedEvent(requestCode));
                }
                break;
            case 205:
                success = grantResults.length > 0;
                for (int result : grantResults) {
                    success = success && result == PackageManager.PERMISSION_GRANTED;
                }
                if (success) {
                    EventBusHelper.post(new PermissionGrantedEvent(requestCode));
                } else if (!isFinishing()) {

                    EventBusHelper.post(new PermissionDeniedEvent(requestCode));
                }
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only logs the "test" string. The room list is restored from the bundle passed to the
        // manager in onCreate.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            Logger3.d("SaveInstanceState", "onRestoreInstanceState " + savedInstanceState.getString("test"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (roomListManager != null) {
            // Lets the manager add its own state to the bundle it later receives in onCreate.
            roomListManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //被推到后台
        if (AppForegroundHelper.getAppcount() <= 0) {
            LiveListModel liveListModel = null;
            if (roomListManager != null) {
                liveListModel = roomListManager.getCurrentLiveListModel();
            }
            Logger3.d(logTag, "watch activity onstop liveListModel = " + liveListModel);
            // A zero room id skips the notification. The position is set to -1 on the model before
            // it is used to build the push.
            if (liveListModel != null && liveListModel.getRoomIdlongValue() != 0) {
                liveListModel.setPosition(-1);
                //添加push
                PushParams pushParams = new PushParams();
                // When the username is empty the title falls back to live_push_title_temp;
                // otherwise the username is formatted into live_push_title.
                pushParams.title = TextUtils.isEmpty(liveListModel.getUsername()) ? getString(R.string.live_push_title_temp)
                        : StringFormatter.format(getString(R.string.live_push_title), liveListModel.getUsername());
                pushParams.content = getString(R.string.live_push_content);
                pushParams.isClearable = false; //直播通知不允许移除
                pushParams.avatarUrl = liveListModel.getAvatar();
                pushParams.isAutoDismiss = true;
                // The notification is sent to AppConfig.pushChannelId only if buildIntent returns
                // a non-null intent for the room's uid and room id.
                if ((pushParams.pendingIntent = ActivityNavigator.buildIntent(this, liveListModel.getUid(), liveListModel.getRoomId())) != null) {
                    UtilsPushProvider.getConfigBuilder().getUpLivePushListener().sendPushNotification(AppConfig.pushChannelId, pushParams);
                }
            }

        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (roomListManager != null) {
            roomListManager.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * 如果不是进入其他领房间,恢复声音设置为默认值
     */
    public final void restoreSoundSetting() {
        // Any LiveWatchActivity other than this one, or any LiveShowActivity, on
        // AppConfig.activityStack marks another room as open, and then soundEnabled and micEnabled
        // are left untouched. If iteration throws, the exception is logged and the value found so
        // far is used. A failure before any match therefore resets both flags to true.
        boolean isAnotherShow = false;
        try {
            for (Activity activity : AppConfig.activityStack) {
                if ((activity instanceof LiveWatchActivity && activity != this) || (activity instanceof LiveShowActivity)) {
                    isAnotherShow = true;
                }
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }

        Logger3.d("LiveWatchActivity", "restoreSoundSetting.isAnotherShow=" + isAnotherShow);
        if (!isAnotherShow) {
            LiveUtils.soundEnabled = true;
            LiveUtils.micEnabled = true;
        }
    }

    /**
     * 返回按钮是否已经处理
     *
     * @return
     */
    public boolean isBackPressHandledByRoom() {
        // Returns the handler's shouldTakeBackPressed() answer when the manager, the current room
        // fragment and its backPressHandler all exist. Otherwise it returns false, so
        // onBackPressed runs its own exit.
        if (roomListManager != null &&
                roomListManager.getLiveRoomListDC().getItemFragment().liveRoomFragment != null &&
                roomListManager.getLiveRoomListDC().getItemFragment().liveRoomFragment.backPressHandler != null) {
            return roomListManager.getLiveRoomListDC().getItemFragment().liveRoomFragment.backPressHandler.shouldTakeBackPressed();
        }
        return false;
    }

    /**
     * 显示账号被冻结的提示框
     *
     * @param frozenEvent
     * @return
     */
    @Override
    public AlertDialog showFrozenDialog(FrozenAccountEvent frozenEvent) {
        AlertDialog dialog = null;

        // Only a frozen event raised by a RoomNormalInto.Request gets this room dialog; any other
        // request falls back to the base activity's dialog. Both buttons dismiss the dialog and
        // finish this activity, and the second opens VIP service first.
        if (frozenEvent.getRequest() != null && frozenEvent.getRequest() instanceof RoomNormalInto.Request) {
            dialog = new DialogHelper(this).showDoubleButtonDialog(getString(R.string.account_frozen),
                    getString(R.string.account_frozen_message),
                    getString(R.string.know),
                    getString(R.string.vip_service),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            ActivityNavigator.openVipService(LiveWatchActivity.this);
                            LiveWatchActivity.this.finish();
                        }
                    });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            // Making the dialog not cancelable stops back presses from closing it. That leaves the
            // two buttons, and both of them finish the activity.
            dialog.setCancelable(false);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            dialog = super.showFrozenDialog(frozenEvent);
        }
        return dialog;
    }

    @Override
    public boolean isOverrideShowPushDialog(UtilityPushEvent baseEvent) {
        // Follows the same pattern as the PushDialogEvent overload, also passing the small icon.
        // It always returns true.
        PushShowNotificationHelper.INSTANCE.getPushShowNotificationCallback().showUtilityPushDialog(this, isActivityForeground(), getSmallIcon(), baseEvent);
        return true;
    }

    /**
     * Left empty. Unlike LiveStartActivity, this screen neither stops the player nor dismisses the
     * floating window here.
     */
    @Override
    public void checkFloatingWindow() {
    }

}
