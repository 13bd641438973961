/*
 * Hosts the profile-edit fragment at its route and forwards activity-level callbacks to a
 * ProfileEditDelegate. Activity results, permission results and ProfileUpdateEvent posts from the
 * event bus all go to the delegate, while back presses go to the fragment first. The delegate is
 * built in onCreate, so every forward relies on onCreate having already run.
 */
package com.ixdevex.uplive.profile.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.router.annotation.Route;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.ProfileEditFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.ProfileEditDelegate;
import unnamed.ProfileUpdateEvent;
import org.greenrobot.eventbus.Subscribe;

@Route("router://scheme.ixdevex.module/user/edit")
public class ProfileEditActivity extends BaseSimpleActivity {
    /**
     * Created in onCreate with this activity, and dereferenced by every forwarding method below.
     */
    public ProfileEditDelegate activityDelegate;

    @Override
    public BaseFragment instantiateFragment() {
        return ProfileEditFragment.newInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance: if it returns true, the back press is consumed and
        // the activity stays open.
        if (((ProfileEditFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        activityDelegate = new ProfileEditDelegate(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread, and only while the activity is registered, which is from
     * onCreate until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileUpdateEvent event) {
        activityDelegate.onEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        activityDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
