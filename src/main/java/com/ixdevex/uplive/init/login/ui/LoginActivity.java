/*
 * Login screen host. It shows a LoginFragment, looked up by tag so the one restored after
 * recreation is reused. It shows a forbidden-content dialog when the launching intent carries a
 * message. Activity results that carry data go to PPThirdUtils; empty results tell the fragment
 * the login was cancelled. Permission results, pending deep links and the floating live window are
 * also handled here, and third-party login state is released in onDestroy.
 */
package com.ixdevex.uplive.init.login.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.base.BaseUpFragment;
import com.ixdevex.uplive.base.utils.PushShowNotificationHelper;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.init.login.ui.fragment.LoginFragment;
import com.ixdevex.uplive.live.floatingwindow.FloatWindowManager;
import com.ixdevex.uplive.live.player.LivePlayerDelegate;
import com.ixdevex.uplive.push.PushDialogEvent;
import com.ixdevex.uplive.push.UtilityPushEvent;
import com.ixdevex.uplive.utils.PPThirdUtils;
import com.ixdevex.uplive.utils.deeplink.DeepLinkHelper;

import unnamed.DeepLinkRouter;
import unnamed.Logger3;
import unnamed.LoginDC;

public class LoginActivity extends BaseUpActivity {
    public BaseUpFragment fragment;

    /**
     * Intent extra holding the message for the forbidden dialog; a missing or empty message shows
     * no dialog.
     */
    public static final String FORBIDDEN_CONTENT_KEY = "FORBIDDEN_CONTENT";

    /**
     * Tag used to find the restored fragment after the activity is recreated, so a second copy is
     * not added.
     */
    public static final String FRAGMENT_TAG = "BaseSimpleActivity_fragment_tag";

    public final void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        String message = extras.getString(FORBIDDEN_CONTENT_KEY);
        if(!TextUtils.isEmpty(message))
        showForbiddenDialog(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_media_container);
        // After a configuration change, the fragment manager already holds the fragment; only when
        // none is found is a new one made and added to the container.
        fragment = (BaseUpFragment)getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = instantiateFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, FRAGMENT_TAG).commit();
        }
        // Runs after the fragment is in place, so the dialog appears over a built screen.
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A result counts as empty unless at least one extra has a non-null value. For
            // example, extras {a=null, b="x"} stop at b and go to PPThirdUtils, while {a=null} or
            // no extras call onLoginCanceled.
            boolean empty = true;

            if (data == null || data.getExtras() == null) {
                notifyFragment();
                return;
            }

            Bundle extras = data.getExtras();
            for (String key : extras.keySet()) {
                empty = extras.get(key) == null;
                if (!empty) {
                    break;
                }
            }

            if (empty) {
                notifyFragment();
            } else {
                PPThirdUtils.handleActivityResult(this, requestCode, resultCode, data);
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    @Override
    public void  onDestroy() {
        super.onDestroy();
        try {
            // Lets PPThirdUtils drop any state it holds for this activity; failures are logged so
            // that teardown still finishes.
            PPThirdUtils.release(this);
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // The permission outcome itself is not passed on; the fragment's data controller, cast
            // to LoginDC, is only told that results arrived.
            if (fragment != null) {
                ((LoginDC) fragment.getManager().getDC()).onPermissionsResult();
            }
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    public final void notifyFragment() {
        // The cast relies on instantiateFragment returning a LoginFragment.
        if (fragment != null) {
            ((LoginFragment) fragment).onLoginCanceled();
        }
    }

    @Override
    public boolean isOverrideShowPushDialog(PushDialogEvent pushDialogEvent) {
        // Shows the push dialog through the shared callback and returns true, reporting that the
        // dialog was handled here.
        PushShowNotificationHelper.INSTANCE.getPushShowNotificationCallback().showPushDialog(this, isActivityForeground(), pushDialogEvent);
        return true;
    }

    @Override
    public boolean isOverrideShowPushDialog(UtilityPushEvent pushDialogEvent) {
        PushShowNotificationHelper.INSTANCE.getPushShowNotificationCallback()
                .showUtilityPushDialog(this, isActivityForeground(),getSmallIcon(), pushDialogEvent);
        return true;
    }

    public BaseUpFragment instantiateFragment() {
        return LoginFragment.newInstance();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The pending deep link is cleared only when the router reports it handled, so a link that
        // is not handled stays for a later attempt.
        Uri uri = AppSettings.pendingDeepLink;
        if (uri!= null && DeepLinkHelper.isReCallUrl(this, uri)) {
            if (DeepLinkRouter.handle(this, uri, "login")) {
                AppSettings.pendingDeepLink = null;
            }

        }
    }

    @Override
    public View getPaddingView() {
        // Returns no padding view and a transparent, light-content status bar, so the layout draws
        // under the status bar.
        return null;
    }
    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.transparent);
    }

    @Override
    public boolean getStatusBarDark() {
        return false;
    }

    @Override
    public void checkFloatingWindow() {
        LivePlayerDelegate.INSTANCE.stop();
        FloatWindowManager.Companion.getInstance().dismissWindow();
    }

}
