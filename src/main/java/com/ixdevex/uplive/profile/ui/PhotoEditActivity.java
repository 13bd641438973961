/*
 * Hosts the photo edit fragment and passes activity results, permission results and EditEvents on
 * to a PhotoEditHelper. The helper is created in onCreate, so each forwarding call needs onCreate
 * to have run. Back goes to the fragment first and reaches the base class only when the fragment
 * does not consume it.
 */
package com.ixdevex.uplive.profile.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.profile.ui.fragment.PhotoEditFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EditEvent;
import unnamed.EventBusHelper;
import unnamed.PhotoEditHelper;
import org.greenrobot.eventbus.Subscribe;

/**
 * 可编辑的画廊
 */
@kotlin.Deprecated(message = "5.9.0开始废弃，不需要跳转到这里")
public class PhotoEditActivity extends BaseSimpleActivity {

    public static String JUMP_PROFILE_KEY = "JUMP_PROFILE";

    public PhotoEditHelper helper;

    @Override
    public BaseFragment instantiateFragment() {
        // The fragment is created on the first call and reused on later ones.
        if (fragment == null) {
            fragment = PhotoEditFragment.newInstance();
        }

        return (BaseFragment) fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees each result before the helper does.
        super.onActivityResult(requestCode, resultCode, data);
        helper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A true return from the fragment keeps the activity open. The cast needs the hosted
        // fragment to be a PhotoEditFragment.
        if (!((PhotoEditFragment) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, which limits EditEvent
        // delivery to that span.
        EventBusHelper.register(this);
        helper = new PhotoEditHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**********************************  event bus *******************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditEvent e) {
        helper.onEvent(e);
    }

    public final void showConfirmDialog(String msg, DialogInterface.OnClickListener onConfirmClick) {
        // OK runs the given listener, while Cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("OK", onConfirmClick)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
