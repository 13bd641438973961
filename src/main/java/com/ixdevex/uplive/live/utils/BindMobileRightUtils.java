/*
 * Gates user actions behind a bound phone number and shows the prompts that send the user to bind
 * one. checkBindMobileRight matches the action's flag against the per-country switch model cached
 * in UserSession, refreshes that cache from the database in the background, and may open the
 * go-to-bind dialog. showBindMobileDialogIfNeeded decides from the region, the phone and the bit
 * switch read by isPopNoticeEnabled, records statistics events, and remembers the blocked action
 * type so a later call can report the follow-up. Both dialogs live in static fields, are reused
 * while present, and are cleared by their dismiss listeners through the setters.
 */
package com.ixdevex.uplive.live.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.ixdevex.router.Router;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.model.db.BindMobileSwitchModel;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;

import unnamed.AppExecutors;
import unnamed.CurrentUserManager;
import unnamed.DatabaseManager;
import unnamed.DialogHelper;
import unnamed.LiveManager;
import unnamed.Logger3;
import unnamed.RegionUtil;
import unnamed.UserSession;

public class BindMobileRightUtils {
    /**
     * Event names passed to ClientStatisticsReporter for the prompt being shown, its cancel
     * button, its bind button, and the follow-up after a prompt is no longer needed.
     */
    public static final String bindShowEvent = "phone_bind_show";
    public static final String bindCancelEvent = "phone_bind_cancel";
    public static final String bindDebindEvent = "phone_bind_debind";
    public static final String bindFollowUpEvent = "phone_bind_followUp";

    /**
     * One shared instance each, non-null only from creation until dismissal, so repeated calls
     * reuse a dialog instead of stacking new ones.
     */
    public static AlertDialog bindMobileDialog;
    public static AlertDialog goToBindDialog;
    /**
     * Action type of the last prompt shown; -1 means none is pending.
     */
    public static int pendingActionType = -1;
    // 弹窗开关位：1 对应操作类型 2、3、5，2 对应 7，4 对应其它
    public static int popNoticeSwitch = -1;

    /**
     * 校验绑定手机号权限
     *
     * @param liveManager
     * @param bindMobileRight 权限枚举
     * @param shouldShowDialog 是否弹窗提示
     * @return canOperate 是否可以操作
     */
    public static boolean checkBindMobileRight(final LiveManager liveManager, BindMobileRight bindMobileRight, boolean shouldShowDialog) {
        // Defaults to allowed, and stays true when the country code is empty, no model is cached
        // yet, or an exception is thrown before the check.
        boolean canOperate = true;
        try {
            BindMobileSwitchModel bindMobileSwitchModel = null;
            if (!TextUtils.isEmpty(CurrentUserManager.getCountryCode())) {
                bindMobileSwitchModel = UserSession.bindMobileSwitchModel;
                if (bindMobileSwitchModel == null || !bindMobileSwitchModel.getCountryCode().equals(CurrentUserManager.getCountryCode())) {
                    // Reloads the model keyed by the current country code off the main thread when
                    // it is missing or belongs to another country; the result only reaches
                    // UserSession for later calls, because this call keeps the reference read
                    // above.
                    AppExecutors.getExecutor().executeOnBackgroundThread(new Runnable() {
                        @Override
                        public void run() {
                            UserSession.bindMobileSwitchModel = DatabaseManager.getInstance(liveManager.getContext()).getBindMobileSwitchModelDao().load(CurrentUserManager.getCountryCode());
                        }
                    });
                }
                // Blocked only when the actions string contains the right's flag as a substring
                // and no phone is bound, e.g. actions "dynamic,comment" blocks DYNAMIC_PUBLISH and
                // DYNAMIC_COMMENT but not LIVE_ROOM_BARRAGE.
                if (bindMobileSwitchModel != null && !TextUtils.isEmpty(bindMobileSwitchModel.getActions()) && bindMobileSwitchModel.getActions().contains(bindMobileRight.getRightFlag()) && TextUtils.isEmpty(CurrentUserManager.getPhone())) {
                    canOperate = false;
                }
            }
            // The dialog text comes from the right's own message resource.
            if (shouldShowDialog && !canOperate) {
                showGoToBindDialog(liveManager, bindMobileRight.getResId());
                return false;
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
        return canOperate;
    }

    /**
     * 判断是否需要弹出绑定手机号提示，需要时弹窗
     *
     * @param actionType 当前操作类型
     * @return false不弹窗
     */
    public static boolean showBindMobileDialogIfNeeded(final LiveManager liveManager, final int actionType) {
        try {
            Logger3.debug("BindMobileRightUtils", "from " + liveManager.getClass().getSimpleName() + " actionType " + actionType);
            // All three must hold: a supported region, no bound phone, and the switch bit for this
            // action type.
            if (RegionUtil.isRegionSupported() && TextUtils.isEmpty(CurrentUserManager.getPhone()) && isPopNoticeEnabled(actionType)) {
                // Remembered so that the next call which finds no prompt needed can report the
                // follow-up event.
                pendingActionType = actionType;
                ClientStatisticsReporter.INSTANCE.saveBindMobileDialog(bindShowEvent, actionType);
                Logger3.debug("BindMobileRightUtils", "needShowBindMobile true");
                try {
                    // Still returns true when the activity is gone, so the caller treats the
                    // action as blocked even though nothing is shown.
                    if (liveManager.getContext() == null || liveManager.getContext().isFinishing()) return true;
                    Dialog currentDialog = bindMobileDialog;
                    // An existing dialog is shown again if hidden, rather than a second one being
                    // built.
                    if (currentDialog != null) {
                        if (!currentDialog.isShowing()) {
                            bindMobileDialog.show();
                        }
                        return true;
                    }
                    bindMobileDialog = new DialogHelper(liveManager.getContext())
                            .createDialog(liveManager.getString(R.string.bind_mobile_dialog_title),
                                    liveManager.getString(R.string.bind_mobile_dialog_message),
                                    liveManager.getString(R.string.bind_mobile_dialog_btn_1),
                                    liveManager.getString(R.string.bind_mobile_dialog_btn_2),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The listener captures the actionType of the call
                                            // that built the dialog, so a reused dialog reports
                                            // that original type.
                                            ClientStatisticsReporter.INSTANCE.saveBindMobileDialog(bindCancelEvent, actionType);
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Router.create("router://scheme.ixdevex.module/user/bind/mobile").open(liveManager.getContext());
                                            ClientStatisticsReporter.INSTANCE.saveBindMobileDialog(bindDebindEvent, actionType);
                                        }
                                    });
                    // Clearing the field on dismiss lets the next call build a fresh dialog with
                    // the current action type; without it the old dialog and its captured type
                    // would keep being reused.
                    bindMobileDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            setBindMobileDialog(null);
                        }
                    });
                } catch (Exception e) {
                    Logger3.error(e);
                }
                return true;
            } else if (pendingActionType >= 0) {
                Logger3.debug("BindMobileRightUtils", "bind success next action " + pendingActionType);
                ClientStatisticsReporter.INSTANCE.saveBindMobileDialog(bindFollowUpEvent, pendingActionType);
                pendingActionType = -1;
            }
            Logger3.debug("BindMobileRightUtils", "needShowBindMobile false");
        } catch (Exception e) {
            Logger3.error(e);
        }
        return false;
    }

    public static void showGoToBindDialog(final LiveManager liveManager, int resourceId) {
        try {
            // Skips quietly when there is no live activity to attach a dialog to.
            if (liveManager == null || liveManager.getContext() == null || liveManager.getContext().isFinishing()) {
                return;
            }
            Dialog currentDialog = goToBindDialog;
            if (currentDialog != null) {
                if (!currentDialog.isShowing()) {
                    goToBindDialog.show();
                }
                return;
            }
            // Only the positive button has a listener, which dismisses and opens the bind page
            // through the router.
            goToBindDialog = new DialogHelper(liveManager.getContext())
                    .createDialog("", liveManager.getString(resourceId), "", liveManager.getString(R.string.gotobind),
                            null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Router.create("router://scheme.ixdevex.module/user/bind/mobile").open(liveManager.getContext());
                                }
                            });
            // As with the other dialog, clearing the field on dismiss is what allows a new dialog
            // with a different message resource later.
            goToBindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setGoToBindDialog(null);
                }
            });
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * 根据弹窗开关位判断该操作类型是否需要提示
     *
     * @param actionType 操作类型
     */
    public static boolean isPopNoticeEnabled(int actionType) {
        // Loaded lazily on first use; if the stored value is itself -1 it is re-read on every
        // call, and since -1 has every bit set, all action types count as enabled.
        if (popNoticeSwitch == -1) {
            popNoticeSwitch = CurrentUserManager.getPopNoticeSwitch();
            Logger3.debug("BindMobileRightUtils", "init isShowPopNoticeSwitch " + popNoticeSwitch);
        }
        int result = 0;
        // Worked example: with switch 5 (binary 101), types 2, 3 and 5 test bit 1 and are enabled,
        // type 7 tests bit 2 and is disabled, and any other type tests bit 4 and is enabled.
        switch (actionType) {
            case 2:
            case 3:
            case 5:
                result = popNoticeSwitch & 1;
                break;
            case 7:
                result = popNoticeSwitch & 2;
                break;
            default:
                result = popNoticeSwitch & 4;
                break;
        }
        return result != 0;
    }

    /**
     * Pairs the prompt text shown when an action is blocked with the flag looked up in the
     * country's actions string; both live room rights share one message.
     */
    public enum BindMobileRight {
        DYNAMIC_PUBLISH(R.string.bind_mobile_dynamic, "dynamic"),
        DYNAMIC_COMMENT(R.string.bind_mobile_comment, "comment"),
        LIVE_ROOM_MESSAGE(R.string.bind_mobile_message, "txt"),
        LIVE_ROOM_BARRAGE(R.string.bind_mobile_message, "barrage");

        private int resId;
        private String rightFlag;

        BindMobileRight(int resId, String rightFlag) {
            this.resId = resId;
            this.rightFlag = rightFlag;
        }

        public int getResId() {
            return resId;
        }

        public String getRightFlag() {
            return rightFlag;
        }
    }

    /**
     * Returns its argument; the dismiss listener calls it with null to drop the cached dialog.
     */
    public static AlertDialog setBindMobileDialog(AlertDialog bindMobileDialog) {
        BindMobileRightUtils.bindMobileDialog = bindMobileDialog;
        return bindMobileDialog;
    }

    public static AlertDialog setGoToBindDialog(AlertDialog goToBindDialog) {
        BindMobileRightUtils.goToBindDialog = goToBindDialog;
        return goToBindDialog;
    }
}
