/*
 * Builds the ordered list of login options shown on the login screen and hands it to a
 * LoginSelectTypeHolder for drawing. showChannels is the entry point: it builds the list from the
 * server-sent bind types when a debug or server switch allows it, and otherwise falls back to
 * loadChannels and the built-in channel set. Both paths end by moving or dropping the Facebook
 * entry and, when enabled, putting the OTHER1 entry first. The list is filled in place, and it is
 * the same list object given to the holder at construction. holder.initViews runs only after the
 * list is complete.
 */
package com.ixdevex.uplive.init.login.dc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.ppthird.PP_SHARE_CHANNEL;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.proto.Type;
import com.ixdevex.uplive.utils.AuditSwitchConstant;
import com.ixdevex.uplive.utils.RtlUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.BaseActivityManager;
import unnamed.DebugUtils;
import unnamed.LiveManager;
import unnamed.LoginChannelHelper;
import unnamed.LoginModel;
import unnamed.ShareChannelUtils;

public class LoginChannelSelector {
    /**
     * Package name checked through isPackageInstalled; when it is absent, the SINA channel is left
     * out of the list.
     */
    public static final String SINA_PACKAGE = "com.sina.weibo";
    /**
     * Ordered login entries. It is cleared and refilled rather than replaced, so the object passed
     * to the holder stays the one being changed.
     */
    public List<LoginModel> loginModels = new ArrayList<LoginModel>();
    public LoginSelectTypeHolder holder;
    public boolean dialogMode = true;

    /**
     * Returns true when the package manager finds the package; getPackageInfo throws
     * NameNotFoundException for a missing package, which is caught, so the result is false.
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        PackageManager manager = context.getPackageManager();

        try {
            if (manager.getPackageInfo(pkg, 0) != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    public LoginChannelSelector(LiveManager manager) {
        holder = new LoginSelectTypeHolder(manager, loginModels);
    }

    /**
     * Takes the entry out of the list and, only when one of the two debug switches is on, puts it
     * back at the end. With [FACEBOOK, GOOGLE] and isFacebookLast true, the result is [GOOGLE,
     * FACEBOOK]; with both switches off, the result is [GOOGLE]. A null entry or one not in the
     * list is ignored.
     */
    public final void removeModel(LoginModel model) {
        if (model != null) {
            if (loginModels.contains(model)) {
                loginModels.remove(model);
                if(DebugUtils.isChannelConfigEnabled() || DebugUtils.isFacebookLast()) {
                    loginModels.add(model);
                }
            }
        }
    }

    /**
     * Remove or move the given entry first, then insert OTHER1, so that OTHER1 ends up at index 0
     * whatever happened to the other entry.
     */
    public final void refreshModel(LoginModel modelRemove) {
        removeModel(modelRemove);
        addOtherChannel();
    }

    /**
     * Fills the list from the built-in channel set, which depends on whether the view is in a
     * China login context. SINA is skipped when containSina is false, and the Facebook entry is
     * remembered so refreshModel can move or drop it.
     */
    public final void loadChannels(View view, boolean containSina) {
        LoginModel fbModel = null;
        PP_SHARE_CHANNEL channels[] = ShareChannelUtils.getShareChannels(AuditSwitchConstant.INSTANCE.isChinaLoginChannel(view));
        for (PP_SHARE_CHANNEL ppChannel : channels) {
            LoginModel model = holder.getLoginModelByChannel(ppChannel);
            if (!containSina && ppChannel == PP_SHARE_CHANNEL.SINA) {
                continue;
            }

            LoginChannelHelper.prepare();
            if (model != null) {
                loginModels.add(model);
            }

            if (ppChannel == PP_SHARE_CHANNEL.FACEBOOK) {
                fbModel = model;
            }
        }

        refreshModel(fbModel);
    }

    public final void addOtherChannel() {
        // add other channel
        if (DebugUtils.isOtherChannelEnabled()) {
            // Index 0 puts this entry ahead of every channel that is already in the list.
            loginModels.add(0, holder.getLoginModelByChannel(PP_SHARE_CHANNEL.OTHER1));
        }
    }

    /**
     * The package check runs once, up front, and its result is used by both the config path and
     * the fallback path.
     */
    public void showChannels(View view) {
        boolean containSinaApp = isPackageInstalled(AppContext.get(), SINA_PACKAGE);

        if ((DebugUtils.isChannelConfigEnabled() || DebugUtils.isServerChannelEnabled())
                && AppSettings.getLoginChannelConfig() != null
                && RtlUtils.isNotEmpty(AppSettings.getLoginChannelConfig().getBindTypes())) {
            try {
                LoginModel fbModel = null;

                // Clear rather than allocate when a list exists, so the holder keeps seeing the
                // same list object.
                if (loginModels == null) {
                    loginModels = new ArrayList<LoginModel>();
                } else {
                    loginModels.clear();
                }

                for (Integer type : AppSettings.getLoginChannelConfig().getBindTypes()) {
                    PP_SHARE_CHANNEL channel = ShareChannelUtils.toShareChannel(Type.BindType.valueOf(type));

                    // Bind types that map to no known channel are skipped, and so is OTHER1, which
                    // only addOtherChannel adds.
                    if (channel == null || channel == PP_SHARE_CHANNEL.OTHER1) {
                        continue;
                    }

                    LoginModel model = holder.getLoginModelByChannel(channel);

                    if (!containSinaApp && channel == PP_SHARE_CHANNEL.SINA) {
                        continue;
                    }

                    if (model != null) {
                        loginModels.add(model);
                    }

                    if (channel == PP_SHARE_CHANNEL.FACEBOOK) {
                        fbModel = model;
                    }

                    removeModel(fbModel);
                }

                // An empty result, for example when every configured type was skipped, falls back
                // to the built-in channels.
                if (RtlUtils.isEmpty(loginModels)) {
                    loadChannels(view, containSinaApp);
                } else {
                    addOtherChannel();
                }
            } catch (Exception e) {
                loginModels.clear();
                loadChannels(view, containSinaApp);
            }
        } else {
            loadChannels(view, containSinaApp);
        }
        holder.initViews(view);
    }

    /**
     * Wraps the activity in a BaseActivityManager for the holder and registers the callback as the
     * holder's select listener.
     */
    public LoginChannelSelector(BaseActivity activity, boolean dialog, LoginGuard.LoginCallback callback) {
        dialogMode = dialog;
        holder = new LoginSelectTypeHolder(new BaseActivityManager(activity), loginModels);
        holder.setOnLoginSelectListener(callback);
    }

    public void sendMessage(int what, Object obj) {
        holder.sendMessage(what, obj);
    }

    /**
     * Passes the flag to the holder and returns this so calls can be chained; it does not change
     * the dialogMode field.
     */
    public LoginChannelSelector setDialog(boolean isDialog) {
        holder.setIsDialog(isDialog);
        return this;
    }

    public LoginChannelSelector setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
        return this;
    }
}
