/*
 * Gates user actions on having a bound mobile number and shows the dialogs that lead to
 * BindMobileActivity. checkBindRight decides per right from a country-keyed switch model, cached
 * in UserSession or loaded from the database, and may open the hint dialog. The two showBindDialog
 * variants decide per action type through needShowBind and the bit mask popNoticeSwitch. All state
 * is static: one bind dialog and one hint dialog at a time, the lazily loaded switch, and
 * pendingActionType, which lets a later call report the follow-up after binding.
 */
package com.ixdevex.uplive.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.UPApplication;
import com.ixdevex.uplive.common.AppConfig;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.model.db.BindMobileSwitchModel;
import com.ixdevex.uplive.settings.ui.BindMobileActivity;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.RtlUtils;

import unnamed.DatabaseManager;
import unnamed.DebugUtils;
import unnamed.DeviceInfo;
import unnamed.DialogHelper;
import unnamed.LiveManager;
import unnamed.Logger3;
import unnamed.Navigator;
import unnamed.UserSession;

public class BindMobileRightUtils {
    /**
     * -1 means not loaded yet; needShowBind fills it from AppSettings on first use, and
     * resetPopNoticeSwitch returns it to -1 to force a reload.
     */
    public static int popNoticeSwitch = -1;
    /**
     * Action type whose bind dialog was shown last, or -1 when none is pending; a later call that
     * finds binding no longer needed reports it as "phone_bind_followUp" and resets it.
     */
    public static int pendingActionType = -1;
    /**
     * At most one dialog of each kind is held; their dismiss listeners set these references back
     * to null.
     */
    public static AlertDialog bindDialog;
    public static AlertDialog hintDialog;

    public static void dismissDialogs() {
        try {
            if (hintDialog != null) {
                // The dialog is dismissed only when it is showing and its owner is the last
                // activity in AppConfig.activityStack; the reference is dropped either way, so a
                // dialog owned by another activity stays on screen but is no longer tracked.
                if (RtlUtils.isNotEmpty(AppConfig.activityStack)
                        && hintDialog.getOwnerActivity() == AppConfig.activityStack.get(AppConfig.activityStack.size() - 1)
                        && hintDialog.isShowing()) {
                    hintDialog.dismiss();
                }
                hintDialog = null;
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
        // A separate try block, so a failure while handling the hint dialog still lets the bind
        // dialog be handled.
        try {
            if (bindDialog != null) {
                if (RtlUtils.isNotEmpty(AppConfig.activityStack)
                        && bindDialog.getOwnerActivity() == AppConfig.activityStack.get(AppConfig.activityStack.size() - 1)
                        && bindDialog.isShowing()) {
                    bindDialog.dismiss();
                }
                bindDialog = null;
            }
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * Each right pairs the message for the hint dialog with the flag searched for in the country's
     * action list; both message rights share one string.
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
     * Returns false only when the country's action list contains this right's flag and the user
     * has no phone number; with isShow true it then also opens the hint dialog. Example: actions
     * "dynamic,comment" and no phone number make DYNAMIC_COMMENT fail on "comment". The test is a
     * substring match. An empty country code, a missing or empty action list, or any exception
     * returns true.
     */
    public static boolean checkBindRight(final LiveManager context, BindMobileRight bindMobileRight, boolean isShow) {
        try {
            boolean b = true;

            if (!TextUtils.isEmpty(UserSession.getCountryCode())) {
                // The cached model is used only when it belongs to the current country; otherwise
                // that country's row is loaded from the database, which may give null.
                BindMobileSwitchModel bindMobileSwitchModel = UserSession.bindMobileSwitchModel != null
                        && UserSession.bindMobileSwitchModel.getCountryCode().equals(UserSession.getCountryCode()) ?
                        UserSession.bindMobileSwitchModel
                        : DatabaseManager.getInstance(UPApplication.Companion.getContext()).getBindMobileSwitchModelDao().load(UserSession.getCountryCode());

                if (bindMobileSwitchModel != null && !TextUtils.isEmpty(bindMobileSwitchModel.getActions())) {
                    if (bindMobileSwitchModel.getActions().contains(bindMobileRight.getRightFlag()) && TextUtils.isEmpty(UserSession.getPhoneNumber())) {
                        b = false;
                    }
                }

                // The cache is filled only when empty: a null lookup becomes a model with an empty
                // action list, so later calls skip the database, while a cached model for another
                // country is left in place.
                if (UserSession.bindMobileSwitchModel == null) {
                    if (bindMobileSwitchModel == null) {
                        bindMobileSwitchModel = new BindMobileSwitchModel();
                        bindMobileSwitchModel.setCountryCode(UserSession.getCountryCode());
                        bindMobileSwitchModel.setActions("");
                    }
                    UserSession.bindMobileSwitchModel = bindMobileSwitchModel;
                }
            }

            // Without isShow the result is returned and no dialog opens.
            if (!isShow) {
                return b;
            }

            if (!b) {
                showHintDialog(context, bindMobileRight.getResId());
                return false;
            }

        } catch (Exception e) {
            Logger3.error(e);
        }

        return true;
    }

    /**
     * Returns true when the bind dialog is needed, even if the activity is finishing or building
     * the dialog fails. Returns false when binding is disabled, a phone number already exists,
     * needShowBind rejects the type, or an error occurs before the decision. An existing bind
     * dialog is shown again instead of being rebuilt.
     */
    public static boolean showBindDialog(final LiveManager context, final int actionType) {
        try {
            Logger3.debug("BindMobileRightUtils", "from " + context.getClass().getSimpleName() + " actionType " + actionType);
            // Any one of these three conditions means no dialog, and a pending follow-up is
            // reported once and cleared.
            if (!DeviceInfo.isBindEnabled() || !TextUtils.isEmpty(UserSession.getPhoneNumber()) || !needShowBind(actionType)) {

                if (pendingActionType >= 0) {
                    //绑定手机号后的下一步
                    Logger3.debug("BindMobileRightUtils", "bind success next action " + pendingActionType);
                    ClientStatisticsReporter.INSTANCE.saveBindMobileDialog("phone_bind_followUp", pendingActionType);
                    pendingActionType = -1;
                }

                Logger3.debug("BindMobileRightUtils", "needShowBindMobile false");
                return false;
            }

            // Remembered so the next call that finds binding no longer needed can report the
            // follow-up.
            pendingActionType = actionType;
            ClientStatisticsReporter.INSTANCE.saveBindMobileDialog("phone_bind_show", actionType);

            Logger3.debug("BindMobileRightUtils", "needShowBindMobile true");

            try {
                // A missing or finishing activity gets no dialog, but the action is still reported
                // as needing a bind.
                if (context.getContext() == null || context.getContext().isFinishing()) {
                    return true;
                }
                if (bindDialog != null) {
                    if (!bindDialog.isShowing()) {
                        bindDialog.show();
                    }
                    return true;
                }
                (bindDialog = new DialogHelper(context.getContext()).build(context.getString(R.string.bind_mobile_dialog_title), context.getString(R.string.bind_mobile_dialog_message), context.getString(R.string.bind_mobile_dialog_btn_1), context.getString(R.string.bind_mobile_dialog_btn_2), new DialogInterface.OnClickListener() {
                    // The cancel button only closes the dialog and records "phone_bind_cancel" for
                    // this action type.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ClientStatisticsReporter.INSTANCE.saveBindMobileDialog("phone_bind_cancel", actionType);
                    }
                }, new DialogInterface.OnClickListener() {
                    // The bind button closes the dialog, opens BindMobileActivity and records
                    // "phone_bind_debind".
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Navigator.open(context.getContext(), BindMobileActivity.class);
                        ClientStatisticsReporter.INSTANCE.saveBindMobileDialog("phone_bind_debind", actionType);
                    }
                }
                )).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on every dismissal, from either button or otherwise, so the next
                        // call builds a new dialog. A dialog that was already replaced leaves the
                        // reference alone.
                        if (bindDialog == dialog) {
                            setBindDialog(null);
                        }
                    }
                });
            } catch (Exception e1) {
                Logger3.error(e1);
            }


            return true;

        } catch (Exception e) {
            Logger3.error(e);
        }


        return false;
    }

    /**
     * Makes the same decision as showBindDialog but takes a plain Context and returns false at
     * once when DebugUtils.isBlocked(). It always replaces an existing bind dialog with a new one,
     * and it does not check whether the context is finishing.
     */
    public static boolean showBindDialogForContext(final Context context, final int actionType) {
        if (DebugUtils.isBlocked()) {
            return false;
        }
        try {
            Logger3.debug("BindMobileRightUtils", "from " + context.getClass().getSimpleName() + " actionType " + actionType);
            if (!DeviceInfo.isBindEnabled() || !TextUtils.isEmpty(UserSession.getPhoneNumber()) || !needShowBind(actionType)) {

                if (pendingActionType >= 0) {
                    //绑定手机号后的下一步
                    Logger3.debug("BindMobileRightUtils", "bind success next action " + pendingActionType);
                    ClientStatisticsReporter.INSTANCE.saveBindMobileDialog("phone_bind_followUp", pendingActionType);
                    pendingActionType = -1;
                }

                Logger3.debug("BindMobileRightUtils", "needShowBindMobile false");
                return false;
            }

            pendingActionType = actionType;
            ClientStatisticsReporter.INSTANCE.saveBindMobileDialog("phone_bind_show", actionType);

            Logger3.debug("BindMobileRightUtils", "needShowBindMobile true");

            try {

                // The old dialog is closed and dropped before the new one is built; its listener
                // compares against the current reference, so it cannot clear the replacement.
                if (bindDialog != null) {
                    if (bindDialog.isShowing()) {
                        bindDialog.dismiss();
                    }
                    bindDialog = null;
                }

                (bindDialog = new DialogHelper(context).build(context.getString(R.string.bind_mobile_dialog_title), context.getString(R.string.bind_mobile_dialog_message), context.getString(R.string.bind_mobile_dialog_btn_1), context.getString(R.string.bind_mobile_dialog_btn_2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        ClientStatisticsReporter.INSTANCE.saveBindMobileDialog("phone_bind_cancel", actionType);

                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Navigator.open(context, BindMobileActivity.class);
                        ClientStatisticsReporter.INSTANCE.saveBindMobileDialog("phone_bind_debind", actionType);
                    }
                }
                )).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (bindDialog == dialog) {
                            setBindDialog(null);
                        }
                    }
                });
            } catch (Exception e1) {
                Logger3.error(e1);
            }

            return true;


        } catch (Exception e) {
            Logger3.error(e);
        }


        return false;
    }


    /**
     * Shows a hint with the given message and a single go-to-bind button that opens
     * BindMobileActivity. An existing hint dialog is shown again instead of rebuilt, and a missing
     * or finishing activity gets nothing.
     */
    public static void showHintDialog(final LiveManager context, int resId) {
        try {
            if (context == null || context.getContext() == null || context.getContext().isFinishing()) {
                return;
            }
            if (hintDialog != null) {
                if (!hintDialog.isShowing()) {
                    hintDialog.show();
                }
                return;
            }
            (hintDialog = new DialogHelper(context.getContext()).build("", context.getString(resId), "", context.getString(R.string.gotobind), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Navigator.open(context.getContext(), BindMobileActivity.class);
                        }
                    }
            )).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clears the reference on every dismissal without the identity check the bind
                    // dialog listeners use.
                    setHintDialog(null);
                }
            });

        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    /**
     * Action types 2, 3 and 5 use bit 1, type 7 uses bit 2, and any other type uses bit 4.
     * Example: popNoticeSwitch 5 (binary 101) enables types 2 and 4 but not 7.
     */
    public static boolean needShowBind(int actionType) {
        // Read once from AppSettings and kept until resetPopNoticeSwitch sets it back to -1.
        if (popNoticeSwitch == -1) {
            popNoticeSwitch = AppSettings.getPopNoticeSwitch();
            Logger3.debug("BindMobileRightUtils", "init isShowPopNoticeSwitch " + popNoticeSwitch);
        }

        // each bit of the switch enables the dialog for one group of action types
        return (actionType == 2 || actionType == 3 || actionType == 5) ?
                (popNoticeSwitch & 1) == 1
                : ((actionType == 7) ?
                (popNoticeSwitch & 2) == 2
                : (popNoticeSwitch & 4) == 4);
    }


    /**
     * Called by the dismiss listeners; returns the value just stored.
     */
    public static AlertDialog setBindDialog(AlertDialog dialog) {
        bindDialog = dialog;
        return bindDialog;
    }

    public static AlertDialog setHintDialog(AlertDialog dialog) {
        hintDialog = dialog;
        return hintDialog;
    }

    /**
     * Makes needShowBind read AppSettings again on its next call.
     */
    public static void resetPopNoticeSwitch() {
        popNoticeSwitch = -1;
    }
}
