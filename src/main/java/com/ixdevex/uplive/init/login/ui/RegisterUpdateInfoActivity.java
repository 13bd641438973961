/*
 * Screen for filling in user info after registration. It hosts the fragment and records a page
 * statistics event on creation. It passes activity results, permission results and UpdateInfoEvent
 * bus events to an UpdateInfoPresenter. The activity is registered on the event bus in onCreate
 * and unregistered in onDestroy, so events arrive only while it exists.
 */
package com.ixdevex.uplive.init.login.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.base.BaseSimpleActivity;
import com.ixdevex.uplive.init.login.ui.fragment.RegisterUpdateInfoFragment;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.UpdateInfoEvent;
import unnamed.UpdateInfoPresenter;

/**
 * 注册后更新用户信息界面
 */
public class RegisterUpdateInfoActivity extends BaseSimpleActivity {

    /**
     * Created in onCreate, so the presenter must exist before any result, permission or event
     * callback uses it.
     */
    public UpdateInfoPresenter presenter;

    @Override
    public BaseFragment instantiateFragment() {
        return RegisterUpdateInfoFragment.newInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClientStatisticsReporter.INSTANCE.saveEvent("page_register_info");
        // Registration comes before the presenter is created, but the events are delivered on the
        // main thread and so cannot run before onCreate returns.
        EventBusHelper.register(this);
        presenter = new UpdateInfoPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The fragment may consume Back by returning true. If the cast or the fragment call throws,
     * the default Back still runs.
     */
    @Override
    public void onBackPressed() {
        try {
            if (fragment != null) {
                RegisterUpdateInfoFragment fr = (RegisterUpdateInfoFragment) fragment;
                if (fr.onBackPressed()) {
                    return;
                }
            }
            super.onBackPressed();
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread so the presenter can update the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateInfoEvent event) {
        presenter.onEvent(event);
    }
}
